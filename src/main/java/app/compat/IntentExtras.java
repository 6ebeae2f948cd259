package app.compat;

import android.content.Intent;

import app.model.AppDetail;

/** Reads the "appDetail" extra with the typed getParcelableExtra of API 33 and later. */
public final class IntentExtras {
    public static AppDetail getParcelable(Intent intent) {
        return intent.getParcelableExtra("appDetail", AppDetail.class);
    }
}
