/*
 * Holds static final integer ids for mipmap image resources, inlined into calling classes at
 * compile time. Values climb by one from 2131624057 to 2131624072 in name order.
 */
package com.example.adtesttool;

public final class R$mipmap {

    public static final int ttt_alert_error = 2131624057;
    public static final int ttt_alert_success = 2131624058;
    public static final int ttt_alert_warning = 2131624059;
    public static final int ttt_arrow_down = 2131624060;
    public static final int ttt_arrow_right = 2131624061;
    public static final int ttt_back_icon = 2131624062;
    /**
     * The icon ids have no link between them. Any mapping from another key to one of these icons
     * must be written out where it is used.
     */
    public static final int ttt_icon_admob = 2131624063;
    public static final int ttt_icon_baidu = 2131624064;
    public static final int ttt_icon_custom = 2131624065;
    public static final int ttt_icon_gdt = 2131624066;
    public static final int ttt_icon_klevin = 2131624067;
    public static final int ttt_icon_ks = 2131624068;
    public static final int ttt_icon_mintegral = 2131624069;
    public static final int ttt_icon_pangle = 2131624070;
    public static final int ttt_icon_sigmob = 2131624071;
    public static final int ttt_icon_unity = 2131624072;
}
