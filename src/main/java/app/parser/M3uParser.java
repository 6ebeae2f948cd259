/*
 * Turns M3U text into ChannelItem entries plus the distinct groups they name. parsePlaylist fills
 * one pending item from directive lines. A non-comment address line ends the entry: the item is
 * kept only if an #EXTINF came before it, and a fresh item is started either way. Request headers
 * from #EXTVLCOPT options, #EXTHTTP objects and the address's bar suffix all pass through
 * header(), so a later source overwrites an earlier one for the same header.
 */
package app.parser;

import app.model.ChannelItem;

import org.json.JSONObject;

/**
 * The M3U playlist parser. Per entry it reads:
 * <pre>
 * #EXTINF:-1 tvg-logo="L" group-title="G",Name
 * #EXTVLCOPT:http-user-agent=UA   #EXTVLCOPT:http-referrer=R (or http-referer)
 * #EXTVLCOPT:http-cookie=C        #EXTVLCOPT:http-origin=O
 * #EXTHTTP:{"User-Agent":..,"Referer":..,"Cookie":..,"Origin":..}
 * #KODIPROP:inputstream.adaptive.license_type=clearkey   (DRM scheme)
 * #KODIPROP:inputstream.adaptive.license_key=K            (DRM key or licence address)
 * #EXTGRP:G
 * http://stream/address|User-Agent=UA&Referer=R           (headers after '|' count too)
 * </pre>
 * Options may come before or after #EXTINF; the address line ends the entry.
 */
public final class M3uParser {

    public static PlaylistParseResult parsePlaylist(String text) {
        PlaylistParseResult result = new PlaylistParseResult();
        if (text == null) return result;
        ChannelItem item = new ChannelItem();
        boolean hasInfo = false;
        // Splits on CRLF, LF or a lone CR, so lists saved with any line ending parse the same.
        for (String raw : text.split("\\r?\\n|\\r")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXTINF:")) {
                hasInfo = true;
                item.logo = attribute(line, "tvg-logo");
                String group = attribute(line, "group-title");
                if (group != null) item.category = group;
                // titleStart skips commas inside quoted attributes, so in #EXTINF:-1
                // group-title="A,B",News the name is News. With no comma it returns the line
                // length, the name is empty, and tvg-name is used instead.
                String name = line.substring(titleStart(line)).trim();
                item.name = name.isEmpty() ? attribute(line, "tvg-name") : name;
            } else if (line.startsWith("#EXTVLCOPT:")) {
                // 11 is the length of "#EXTVLCOPT:".
                option(item, line.substring(11));
            } else if (line.startsWith("#KODIPROP:")) {
                String prop = line.substring(10);
                int eq = prop.indexOf('=');
                if (eq < 0) continue;
                String key = prop.substring(0, eq).trim().toLowerCase();
                String value = prop.substring(eq + 1).trim();
                // endsWith matches the full inputstream.adaptive.license_type and license_key
                // keys. Other properties are ignored.
                if (key.endsWith("license_type")) item.scheme = value;
                else if (key.endsWith("license_key")) item.api = value;
            } else if (line.startsWith("#EXTHTTP:")) {
                JSONObject http = new JSONObject();
                // Malformed JSON leaves the empty object, so the line adds no headers.
                try {
                    http = new JSONObject(line.substring(9));
                } catch (org.json.JSONException ignored) {
                }
                for (java.util.Iterator<String> keys = http.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    header(item, key, http.optString(key));
                }
            } else if (line.startsWith("#EXTGRP:")) {
                if (item.category == null) item.category = line.substring(8).trim();
            } else if (!line.startsWith("#")) {
                // An address with no #EXTINF before it is dropped. Because the item is still reset
                // below, any options gathered for it are discarded too.
                if (hasInfo) {
                    int bar = line.indexOf('|');
                    item.url = bar < 0 ? line : line.substring(0, bar).trim();
                    if (bar >= 0) {
                        for (String part : line.substring(bar + 1).split("&")) {
                            int eq = part.indexOf('=');
                            // Requiring eq > 0 skips parts with an empty name or no '='.
                            if (eq > 0) header(item, part.substring(0, eq), part.substring(eq + 1));
                        }
                    }
                    // Groups keep their first-seen order, and each appears only once.
                    if (item.category != null && !item.category.isEmpty() && !result.groups.contains(item.category)) {
                        result.groups.add(item.category);
                    }
                    result.items.add(item);
                }
                item = new ChannelItem();
                hasInfo = false;
            }
        }
        return result;
    }

    /** The value of name="..." in an #EXTINF line, or null. */
    private static String attribute(String line, String name) {
        String key = name + "=\"";
        int start = line.indexOf(key);
        if (start < 0) return null;
        start += key.length();
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end).trim();
    }

    /** Index after the first comma outside quotes: where the display name starts. */
    private static int titleStart(String line) {
        boolean quoted = false;
        // Starts at 8, just past "#EXTINF:".
        for (int i = 8; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) return i + 1;
        }
        return line.length();
    }

    private static void option(ChannelItem item, String option) {
        int eq = option.indexOf('=');
        if (eq < 0) return;
        String key = option.substring(0, eq).trim().toLowerCase();
        // Drops the http- prefix, so http-user-agent becomes user-agent and http-referrer becomes
        // referrer, which header() recognises.
        header(item, key.startsWith("http-") ? key.substring(5) : key, option.substring(eq + 1));
    }

    private static void header(ChannelItem item, String name, String value) {
        String key = name.trim().toLowerCase();
        value = value.trim();
        // Matching is case-insensitive after trimming. Both spellings of the agent and referer
        // names are accepted, and any other header name is ignored.
        if (key.equals("user-agent") || key.equals("useragent")) item.userAgent = value;
        else if (key.equals("referrer") || key.equals("referer")) item.referer = value;
        else if (key.equals("cookie")) item.cookie = value;
        else if (key.equals("origin")) item.origin = value;
    }
}
