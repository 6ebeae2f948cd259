package layouts;

/**
 * Views of activity_main_toolbar (MainActivity.toolbarBinding): first = toolbar_title (also
 * `titleView`), second = the content's binding.MainBinding, third = the Toolbar.
 */
public final class ToolbarBinding {
    public static final Object shared = new Object();

    public final Object first, second, third;
    public final Object titleView;

    public ToolbarBinding(Object content, Object toolbar, Object title, int kind) {
        this.first = title;
        this.second = content;
        this.third = toolbar;
        this.titleView = title;
    }
}
