/*
 * Holds fixed integer identifiers, grouped by kind into two nested holder classes: Layout with two
 * entries and Drawable2 with a long run of named entries. Nothing is computed at run time beyond
 * plain assignment, and there is no method and no mutable state; callers read the public static
 * final ints directly. Within each group the values share their upper sixteen bits (0x7f0d for
 * Layout, 0x7f08 for Drawable2) and rise strictly in the order listed, with gaps. Most entries are
 * compile-time constants, but the two Layout ids and super_tag_purple are assigned in static
 * blocks, which changes how callers compile against them.
 */
package in.zeta.android.floaters;

/**
 * Declared final with only a private constructor, so the outer class can be neither subclassed nor
 * instantiated from outside; it serves purely as a namespace for the nested holders, and every
 * member is reached statically, as in Resources2.Drawable2.border.
 */
public final class Resources2 {

  /**
   * Empty and private, so no instance of Resources2 is created outside this class, and there is no
   * per-instance state an instance could carry.
   */
  private Resources2() {
  }

  /**
   * Its two fields are blank finals assigned in the static block below rather than in their
   * declarations, so neither is a constant variable in the Java sense. Callers load the value from
   * this class at run time instead of having it copied into their own bytecode, and the first such
   * read triggers Layout's class initialization. Neither field can appear as a switch case label
   * or an annotation element value.
   */
  public static final class Layout {
    /**
     * Receives 0x7f0d0001 in the static block; as a blank final it must be assigned there exactly
     * once, or the class will not compile.
     */
    public static final int notification;
    /**
     * Sits one above notification: 0x7f0d0002 works out to 32525 * 65536 + 2 = 2131558402, a
     * positive int because the top byte 0x7f leaves the sign bit clear.
     */
    public static final int notification_large;

    static {
      // Runs once, on Layout's first initialization, and assigns in declaration order. Because
      // these fields are read at run time rather than inlined, changing a value here takes effect
      // for already-compiled callers without recompiling them, unlike the Drawable2 constants.
      notification = 0x7f0d0001;
      notification_large = 0x7f0d0002;
    }

    /**
     * Private and empty, so Layout only ever exposes its static ids and no instances exist.
     */
    private Layout() {
    }
  }

