/*
 * Handles a drawer menu choice by comparing the item id with each known id in turn. An id that
 * matches none of them only closes the drawer. Every branch works on the activity given at
 * construction and reads its mainBinding, appDetail, appName or openUrl, so those must be ready
 * before the first selection.
 */
package navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlaylistActivity;
import com.weltetec.info.R;

import app.dialogs.NetworkStreamDialog;
import app.player.handlers.IdResources;

/**
 * MainActivity's drawer (menu_nav, kind 18): playlists opens PlaylistActivity, network_streem the
 * network-stream dialog, custom the custom menu's url (`customUrl`), telegram/whatsapp their links,
 * share sends the app's name, copyright shows a notice and exit closes the app. The drawer closes
 * after every choice.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    public final String customUrl;

    public NavigationItemListener(MainActivity activity, int kind, String customUrl) {
        this.activity = activity;
        this.customUrl = customUrl;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity activity = this.activity;
        int id = item.getItemId();
        ((DrawerLayout) activity.mainBinding.second).closeDrawer(GravityCompat.START);
        if (id == IdResources.playlists) {
            activity.startActivity(new Intent(activity, PlaylistActivity.class));
        } else if (id == IdResources.network_streem) {
            NetworkStreamDialog.show(activity);
        } else if (id == IdResources.custom) {
            // With a null customUrl the custom entry does nothing beyond closing the drawer.
            if (customUrl != null) activity.openUrl(customUrl);
        } else if (id == IdResources.telegram) {
            activity.openUrl(activity.getString(R.string.phone_telegram_link));
        } else if (id == IdResources.whatsapp) {
            // Reading whatsapp dereferences appDetail, so this branch needs the settings already
            // loaded into the activity.
            activity.openUrl(activity.appDetail.whatsapp);
        } else if (id == IdResources.share) {
            // Sends the app name as plain text through a chooser titled with the same name.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, activity.appName);
            try {
                activity.startActivity(Intent.createChooser(share, activity.appName));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app to share with", Toast.LENGTH_SHORT).show();
            }
        } else if (id == IdResources.copyright) {
            new AlertDialog.Builder(activity)
                    .setTitle(item.getTitle())
                    .setMessage(R.string.phone_copyright)
                    .setPositiveButton("OK", null)
                    .show();
        } else if (id == IdResources.exit) {
            // finishAffinity closes this activity and all activities below it with the same
            // affinity in the task.
            activity.finishAffinity();
        }
        // Returning false tells NavigationView not to show the item as selected, so no entry stays
        // checked after the drawer closes.
        return false;
    }
}
