package app.inappmessage2;

/**
 * Holds named int constants grouped by name prefix, all public static final. The private
 * constructor means the class only serves as a namespace and is never instantiated.
 */
public final class StringResourceIds {
    /**
     * Each field with a literal initializer is a compile-time constant, so Java copies its value
     * into every class that reads it. Changing a value here has no effect on such classes until
     * they are recompiled too. Values rise with the names: the abc_ group runs without gaps from
     * 2131951622 to 2131951648, which is 27 entries.
     */
    public static final int abc_action_bar_home_description = 2131951622;
    public static final int abc_action_bar_up_description = 2131951623;
    public static final int abc_action_menu_overflow_description = 2131951624;
    public static final int abc_action_mode_done = 2131951625;
    public static final int abc_activity_chooser_view_see_all = 2131951626;
    public static final int abc_activitychooserview_choose_application = 2131951627;
    public static final int abc_capital_off = 2131951628;
    public static final int abc_capital_on = 2131951629;
    public static final int abc_menu_alt_shortcut_label = 2131951630;
    public static final int abc_menu_ctrl_shortcut_label = 2131951631;
    public static final int abc_menu_delete_shortcut_label = 2131951632;
    public static final int abc_menu_enter_shortcut_label = 2131951633;
    public static final int abc_menu_function_shortcut_label = 2131951634;
    public static final int abc_menu_meta_shortcut_label = 2131951635;
    public static final int abc_menu_shift_shortcut_label = 2131951636;
    public static final int abc_menu_space_shortcut_label = 2131951637;
    public static final int abc_menu_sym_shortcut_label = 2131951638;
    public static final int abc_prepend_shortcut_label = 2131951639;
    public static final int abc_search_hint = 2131951640;
    public static final int abc_searchview_description_clear = 2131951641;
    public static final int abc_searchview_description_query = 2131951642;
    public static final int abc_searchview_description_search = 2131951643;
    public static final int abc_searchview_description_submit = 2131951644;
    public static final int abc_searchview_description_voice = 2131951645;
    public static final int abc_shareactionprovider_share_with = 2131951646;
    public static final int abc_shareactionprovider_share_with_application = 2131951647;
    public static final int abc_toolbar_collapse_description = 2131951648;
    /**
     * Values jump between prefix groups rather than continuing one sequence, so adding an entry
     * means choosing a value within its group's range.
     */
    public static final int androidx_startup = 2131951679;
    public static final int common_google_play_services_enable_button = 2131951785;
    public static final int common_google_play_services_enable_text = 2131951786;
    public static final int common_google_play_services_enable_title = 2131951787;
    public static final int common_google_play_services_install_button = 2131951788;
    public static final int common_google_play_services_install_text = 2131951789;
    public static final int common_google_play_services_install_title = 2131951790;
    public static final int common_google_play_services_notification_channel_name = 2131951791;
    public static final int common_google_play_services_notification_ticker = 2131951792;
    public static final int common_google_play_services_unknown_issue = 2131951793;
    public static final int common_google_play_services_unsupported_text = 2131951794;
    public static final int common_google_play_services_update_button = 2131951795;
    public static final int common_google_play_services_update_text = 2131951796;
    public static final int common_google_play_services_update_title = 2131951797;
    public static final int common_google_play_services_updating_text = 2131951798;
    public static final int common_google_play_services_wear_update_text = 2131951799;
    public static final int common_open_on_phone = 2131951800;
    public static final int common_signin_button_text = 2131951801;
    public static final int common_signin_button_text_long = 2131951802;
    public static final int fcm_fallback_notification_channel_label = 2131952019;
    /**
     * These two have no initializer here and get their values in the static block below, so they
     * are not compile-time constants. Java's definite-assignment rule requires that block to
     * assign each of them exactly once.
     */
    public static final int location_permission_missing_message;
    public static final int location_permission_missing_title;
    public static final int notification_permission_name_for_title = 2131952308;
    public static final int notification_permission_settings_message = 2131952309;
    public static final int permission_not_available_message = 2131952347;
    public static final int permission_not_available_open_settings_option = 2131952348;
    public static final int permission_not_available_title = 2131952349;
    public static final int search_menu_title = 2131952436;
    public static final int status_bar_notification_info_overflow = 2131952483;

    static {
        // Because these are set in the static initializer, classes read them at run time when this
        // class is initialized instead of copying them. They also cannot serve as switch case
        // labels, which require constant expressions.
        location_permission_missing_message = 2131952148;
        location_permission_missing_title = 2131952149;
    }

    /**
     * Empty and private, this constructor blocks creation of instances from outside, so the fields
     * are reached only through the class name.
     */
    private StringResourceIds() {
    }
}
