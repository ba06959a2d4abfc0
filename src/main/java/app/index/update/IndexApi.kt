/*
 * Lists the server calls behind the main screen: user summary, read totals, app update info and
 * the device state query. Each call subscribes the given observer, which receives the single
 * BaseResponse envelope or the failure.
 */
package app.index.update

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.modules.index.bean.QueryUpdateStateBean
import com.lanlatra.novel.modules.index.bean.ReadToTalBean
import com.lanlatra.novel.modules.index.bean.UpdateBean
import com.lanlatra.novel.sharebean.UserIndex
import io.reactivex.rxjava3.core.Observer

/** Model side of the main screen; each call takes the observer of its one response. */
interface IndexApi {
    fun getUserIndex(observer: Observer<BaseResponse<UserIndex>>)
    fun getReadTotal(id: Long, observer: Observer<BaseResponse<ReadToTalBean>>)
    fun getUpdateInfo(versionCode: Int, version: String, observer: Observer<BaseResponse<UpdateBean>>)
    fun queryUpdateState(userId: Int, type: Int, newDevice: String, oldDevice: String,
                         observer: Observer<BaseResponse<QueryUpdateStateBean>>)
}
