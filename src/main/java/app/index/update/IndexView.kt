/*
 * Callbacks through which the index presenter delivers results to its screen; showUpdateInfo gets
 * null with success false when the request fails.
 */
package app.index.update

import com.lanlatra.basic.mvp.BaseView
import com.lanlatra.novel.modules.index.bean.ReadToTalBean
import com.lanlatra.novel.modules.index.bean.UpdateBean

interface IndexView : BaseView {
    fun onDeviceIdUpdated()
    fun showReadTotal(readToTalBean: ReadToTalBean, success: Boolean)
    fun showUpdateInfo(updateBean: UpdateBean?, success: Boolean)
}
