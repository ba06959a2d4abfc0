package app.reader.common.net

import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.net.ApiException
import com.lanlatra.basic.net.ErrorUtils
import com.lanlatra.basic.util.showToast
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Takes one response: a successful one goes to complete, any other and every failure to error.
 * Unless silent, the failure is also shown in a toast.
 */
class SimpleCallBackAdapter<T>(
    private val complete: (BaseResponse<T>) -> Unit,
    private val error: (Throwable) -> Unit,
    private val silent: Boolean = false
) : Observer<BaseResponse<T>> {

    /**
     * The Disposable is ignored, so the request cannot be cancelled through this adapter.
     */
    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(response: BaseResponse<T>) {
        // A non-success code becomes an ApiException and goes through onError, so it is toasted
        // too.
        if (response.isSuccess) complete(response) else onError(ApiException(response))
    }

    override fun onError(e: Throwable) {
        if (!silent) {
            App.getContext().showToast(ErrorUtils.toMessage(e))
        }
        error(e)
    }

    override fun onComplete() = Unit
}
