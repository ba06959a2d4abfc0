package app.user.login.mvp

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.mvp.BaseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The user's bookshelf on the server. */
class ShelfApi : BaseModel<ShelfApi.Service>() {

    /**
     * Read once, when defaultApi is first built.
     */
    override val baseUrl: String
        get() = URLConfig.URL_API_V1

    override fun getApiClass(): Class<Service> = Service::class.java

    /** Removes the books of the comma-separated ids; with all, every book goes. */
    fun delete(ids: String, all: Boolean, observer: Observer<BaseResponse<Int>>) =
        defaultApi.delete(ids, all).bindLifecycle().subscribe(observer)

    interface Service {
        // all goes in the form as the text true or false.
        @FormUrlEncoded
        @POST("shelf/delete")
        fun delete(@Field("ids") ids: String, @Field("all") all: Boolean): Observable<BaseResponse<Int>>
    }
}
