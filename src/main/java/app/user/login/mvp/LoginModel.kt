/*
 * Implements LoginApi over UserApi at URLConfig.URL_API_V1. Each call builds a request from its
 * arguments plus app-wide values, applies bindLifecycle and subscribes the caller's observer, so
 * results reach the caller only through that observer.
 */
package app.user.login.mvp

import app.user.api.UserApi
import com.lanlatra.basic.BuildConfig
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.mvp.BaseModel
import com.lanlatra.basic.util.Apps
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.Observer

class LoginModel : BaseModel<UserApi>(), LoginApi {

    override val baseUrl: String
        get() = URLConfig.URL_API_V1

    override fun getApiClass(): Class<UserApi> = UserApi::class.java

    /**
     * Read from the default MMKV store on every access, so a later change is picked up; a missing
     * invite_code becomes an empty string.
     */
    private val inviteCode: String
        get() = MMKV.defaultMMKV().decodeString("invite_code") ?: ""

    override fun loginByMobile(mobile: String, vcode: String, observer: Observer<BaseResponse<User>>) {
        // Besides mobile and code, sends the device id, the fixed event "login", the stored invite
        // code and the app package id.
        defaultApi.loginByMobile(mobile, vcode, Apps.getDevicesId(App.getInstance()),
                "login", inviteCode, BuildConfig.APP_PKG_ID).bindLifecycle()
                .subscribe(observer)
    }

    override fun requestVcode(mobile: String, event: String, observer: Observer<BaseResponse<Void>>) {
        defaultApi.requestVcode(mobile, event, BuildConfig.APP_PKG_ID)
                .bindLifecycle()
                .subscribe(observer)
    }

}
