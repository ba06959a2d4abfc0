/*
 * Shows toasts through ToastUtils, from a given context or from the application context. The
 * application-context form also resolves string resources.
 */
package com.lanlatra.basic.util

import android.content.Context
import androidx.annotation.StringRes
import com.lanlatra.basic.app.App
import lib.app.common.util.ToastUtils

fun Context.showToast(text: CharSequence?) = ToastUtils.showContextToast(this, text)

fun showToast(text: CharSequence?) = ToastUtils.showContextToast(App.getContext(), text)

fun showToastRes(@StringRes resId: Int) = ToastUtils.showContextToast(App.getContext(), App.getContext().getText(resId))
