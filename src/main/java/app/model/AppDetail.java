package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The app's settings, loaded by the splash screens (app.loader.SettingsLoader) from
 * "<api_host>settings.json" and handed to MainActivity / TvActivity as the Intent extra
 * "appDetail". Document keys = field names:
 * channels (categories array, kept as its JSON text), apiUrl (TV home list), sportsUrl (phone home
 * list), adUrl ("http..." video, or "image|x" image) and adSubtitle (ad click-through), whatsapp
 * ("no" hides the drawer item, else its link), customMenu ("no" or {"title","url","image_url"}
 * as object or text), showNotice ("yes"/"no") and noticeMessage, updateUrl (app update download).
 * Switch texts default to "no", the others to "".
 */
public final class AppDetail implements Parcelable {
    public String channels;
    public String apiUrl;
    public String sportsUrl;
    public String adUrl;
    public String adSubtitle;
    public String whatsapp;
    public String customMenu;
    public String showNotice;
    public String noticeMessage;
    public String updateUrl;

    public AppDetail() {
    }

    /** Reads the settings document. */
    public static AppDetail fromJson(JSONObject json) {
        AppDetail d = new AppDetail();
        Object categories = json.opt("channels");
        d.channels = categories == null ? "[]" : categories.toString();
        d.apiUrl = json.optString("apiUrl", "");
        d.sportsUrl = json.optString("sportsUrl", "");
        d.adUrl = json.optString("adUrl", "");
        d.adSubtitle = json.optString("adSubtitle", "");
        d.whatsapp = json.optString("whatsapp", "no");
        d.customMenu = json.optString("customMenu", "no");
        d.showNotice = json.optString("showNotice", "no");
        d.noticeMessage = json.optString("noticeMessage", "");
        d.updateUrl = json.optString("updateUrl", "");
        return d;
    }

    public AppDetail(Parcel in) {
        channels = in.readString();
        apiUrl = in.readString();
        sportsUrl = in.readString();
        adUrl = in.readString();
        adSubtitle = in.readString();
        whatsapp = in.readString();
        customMenu = in.readString();
        showNotice = in.readString();
        noticeMessage = in.readString();
        updateUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(channels);
        out.writeString(apiUrl);
        out.writeString(sportsUrl);
        out.writeString(adUrl);
        out.writeString(adSubtitle);
        out.writeString(whatsapp);
        out.writeString(customMenu);
        out.writeString(showNotice);
        out.writeString(noticeMessage);
        out.writeString(updateUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppDetail> CREATOR = new Parcelable.Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };
}
