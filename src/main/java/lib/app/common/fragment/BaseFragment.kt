package lib.app.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.lanlatra.basic.app.App

/**
 * A page with its layout: once the view is made, listeners are bound and data loaded. A page
 * flagged for refresh loads its data again when it next resumes.
 */
abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    var needsRefresh = false
        private set

    /**
     * Falls back to the application context while detached, so this never returns null.
     */
    override fun getContext(): Context = super.getContext() ?: App.getContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // Runs for every new view, for instance when the page comes back from the back stack.
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Cleared before initData, so initData can set the flag again for the next resume.
            needsRefresh = false
            initData()
        }
    }

    protected open fun bindListeners() = Unit

    protected open fun initData() = Unit

    fun requireRootView(): View = requireView()

    /** Only the page in front is resumed; the others wait at started. */
    fun isPageVisible(): Boolean = isResumed && !isHidden

    fun setRefreshFlag(refresh: Boolean) {
        needsRefresh = refresh
    }

    /** The page's presenter, for those that have one. */
    open fun providePresenter(): Any? = null

    /** Its tab in the bottom bar was pressed. */
    open fun onTabPressed() = Unit
}
