package app.parser;

import app.model.ChannelItem;

import java.util.ArrayList;

/** What M3uParser.parsePlaylist reads from an M3U list: its entries and their groups. */
public final class PlaylistParseResult {
    public final ArrayList<ChannelItem> items = new ArrayList<>();
    /** The distinct non-empty group-title values, in order of first appearance. */
    public final ArrayList<String> groups = new ArrayList<>();
}
