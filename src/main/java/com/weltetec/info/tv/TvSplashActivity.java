package com.weltetec.info.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.loader.SettingsLoader;
import app.model.AppDetail;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.tv.handlers.SplashClickListener;
import app.util.AppUtils;

import com.weltetec.info.R;

/**
 * Start screen of the TV app: loads the app's settings (SettingsLoader) while showing the loading
 * view, then opens TvActivity with them as the "appDetail" extra. On failure it shows the error
 * view, whose buttons retry (SplashClickListener 0), open the Telegram link (1) or the website,
 * the API host (2); D-pad focus starts on retry.
 */
public class TvSplashActivity extends FragmentActivity implements SettingsLoader.Listener {

    /** The loading view. */
    public static final class LoadingViews {
        public LinearLayout loadingLayout;
    }

    /** The error view and its buttons. */
    public static final class ErrorViews {
        public LinearLayout errorLayout;
        public Button retryButton, telegramButton, webButton;
    }

    /** Where the error view's link buttons lead. */
    public static final class Links {
        public String primaryLink, secondaryLink;
    }

    public LoadingViews loadingBinding = new LoadingViews();
    public ErrorViews errorBinding = new ErrorViews();
    public Links links = new Links();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_tv_splash);
        loadingBinding.loadingLayout = findViewById(IdResources.loading_layout);
        errorBinding.errorLayout = findViewById(IdResources.error);
        errorBinding.retryButton = findViewById(IdResources.retry_btn);
        errorBinding.telegramButton = findViewById(IdResources.tg_btn);
        errorBinding.webButton = findViewById(IdResources.web_btn);
        links.primaryLink = getString(R.string.tv_telegram_link);
        links.secondaryLink = AppUtils.getApiHost(this);
        errorBinding.retryButton.setOnClickListener(new SplashClickListener(this, 0));
        errorBinding.telegramButton.setOnClickListener(new SplashClickListener(this, 1));
        errorBinding.webButton.setOnClickListener(new SplashClickListener(this, 2));
        startLoading();
    }

    public final void startLoading() {
        SettingsLoader.load(this, this);
    }

    @Override
    public final void onSettings(AppDetail detail) {
        if (isFinishing() || isDestroyed()) return;
        if (detail == null) {
            loadingBinding.loadingLayout.setVisibility(View.GONE);
            errorBinding.errorLayout.setVisibility(View.VISIBLE);
            errorBinding.retryButton.requestFocus();
            return;
        }
        Intent intent = new Intent(this, TvActivity.class);
        intent.putExtra("appDetail", detail);
        startActivity(intent);
        finish();
    }

    public final void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open " + link, Toast.LENGTH_SHORT).show();
        }
    }
}
