/*
 * Exposes drawable ids under this package by reading each one from pub.mergeaar.R. The fields are
 * static but not final, so Java does not inline them, and callers read each field at runtime. The
 * values are filled in, in source order, when this class is first initialized. Reading one
 * therefore gives the value copied at that moment, not a number fixed when the caller was
 * compiled.
 */
package com.taltetro.ad.sdk.gdt;

public final class R$drawable {

    /**
     * Each field has the same name as the field it copies, so a name used on
     * pub.mergeaar.R.drawable carries over one for one. No id is computed or altered on the way.
     */
    public static int csh_adlogo_notification = pub.mergeaar.R.drawable.csh_adlogo_notification;
    public static int csh_bkg_tick = pub.mergeaar.R.drawable.csh_bkg_tick;
    public static int csh_paomadeng = pub.mergeaar.R.drawable.csh_paomadeng;
    /**
     * Because these fields are not final, they are not constant expressions and cannot serve as
     * case labels in a switch statement. Callers must compare them with if and else.
     */
    public static int gdt_ic_back = pub.mergeaar.R.drawable.gdt_ic_back;
    public static int gdt_ic_browse = pub.mergeaar.R.drawable.gdt_ic_browse;
    public static int gdt_ic_download = pub.mergeaar.R.drawable.gdt_ic_download;
    public static int gdt_ic_enter_fullscreen = pub.mergeaar.R.drawable.gdt_ic_enter_fullscreen;
    public static int gdt_ic_exit_fullscreen = pub.mergeaar.R.drawable.gdt_ic_exit_fullscreen;
    public static int gdt_ic_express_back_to_port = pub.mergeaar.R.drawable.gdt_ic_express_back_to_port;
    public static int gdt_ic_express_close = pub.mergeaar.R.drawable.gdt_ic_express_close;
    public static int gdt_ic_express_enter_fullscreen = pub.mergeaar.R.drawable.gdt_ic_express_enter_fullscreen;
    public static int gdt_ic_express_pause = pub.mergeaar.R.drawable.gdt_ic_express_pause;
    public static int gdt_ic_express_play = pub.mergeaar.R.drawable.gdt_ic_express_play;
    public static int gdt_ic_express_volume_off = pub.mergeaar.R.drawable.gdt_ic_express_volume_off;
    public static int gdt_ic_express_volume_on = pub.mergeaar.R.drawable.gdt_ic_express_volume_on;
    public static int gdt_ic_native_back = pub.mergeaar.R.drawable.gdt_ic_native_back;
    public static int gdt_ic_native_download = pub.mergeaar.R.drawable.gdt_ic_native_download;
    public static int gdt_ic_native_volume_off = pub.mergeaar.R.drawable.gdt_ic_native_volume_off;
    public static int gdt_ic_native_volume_on = pub.mergeaar.R.drawable.gdt_ic_native_volume_on;
    public static int gdt_ic_pause = pub.mergeaar.R.drawable.gdt_ic_pause;
    public static int gdt_ic_play = pub.mergeaar.R.drawable.gdt_ic_play;
    public static int gdt_ic_progress_thumb_normal = pub.mergeaar.R.drawable.gdt_ic_progress_thumb_normal;
    public static int gdt_ic_replay = pub.mergeaar.R.drawable.gdt_ic_replay;
    public static int gdt_ic_seekbar_background = pub.mergeaar.R.drawable.gdt_ic_seekbar_background;
    public static int gdt_ic_seekbar_progress = pub.mergeaar.R.drawable.gdt_ic_seekbar_progress;
    public static int gdt_ic_volume_off = pub.mergeaar.R.drawable.gdt_ic_volume_off;
    public static int gdt_ic_volume_on = pub.mergeaar.R.drawable.gdt_ic_volume_on;
}
