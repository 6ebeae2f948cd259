package app.model;

/** A saved playlist: its name and its address (an URL or a file path), stored as "name*url". */
public final class PlaylistItem {
    public String name;
    public String url;

    public PlaylistItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
