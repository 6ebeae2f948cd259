package holders;

/** Views of fragment_more (RandomChannelsFragment): root, empty text, progress bar and list. */
public final class MoreChannelsBinding {
    public final Object root, emptyText, progress, list;

    public MoreChannelsBinding(Object root, Object emptyText, Object progress, Object list, int kind) {
        this.root = root;
        this.emptyText = emptyText;
        this.progress = progress;
        this.list = list;
    }
}
