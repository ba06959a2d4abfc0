/*
 * Fetches index data through IndexApiImpl and passes the results to IndexView. Each request wraps
 * its handlers in a SimpleCallBackAdapter. The user index is cached in memory and saved through
 * UserIndex.save. Update checks are capped for each presenter instance. A device-state query
 * records a flag in MMKV.
 */
package app.index.update

import android.content.Context
import android.util.Log
import com.lanlatra.basic.mvp.BasePresenter
import app.reader.common.net.SimpleCallBackAdapter
import app.reader.common.statistics.StatisticsEvent
import app.reader.common.statistics.StatisticsManager
import com.lanlatra.novel.sharebean.UserIndex
import com.tencent.mmkv.MMKV

class IndexPresenterImpl(context: Context) :
    BasePresenter<IndexApi, IndexView>(context),
    IndexPresenter {

    /**
     * Values 0, 1 and 2 let a request through, so the fourth and later checkUpdate calls are
     * dropped.
     */
    private var updateRequestCount = 0
    /**
     * Set only on success, so a failed load can be retried, while a loaded index makes later calls
     * return at once.
     */
    private var userIndex: UserIndex? = null

    override fun loadUserIndex() {
        if (userIndex != null) return
        getModel().getUserIndex(
            SimpleCallBackAdapter(
                complete = { response ->
                    val data = response.data
                    userIndex = data
                    UserIndex.save(data, true)
                },
                error = { error ->
                    getView().showError(error, null)
                },
                silent = true
            )
        )
    }

    override fun createModel(): IndexApi {
        return IndexApiImpl()
    }

    /**
     * On success the id and a success event are recorded; a failure only logs the failed event and
     * leaves the view untouched.
     */
    override fun loadReadTotal(id: Long) {
        getModel().getReadTotal(
            id,
            SimpleCallBackAdapter(
                complete = { response ->
                    getView().showReadTotal(response.data, true)
                    StatisticsManager.setReadTotalId(id.toString())
                    StatisticsManager.onEvent(StatisticsEvent.READ_TOTAL_SUCCESS)
                },
                error = {
                    StatisticsManager.onEvent(StatisticsEvent.READ_TOTAL_FAILED)
                },
                silent = true
            )
        )
    }

    override fun checkUpdate(versionCode: Int, version: String) {
        // Update info is requested at most three times
        if (updateRequestCount > 2) {
            Log.d("StatisticsSdk", "UpdateInfo-countGetUpdateInfo $updateRequestCount")
            return
        }

        Log.d("StatisticsSdk", "UpdateInfo")
        // Incremented before any response, so failed requests also count toward the cap.
        updateRequestCount++
        getModel().getUpdateInfo(
            versionCode,
            version,
            SimpleCallBackAdapter(
                complete = { response ->
                    getView().showUpdateInfo(response.data, true)
                },
                error = {
                    getView().showUpdateInfo(null, false)
                },
                silent = true
            )
        )
    }

    /**
     * Only state 2 writes the device-id flag and notifies the view; null data, other states and
     * errors do nothing.
     */
    override fun queryUpdateState(userId: Int, type: Int, newDevice: String, oldDevice: String) {
        getModel().queryUpdateState(
            userId,
            type,
            newDevice,
            oldDevice,
            SimpleCallBackAdapter(
                complete = { response ->
                    val queryUpdateStateBean = response.data
                    if (queryUpdateStateBean == null || queryUpdateStateBean.state != 2) {
                        return@SimpleCallBackAdapter
                    }
                    MMKV.defaultMMKV().encode("update_new_device_id_flag", 2)
                    getView().onDeviceIdUpdated()
                },
                error = { }
            )
        )
    }
}
