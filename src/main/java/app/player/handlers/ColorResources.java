/*
 * Holds named int identifiers under color names such as black, gray_60 and text_primary, as public
 * static fields that other code reads by name; there are no methods and no logic.
 */
package app.player.handlers;

/**
 * Abstract, so it cannot be created with new. Every field is static but not final, so the values
 * are not compile-time constants, cannot be switch case labels, and an assignment anywhere changes
 * what every reader sees.
 */
public abstract class ColorResources {
    public static int app_color = 2131099677;
    public static int aresnic = 2131099678;
    public static int black = 2131099683;
    public static int black_90 = 2131099684;
    public static int button_primary = 2131099693;
    public static int button_secondary = 2131099694;
    public static int charcoal = 2131099722;
    public static int charcoal_black = 2131099723;
    public static int dark = 2131099735;
    public static int deep_navy = 2131099736;
    public static int deep_purple = 2131099737;
    public static int dialog_background = 2131099776;
    public static int event_background = 2131099783;
    public static int event_color = 2131099784;
    public static int foreground = 2131099793;
    public static int full_black = 2131099796;
    public static int gray_10 = 2131099797;
    public static int gray_40 = 2131099798;
    public static int gray_60 = 2131099799;
    public static int gray_77 = 2131099800;
    public static int gray_95 = 2131099801;
    public static int gull_gray = 2131099802;
    public static int icon_blue = 2131099805;
    public static int indicatorBackgroundColor = 2131099806;
    public static int input_background = 2131099807;
    public static int input_border = 2131099808;
    public static int jet_black = 2131099809;
    public static int launcher_color = 2131099810;
    public static int light_white = 2131099811;
    /**
     * Values rise in step with the sorted names but skip numbers, as here where light_white is
     * 2131099811 and midnight_blue jumps to 2131100411.
     */
    public static int midnight_blue = 2131100411;
    public static int nav_checked = 2131100484;
    public static int red = 2131100496;
    public static int sandstrom = 2131100499;
    public static int sky_blue = 2131100504;
    public static int stroke_color = 2131100505;
    public static int text_primary = 2131100512;
    public static int text_secondary = 2131100513;
    public static int toolbar_color = 2131100514;
    public static int tv_focused_color = 2131100517;
    public static int white = 2131100518;
    public static int white_smoke = 2131100519;
}
