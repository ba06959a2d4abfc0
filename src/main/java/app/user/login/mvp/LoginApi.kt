package app.user.login.mvp

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.bean.User
import io.reactivex.rxjava3.core.Observer

/**
 * Model side of login; each call takes the observer that receives the single response, so callers
 * never hold the stream themselves.
 */
interface LoginApi {
    /**
     *  登录
     * @param mobile String
     * @param vcode String
     * @param observer Observer<BaseResponse<User>>
     */
    fun loginByMobile(mobile: String, vcode: String, observer: Observer<BaseResponse<User>>)

    /**
     *  请求验证码
     * @param mobile String
     * @param event String
     * @param observer Observer<BaseResponse<Void>>
     */
    fun requestVcode(mobile: String, event: String, observer: Observer<BaseResponse<Void>>)
}
