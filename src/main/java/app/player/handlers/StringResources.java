/*
 * Five text names mapped to int values from 2131886080 to 2131886086, rising with name order but
 * with gaps.
 */
package app.player.handlers;

public abstract class StringResources {
    public static int error = 2131886080;
    public static int live = 2131886083;
    public static int loading = 2131886084;
    public static int progress = 2131886085;
    public static int update = 2131886086;
}
