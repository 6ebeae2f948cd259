/*
 * Holds integer identifiers under attribute names as public static fields that other code reads
 * without an instance, since the class is abstract. None of the fields is final, so any code can
 * reassign one at runtime, and later reads everywhere see the new value.
 */
package app.resources;

public abstract class AttrIds {
    public static int alpha = 2130968624;
    public static int coordinatorLayoutStyle = 2130968966;

    public static int font = 2130969146;
    public static int fontProviderAuthority = 2130969148;
    public static int fontProviderCerts = 2130969149;
    public static int fontProviderFetchStrategy = 2130969151;
    public static int fontProviderFetchTimeout = 2130969152;
    public static int fontProviderPackage = 2130969153;
    public static int fontProviderQuery = 2130969154;
    public static int fontStyle = 2130969156;
    public static int fontVariationSettings = 2130969157;
    public static int fontWeight = 2130969158;

    /**
     * Values rise in declaration order throughout the class, and no two fields share a value.
     */
    public static int keylines = 2130969256;
    public static int layout_anchor = 2130969268;
    public static int layout_anchorGravity = 2130969269;
    public static int layout_behavior = 2130969270;
    public static int layout_dodgeInsetEdges = 2130969319;
    public static int layout_insetEdge = 2130969329;
    public static int layout_keyline = 2130969330;

    public static int statusBarBackground = 2130969715;
    public static int ttcIndex = 2130969921;
}
