/*
 * Routes AppCompat's view creation through factories added at run time, and falls back to
 * AppCompat's own inflation only after them. Factories are asked in the order they were added, and
 * the first non-null view wins.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * AppCompat's delegate with hookable view creation; it lives in AppCompat's package to reach the
 * delegate's package-private constructor.
 */
public class AppCompatDelegateImplExt extends AppCompatDelegateImpl implements MoreLayoutInflater {

    /**
     * Kept in insertion order, and a factory added twice is asked twice.
     */
    private final List<LayoutInflater.Factory2> factories = new ArrayList<>();

    public AppCompatDelegateImplExt(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    @Override
    public void addFactory(LayoutInflater.Factory2 factory) {
        factories.add(factory);
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        for (LayoutInflater.Factory2 factory : factories) {
            View view = factory.onCreateView(parent, name, context, attrs);
            if (view != null) {
                return view;
            }
        }
        // Reached when no factory was added or every factory returned null.
        return super.createView(parent, name, context, attrs);
    }
}
