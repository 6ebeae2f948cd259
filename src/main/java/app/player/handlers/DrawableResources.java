/*
 * Maps icon and background names, such as play_circle_24px, ic_lock and links_bg, to int
 * identifiers held in public static fields, in the same plain form as the color table, with no
 * behavior beyond lookup by field name.
 */
package app.player.handlers;

/**
 * Every field is static and mutable, so a read returns whatever was last assigned; because none is
 * final, the numbers are not inlined at compile time and cannot serve as switch case labels.
 */
public abstract class DrawableResources {
    /**
     * Entries follow ASCII name order, where the underscore sorts before lowercase letters, so
     * ad_selected_bg (2131230839) precedes add_24px (2131230840); values rise strictly, so no two
     * entries share a number.
     */
    public static int ad_selected_bg = 2131230839;
    public static int add_24px = 2131230840;
    public static int all = 2131230841;
    public static int badge_circle_background = 2131230844;
    public static int badge_shape = 2131230845;
    public static int ball_sport = 2131230846;
    public static int bottom_nav_item_color = 2131230847;
    public static int check_24px = 2131230912;
    public static int circular_bg = 2131230913;
    public static int circular_bg_white = 2131230914;
    public static int close_24px = 2131230915;
    public static int copyright_24px = 2131230935;
    public static int delete_24px = 2131230936;
    public static int edit_24px = 2131230942;
    public static int event_text_back = 2131230943;
    public static int event_text_back_bottom = 2131230944;
    public static int exit_to_app_24px = 2131230945;
    /**
     * The four exo_icon_ entries are not consecutive (2131230965, 2131230969, 2131230970,
     * 2131230975), so a value cannot be derived from a neighbor by adding one.
     */
    public static int exo_icon_fastforward = 2131230965;
    public static int exo_icon_pause = 2131230969;
    public static int exo_icon_play = 2131230970;
    public static int exo_icon_rewind = 2131230975;
    public static int ic_all = 2131231031;
    public static int ic_back = 2131231035;
    public static int ic_baseline_cast_connected_400 = 2131231036;
    public static int ic_bottom_all_channels = 2131231037;
    public static int ic_bottom_categories = 2131231038;
    public static int ic_brightness_full = 2131231039;
    public static int ic_brightness_low = 2131231040;
    public static int ic_brightness_medium = 2131231041;
    public static int ic_categories = 2131231048;
    public static int ic_clipboard = 2131231051;
    public static int ic_cookie = 2131231053;
    public static int ic_dissatisfied = 2131231056;
    public static int ic_drm_license = 2131231057;
    public static int ic_fav = 2131231058;
    public static int ic_forward = 2131231059;
    public static int ic_hls = 2131231092;
    public static int ic_launcher_background = 2131231094;
    public static int ic_launcher_foreground = 2131231095;
    public static int ic_lock = 2131231096;
    public static int ic_notification = 2131231239;
    public static int ic_origin = 2131231240;
    public static int ic_referer = 2131231241;
    public static int ic_rewind = 2131231242;
    public static int ic_settings = 2131231244;
    public static int ic_telegram = 2131231245;
    public static int ic_unlock = 2131231247;
    public static int ic_user_agent = 2131231248;
    public static int ic_whatsapp = 2131231257;
    /**
     * The same underscore rule places icon (2131231258) after every ic_ entry, the last being
     * ic_whatsapp (2131231257).
     */
    public static int icon = 2131231258;
    public static int indicator_background = 2131231260;
    public static int language_24px = 2131231261;
    public static int link_24px = 2131231262;
    public static int links_bg = 2131231263;
    public static int links_bg_for_tv = 2131231264;
    public static int links_bg_potrait = 2131231265;
    public static int links_bg_stroke = 2131231266;
    public static int live_events = 2131231267;
    public static int media_link_24px = 2131231289;
    public static int menu_24px = 2131231290;
    /**
     * mode_crop, mode_fill and mode_fit hold three consecutive values, 2131231291 to 2131231293,
     * in that alphabetical order.
     */
    public static int mode_crop = 2131231291;
    public static int mode_fill = 2131231292;
    public static int mode_fit = 2131231293;
    public static int nav_item_bg = 2131231359;
    public static int open_in_new_24px = 2131231374;
    public static int pause_circle_24px = 2131231375;
    public static int pip_mode = 2131231376;
    public static int play_circle_24px = 2131231377;
    public static int playlist_add_24px = 2131231378;
    public static int refresh_24px = 2131231420;
    public static int resize_24px = 2131231421;
    public static int round_button = 2131231422;
    public static int search_24px = 2131231423;
    public static int share_24px = 2131231424;
    public static int sports_cricket_24px = 2131231425;
    public static int sports_soccer_24px = 2131231426;
    public static int telegram = 2131231427;
    public static int text_input_stroke_color = 2131231429;
    public static int tv_button_bg = 2131231432;
    public static int upload_file_24px = 2131231433;
    /**
     * All numbers here lie between 2131230839 and 2131231435, a band that overlaps none of the
     * other tables in this package, so a value alone shows which table it came from.
     */
    public static int volume_off_24px = 2131231434;
    public static int volume_up_24px = 2131231435;
}
