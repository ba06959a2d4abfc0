/*
 * Lists integer ids for layout resources as static final constants. Java inlines each one into the
 * classes that use it, so after any change those classes must be rebuilt together with this one.
 */
package com.example.adtesttool;

public final class R$layout {

    /**
     * The twenty-seven values run without a gap from 2131558853 to 2131558879 in name order, so
     * each is distinct.
     */
    public static final int ttt_activity_ad_rit = 2131558853;
    public static final int ttt_activity_ad_slot = 2131558854;
    public static final int ttt_activity_adn_detail = 2131558855;
    public static final int ttt_activity_adn_main = 2131558856;
    public static final int ttt_activity_base = 2131558857;
    public static final int ttt_activity_base_header = 2131558858;
    public static final int ttt_activity_test = 2131558859;
    public static final int ttt_activity_test_main = 2131558860;
    public static final int ttt_ad_list_child_item = 2131558861;
    public static final int ttt_ad_list_group_item = 2131558862;
    public static final int ttt_adn_list_item = 2131558863;
    public static final int ttt_callback_list_item = 2131558864;
    /**
     * ttt_dialog_orientation_select and ttt_dialog_render_select hold 2131558865 and 2131558866.
     * Since both are ints, exchanging them in a caller compiles cleanly but inflates the other
     * layout.
     */
    public static final int ttt_dialog_orientation_select = 2131558865;
    public static final int ttt_dialog_render_select = 2131558866;
    public static final int ttt_listitem_ad_download_btn_layout = 2131558867;
    public static final int ttt_listitem_ad_group_pic = 2131558868;
    public static final int ttt_listitem_ad_icon_source_layout = 2131558869;
    public static final int ttt_listitem_ad_large_pic = 2131558870;
    public static final int ttt_listitem_ad_large_video = 2131558871;
    public static final int ttt_listitem_ad_native_express = 2131558872;
    public static final int ttt_listitem_ad_small_pic = 2131558873;
    public static final int ttt_listitem_ad_title_creative_btn_layout = 2131558874;
    public static final int ttt_listitem_ad_vertical_pic = 2131558875;
    public static final int ttt_msdk_info_layout = 2131558876;
    public static final int ttt_rit_info_layout = 2131558877;
    public static final int ttt_slot_info_layout = 2131558878;
    public static final int ttt_slot_list_item = 2131558879;
}
