/*
 * Callback contract for handling a key event on a given view.
 */
package com.alipay.sdk;

import android.view.KeyEvent;
import android.view.View;

public interface KeyEventHandler
{
    boolean onKey(View viewToInteractWith, KeyEvent event);
}
