/*
 * Copies one string resource id from pub.mergeaar.R at class initialization.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$string {

    public static int app_name = pub.mergeaar.R.string.app_name;
}
