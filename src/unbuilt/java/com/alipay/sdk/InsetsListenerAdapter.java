/*
 * Bridges the platform insets listener to an InsetsHandler: wraps the incoming WindowInsets in
 * WindowInsetsCompat, lets the handler produce a result, and unwraps that back to the framework
 * type.
 */
package com.alipay.sdk;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListenerAdapter implements View.OnApplyWindowInsetsListener {

    public final InsetsHandler handler;

    public InsetsListenerAdapter(InsetsHandler handler) {
        this.handler = handler;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return (WindowInsets) WindowInsetsCompat
                .unwrap(this.handler.applyInsets(v, WindowInsetsCompat.wrap(insets)));
    }
}
