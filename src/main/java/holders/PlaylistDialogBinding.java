package holders;

/** Views of fragment_more (RandomChannelsFragment): root, empty text, progress bar and list. */
public final class PlaylistDialogBinding {
    public final Object root, emptyText, progress, list;

    public PlaylistDialogBinding(Object root, Object emptyText, Object progress, Object list, int kind) {
        this.root = root;
        this.emptyText = emptyText;
        this.progress = progress;
        this.list = list;
    }
}
