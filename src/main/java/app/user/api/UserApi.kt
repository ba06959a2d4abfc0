/*
 * Retrofit endpoints for mobile login, SMS code requests, logout, user info and popularize data,
 * each answering with one BaseResponse.
 */
package app.user.api

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.sharebean.PopularizeBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's side of the API server. */
interface UserApi {
    /**
     * All six values go as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("user/login/mobile")
    fun loginByMobile(@Field("mobile") mobile: String, @Field("vcode") vcode: String, @Field("device") device: String,
                      @Field("event") event: String, @Field("inviteCode") inviteCode: String,
                      @Field("pkgId") pkgId: String): Observable<BaseResponse<User>>

    /**
     * The data is Void, so only the envelope's code and message carry meaning.
     */
    @FormUrlEncoded
    @POST("user/sms/send")
    fun requestVcode(@Field("mobile") mobile: String, @Field("event") event: String,
                     @Field("pkgId") pkgId: String): Observable<BaseResponse<Void>>

    /**
     * Takes no arguments, so the request carries no fields of its own.
     */
    @POST("user/logout")
    fun logout(): Observable<BaseResponse<Void>>

    @GET("user/info")
    fun userInfo(): Observable<BaseResponse<User>>

    @GET("user/popularize")
    fun popularize(): Observable<BaseResponse<PopularizeBean>>
}
