package com.lanlatra.basic.util

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.net.ApiException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

object RxObservers {
    /**
     * An observer made of lambdas. With checkResult, a response without success goes to onError.
     * onNext runs on the observer itself, so calling onError there reaches the same onError, as
     * does anything it throws.
     */
    fun <T : Any> create(
        onNext: Observer<T>.(T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        checkResult: Boolean = false
    ): Observer<T> = object : Observer<T> {
        // The disposable is not kept, so the subscription cannot be cancelled through this
        // observer.
        override fun onSubscribe(d: Disposable) = Unit

        override fun onNext(t: T) {
            // Without checkResult, or for a value that isn't a BaseResponse, a failed response
            // reaches onNext.
            if (checkResult && t is BaseResponse<*> && !t.isSuccess) {
                onError(ApiException(t))
                return
            }
            try {
                onNext.invoke(this, t)
            } catch (e: Exception) {
                onError(e)
            }
        }

        override fun onError(e: Throwable) = onError.invoke(e)

        override fun onComplete() = Unit
    }
}
