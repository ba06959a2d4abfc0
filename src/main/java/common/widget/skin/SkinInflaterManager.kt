package common.widget.skin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.MoreLayoutInflater

/**
 * Hooks the skin into a screen's view creation. The skin has no views of its own to put in place
 * of the app's, so its factory leaves every view to AppCompat.
 */
class SkinInflaterManager private constructor() : LayoutInflater.Factory2 {

    fun register(inflater: MoreLayoutInflater) {
        inflater.addFactory(this)
    }

    /**
     * Null hands creation back to the next factory or to the inflater itself.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? = null

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = null

    companion object {
        /**
         * One shared factory for all screens. It holds no state.
         */
        private val instance = SkinInflaterManager()

        fun getInstance(): SkinInflaterManager = instance
    }
}
