package download;

/** Views of fragment_update (UpdateFragment); UpdateFragment fills the fields after inflating. */
public final class UpdateViews {
    public Object root, animation, message, progressBar, progressText, subTitle, title, updateButton, webButton;
}
