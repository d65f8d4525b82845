/*
 * Maps each string resource name to a fixed int ID that code passes to Android resource lookups,
 * such as Context.getString, to fetch the text. The IDs are consecutive integers in ASCII name
 * order, so each field is one greater than the field above it. No text is held here; each int is
 * only a key into the app's packaged resources.
 */
package com.evbera.autoearpickupcall;

/**
 * Declared final so it cannot be subclassed; every member except the constructor is a static
 * constant.
 */
public final class R$string {
    /**
     * Each field is a static final int with a constant initializer, so Java copies the literal
     * into any class that reads it, and a class built against older values keeps the old ID until
     * it is rebuilt as well.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * Fields are grouped by name, not by feature: the acb_phone entries sit between the abc_ group
     * and allow only because of letter order, and their IDs continue the same run from 2131623975.
     */
    public static final int acb_phone_enable_notification = 2131623975;
    public static final int acb_phone_enable_notification_access_description = 2131623976;
    public static final int acb_phone_grant_notification_access_title = 2131623977;
    public static final int allow = 2131623978;
    /**
     * Because the values follow this table's name order, an ID means something only together with
     * this exact table; 2131623979 is app_name here but can name another string in a different
     * table.
     */
    public static final int app_name = 2131623979;
    public static final int appbar_scrolling_view_behavior = 2131623980;
    public static final int bottom_sheet_behavior = 2131623981;
    public static final int callername = 2131623982;
    public static final int callerno = 2131623983;
    public static final int cancel = 2131623984;
    public static final int character_counter_content_description = 2131623985;
    public static final int character_counter_pattern = 2131623986;
    /**
     * The common_ entries, 2131623987 to 2131624003, form one contiguous block of seventeen IDs
     * only because their names share a prefix.
     */
    public static final int common_google_play_services_enable_button = 2131623987;
    public static final int common_google_play_services_enable_text = 2131623988;
    public static final int common_google_play_services_enable_title = 2131623989;
    public static final int common_google_play_services_install_button = 2131623990;
    public static final int common_google_play_services_install_text = 2131623991;
    public static final int common_google_play_services_install_title = 2131623992;
    public static final int common_google_play_services_notification_ticker = 2131623993;
    public static final int common_google_play_services_unknown_issue = 2131623994;
    public static final int common_google_play_services_unsupported_text = 2131623995;
    public static final int common_google_play_services_update_button = 2131623996;
    public static final int common_google_play_services_update_text = 2131623997;
    public static final int common_google_play_services_update_title = 2131623998;
    public static final int common_google_play_services_updating_text = 2131623999;
    public static final int common_google_play_services_wear_update_text = 2131624000;
    public static final int common_open_on_phone = 2131624001;
    public static final int common_signin_button_text = 2131624002;
    public static final int common_signin_button_text_long = 2131624003;
    public static final int draw_overlay_permission_dialog_content = 2131624004;
    public static final int draw_overlay_permission_dialog_title = 2131624005;
    public static final int end_call = 2131624006;
    public static final int fab_transformation_scrim_behavior = 2131624007;
    public static final int fab_transformation_sheet_behavior = 2131624008;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624009;
    public static final int interstitial_full_screen = 2131624010;
    public static final int mtrl_chip_close_icon_content_description = 2131624011;
    public static final int no_storage_card = 2131624012;
    public static final int not_enough_space = 2131624013;
    public static final int password_toggle_content_description = 2131624014;
    /**
     * A name that is a prefix of others sorts before them, so path_password_eye takes 2131624015
     * and its two longer variants follow at 2131624016 and 2131624017.
     */
    public static final int path_password_eye = 2131624015;
    public static final int path_password_eye_mask_strike_through = 2131624016;
    public static final int path_password_eye_mask_visible = 2131624017;
    public static final int path_password_strike_through = 2131624018;
    public static final int preparing_card = 2131624019;
    public static final int s1 = 2131624020;
    public static final int s2 = 2131624021;
    public static final int s3 = 2131624022;
    public static final int s4 = 2131624023;
    public static final int s5 = 2131624024;
    public static final int s6 = 2131624025;
    /**
     * Digits sort before letters, so the six numbered s entries take 2131624020 to 2131624025 and
     * saving_image comes next at 2131624026.
     */
    public static final int saving_image = 2131624026;
    public static final int search_menu_title = 2131624027;
    /**
     * The last and highest ID, 2131624028, is 92 past the first field's 2131623936, so the class
     * holds 93 consecutive IDs.
     */
    public static final int status_bar_notification_info_overflow = 2131624028;

    /**
     * The constructor does nothing; an instance carries no data, since every field is static.
     */
    public R$string() {
    }
}
