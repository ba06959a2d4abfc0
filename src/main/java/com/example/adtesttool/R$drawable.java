/*
 * Maps drawable resource names to integer ids as static final constants. Java inlines these at
 * each use, so a changed value only reaches a calling class once that class is recompiled too.
 */
package com.example.adtesttool;

public final class R$drawable {

    /**
     * Values rise by one from 2131231362 to 2131231378 in name order, so all seventeen ids in this
     * class are distinct.
     */
    public static final int ttt_ad_cover_btn_begin_bg = 2131231362;
    public static final int ttt_ad_load_bg_selector = 2131231363;
    public static final int ttt_ad_load_btn_bg_shape = 2131231364;
    public static final int ttt_ad_load_fail_bg_shape = 2131231365;
    public static final int ttt_ad_load_success_bg_shape = 2131231366;
    public static final int ttt_ad_unload_bg_shape = 2131231367;
    public static final int ttt_alert_selector = 2131231368;
    public static final int ttt_arrow_selector = 2131231369;
    public static final int ttt_btn_bg_blue = 2131231370;
    public static final int ttt_btn_bg_creative = 2131231371;
    public static final int ttt_btn_bg_red = 2131231372;
    public static final int ttt_card_bg = 2131231373;
    public static final int ttt_dialog_bg_shape = 2131231374;
    public static final int ttt_dislike_icon = 2131231375;
    public static final int ttt_mediation_card_bg = 2131231376;
    public static final int ttt_mute = 2131231377;
    public static final int ttt_rit_bidding_bg_shape = 2131231378;
}
