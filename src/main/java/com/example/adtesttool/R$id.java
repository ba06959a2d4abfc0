/*
 * Gives each named view id an integer constant. The fields are static final, so Java copies their
 * values into every class that reads them at compile time. Editing a value here without rebuilding
 * those classes leaves them holding the old number. All values are distinct and rise in the same
 * order as the names.
 */
package com.example.adtesttool;

public final class R$id {

    public static final int ad_contentPanel = 2131361912;
    public static final int ad_id = 2131361913;
    public static final int ad_id_tv = 2131361914;
    public static final int ad_list = 2131361915;
    public static final int ad_load_btn = 2131361916;
    public static final int ad_load_desc = 2131361917;
    public static final int ad_load_status = 2131361918;
    public static final int ad_load_title = 2131361919;
    public static final int ad_title_creative_btn_layout = 2131361920;
    public static final int ad_type = 2131361921;
    public static final int adapter_no_fit = 2131361922;
    public static final int adapter_status = 2131361923;
    public static final int adapter_version = 2131361924;
    /**
     * The jump from adapter_version, 2131361924, to this value, 2131361926, shows the ids are not
     * consecutive. Code must name each id and never reach one by adding to another.
     */
    public static final int adn_icon = 2131361926;
    public static final int adn_info = 2131361927;
    public static final int adn_layout = 2131361928;
    public static final int adn_list = 2131361929;
    public static final int adn_name = 2131361930;
    public static final int adn_no_fit = 2131361931;
    public static final int adn_num = 2131361932;
    public static final int adn_type = 2131361933;
    public static final int adn_version = 2131361934;
    /**
     * The ten adn_ and adns_ names here form one unbroken run, from 2131361926 to 2131361935. The
     * next entry, app_id, jumps eleven to 2131361946.
     */
    public static final int adns_info = 2131361935;
    public static final int app_id = 2131361946;
    public static final int app_key = 2131361947;
    public static final int back_view = 2131361958;
    public static final int banner_container = 2131361960;
    public static final int bidding_ad = 2131361967;
    public static final int btn_listitem_creative = 2131361982;
    public static final int btn_listitem_remove = 2131361983;
    public static final int btn_listitem_stop = 2131361984;
    public static final int callback_content = 2131361993;
    public static final int callback_info_layout = 2131361994;
    public static final int callback_layout = 2131361995;
    public static final int callback_list = 2131361996;
    public static final int callback_name = 2131361997;
    public static final int cancel_btn = 2131361999;
    public static final int config_is_load = 2131362042;
    public static final int confirm_btn = 2131362043;
    public static final int detail = 2131362081;
    public static final int device_id = 2131362082;
    public static final int feed_container = 2131362135;
    public static final int icon_source_layout = 2131362229;
    public static final int iv_listitem_dislike = 2131362354;
    public static final int iv_listitem_dislike_layout = 2131362355;
    public static final int iv_listitem_express = 2131362356;
    public static final int iv_listitem_icon = 2131362357;
    public static final int iv_listitem_image = 2131362358;
    /**
     * The numbered image ids 1 to 3 are separate constants, 2131362359 to 2131362361. Code that
     * picks one by an index has to map that index to the constant itself, for example index 2 to
     * 2131362360.
     */
    public static final int iv_listitem_image1 = 2131362359;
    public static final int iv_listitem_image2 = 2131362360;
    public static final int iv_listitem_image3 = 2131362361;
    public static final int iv_listitem_video = 2131362362;
    public static final int layout_image_group = 2131362398;
    public static final int manifest_status = 2131362489;
    public static final int msdk_version = 2131362515;
    public static final int orientation_info = 2131362562;
    public static final int orientation_layout = 2131362563;
    public static final int orientation_type = 2131362564;
    public static final int orientation_type_edit = 2131362565;
    public static final int os = 2131362566;
    public static final int progress_bar = 2131362594;
    public static final int progress_text = 2131362597;
    public static final int radio_express1 = 2131362620;
    public static final int radio_express2 = 2131362621;
    /**
     * The value carries no meaning beyond identity. radio_group, at 2131362622, sits between the
     * button ids only because of its alphabetical position.
     */
    public static final int radio_group = 2131362622;
    public static final int radio_horizontal = 2131362623;
    public static final int radio_native = 2131362624;
    public static final int radio_vertical = 2131362625;
    public static final int render_info = 2131362631;
    public static final int render_type = 2131362632;
    /**
     * orientation_type_edit and render_type_edit are plain ints, like their non-edit partners one
     * below them. Swapping a pair in a caller still compiles but finds the other view.
     */
    public static final int render_type_edit = 2131362633;
    public static final int right_arrow = 2131362636;
    public static final int rit_id = 2131362639;
    public static final int sdk_status = 2131362732;
    public static final int slot_id = 2131362764;
    public static final int slot_id_info = 2131362765;
    public static final int slot_id_tv = 2131362766;
    public static final int slot_layout = 2131362767;
    public static final int slot_list = 2131362768;
    public static final int slot_load_status = 2131362769;
    public static final int space_bottom = 2131362777;
    public static final int space_top = 2131362778;
    public static final int splash_container = 2131362782;
    public static final int test_app_name = 2131362843;
    public static final int title = 2131362868;
    public static final int title_desc = 2131362872;
    public static final int title_layout = 2131362873;
    public static final int tt_ad_logo = 2131362896;
    public static final int tv_content = 2131362972;
    public static final int tv_listitem_ad_desc = 2131363033;
    public static final int tv_listitem_ad_source = 2131363034;
    public static final int tv_listitem_ad_title = 2131363035;
    public static final int tv_source_desc_layout = 2131363125;
    public static final int type_info = 2131363172;
}
