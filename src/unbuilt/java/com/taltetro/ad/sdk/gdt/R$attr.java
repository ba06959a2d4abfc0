/*
 * Re-exports attribute ids from pub.mergeaar.R as non-final statics, copied in when this class is
 * first initialized.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$attr {

    public static int gif = pub.mergeaar.R.attr.gif;
    public static int paused = pub.mergeaar.R.attr.paused;
    public static int roundHeight = pub.mergeaar.R.attr.roundHeight;
    public static int roundWidth = pub.mergeaar.R.attr.roundWidth;
}
