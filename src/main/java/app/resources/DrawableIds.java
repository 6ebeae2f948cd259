/*
 * Holds a flat table of named int constants, one public static field per entry, with no methods
 * and no logic. Callers read a field by name, such as DrawableIds.abc_btn_check_material, to get
 * its number and pass it on; nothing in this class looks a number up or checks it. From top to
 * bottom the names ascend in ASCII order and the values ascend strictly, so no two fields share a
 * value and listing order is also numeric order. The values form runs of consecutive numbers
 * broken by gaps, and the numbers inside a gap belong to no field here.
 */
package app.resources;

/**
 * Declared abstract with no abstract members, so it cannot be created with new, though a subclass
 * could still be declared; all access goes through the static fields. The fields are not final, so
 * they are not compile-time constants: each use reads the field at run time, none can serve as a
 * switch case label, and any code that assigns one changes the value that every later reader sees.
 */
public abstract class DrawableIds {
    /**
     * Starts the longest unbroken run, which rises by exactly one per field through
     * abc_vector_test, so a field's value is this first value plus its distance from here; for
     * example abc_btn_check_material, three fields down, is 2131230760 + 3 = 2131230763, and
     * abc_vector_test, seventy-eight down, is 2131230838.
     */
    public static int abc_ab_share_pack_mtrl_alpha =2131230760;
    public static int abc_action_bar_item_background_material=2131230761;
    public static int abc_btn_borderless_material=2131230762;
    public static int abc_btn_check_material=2131230763;
    public static int abc_btn_check_material_anim=2131230764;
    public static int abc_btn_check_to_on_mtrl_000=2131230765;
    public static int abc_btn_check_to_on_mtrl_015=2131230766;
    public static int abc_btn_colored_material=2131230767;
    public static int abc_btn_default_mtrl_shape=2131230768;
    public static int abc_btn_radio_material=2131230769;
    public static int abc_btn_radio_material_anim=2131230770;
    public static int abc_btn_radio_to_on_mtrl_000=2131230771;
    public static int abc_btn_radio_to_on_mtrl_015=2131230772;
    public static int abc_btn_switch_to_on_mtrl_00001=2131230773;
    public static int abc_btn_switch_to_on_mtrl_00012=2131230774;
    public static int abc_cab_background_internal_bg=2131230775;
    public static int abc_cab_background_top_material=2131230776;
    public static int abc_cab_background_top_mtrl_alpha=2131230777;
    public static int abc_control_background_material=2131230778;
    public static int abc_dialog_material_background=2131230779;
    public static int abc_edit_text_material=2131230780;
    public static int abc_ic_ab_back_material=2131230781;
    public static int abc_ic_arrow_drop_right_black_24dp=2131230782;
    public static int abc_ic_clear_material=2131230783;
    public static int abc_ic_commit_search_api_mtrl_alpha=2131230784;
    public static int abc_ic_go_search_api_material=2131230785;
    public static int abc_ic_menu_copy_mtrl_am_alpha=2131230786;
    public static int abc_ic_menu_cut_mtrl_alpha=2131230787;
    public static int abc_ic_menu_overflow_material=2131230788;
    public static int abc_ic_menu_paste_mtrl_am_alpha=2131230789;
    public static int abc_ic_menu_selectall_mtrl_alpha=2131230790;
    public static int abc_ic_menu_share_mtrl_alpha=2131230791;
    public static int abc_ic_search_api_material=2131230792;
    public static int abc_ic_voice_search_api_material=2131230793;
    public static int abc_item_background_holo_dark=2131230794;
    public static int abc_item_background_holo_light=2131230795;
    public static int abc_list_divider_material=2131230796;
    public static int abc_list_divider_mtrl_alpha=2131230797;
    public static int abc_list_focused_holo=2131230798;
    public static int abc_list_longpressed_holo=2131230799;
    public static int abc_list_pressed_holo_dark=2131230800;
    public static int abc_list_pressed_holo_light=2131230801;
    public static int abc_list_selector_background_transition_holo_dark=2131230802;
    public static int abc_list_selector_background_transition_holo_light=2131230803;
    public static int abc_list_selector_disabled_holo_dark=2131230804;
    public static int abc_list_selector_disabled_holo_light=2131230805;
    public static int abc_list_selector_holo_dark=2131230806;
    public static int abc_list_selector_holo_light=2131230807;
    public static int abc_menu_hardkey_panel_mtrl_mult=2131230808;
    public static int abc_popup_background_mtrl_mult=2131230809;
    public static int abc_ratingbar_indicator_material=2131230810;
    public static int abc_ratingbar_material=2131230811;
    public static int abc_ratingbar_small_material=2131230812;
    public static int abc_scrubber_control_off_mtrl_alpha=2131230813;
    public static int abc_scrubber_control_to_pressed_mtrl_000=2131230814;
    public static int abc_scrubber_control_to_pressed_mtrl_005=2131230815;
    public static int abc_scrubber_primary_mtrl_alpha=2131230816;
    public static int abc_scrubber_track_mtrl_alpha=2131230817;
    public static int abc_seekbar_thumb_material=2131230818;
    public static int abc_seekbar_tick_mark_material=2131230819;
    public static int abc_seekbar_track_material=2131230820;
    public static int abc_spinner_mtrl_am_alpha=2131230821;
    public static int abc_spinner_textfield_background_material=2131230822;
    public static int abc_star_black_48dp=2131230823;
    public static int abc_star_half_black_48dp=2131230824;
    public static int abc_switch_thumb_material=2131230825;
    public static int abc_switch_track_mtrl_alpha=2131230826;
    public static int abc_tab_indicator_material=2131230827;
    public static int abc_tab_indicator_mtrl_alpha=2131230828;
    public static int abc_text_cursor_material=2131230829;
    public static int abc_text_select_handle_left_mtrl=2131230830;
    public static int abc_text_select_handle_middle_mtrl=2131230831;
    public static int abc_text_select_handle_right_mtrl=2131230832;
    public static int abc_textfield_activated_mtrl_alpha=2131230833;
    public static int abc_textfield_default_mtrl_alpha=2131230834;
    public static int abc_textfield_search_activated_mtrl_alpha=2131230835;
    public static int abc_textfield_search_default_mtrl_alpha=2131230836;
    public static int abc_textfield_search_material=2131230837;
    public static int abc_vector_test=2131230838;
    /**
     * After abc_vector_test at 2131230838 the numbers 2131230839 through 2131230841 are skipped,
     * so code stepping from one value to the next cannot assume that neighbouring fields differ by
     * one.
     */
    public static int avd_hide_password=2131230842;
    public static int avd_show_password=2131230843;
    /**
     * Another gap comes before this group: avd_show_password ends at 2131230843 and the btn_ run
     * restarts at 2131230848, then climbs by one across its eight fields to 2131230855.
     */
    public static int btn_checkbox_checked_mtrl=2131230848;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230849;
    public static int btn_checkbox_unchecked_mtrl=2131230850;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230851;
    public static int btn_radio_off_mtrl=2131230852;
    public static int btn_radio_off_to_on_mtrl_animation=2131230853;
    public static int btn_radio_on_mtrl=2131230854;
    public static int btn_radio_on_to_off_mtrl_animation=2131230855;
    /**
     * The design_ group starts 82 above the end of the btn_ run (2131230937 − 2131230855), and its
     * five fields are consecutive up to 2131230941.
     */
    public static int design_fab_background=2131230937;
    public static int design_ic_visibility=2131230938;
    public static int design_ic_visibility_off=2131230939;
    public static int design_password_eye=2131230940;
    public static int design_snackbar_background=2131230941;
    /**
     * From here the ic_ values are scattered rather than consecutive: 2131231032, then 2131231042
     * to 2131231047, then single values with gaps between them, so a field's value cannot be found
     * from its position by offset in this stretch.
     */
    public static int ic_arrow_back_black_24=2131231032;
    public static int ic_call_answer =2131231042;
    public static int ic_call_answer_low =2131231043;
    public static int ic_call_answer_video =2131231044;
    public static int ic_call_answer_video_low =2131231045;
    public static int ic_call_decline =2131231046;
    public static int ic_call_decline_low =2131231047;
    public static int ic_clear_black_24 =2131231050;
    public static int ic_clock_black_24dp =2131231052;
    public static int ic_keyboard_black_24dp =2131231093;
    public static int ic_m3_chip_check =2131231097;
    public static int ic_m3_chip_checked_circle =2131231098;
    public static int ic_m3_chip_close =2131231099;
    /**
     * The ic_mtrl_ group jumps from 2131231099 to 2131231235 and runs consecutively to 2131231238,
     * before ic_search_black_24 at 2131231243.
     */
    public static int ic_mtrl_checked_circle =2131231235;
    public static int ic_mtrl_chip_checked_black =2131231236;
    public static int ic_mtrl_chip_checked_circle =2131231237;
    public static int ic_mtrl_chip_close_circle =2131231238;
    public static int ic_search_black_24 =2131231243;
    public static int indeterminate_static =2131231259;
    /**
     * Values are consecutive from m3_avd_hide_password at 2131231268 through
     * material_ic_menu_arrow_up_black_24dp at 2131231288, a run of 21 fields spanning the m3_ and
     * material_ prefixes.
     */
    public static int m3_avd_hide_password =2131231268;
    public static int m3_avd_show_password =2131231269;
    public static int m3_bottom_sheet_drag_handle =2131231270;
    public static int m3_password_eye =2131231271;
    public static int m3_popupmenu_background_overlay =2131231272;
    public static int m3_radiobutton_ripple =2131231273;
    public static int m3_selection_control_ripple =2131231274;
    public static int m3_tabs_background =2131231275;
    public static int m3_tabs_line_indicator =2131231276;
    public static int m3_tabs_rounded_line_indicator =2131231277;
    public static int m3_tabs_transparent_background =2131231278;
    public static int material_cursor_drawable =2131231279;
    public static int material_ic_calendar_black_24dp =2131231280;
    public static int material_ic_clear_black_24dp =2131231281;
    public static int material_ic_edit_black_24dp =2131231282;
    public static int material_ic_keyboard_arrow_left_black_24dp =2131231283;
    public static int material_ic_keyboard_arrow_next_black_24dp =2131231284;
    public static int material_ic_keyboard_arrow_previous_black_24dp =2131231285;
    public static int material_ic_keyboard_arrow_right_black_24dp =2131231286;
    public static int material_ic_menu_arrow_down_black_24dp =2131231287;
    public static int material_ic_menu_arrow_up_black_24dp =2131231288;
    /**
     * The mtrl_ run begins after a gap from 2131231288 and stays consecutive for 37 fields, up to
     * mtrl_tabs_default_indicator at 2131231358 (2131231322 + 36).
     */
    public static int mtrl_bottomsheet_drag_handle =2131231322;
    public static int mtrl_checkbox_button =2131231323;
    public static int mtrl_checkbox_button_checked_unchecked =2131231324;
    public static int mtrl_checkbox_button_icon =2131231325;
    public static int mtrl_checkbox_button_icon_checked_indeterminate =2131231326;
    public static int mtrl_checkbox_button_icon_checked_unchecked =2131231327;
    public static int mtrl_checkbox_button_icon_indeterminate_checked =2131231328;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked =2131231329;
    public static int mtrl_checkbox_button_icon_unchecked_checked =2131231330;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate =2131231331;
    public static int mtrl_checkbox_button_unchecked_checked =2131231332;
    public static int mtrl_dialog_background =2131231333;
    public static int mtrl_dropdown_arrow =2131231334;
    public static int mtrl_ic_arrow_drop_down =2131231335;
    public static int mtrl_ic_arrow_drop_up =2131231336;
    public static int mtrl_ic_cancel =2131231337;
    public static int mtrl_ic_check_mark =2131231338;
    public static int mtrl_ic_checkbox_checked =2131231339;
    public static int mtrl_ic_checkbox_unchecked =2131231340;
    public static int mtrl_ic_error =2131231341;
    public static int mtrl_ic_indeterminate =2131231342;
    public static int mtrl_navigation_bar_item_background =2131231343;
    public static int mtrl_popupmenu_background =2131231344;
    public static int mtrl_popupmenu_background_overlay =2131231345;
    public static int mtrl_switch_thumb =2131231346;
    public static int mtrl_switch_thumb_checked =2131231347;
    public static int mtrl_switch_thumb_checked_pressed =2131231348;
    public static int mtrl_switch_thumb_checked_unchecked =2131231349;
    public static int mtrl_switch_thumb_pressed =2131231350;
    public static int mtrl_switch_thumb_pressed_checked =2131231351;
    public static int mtrl_switch_thumb_pressed_unchecked =2131231352;
    public static int mtrl_switch_thumb_unchecked =2131231353;
    public static int mtrl_switch_thumb_unchecked_checked =2131231354;
    public static int mtrl_switch_thumb_unchecked_pressed =2131231355;
    public static int mtrl_switch_track =2131231356;
    public static int mtrl_switch_track_decoration =2131231357;
    public static int mtrl_tabs_default_indicator =2131231358;
    /**
     * navigation_empty_icon skips 2131231359, and from here the navigation_, notification_ and
     * notify_ fields climb by one through 2131231373, fourteen fields in all.
     */
    public static int navigation_empty_icon =2131231360;
    public static int notification_action_background =2131231361;
    public static int notification_bg =2131231362;
    public static int notification_bg_low =2131231363;
    public static int notification_bg_low_normal =2131231364;
    public static int notification_bg_low_pressed =2131231365;
    public static int notification_bg_normal =2131231366;
    public static int notification_bg_normal_pressed =2131231367;
    public static int notification_icon_background =2131231368;
    public static int notification_oversize_large_icon_bg =2131231369;
    public static int notification_template_icon_bg =2131231370;
    public static int notification_template_icon_low_bg =2131231371;
    public static int notification_tile_bg =2131231372;
    public static int notify_panel_notification_icon_bg =2131231373;
    /**
     * The last three values break from that run: test_level_drawable is 2131231428, then
     * tooltip_frame_dark and tooltip_frame_light are consecutive at 2131231430 and 2131231431.
     * That last value is the largest here and still lies well below Integer.MAX_VALUE
     * (2147483647), so every value is a positive int.
     */
    public static int test_level_drawable =2131231428;
    public static int tooltip_frame_dark =2131231430;
    public static int tooltip_frame_light =2131231431;

}
