/*
 * Groups integer style identifiers as public static fields on an abstract class, read without an
 * instance; being non-final, any code can reassign them.
 */
package app.resources;

public abstract class StyleIds {

    public static int TextAppearance_Compat_Notification = 2132017663;
    public static int TextAppearance_Compat_Notification_Info = 2132017664;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017666;
    public static int TextAppearance_Compat_Notification_Time = 2132017669;
    public static int TextAppearance_Compat_Notification_Title = 2132017671;

    public static int Widget_Compat_NotificationActionContainer = 2132018050;
    public static int Widget_Compat_NotificationActionText = 2132018051;

    /**
     * As above, the values rise in declaration order and none repeats.
     */
    public static int Widget_Support_CoordinatorLayout = 2132018364;

}
