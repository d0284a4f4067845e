/*
 * Maps names to fixed int identifiers in one final class that holds only public static final int
 * constants, with no methods or state. Each constant is a compile-time constant, so Java copies
 * its value into any class that reads it, and a changed number reaches that class only when it is
 * recompiled too. Names run in alphabetical order and the values rise with them, so no two
 * constants share a value.
 */
package kr.galdeno.app;

/**
 * Declared final so it cannot be subclassed; it only holds constants, and nothing in it needs an
 * instance.
 */
public final class StringIds {
    /**
     * First and smallest value, 2131623936; each following name gets a higher value, so
     * abc_action_bar_up_description is 2131623936 + 1 = 2131623937.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    /**
     * The twelve abc_font_family_* names take one contiguous run, 2131623944 through 2131623955,
     * one value per name in the order listed.
     */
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
    /**
     * The nine abc_menu_*_shortcut_label names run from 2131623956 to 2131623964, and
     * abc_prepend_shortcut_label follows directly at 2131623965.
     */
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
     * alert_exit follows the last abc_ name directly: 2131623974 + 1 = 2131623975.
     */
    public static final int alert_exit = 2131623975;
    public static final int alim = 2131623976;
    public static final int alim_manner_setting = 2131623977;
    public static final int alim_manner_txt = 2131623978;
    public static final int alim_marketing = 2131623979;
    public static final int alim_marketing_desc = 2131623980;
    public static final int alim_title = 2131623981;
    public static final int alim_txt = 2131623982;
    public static final int app_event = 2131623983;
    /**
     * app_event and app_name sort before appbar_scrolling_view_behavior because the underscore
     * sorts before the letter b, matching their ascending values 2131623983, 2131623984 and
     * 2131623985.
     */
    public static final int app_name = 2131623984;
    public static final int appbar_scrolling_view_behavior = 2131623985;
    public static final int bottom_sheet_behavior = 2131623986;
    public static final int cancel = 2131623987;
    public static final int cancel_quit = 2131623988;
    public static final int character_counter_content_description = 2131623989;
    public static final int character_counter_pattern = 2131623990;
    /**
     * The step is not always one: character_counter_pattern is 2131623990 and this name is
     * 2131623992, so a value cannot be found by counting lines from the top. The fifteen
     * common_google_play_services_* names then run without a break up to 2131624006.
     */
    public static final int common_google_play_services_enable_button = 2131623992;
    public static final int common_google_play_services_enable_text = 2131623993;
    public static final int common_google_play_services_enable_title = 2131623994;
    public static final int common_google_play_services_install_button = 2131623995;
    public static final int common_google_play_services_install_text = 2131623996;
    public static final int common_google_play_services_install_title = 2131623997;
    public static final int common_google_play_services_notification_channel_name = 2131623998;
    public static final int common_google_play_services_notification_ticker = 2131623999;
    public static final int common_google_play_services_unknown_issue = 2131624000;
    public static final int common_google_play_services_unsupported_text = 2131624001;
    public static final int common_google_play_services_update_button = 2131624002;
    public static final int common_google_play_services_update_text = 2131624003;
    public static final int common_google_play_services_update_title = 2131624004;
    public static final int common_google_play_services_updating_text = 2131624005;
    public static final int common_google_play_services_wear_update_text = 2131624006;
    public static final int common_open_on_phone = 2131624007;
    public static final int common_signin_button_text = 2131624008;
    public static final int common_signin_button_text_long = 2131624009;
    public static final int confirm = 2131624010;
    public static final int confirm_continue = 2131624011;
    /**
     * Another step of two: confirm_continue is 2131624011 and delivery_txt is 2131624013.
     */
    public static final int delivery_txt = 2131624013;
    public static final int edit_id = 2131624014;
    public static final int edit_invite = 2131624015;
    public static final int edit_pwd = 2131624016;
    public static final int empty_id = 2131624017;
    public static final int empty_pwd = 2131624018;
    public static final int error_api = 2131624019;
    public static final int error_network = 2131624020;
    public static final int error_not_install = 2131624021;
    public static final int fab_transformation_scrim_behavior = 2131624022;
    public static final int fab_transformation_sheet_behavior = 2131624023;
    public static final int fcm_fallback_notification_channel_label = 2131624024;
    public static final int gcm_fallback_notification_channel_label = 2131624027;
    public static final int go_detail_page = 2131624028;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624033;
    public static final int invite = 2131624034;
    public static final int invite_txt = 2131624035;
    public static final int join_txt = 2131624036;
    public static final int msg_error_falsification = 2131624037;
    public static final int msg_error_rooting = 2131624038;
    public static final int msg_update_new_version = 2131624039;
    public static final int mtrl_chip_close_icon_content_description = 2131624040;
    public static final int no_page_go_back = 2131624041;
    public static final int offline_notification_text = 2131624042;
    public static final int offline_notification_title = 2131624043;
    public static final int offline_opt_in_confirm = 2131624044;
    public static final int offline_opt_in_confirmation = 2131624045;
    public static final int offline_opt_in_decline = 2131624046;
    public static final int offline_opt_in_message = 2131624047;
    public static final int offline_opt_in_title = 2131624048;
    public static final int password_toggle_content_description = 2131624049;
    public static final int path_password_eye = 2131624050;
    public static final int path_password_eye_mask_strike_through = 2131624051;
    public static final int path_password_eye_mask_visible = 2131624052;
    public static final int path_password_strike_through = 2131624053;
    /**
     * push_txt is 2131624055, two above path_password_strike_through at 2131624053.
     */
    public static final int push_txt = 2131624055;
    public static final int review_txt = 2131624056;
    /**
     * s1 through s7 hold seven consecutive values, 2131624057 to 2131624063, in the order of their
     * digits.
     */
    public static final int s1 = 2131624057;
    public static final int s2 = 2131624058;
    public static final int s3 = 2131624059;
    public static final int s4 = 2131624060;
    public static final int s5 = 2131624061;
    public static final int s6 = 2131624062;
    public static final int s7 = 2131624063;
    public static final int search_menu_title = 2131624064;
    public static final int send_invite = 2131624065;
    public static final int setting_txt = 2131624066;
    public static final int shopping_txt = 2131624067;
    public static final int simple_txt = 2131624068;
    public static final int status_bar_notification_info_overflow = 2131624069;
    /**
     * Last and largest value, 2131624070. A constant placed after it in name order needs a value
     * above this one to keep the values ascending.
     */
    public static final int update_txt = 2131624070;
}
