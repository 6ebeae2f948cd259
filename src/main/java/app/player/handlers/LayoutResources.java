/*
 * Names screen, dialog, fragment, list-item and controller layouts as int identifiers in public
 * static, non-final fields, with values rising in ASCII name order from 2131558428 to 2131558600.
 */
package app.player.handlers;

public abstract class LayoutResources {
    public static int activity_main = 2131558428;
    public static int activity_main_content = 2131558429;
    public static int activity_main_toolbar = 2131558430;
    public static int activity_player = 2131558431;
    public static int activity_playlist = 2131558432;
    public static int activity_splash = 2131558433;
    public static int activity_tv = 2131558434;
    public static int activity_tv_player = 2131558435;
    public static int activity_tv_playlist = 2131558436;
    public static int activity_tv_splash = 2131558437;
    public static int activity_web = 2131558438;
    public static int dialog_add_playlist = 2131558462;
    public static int dialog_links = 2131558463;
    public static int dialog_network_stream = 2131558464;
    /**
     * Differs from dialog_network_stream only by the trailing underscore yet holds a different
     * value, 2131558465 against 2131558464, so picking the wrong one still compiles.
     */
    public static int dialog_network_stream_ = 2131558465;
    public static int dialog_platform = 2131558466;
    public static int dialog_playlist = 2131558467;
    public static int dialog_telegram = 2131558468;
    /**
     * exo_track_selection_dialog and track_selection_dialog are separate entries with separate
     * values, 2131558479 and 2131558599.
     */
    public static int exo_track_selection_dialog = 2131558479;
    public static int fragment_ad = 2131558480;
    public static int fragment_category = 2131558481;
    public static int fragment_channel = 2131558482;
    public static int fragment_event = 2131558483;
    public static int fragment_favorite = 2131558484;
    public static int fragment_more = 2131558485;
    public static int fragment_tv_category = 2131558486;
    public static int fragment_tv_channels = 2131558487;
    public static int fragment_tv_events = 2131558488;
    public static int fragment_tv_favorite = 2131558489;
    public static int fragment_tv_sports = 2131558490;
    public static int fragment_update = 2131558491;
    public static int header_lay = 2131558492;
    public static int item_banner = 2131558495;
    public static int item_category = 2131558496;
    public static int item_channel = 2131558497;
    public static int item_event = 2131558498;
    /**
     * Digits sort before the underscore in ASCII, so item_event2 (2131558499) and item_event2_tv
     * (2131558500) come ahead of item_event_home (2131558501).
     */
    public static int item_event2 = 2131558499;
    public static int item_event2_tv = 2131558500;
    public static int item_event_home = 2131558501;
    public static int item_event_tv = 2131558502;
    public static int item_link = 2131558503;
    public static int item_listview = 2131558504;
    public static int item_playlist = 2131558505;
    public static int layout_error = 2131558506;
    public static int layout_event_home = 2131558507;
    public static int layout_tv_event_home = 2131558508;
    /**
     * Values jump from 2131558508 to 2131558590 here, so the numbers are not a dense index and
     * cannot size an array.
     */
    public static int player_controller = 2131558590;
    public static int player_controller_tv = 2131558591;
    public static int track_selection_dialog = 2131558599;
    public static int tv_top_layout = 2131558600;
}
