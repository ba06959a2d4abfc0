package app.index.update

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.mvp.BaseModel
import com.lanlatra.novel.modules.index.bean.QueryUpdateStateBean
import com.lanlatra.novel.modules.index.bean.ReadToTalBean
import com.lanlatra.novel.modules.index.bean.UpdateBean
import com.lanlatra.novel.sharebean.UserIndex
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Implements IndexApi over a Retrofit Service that BaseModel builds against URL_API_V1. Each
 * method builds the Service call, runs it on the io scheduler with results on the main thread
 * through bindLifecycle, and subscribes the caller's observer. defaultApi is lazy, so baseUrl is
 * read once, on the first call.
 */
class IndexApiImpl : BaseModel<IndexApiImpl.Service>(), IndexApi {

    override val baseUrl: String
        get() = URLConfig.URL_API_V1

    /**
     * Tells BaseModel which interface Retrofit implements for defaultApi.
     */
    override fun getApiClass(): Class<Service> = Service::class.java

    override fun getUserIndex(observer: Observer<BaseResponse<UserIndex>>) =
        defaultApi.userIndex().bindLifecycle().subscribe(observer)

    override fun getReadTotal(id: Long, observer: Observer<BaseResponse<ReadToTalBean>>) =
        defaultApi.readTotal(id).bindLifecycle().subscribe(observer)

    override fun getUpdateInfo(versionCode: Int, version: String, observer: Observer<BaseResponse<UpdateBean>>) =
        defaultApi.updateInfo(versionCode, version).bindLifecycle().subscribe(observer)

    override fun queryUpdateState(userId: Int, type: Int, newDevice: String, oldDevice: String,
                                  observer: Observer<BaseResponse<QueryUpdateStateBean>>) =
        defaultApi.queryUpdateState(userId, type, newDevice, oldDevice).bindLifecycle().subscribe(observer)

    interface Service {
        // Paths are relative, so Retrofit appends them to the base URL, whose default ends in a
        // slash.
        @GET("index/user")
        fun userIndex(): Observable<BaseResponse<UserIndex>>

        // getReadTotal's id goes out as the userId query parameter.
        @GET("read/total")
        fun readTotal(@Query("userId") id: Long): Observable<BaseResponse<ReadToTalBean>>

        @GET("app/update")
        fun updateInfo(@Query("versionCode") versionCode: Int, @Query("version") version: String): Observable<BaseResponse<UpdateBean>>

        // The four values go as form fields in a POST body, not in the URL.
        @FormUrlEncoded
        @POST("device/rebind")
        fun queryUpdateState(@Field("userId") userId: Int, @Field("type") type: Int, @Field("newDevice") newDevice: String,
                             @Field("oldDevice") oldDevice: String): Observable<BaseResponse<QueryUpdateStateBean>>
    }
}