  /**
   * Unlike Layout, nearly every field here is initialized in its declaration with a literal, which
   * makes it a constant variable. Classes compiled against Drawable2 embed the number itself, and
   * reading such a field does not trigger Drawable2's initialization. Changing a value here
   * therefore leaves already-compiled callers holding the old number until they are recompiled.
   * The sole exception is super_tag_purple, assigned in the static block at the end.
   */
  public static final class Drawable2 {
    /**
     * The first and lowest value in the group, 0x7f08002b; every later entry is strictly larger,
     * and no two entries share a value. Since all are plain ints, a duplicated or mistyped number
     * would compile without complaint, so order and uniqueness hold only as long as each new entry
     * is checked against its neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002b;
    public static final int abc_action_bar_item_background_material = 0x7f08002c;
    public static final int abc_btn_borderless_material = 0x7f08002d;
    public static final int abc_btn_check_material = 0x7f08002e;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080030;
    public static final int abc_btn_colored_material = 0x7f080031;
    public static final int abc_btn_default_mtrl_shape = 0x7f080032;
    public static final int abc_btn_radio_material = 0x7f080033;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
    public static final int abc_cab_background_internal_bg = 0x7f080038;
    public static final int abc_cab_background_top_material = 0x7f080039;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
    public static final int abc_control_background_material = 0x7f08003b;
    public static final int abc_dialog_material_background = 0x7f08003c;
    public static final int abc_edit_text_material = 0x7f08003d;
    public static final int abc_ic_ab_back_material = 0x7f08003e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
    public static final int abc_ic_clear_material = 0x7f080040;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
    public static final int abc_ic_go_search_api_material = 0x7f080042;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
    public static final int abc_ic_menu_overflow_material = 0x7f080045;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
    public static final int abc_ic_search_api_material = 0x7f080049;
    public static final int abc_ic_star_black_16dp = 0x7f08004a;
    public static final int abc_ic_star_black_36dp = 0x7f08004b;
    public static final int abc_ic_star_black_48dp = 0x7f08004c;
    public static final int abc_ic_star_half_black_16dp = 0x7f08004d;
    public static final int abc_ic_star_half_black_36dp = 0x7f08004e;
    public static final int abc_ic_star_half_black_48dp = 0x7f08004f;
    public static final int abc_ic_voice_search_api_material = 0x7f080050;
    public static final int abc_item_background_holo_dark = 0x7f080051;
    public static final int abc_item_background_holo_light = 0x7f080052;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080053;
    public static final int abc_list_focused_holo = 0x7f080054;
    public static final int abc_list_longpressed_holo = 0x7f080055;
    public static final int abc_list_pressed_holo_dark = 0x7f080056;
    public static final int abc_list_pressed_holo_light = 0x7f080057;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080058;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080059;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08005b;
    public static final int abc_list_selector_holo_dark = 0x7f08005c;
    public static final int abc_list_selector_holo_light = 0x7f08005d;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005e;
    public static final int abc_popup_background_mtrl_mult = 0x7f08005f;
    public static final int abc_ratingbar_indicator_material = 0x7f080060;
    public static final int abc_ratingbar_material = 0x7f080061;
    public static final int abc_ratingbar_small_material = 0x7f080062;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080063;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080064;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080065;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080066;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080067;
    public static final int abc_seekbar_thumb_material = 0x7f080068;
    public static final int abc_seekbar_tick_mark_material = 0x7f080069;
    public static final int abc_seekbar_track_material = 0x7f08006a;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08006b;
    public static final int abc_spinner_textfield_background_material = 0x7f08006c;
    public static final int abc_switch_thumb_material = 0x7f08006d;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08006e;
    public static final int abc_tab_indicator_material = 0x7f08006f;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080070;
    public static final int abc_text_cursor_material = 0x7f080071;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080072;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080073;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080074;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080075;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080076;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080077;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080078;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080079;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007b;
    public static final int abc_textfield_search_material = 0x7f08007c;
    public static final int abc_vector_test = 0x7f08007d;
    /**
     * Here the sequence jumps from 0x7f08007d to 0x7f08008f, skipping the 17 values 0x7e through
     * 0x8e. Gaps like this recur throughout the list, and nothing here depends on the values being
     * contiguous, only on each name mapping to one fixed number.
     */
    public static final int add_money_button = 0x7f08008f;
    public static final int arrow_down = 0x7f080098;
    public static final int avd_hide_password = 0x7f08009d;
    public static final int avd_show_password = 0x7f08009e;
    public static final int back_arrow = 0x7f0800a0;
    public static final int back_button = 0x7f0800a1;
    public static final int backspace = 0x7f0800a2;
    public static final int bg_dark_gradient = 0x7f0800ad;
    public static final int bg_gradient = 0x7f0800ae;
    public static final int bg_gradient_v3 = 0x7f0800af;
    public static final int bg_rounded_corners = 0x7f0800b1;
    public static final int bg_rounded_rect = 0x7f0800b2;
    public static final int bg_with_border = 0x7f0800b3;
    public static final int bill_image_bottom_background = 0x7f0800b5;
    public static final int border = 0x7f0800be;
    public static final int bottom_rounded_button_view = 0x7f0800c0;
    public static final int bottom_rounded_state_drawable_container = 0x7f0800c1;
    public static final int bottom_rounded_zeta_v3_container_view = 0x7f0800c5;
    public static final int camera_click_button_bkg = 0x7f0800ce;
    public static final int camera_click_button_border = 0x7f0800cf;
    public static final int card_bot_bg = 0x7f0800d2;
    public static final int chat_head_bg = 0x7f0800dd;
    public static final int chat_top_arrow = 0x7f0800de;
    public static final int circle_bg = 0x7f0800df;
    public static final int circle_tick = 0x7f0800e2;
    public static final int circlenext = 0x7f0800e3;
    public static final int circlenext_disabled = 0x7f0800e4;
    public static final int circletick = 0x7f0800e6;
    public static final int circletick_disabled = 0x7f0800e7;
    public static final int close_btn_shadow = 0x7f0800eb;
    public static final int coloured_backspace = 0x7f0800f2;
    public static final int common_full_open_on_phone = 0x7f0800f3;
    /**
     * These eighteen entries run without gaps from 0x7f0800f4 to 0x7f080105, one step per name in
     * alphabetical order: 0x105 - 0xf4 = 17 steps for 18 names.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0800f4;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800f5;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800f6;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800f7;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800f8;
    public static final int common_google_signin_btn_icon_light = 0x7f0800f9;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800fa;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800fb;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800fc;
    public static final int common_google_signin_btn_text_dark = 0x7f0800fd;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800fe;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ff;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080100;
    public static final int common_google_signin_btn_text_disabled = 0x7f080101;
    public static final int common_google_signin_btn_text_light = 0x7f080102;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080103;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080104;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080105;
    public static final int cursor = 0x7f08010d;
    public static final int custom_camera_gradient_background = 0x7f08010e;
    public static final int custom_camera_gradient_background_upside = 0x7f08010f;
    public static final int dark_shade_rectangular_button = 0x7f080110;
    public static final int design_bottom_navigation_item_background = 0x7f08011a;
    public static final int design_fab_background = 0x7f08011b;
    public static final int design_ic_visibility = 0x7f08011c;
    public static final int design_ic_visibility_off = 0x7f08011d;
    public static final int design_password_eye = 0x7f08011e;
    public static final int design_snackbar_background = 0x7f08011f;
    public static final int dialer_digit = 0x7f080120;
    public static final int dismiss_big = 0x7f080122;
    public static final int divider_vertical = 0x7f080123;
    public static final int edit_camera_icon = 0x7f080125;
    public static final int edit_gallery_icon = 0x7f080126;
    public static final int edit_pdf_icon = 0x7f080127;
    public static final int error_icon = 0x7f08012b;
    public static final int error_orange_big = 0x7f08012d;
    public static final int floating_head_icon = 0x7f080138;
    public static final int googleg_disabled_color_18 = 0x7f08013c;
    public static final int googleg_standard_color_18 = 0x7f08013d;
    public static final int gray_btn_background = 0x7f08013e;
    public static final int green_tick = 0x7f080143;
    public static final int grey_card_icon = 0x7f080144;
    public static final int grey_user_icon = 0x7f080146;
    public static final int hollow_rect = 0x7f08015b;
    public static final int ic_choose_from_gallery = 0x7f08016d;
    public static final int ic_clear = 0x7f08016e;
    public static final int ic_flash = 0x7f080176;
    public static final int ic_no_flash = 0x7f08017e;
    public static final int ic_toolbar_back = 0x7f080192;
    public static final int inbox = 0x7f0801b6;
    public static final int keypad_next_icon = 0x7f0801c2;
    public static final int keypad_state_next_icon = 0x7f0801c3;
    public static final int keypad_v3_state_next_icon = 0x7f0801c4;
    public static final int launcher_background = 0x7f0801ca;
    public static final int loader = 0x7f0801cf;
    public static final int loading_orange = 0x7f0801d0;
    public static final int logout_image = 0x7f0801d5;
    public static final int master_card_1 = 0x7f0801dc;
    public static final int master_card_2 = 0x7f0801dd;
    public static final int navigation_empty_icon = 0x7f0801ed;
    public static final int no_border_button = 0x7f0801ef;
    public static final int no_thumbnail = 0x7f0801f1;
    /**
     * The thirteen notification entries likewise run contiguously, from 0x7f0801f2 to 0x7f0801fe.
     * The next entry, overlay_theme_v3 at 0x7f08020e, resumes after the 15 skipped values 0x1ff
     * through 0x20d.
     */
    public static final int notification_action_background = 0x7f0801f2;
    public static final int notification_bg = 0x7f0801f3;
    public static final int notification_bg_low = 0x7f0801f4;
    public static final int notification_bg_low_normal = 0x7f0801f5;
    public static final int notification_bg_low_pressed = 0x7f0801f6;
    public static final int notification_bg_normal = 0x7f0801f7;
    public static final int notification_bg_normal_pressed = 0x7f0801f8;
    public static final int notification_icon = 0x7f0801f9;
    public static final int notification_icon_background = 0x7f0801fa;
    public static final int notification_template_icon_bg = 0x7f0801fb;
    public static final int notification_template_icon_low_bg = 0x7f0801fc;
    public static final int notification_tile_bg = 0x7f0801fd;
    public static final int notify_panel_notification_icon_bg = 0x7f0801fe;
    public static final int overlay_theme_v3 = 0x7f08020e;
    public static final int overlay_transition = 0x7f08020f;
    public static final int play_btn = 0x7f080220;
    public static final int psts_background_tab = 0x7f080229;
    public static final int rectangle_rounded_gray_bg = 0x7f080241;
    public static final int rectangle_rounded_white_bg = 0x7f080242;
    public static final int rectangle_top_sides_rounded_gray_bg = 0x7f080245;
    public static final int rectangular_rounded_view = 0x7f080247;
    public static final int rectangular_solid_button = 0x7f080248;
    public static final int red_filled_circle = 0x7f080249;
    public static final int refresh_tranx = 0x7f08024c;
    public static final int round_border_white_60 = 0x7f080252;
    public static final int round_edges_solid_fill = 0x7f080253;
    public static final int rounded_border_button = 0x7f080254;
    public static final int rounded_border_card = 0x7f080255;
    public static final int rounded_border_opacity_5_radius_4 = 0x7f080259;
    public static final int rounded_border_opacity_5_radius_8 = 0x7f08025a;
    public static final int rounded_border_transparent_card = 0x7f08025f;
    public static final int rounded_borders_theme_container = 0x7f080263;
    public static final int rounded_corners_solid_fill_selected = 0x7f080268;
    public static final int rounded_dark_bg = 0x7f080269;
    public static final int rounded_dark_solid_view = 0x7f08026a;
    public static final int rounded_solid_button = 0x7f080270;
    public static final int share_video_icon = 0x7f08028e;
    public static final int small_white_cursor = 0x7f080299;
    public static final int state_drawable_white_container = 0x7f08029d;
    public static final int success = 0x7f0802a0;
    /**
     * Declared as a blank final and assigned only in the static block, so unlike its neighbours it
     * is not a compile-time constant. A read goes through the field at run time, and it is the
     * only field of Drawable2 whose read forces the class's static initialization. Its value,
     * 0x7f0802a7, lands 7 above success (0x7f0802a0) and 9 below thumb_slide_button (0x7f0802b0),
     * keeping the listed order ascending.
     */
    public static final int super_tag_purple;
    public static final int thumb_slide_button = 0x7f0802b0;
    public static final int tick_icon = 0x7f0802b1;
    public static final int title_block_bg_gradient = 0x7f0802b3;
    public static final int toggle_switch_thumb = 0x7f0802b5;
    public static final int toggle_switch_track = 0x7f0802b6;
    public static final int tooltip_frame_dark = 0x7f0802b7;
    public static final int tooltip_frame_light = 0x7f0802b8;
    public static final int top_rounded_red_bg = 0x7f0802ba;
    public static final int top_rounded_secondary_theme_bg = 0x7f0802bb;
    public static final int top_rounded_white_container_layout = 0x7f0802bd;
    public static final int top_spaced_rectangular_rounded_view = 0x7f0802be;
    public static final int user_circle = 0x7f0802d0;
    public static final int user_img = 0x7f0802d1;
    public static final int video_loading = 0x7f0802d6;
    public static final int visa_card_1 = 0x7f0802d8;
    public static final int visa_card_2 = 0x7f0802d9;
    public static final int webview_progress_bar = 0x7f0802dd;
    public static final int white_button_bg_with_border = 0x7f0802df;
    public static final int white_button_border = 0x7f0802e0;
    public static final int white_dialer_digit = 0x7f0802e2;
    public static final int white_rectangle_top_radius_6dp = 0x7f0802eb;
    public static final int yellow_highlight_bg = 0x7f0802f0;
    public static final int z0_backspace_icon = 0x7f0802f4;
    public static final int z0_logo_white = 0x7f0802f5;
    public static final int z1_homescreen_user_profilesmall = 0x7f0802f7;
    public static final int z_orange_rounded_border_button = 0x7f0802ff;
    public static final int z_orange_rounded_solid_button = 0x7f080300;
    public static final int zeta_logo_text = 0x7f08030a;
    public static final int zeta_v3_dialer_digit = 0x7f08030e;
    /**
     * The last and highest value, 0x7f08030f. Counting from 0x7f08002b, the group spans 0x30f -
     * 0x2b + 1 = 741 possible values but names only 248 of them, which is where the gaps come
     * from.
     */
    public static final int zeta_water_mark = 0x7f08030f;

    static {
      // Runs once when Drawable2 is initialized, and the field must be assigned exactly once here
      // because it is a blank final. Moving the literal into the declaration would turn the field
      // into an inlined constant like the rest, so later edits to it would then reach
      // already-compiled callers only after they are recompiled.
      super_tag_purple = 0x7f0802a7;
    }

    /**
     * Private and empty like the other constructors, so Drawable2 is never instantiated and its
     * ids are reached only through the class name.
     */
    private Drawable2() {
    }
  }
}
