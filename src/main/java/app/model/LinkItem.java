package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable link of a channel (player link lists) or a network stream typed into the add-link
 * dialog (Intent extra "links_model"). url is "address|k=v&k=v" (see LinkUtils); drmUrl/drmKey/
 * drmType are the licence address or key and the DRM scheme; position is the list position.
 */
public final class LinkItem implements Parcelable {
    public String name;
    public String url;
    public String title;
    public String extra;
    public int position;
    public String drmUrl;
    public String drmKey;
    public int drmType;

    public LinkItem() {
    }

    public LinkItem(Parcel in) {
        name = in.readString();
        url = in.readString();
        title = in.readString();
        extra = in.readString();
        position = in.readInt();
        drmUrl = in.readString();
        drmKey = in.readString();
        drmType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(url);
        out.writeString(title);
        out.writeString(extra);
        out.writeInt(position);
        out.writeString(drmUrl);
        out.writeString(drmKey);
        out.writeInt(drmType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LinkItem> CREATOR = new Parcelable.Creator<LinkItem>() {
        @Override
        public LinkItem createFromParcel(Parcel in) {
            return new LinkItem(in);
        }

        @Override
        public LinkItem[] newArray(int size) {
            return new LinkItem[size];
        }
    };
}
