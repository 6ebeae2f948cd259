/*
 * Dispatches a drawer choice by item id after closing the drawer, so the drawer is shut whatever
 * was picked. External actions are guarded against ActivityNotFoundException and show a short
 * toast instead of crashing when no app can handle the intent.
 */
package app.tv.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import app.player.handlers.IdResources;
import app.player.handlers.StyleResources;

import com.google.android.material.navigation.NavigationView;
import com.weltetec.info.R;
import com.weltetec.info.tv.TvActivity;
import com.weltetec.info.tv.TvPlaylistActivity;

/**
 * TvActivity's drawer (menu_nav): playlists opens TvPlaylistActivity, telegram/whatsapp open their
 * links, share sends the app's name, copyright shows a notice and exit closes the app. The drawer
 * closes after every choice. CategoriesFragment reaches the activity through `activity`.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final TvActivity activity;

    public NavigationItemListener(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        ((DrawerLayout) activity.layoutBinding.drawerLayout).closeDrawers();
        // An unknown id falls through every branch, so only the drawer closes.
        if (id == IdResources.playlists) {
            activity.startActivity(new Intent(activity, TvPlaylistActivity.class));
        } else if (id == IdResources.telegram) {
            openLink(activity.getString(R.string.tv_telegram_link));
        } else if (id == IdResources.whatsapp) {
            openLink(activity.appDetail.whatsapp);
        } else if (id == IdResources.share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is only the app name, which also titles the chooser.
            share.putExtra(Intent.EXTRA_TEXT, activity.appName);
            try {
                activity.startActivity(Intent.createChooser(share, activity.appName));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app to share with", Toast.LENGTH_SHORT).show();
            }
        } else if (id == IdResources.copyright) {
            // Uses the TV dialog theme. OK has no listener, so it only dismisses the notice.
            new AlertDialog.Builder(activity, StyleResources.MyTvAlertDialogTheme)
                    .setTitle(item.getTitle())
                    .setMessage(R.string.tv_copyright)
                    .setPositiveButton("OK", null)
                    .show();
        } else if (id == IdResources.exit) {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            activity.finishAffinity();
        }
        // False tells NavigationView not to mark the item as selected, so no drawer entry stays
        // highlighted.
        return false;
    }

    /**
     * Uri.parse throws NullPointerException for a null link, so a missing link ends in the toast
     * just like a link with no handling app.
     */
    public final void openLink(String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException | NullPointerException e) {
            Toast.makeText(activity, "No app can open " + link, Toast.LENGTH_SHORT).show();
        }
    }
}
