/*
 * Actions the main screen asks for, matching IndexApi's calls without observers.
 */
package app.index.update

interface IndexPresenter {
    fun loadUserIndex()
    fun loadReadTotal(id: Long)
    fun checkUpdate(versionCode: Int, version: String)
    fun queryUpdateState(userId: Int, type: Int, newDevice: String, oldDevice: String)
}
