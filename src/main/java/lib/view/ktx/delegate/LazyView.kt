package lib.view.ktx.delegate

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/** A view of the fragment's layout, looked up on first use. */
fun <V : View> Fragment.lazyView(@IdRes id: Int): Lazy<V> =
    lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById<V>(id) }
