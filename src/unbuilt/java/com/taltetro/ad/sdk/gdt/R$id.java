/*
 * Copies view ids from pub.mergeaar.R into non-final statics with matching names. They are read at
 * runtime and cannot serve as switch case labels.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$id {

    public static int gifview = pub.mergeaar.R.id.gifview;
    public static int iv_ad_logo = pub.mergeaar.R.id.iv_ad_logo;
    public static int iv_ad_txt = pub.mergeaar.R.id.iv_ad_txt;
    public static int iv_img = pub.mergeaar.R.id.iv_img;
    public static int ll_main_layout = pub.mergeaar.R.id.ll_main_layout;
    public static int native_ad_container = pub.mergeaar.R.id.native_ad_container;
    public static int rl_img_layout = pub.mergeaar.R.id.rl_img_layout;
    public static int tv_title = pub.mergeaar.R.id.tv_title;
    public static int view_child = pub.mergeaar.R.id.view_child;
}
