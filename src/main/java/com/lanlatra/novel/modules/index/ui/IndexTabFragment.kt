package com.lanlatra.novel.modules.index.ui

import android.os.Bundle
import android.widget.TextView
import lib.app.common.fragment.BaseFragment
import com.lanlatra.novel.modules_index.R

/**
 * A main-screen page whose content belongs to another module of the app; it shows its title.
 */
class IndexTabFragment : BaseFragment(R.layout.fragment_index_tab) {

    override fun initData() {
        // Runs again on resume after a refresh flag. It only sets the title, so repeating it does
        // nothing more.
        requireView().findViewById<TextView>(R.id.tv_tab_title).setText(requireArguments().getInt(KEY_TITLE))
    }

    /** Pressed again while shown: the page loads again when it next resumes. */
    fun onTabReselected() = setRefreshFlag(true)

    /** The user's type changed; this page shows nothing of the user. */
    fun updateUser(userType: Int) = Unit

    companion object {
        private const val KEY_TITLE = "title"

        /**
         * title is a string resource id. It is kept in the arguments so it survives re-creation.
         */
        fun newInstance(title: Int) = IndexTabFragment().apply { arguments = Bundle().apply { putInt(KEY_TITLE, title) } }
    }
}
