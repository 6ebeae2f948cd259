/*
 * Runs StartupHelper.start with the application context when the process starts, and holds public
 * fields that activities read and write as shared state, such as the channel list, favorites and
 * search results.
 */
package com.weltetec.info.app;

import app.startup.StartupHelper;

import android.app.Application;

import com.weltetec.info.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import app.player.handlers.SourceSelectionListener;

public class ProApplication extends Application {
    public String baseUrl;
    public String apiToken;
    public String name;
    public ArrayList channelList;
    public PlayerActivity playerActivity;
    public SourceSelectionListener runningPlayer;
    public List searchResults;
    public ArrayList favoriteList;

    @Override
    public final void onCreate() {
        super.onCreate();
        StartupHelper.start(getApplicationContext());
    }
}
