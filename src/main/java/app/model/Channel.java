package app.model;

import app.links.LinkUtils;

import codec.ReversedBase64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel as the lists show it.
 * <ul>
 * <li>url: what the players get as the "links" extra and what favourites store as "links": the
 * links document {"links":[{"name","link","scheme","api"}]} (link = "address|k=v&k=v", see
 * LinkUtils). For type "custom" (isEncoded) it is stored the way favourites are: reversed Base64
 * without padding (codec.ReversedBase64.decode undoes it); linksOf(url, isEncoded) reads either form. A
 * favourite saved from a playlist screen holds "playlistUrl*channelName" here instead.</li>
 * <li>links: the link names, only when the channel has two or more links (phone link chooser).</li>
 * <li>category: the group (M3U group-title); categoryId/type: "custom" or "m3u".</li>
 * </ul>
 */
public final class Channel {
    public String name;
    public String logo;
    public String category;
    public String categoryId;
    public String type;
    public String url;
    public ArrayList<String> links;

    /**
     * Reads a JSON channel list or the favourites array. Each entry is {"name","logo","category",
     * "links","type"} ("links" becomes url, see above); with encoded true each entry is a string in
     * the favourites format. Entries without their own "type" get type. Unreadable entries are
     * skipped.
     */
    public static ArrayList<Channel> parseList(JSONArray array, String type, boolean encoded) {
        ArrayList<Channel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject entry = encoded ? new JSONObject(ReversedBase64.decode(array.getString(i))) : array.getJSONObject(i);
                Channel channel = new Channel();
                channel.name = entry.optString("name", null);
                channel.logo = entry.optString("logo", null);
                channel.category = entry.optString("category", null);
                channel.type = entry.optString("type", type);
                channel.categoryId = channel.type;
                channel.url = entry.optString("links", null);
                JSONArray parsed = linksOf(channel.url, "custom".equals(channel.type));
                if (parsed != null && parsed.length() > 1) {
                    channel.links = new ArrayList<>();
                    for (int j = 0; j < parsed.length(); j++) {
                        JSONObject link = parsed.optJSONObject(j);
                        channel.links.add(link == null ? "Link " + (j + 1) : link.optString("name", "Link " + (j + 1)));
                    }
                }
                list.add(channel);
            } catch (JSONException | IllegalArgumentException e) {
                // not a channel entry
            }
        }
        return list;
    }

    /**
     * The channels of M3U entries (M3uParser.parsePlaylist items): one per entry with a playable
     * address (LinkUtils.buildLink), its url a links document with the single link "Link 1" (a null
     * api stored as ""); type and categoryId get type.
     */
    public static ArrayList<Channel> fromM3uItems(ArrayList<ChannelItem> items, String type) {
        ArrayList<Channel> list = new ArrayList<>();
        for (ChannelItem item : items) {
            String link = LinkUtils.buildLink(item.url, item.userAgent, item.referer, item.cookie, item.origin);
            if (link == null) continue;
            Channel channel = new Channel();
            channel.name = item.name;
            channel.logo = item.logo;
            channel.category = item.category;
            try {
                JSONObject linkItem = new JSONObject();
                linkItem.put("name", "Link 1");
                linkItem.put("link", link);
                linkItem.put("scheme", item.scheme);
                linkItem.put("api", item.api == null ? "" : item.api);
                channel.url = new JSONObject().put("links", new JSONArray().put(linkItem)).toString();
            } catch (JSONException e) {
                continue;
            }
            channel.type = channel.categoryId = type;
            list.add(channel);
        }
        return list;
    }

    /** The "links" array of a links document (decoded first when isEncoded), or null. */
    public static JSONArray linksOf(String url, boolean isEncoded) {
        if (url == null) return null;
        try {
            return new JSONObject(isEncoded ? ReversedBase64.decode(url) : url).getJSONArray("links");
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
