package layouts;

/**
 * Views of activity_main_toolbar (MainActivity.toolbarBinding): title = toolbar_title (also
 * `titleView`), content = the content's binding.MainBinding, toolbar = the Toolbar.
 */
public final class ToolbarBinding {
    public final Object title, content, toolbar;
    public final Object titleView;

    public ToolbarBinding(Object content, Object toolbar, Object title, int kind) {
        this.title = title;
        this.content = content;
        this.toolbar = toolbar;
        this.titleView = title;
    }
}
