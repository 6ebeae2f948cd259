package app.model;

/**
 * One entry of an M3U list as M3uParser.parsePlaylist reads it: #EXTINF name, tvg-logo,
 * group-title, the stream url, its request options (user agent, referer, cookie, origin) and the
 * DRM licence type ("scheme") and key ("api") from #KODIPROP lines.
 */
public final class ChannelItem {
    public String name;
    public String logo;
    public String category;
    public String url;
    public String userAgent;
    public String referer;
    public String cookie;
    public String origin;
    public String scheme;
    public String api;
}
