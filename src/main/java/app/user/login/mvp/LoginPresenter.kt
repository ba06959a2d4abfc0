/*
 * Drives the login flow between LoginView and LoginModel: view actions call in here, each request
 * goes to the model with an observer built by RxObservers.create, and its callbacks update the
 * view. Sending a code starts the countdown or resets it on error. Logging in shows loading,
 * stores the returned User and refreshes AppConfig before telling the view.
 */
package app.user.login.mvp

import android.content.Context
import com.lanlatra.basic.bean.User
import app.ui.observe.DataObservable
import com.lanlatra.basic.mvp.BasePresenter
import com.lanlatra.basic.net.ApiException
import com.lanlatra.basic.net.ErrorUtils
import com.lanlatra.basic.util.RxObservers
import com.lanlatra.basic.util.showToast
import com.lanlatra.repository.bean.AppConfig

class LoginPresenter(context: Context) : BasePresenter<LoginApi, LoginView>(context), LoginActions {
    override fun createModel(): LoginApi = LoginModel()

    override fun sendVcode(mobile: String, event: String) {
        model.requestVcode(mobile, event, RxObservers.create(onNext = {
            view.setVcodeCountdown(true)
        }, onError = { e ->
            context.showToast(ErrorUtils.toMessage(e))
            view.setVcodeCountdown(false)
        }))
    }

    override fun login(mobile: String, vcode: String) {
        view.showLoading()
        model.loginByMobile(mobile, vcode, RxObservers.create(onNext = {
            val user = it.data
            user?.validate()
            if (user == null) {
                // A response without user data counts as a failure and is wrapped in an
                // ApiException built from that response.
                onError(ApiException(it))
            } else {
                DataObservable.getInstance().put(User::class.java, it.data)
                AppConfig.refresh()
                view.onLoginSuccess()
                view.hideLoading()
            }
        }, onError = { e ->
            view.showError(e)
            view.hideLoading()
        }, checkResult = true))
    }
}
