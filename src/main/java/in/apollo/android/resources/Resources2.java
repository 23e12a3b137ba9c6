/*
 * Holds named int values grouped under the nested Strings class, and neither class can be
 * instantiated. Most fields are initialised with literals, which makes them compile-time
 * constants: javac copies their values into any class that reads them, so a changed value reaches
 * those callers only after they are recompiled. Two fields are instead assigned in a static
 * initializer and are read at run time.
 */
package in.apollo.android.resources;

/**
 * Silences warnings for fields that nothing in this class reads.
 */
@SuppressWarnings("unused")
public final class Resources2 {

    /**
     * The private constructor leaves the class usable only through its static members.
     */
    private Resources2() {
    }

    /**
     * Strings has only static fields and a private constructor, so it serves purely as a namespace
     * for its values.
     */
    public static final class Strings {
        /**
         * Fields assigned a literal here are constant variables, so reading one does not trigger
         * initialisation of Strings.
         */
        public static final int session_expired = 2131690438;

        public static final int debit_card_name = 2131689798;
        public static final int credit_card_name = 2131689788;
        public static final int zeta_user = 2131690797;
        public static final int prepaid_card_name = 2131690306;
        public static final int please_contact_support = 2131690267;

        public static final int ok = 2131690169;
        public static final int close = 2131689728;
        public static final int cancel = 2131689674;
        public static final int select = 2131690398;
        public static final int okay = 2131690171;
        public static final int creating_your_account = 2131689778;
        public static final int please_wait = 2131690273;
        public static final int loading = 2131690020;
        public static final int try_again = 2131690684;

        public static final int yes = 2131690763;
        public static final int no = 2131690132;
        public static final int or = 2131690187;

        public static final int done = 2131689818;
        public static final int next = 2131690130;
        public static final int skip = 2131690467;


        public static final int oops_something_went_wrong = 2131690183;
        public static final int something_wrong_try_again = 2131690473;
        public static final int something_went_wrong = 2131690470;
        public static final int please_try_again = 2131690270;

        public static final int something_wrong_network_try_again = 2131690472;
        public static final int internet_connectivity_issue = 2131690002;
        public static final int no_network = 2131690139;
        public static final int please_try_again_network_check = 2131690271;

        /**
         * The hour and minute fields pair singular and plural forms by name. The four combined
         * fields below cover every pairing of the two, and callers choose which one to use.
         */
        public static final int hour = 2131689977;
        public static final int hours = 2131689981;
        public static final int minute = 2131690097;
        public static final int minutes = 2131690099;

        public static final int hour_and_minute = 2131689979;
        public static final int hours_and_minute = 2131689983;
        public static final int hour_and_minutes = 2131689980;
        public static final int hours_and_minutes = 2131689984;

        /**
         * A blank final: the static block must assign it exactly once, or the class does not
         * compile. Because it is not a constant expression, it cannot appear as a switch case
         * label.
         */
        public static final int device_not_supported;

        public static final int log_out_session_expiry_desc = 2131690070;
        public static final int clipboard_success_message = 2131689727;
        public static final int share_now = 2131690447;

        public static final int log_dialog_positive_btn = 2131690067;
        public static final int log_crash_toast = 2131690066;
        public static final int clear_data_process = 2131689725;
        /**
         * Like device_not_supported, this is a blank final that is set in the static block, so it
         * follows the same rules.
         */
        public static final int google_play_service_error;
        public static final int common_google_play_services_updating_text = 2131689751;
        public static final int common_google_play_services_wear_update_text = 2131689752;
        public static final int common_open_on_phone = 2131689753;
        public static final int common_google_play_services_notification_ticker = 2131689745;
        public static final int common_google_play_services_unsupported_text = 2131689747;
        public static final int common_google_play_services_update_text = 2131689749;
        public static final int common_google_play_services_update_button = 2131689748;
        public static final int common_google_play_services_update_title = 2131689750;
        public static final int common_google_play_services_notification_channel_name = 2131689744;
        public static final int common_google_play_services_enable_text = 2131689739;
        public static final int common_google_play_services_enable_button = 2131689738;
        public static final int common_google_play_services_enable_title = 2131689740;
        public static final int common_google_play_services_install_text = 2131689742;
        public static final int common_google_play_services_install_button = 2131689741;
        public static final int common_google_play_services_install_title = 2131689743;
        public static final int common_google_play_services_unknown_issue = 2131689746;
        /**
         * The fields from here to the end of the list are plain literal constants like those
         * above; only their names set them apart.
         */
        public static final int abc_action_bar_home_description = 2131689475;
        public static final int abc_action_bar_up_description = 2131689476;
        public static final int abc_action_menu_overflow_description = 2131689477;
        public static final int abc_action_mode_done = 2131689478;
        public static final int abc_activity_chooser_view_see_all = 2131689479;
        public static final int abc_activitychooserview_choose_application = 2131689480;
        public static final int abc_capital_off = 2131689481;
        public static final int abc_capital_on = 2131689482;
        public static final int abc_font_family_body_1_material = 2131689483;
        public static final int abc_font_family_body_2_material = 2131689484;
        public static final int abc_font_family_button_material = 2131689485;
        public static final int abc_font_family_caption_material = 2131689486;
        public static final int abc_font_family_display_1_material = 2131689487;
        public static final int abc_font_family_display_2_material = 2131689488;
        public static final int abc_font_family_display_3_material = 2131689489;
        public static final int abc_font_family_display_4_material = 2131689490;
        public static final int abc_font_family_headline_material = 2131689491;
        public static final int abc_font_family_menu_material = 2131689492;
        public static final int abc_font_family_subhead_material = 2131689493;
        public static final int abc_font_family_title_material = 2131689494;
        public static final int abc_search_hint = 2131689495;
        public static final int abc_searchview_description_clear = 2131689496;
        public static final int abc_searchview_description_query = 2131689497;
        public static final int abc_searchview_description_search = 2131689498;
        public static final int abc_searchview_description_submit = 2131689499;
        public static final int abc_searchview_description_voice = 2131689500;
        public static final int abc_shareactionprovider_share_with = 2131689501;
        public static final int abc_shareactionprovider_share_with_application = 2131689502;
        public static final int abc_toolbar_collapse_description = 2131689503;
        public static final int search_menu_title = 2131690392;
        public static final int status_bar_notification_info_overflow = 2131690477;
        public static final int common_signin_button_text = 2131689754;
        public static final int common_signin_button_text_long = 2131689755;
        public static final int appbar_scrolling_view_behavior = 2131689580;
        public static final int bottom_sheet_behavior = 2131689667;
        public static final int character_counter_pattern = 2131689699;
        public static final int password_toggle_content_description = 2131690200;
        public static final int path_password_eye = 2131690201;
        public static final int path_password_eye_mask_strike_through = 2131690202;
        public static final int path_password_eye_mask_visible = 2131690203;
        public static final int path_password_strike_through = 2131690204;

        public static final int app_name = 2131689578;

        // Assigned at class initialisation, so these two are not compile-time constants.
        static {
            // This block runs once, when Strings is first initialised, for example on the first
            // read of either of these two fields.
            device_not_supported = 2131689804;
            google_play_service_error = 2131689927;
        }

        /**
         * This private constructor prevents instances of Strings, just as the outer constructor
         * does for Resources2.
         */
        private Strings() {
        }
    }
}
