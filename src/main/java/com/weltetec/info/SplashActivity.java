package com.weltetec.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.channels.ui.UpdateFragment;
import app.loader.SettingsLoader;
import app.model.AppDetail;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.AppUtils;

/**
 * Start screen of the phone app (MainActivity comes back here when it is recreated): loads the
 * app's settings (SettingsLoader) while showing the loading view, then opens MainActivity with
 * them as the "appDetail" extra, or shows the update screen when they name an update. On failure it shows the error view, whose buttons retry, open the
 * Telegram link or the website (the API host).
 */
public class SplashActivity extends AppCompatActivity implements SettingsLoader.Listener, View.OnClickListener {
    public LinearLayout loadingLayout, errorLayout;
    public Button retryButton, telegramButton, webButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_splash);
        loadingLayout = findViewById(IdResources.loading_layout);
        errorLayout = findViewById(IdResources.error);
        retryButton = findViewById(IdResources.retry_btn);
        telegramButton = findViewById(IdResources.tg_btn);
        webButton = findViewById(IdResources.web_btn);
        retryButton.setOnClickListener(this);
        telegramButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        startLoading();
    }

    public final void startLoading() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        SettingsLoader.load(this, this);
    }

    @Override
    public final void onSettings(AppDetail detail) {
        if (isFinishing() || isDestroyed()) return;
        if (detail == null) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (detail.updateUrl != null && !detail.updateUrl.isEmpty()) {
            // The server asks for an update: the update screen takes the splash's place
            loadingLayout.setVisibility(View.GONE);
            Bundle args = new Bundle();
            args.putString("updateUrl", detail.updateUrl);
            UpdateFragment update = new UpdateFragment();
            update.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(IdResources.update_fragment_container, update).commit();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("appDetail", detail);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdResources.retry_btn) {
            startLoading();
        } else if (id == IdResources.tg_btn) {
            openLink(getString(R.string.phone_telegram_link));
        } else {
            openLink(AppUtils.getApiHost(this));
        }
    }

    public final void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open " + link, Toast.LENGTH_SHORT).show();
        }
    }
}
