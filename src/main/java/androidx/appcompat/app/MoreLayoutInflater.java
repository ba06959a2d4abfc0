package androidx.appcompat.app;

import android.view.LayoutInflater;

/**
 * A delegate whose view creation can be hooked: each added factory is asked first, and a null
 * answer leaves the view to AppCompat.
 */
public interface MoreLayoutInflater {
    /**
     * The new factory is asked after those added before it.
     */
    void addFactory(LayoutInflater.Factory2 factory);
}
