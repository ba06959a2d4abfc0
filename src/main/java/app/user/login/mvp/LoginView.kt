/*
 * Callbacks the login presenter invokes on its view after code requests and login attempts.
 */
package app.user.login.mvp

import com.lanlatra.basic.mvp.BaseView

interface LoginView: BaseView {

    /** 发送验证码时 倒计时 */
    fun setVcodeCountdown(start: Boolean)

    /** 登录成功 */
    fun onLoginSuccess()

    /** 错误*/
    fun showError(e: Throwable)
}
