package com.lanlatra.basic.mvp

import com.lanlatra.basic.net.RetrofitFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A model that reaches the server through the Retrofit interface Api at baseUrl.
 */
abstract class BaseModel<Api> {

    abstract val baseUrl: String

    abstract fun getApiClass(): Class<Api>

    /**
     * Built on first use, reading baseUrl and getApiClass then; later changes to either are not
     * seen.
     */
    protected val defaultApi: Api by lazy { RetrofitFactory.create(baseUrl).create(getApiClass()) }

    /** Runs the request off the main thread and answers on it. */
    protected fun <T : Any> Observable<T>.bindLifecycle(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
