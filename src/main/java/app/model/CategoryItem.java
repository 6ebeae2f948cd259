package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A category of the categories list (app.json / settings "channels"). type "custom" means url is
 * relative to the API host, any other type (e.g. "m3u") an absolute playlist address.
 */
public final class CategoryItem {
    public String name;
    public String logo;
    public String url;
    public String type;

    /** Reads {"name","logo","url","type"} objects; entries that are not objects are skipped. */
    public static ArrayList<CategoryItem> parseList(JSONArray array) {
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) continue;
            CategoryItem item = new CategoryItem();
            item.name = entry.optString("name", null);
            item.logo = entry.optString("logo", null);
            item.url = entry.optString("url", "");
            item.type = entry.optString("type", "m3u");
            list.add(item);
        }
        return list;
    }
}
