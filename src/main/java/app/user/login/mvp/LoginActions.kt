package app.user.login.mvp

/**
 * Actions the login screen asks of its presenter; results come back through LoginView rather than
 * return values.
 */
interface LoginActions {

    /**
     * 发送验证码
     * @param mobile String
     * @param event String
     */
    fun sendVcode(mobile: String, event: String)


    /**
     * 登录
     * @param mobile String
     * @param vcode String
     */
    fun login(mobile: String, vcode: String)
}
