/*
 * Builds the main screen from an AppDetail carried by the launching intent, then refuses to
 * continue unless a chain of integrity checks passes. onCreate binds each required view of the
 * drawer layout, wires the toolbar, drawer toggle, bottom navigation and drawer menu, and checks
 * the version code, SDK bounds, files directory, raw resources, resource class, a requested
 * permission and the SecurityChecker flags. Only after that does it show the sports list and then
 * either an ad fragment over the content or the notice dialog. The shared flags favoritesVisible,
 * categoriesVisible and sportsVisible, together with searchState, decide where applySearchQuery
 * sends a query and how onBackPressed unwinds the screen. setupHomeButton and setupBackButton
 * switch the toolbar icon between the drawer indicator and a back arrow.
 */
package com.weltetec.info;

import binding.MainBinding;

import layouts.ToolbarBinding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.contract.ActivityResultContracts;

import com.weltetec.info.app.ProApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import tasks.DelayedTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import images.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.PermissionResultHandler;

import app.player.handlers.AppStrings;
import app.player.handlers.BottomNavListener;
import app.player.handlers.ColorResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.MenuClickListener;
import app.player.handlers.MenuResources;
import app.player.handlers.NavigationClickListener;
import app.player.handlers.SearchExpandListener;
import app.player.handlers.StringResources;

import app.dialogs.TelegramDialog;

import app.channels.ui.CategoryFragment;
import app.channels.ui.CategoryChannelsFragment;
import app.channels.ui.ChannelsFragment;
import app.channels.ui.FavoriteChannelsFragment;
import app.channels.ui.OrientationAwareFragment;
import app.channels.ui.AdFragment;

import callbacks.BitmapTarget;

import app.compat.IntentExtras;

import listeners.SearchQueryListener;

import app.model.AppDetail;

import navigation.NavigationItemListener;

import security.Checksum;
import security.SecurityChecker;

public class MainActivity extends AppCompatActivity {

    public static final int defaultState = 0;
    /**
     * Root views read through first to fourth: first is cast to the bottom navigation, second to
     * the drawer layout, third to the navigation view and fourth to the toolbar binding.
     */
    public MainBinding mainBinding;
    public ToolbarBinding toolbarBinding;
    /**
     * Fragment containers: showSportsFragment hides first and second and shows fourth, and leaving
     * favorites hides third, in the order the containers were passed at construction.
     */
    public MainBinding contentBinding;

    public ActionBarDrawerToggle drawerToggle;
    /**
     * favoritesVisible, categoriesVisible and sportsVisible route both search and back handling.
     * permissionsChecked turns true only after every integrity check in onCreate has passed.
     * exitPending is set by the first back press at the top level.
     */
    public boolean detailsShown = false, categoriesVisible = false, favoritesVisible, permissionsChecked = false,
            exitPending, sportsVisible;

    public CategoryFragment searchableFragment;
    public MenuItem searchItem;
    public ProApplication app;
    public FavoriteChannelsFragment channelFragment, favoriteFragment;
    public ChannelsFragment sportsFragment;

    public CategoryChannelsFragment categoryFragment;
    public AdFragment adFragment;
    public OrientationAwareFragment currentFragment;

    public AppDetail appDetail;
    public JSONArray channelList;
    public String toolbarTitle, appName, subtitle;
    /**
     * searchState stays -1 until a query arrives; applySearchQuery then sets 0 for a null or empty
     * query and 2 otherwise, e.g. "news" gives 2, and a later back press drops it to 0.
     */
    public int searchState = -1, versionCode;

    public MainActivity() {
        // The permission launcher is registered during construction because
        // registerForActivityResult has to be called before the activity is started.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any recreation that carries saved state goes back through SplashActivity, so the setup
        // below runs only on a fresh launch; the return stops work on an activity that is already
        // finishing.
        if (savedInstanceState != null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }

        // Bind the activity_main layout view by view
        View rootView = getLayoutInflater().inflate(LayoutResources.activity_main, null, false);
        // Each required view is looked up in turn and missingId holds the current ID, so the
        // exception names exactly the view that is absent. Toolbar children are searched inside
        // toolbarView and container children inside contentView.
        int missingId = IdResources.bottom_navigation;
        BottomNavigationView bottomNav = (BottomNavigationView) viewbinding.ViewBindings.findChildViewById(rootView, missingId);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        // The inflated root itself must be the DrawerLayout, otherwise this cast throws
        // ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        missingId = IdResources.navigationView;
        NavigationView navigationView = (NavigationView) viewbinding.ViewBindings.findChildViewById(rootView, missingId);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.toolbar_binding;
        View toolbarView = viewbinding.ViewBindings.findChildViewById(rootView, missingId);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.content;
        View contentView = viewbinding.ViewBindings.findChildViewById(toolbarView, missingId);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.categories_fragment_container;
        FragmentContainerView categoriesContainer = (FragmentContainerView) viewbinding.ViewBindings.findChildViewById(contentView, missingId);
        if (categoriesContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.channels_fragment_container;
        FragmentContainerView channelsContainer = (FragmentContainerView) viewbinding.ViewBindings.findChildViewById(contentView, missingId);
        if (channelsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.fav_fragment_container;
        FragmentContainerView favContainer = (FragmentContainerView) viewbinding.ViewBindings.findChildViewById(contentView, missingId);
        if (favContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.sports_fragment_container;
        FragmentContainerView sportsContainer = (FragmentContainerView) viewbinding.ViewBindings.findChildViewById(contentView, missingId);
        if (sportsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(missingId)));
        }
        RelativeLayout contentLayout = (RelativeLayout) contentView;
        MainBinding contentViews = new MainBinding(categoriesContainer, channelsContainer, favContainer, sportsContainer);
        missingId = IdResources.main_toolbar_layout;
        // The app bar layout and the title layout are only checked for presence and are not kept
        // in any binding.
        if ((AppBarLayout) viewbinding.ViewBindings.findChildViewById(toolbarView, missingId) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.toolbar;
        Toolbar toolbar = (Toolbar) viewbinding.ViewBindings.findChildViewById(toolbarView, missingId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.toolbar_title;
        TextView titleView = (TextView) viewbinding.ViewBindings.findChildViewById(toolbarView, missingId);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(missingId)));
        }
        missingId = IdResources.toolbar_title_layout;
        if ((LinearLayout) viewbinding.ViewBindings.findChildViewById(toolbarView, missingId) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(toolbarView.getResources().getResourceName(missingId)));
        }
        LinearLayout toolbarLayout = (LinearLayout) toolbarView;
        ToolbarBinding toolbarViews = new ToolbarBinding(contentViews, toolbar, titleView, 18);
        mainBinding = new MainBinding(drawerLayout, bottomNav, drawerLayout, navigationView, toolbarViews);

        // The drawer layout becomes the content view before any binding field is read back out of
        // mainBinding.
        setContentView(drawerLayout);
        toolbarBinding = (ToolbarBinding) mainBinding.fourth;
        contentBinding = (MainBinding) toolbarBinding.content;
        app = (ProApplication) getApplication();
        appName = getString(AppStrings.app_name);

        Intent callingIntent = getIntent();
        // Above API 33 the parcelable is read through the IntentExtras helper, otherwise through
        // the older getParcelableExtra with the key "appDetail". A missing extra leaves appDetail
        // null, and the next step then throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            appDetail = IntentExtras.getParcelable(callingIntent);
        } else {
            appDetail = callingIntent.getParcelableExtra("appDetail");
        }

        // If the channels text is not a JSON array, channelList simply stays null.
        try {
            channelList = new JSONArray(appDetail.channels);
        } catch (JSONException ignored) {}

        setSupportActionBar((Toolbar) toolbarBinding.toolbar);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                (DrawerLayout) mainBinding.second,
                (Toolbar) toolbarBinding.toolbar,
                AppStrings.open_drawer,
                AppStrings.close_drawer);
        ((DrawerLayout) mainBinding.second).addDrawerListener(drawerToggle);
        // syncState makes the indicator match the drawer's current open or closed position.
        drawerToggle.syncState();

        // The action bar title is hidden because the custom title TextView shows it; selecting
        // that view is what a marquee-ellipsized TextView needs in order to scroll.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((Toolbar) toolbarBinding.toolbar).setTitleTextColor(Color.WHITE);

        ((TextView) toolbarBinding.title).setSelected(true);

        // Tint the drawer arrow white
        DrawerArrowDrawable arrowDrawable = drawerToggle.getDrawerArrowDrawable();
        Paint arrowPaint = arrowDrawable.getPaint();
        // The arrow paint is recoloured and redrawn only when it is not already white.
        if (Color.WHITE != arrowPaint.getColor()) {
            arrowPaint.setColor(Color.WHITE);
            arrowDrawable.invalidateSelf();
        }

        BottomNavigationView bottomNavigation = (BottomNavigationView) mainBinding.first;
        bottomNavigation.setOnItemSelectedListener(new BottomNavListener(this));

        Menu menu = ((NavigationView) mainBinding.third).getMenu();
        MenuItem whatsappItem = menu.findItem(IdResources.whatsapp);
        // The WhatsApp entry is hidden when the value is "no" in any letter case.
        if (appDetail.whatsapp.equalsIgnoreCase("no")) {
            whatsappItem.setVisible(false);
        }

        MenuItem customItem = menu.findItem(IdResources.custom);

        // customMenu is either "no", which hides the item, or a JSON object with required title
        // and url and an optional image_url. For example {"title":"Help","url":"x"} shows an item
        // titled Help and makes customRef "x". If title or url is missing, the exception comes
        // before setVisible, so the item keeps its layout visibility and customRef stays null.
        String customRef = null;
        if (!appDetail.customMenu.equalsIgnoreCase("no")) {
            try {
                String customJson = appDetail.customMenu;
                JSONObject customObject = new JSONObject(customJson);
                String title = customObject.getString("title");
                String url = customObject.getString("url");
                final String imageUrl = customObject.optString("image_url", null);

                customItem.setVisible(true);
                customItem.setTitle(title);

                if (imageUrl != null) {
                    // The image is loaded through BitmapTarget with the menu item, so the icon is
                    // set only if and when the bitmap arrives.
                    ImageLoader.load(this, imageUrl,
                            new BitmapTarget(
                                    13, customItem));
                }

                customRef = url;
            } catch (JSONException ignored) {}
        } else {
            customItem.setVisible(false);
        }
        NavigationView drawerNavigation = (NavigationView) mainBinding.third;
        final String finalCustomRef = customRef;
        // The drawer listener gets the custom URL, which may be null, as the target for the custom
        // item.
        drawerNavigation.setNavigationItemSelectedListener(new NavigationItemListener(this, 18, finalCustomRef));

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            // From API 29 the long version code is used and then cast to int, which truncates
            // values beyond the int range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                versionCode = (int) pInfo.getLongVersionCode();
            } else {
                versionCode = pInfo.versionCode;
            }

            String versionText = "Version: " + pInfo.versionName;
            TextView versionView = ((NavigationView) mainBinding.third).getHeaderView(0).findViewById(
                    IdResources.app_version_txt);
            versionView.setText(versionText);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // minSdkVersion on ApplicationInfo only exists from API 24, so older devices are assumed
        // to be at 21.
        int targetSDK = getApplicationInfo().targetSdkVersion;
        int minSDK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            minSDK = getApplicationInfo().minSdkVersion;
        } else {
            minSDK = 21;
        }

        // Integrity checks: build values, data directory, raw resources and permissions
        Object checkerState = SecurityChecker.shared;
        SecurityChecker securityChecker = new SecurityChecker();
        securityChecker.activity = this;
        // The version code must be exactly 2, the target SDK at least 35 and the minimum SDK
        // exactly 21; for example, version code 3 throws a RuntimeException with an empty message.
        if (versionCode > 2 || versionCode < 2) {
            throw new RuntimeException("");
        }
        if (targetSDK < 35 || minSDK > 21 || minSDK < 21) {
            throw new RuntimeException("");
        }

        String fileDir = getFilesDir()
                .getAbsolutePath();
        int dotCount = 0;

        // Counting stops once a third dot is seen. A files path such as
        // /data/user/0/com.weltetec.info/files has two dots and passes; any extra dot in the path
        // fails.
        for (int i = 0; i < fileDir.length() && dotCount <= 2; i++) {
            if (fileDir.charAt(i) == '.') dotCount++;
        }

        if (dotCount > 2) {
            integrity.IntegrityFailure.fail();
            // throw null raises a NullPointerException, so execution never continues after
            // IntegrityFailure.fail returns.
            throw null;
        }

        int[] resources = {
                StringResources.live,
                StringResources.loading,
                StringResources.error,
                StringResources.update,
                StringResources.progress
        };

        // Each of the five raw resources is read line by line and joined without line breaks, and
        // the result must parse as a JSON object. A read error is only logged, and whatever was
        // read so far is still checked.
        for (int ibes : resources) {
            InputStream ris = securityChecker.activity.getResources().openRawResource(ibes);

            InputStreamReader irs = new InputStreamReader(ris);
            BufferedReader brd = new BufferedReader(irs);

            StringBuilder ref = new StringBuilder();
            try {
                while (true) {
                    String s = brd.readLine();
                    if (s == null) {
                        break;
                    }
                    ref.append(s);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // If closing the raw stream throws, the reader close is skipped and the error
                    // is only logged.
                    ris.close();
                    brd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String validate = ref.toString();
            try {
                new JSONObject(validate);
            } catch (JSONException ignored) {
                integrity.IntegrityFailure.fail();
                throw null;
            }
        }

        // The raw resource class must have exactly five entries and no resource right after the last one
        try {
            // StringResources must declare exactly five fields. The fifth field's value plus one
            // must not name a resource: with a value N, N+1 is looked up, and the
            // NotFoundException thrown for an absent ID is the passing case. getInt reads a static
            // field, so the class argument is ignored.
            Field[] declaredFields = StringResources.class.getDeclaredFields();
            if (declaredFields.length > 5 || declaredFields.length < 5) {
                integrity.IntegrityFailure.fail();
                throw null;
            }
            int nextId = declaredFields[4].getInt(StringResources.class) + 1;
            try {
                if (getResources().getResourceName(nextId) != null) {
                    integrity.IntegrityFailure.fail();
                    throw null;
                }
            } catch (Resources.NotFoundException ignore) {}
        } catch (IllegalAccessException e) {
            integrity.IntegrityFailure.fail();
            throw null;
        }

        // The app's requested permissions must include the name produced by Checksum.compute; a
        // null array counts as absent.
        try {
            String[] permissions = getPackageManager().getPackageInfo(getPackageName(),
                            PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            boolean hasPermission = false;
            if (permissions != null) {
                String permission = Checksum.compute("");
                for (String perm : permissions) {
                    if (perm.equals(permission)) {
                        hasPermission = true;
                        break;
                    }
                }
            }

            if (!hasPermission) {
                integrity.IntegrityFailure.fail();
                throw null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            integrity.IntegrityFailure.fail();
            throw null;
        }

        // check runs first and then both flags are read; the non-short-circuit & evaluates both
        // flags, and either one false stops onCreate.
        SecurityChecker.check(this);
        if (!(SecurityChecker.primaryValid & SecurityChecker.secondaryValid)) {
            integrity.IntegrityFailure.fail();
            throw null;
        }
        permissionsChecked = true;

        // Initialize sports fragment
        showSportsFragment();
        // permissionsChecked is tested again after the sports fragment is shown, before the ad or
        // notice step.
        if (!permissionsChecked) {
            integrity.IntegrityFailure.fail();
            throw null;
        }
        String url = appDetail.adUrl;

        // An ad URL that starts with "http" after trimming gets an AdFragment with a 3 second skip
        // delay and adSubtitle as its click target, added over android.R.id.content with a back
        // stack entry. Otherwise the notice dialog appears at once; in the ad path, onBackPressed
        // shows the notice once the ad is dismissed.
        if (url != null && url.trim().startsWith("http")) {
            String adSubtitle = appDetail.adSubtitle;
            BottomNavListener adListener = new BottomNavListener(this);
            AdFragment fragment = new AdFragment();
            fragment.handler = new Handler(Looper.getMainLooper());
            fragment.secondsToSkip = 3;
            fragment.adUrl = url;
            fragment.clickUrl = adSubtitle;
            fragment.listener = adListener;
            adFragment = fragment;

            // Show the ad over the whole content with fade animations and a back stack entry
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
            transaction.add(android.R.id.content, adFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            showNoticeDialog();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Favorites and refresh get MenuClickListener modes 0 and 1, and the search expand
        // listener receives both items so it can act on them while search is open.
        getMenuInflater().inflate(MenuResources.menu_buttons, menu);
        MenuItem favoritesItem = menu.findItem(IdResources.favorites);
        favoritesItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));

        MenuItem refreshItem = menu.findItem(IdResources.refresh);
        refreshItem.setOnMenuItemClickListener(new MenuClickListener(this, 1));

        searchItem = menu.findItem(IdResources.search);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this, favoritesItem, refreshItem));
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search text field is found by the AppCompat search_src_text ID so that its hint and
        // text colours can be set directly.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, ColorResources.gray_77));
        searchAutoComplete.setTextColor(Color.WHITE);
        searchView.setQueryHint("Search..");

        searchView.setOnQueryTextListener(new SearchQueryListener(23, this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // SecurityChecker.check runs again on every resume, before super.onResume.
        SecurityChecker.check(this);
        super.onResume();
    }

    /**
     * A null query only resets searchState and filters nothing. Otherwise favorites take priority,
     * then categories; on the sports screen the sports list is filtered and so is
     * searchableFragment, when one is set.
     */
    public static void applySearchQuery(MainActivity activity, String query) {
        if (query == null) {
            activity.searchState = 0;
            return;
        }
        activity.searchState = query.isEmpty() ? 0 : 2;

        if (activity.favoritesVisible) {
            activity.favoriteFragment.filterChannels(query);
        } else if (activity.categoriesVisible) {
            activity.categoryFragment.filterList(query);
        } else {
            activity.sportsFragment.filterChannels(query);
            CategoryFragment searchable = activity.searchableFragment;
            if (searchable != null) {
                searchable.filterCategories(query);
            }
        }
    }

    /**
     * The sports fragment is created and added to its container only once; later calls only
     * re-show it. The flags change here, but favoritesVisible is left as it is.
     */
    public final void showSportsFragment() {
        if (sportsFragment == null) {
            String url = appDetail.sportsUrl;
            ChannelsFragment fragment = new ChannelsFragment();
            fragment.query = "";
            fragment.url = url;
            sportsFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            int containerId = IdResources.sports_fragment_container;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, sportsFragment);
            transaction.commit();
        }
        sportsVisible = true;
        categoriesVisible = false;
        ChannelsFragment sports = sportsFragment;
        currentFragment = sports;
        // The application's search results are pointed at the sports fragment's channel list.
        app.searchResults = sports.allChannels;
        ((FragmentContainerView) contentBinding.second).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.first).setVisibility(View.GONE);
        ((FragmentContainerView) contentBinding.fourth).setVisibility(View.VISIBLE);
        setupHomeButton();
        // When the last search was cleared, the sports list is re-filtered with an empty query so
        // it shows everything again.
        if (searchState == 0) sportsFragment.filterChannels("");
    }

    @Override
    public final void onBackPressed() {
        // Any back press after a search has started marks the search as cleared.
        if (searchState != -1) searchState = 0;
        // Prioritize AdFragment if visible
        if (adFragment != null) {
            // While the ad still has seconds left to skip, back presses are ignored. After
            // removal, adFragment is nulled so the next back press falls through to the other
            // branches.
            if (adFragment.secondsToSkip > 0) return;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(adFragment);
            ft.commit();
            adFragment = null;
            showNoticeDialog();
        } else if (favoritesVisible) {
            favoritesVisible = false;
            channelFragment = null;
            app.favoriteList = null;
            ((FragmentContainerView) contentBinding.third).setVisibility(View.GONE);
            ((BottomNavigationView) mainBinding.first).setVisibility(View.VISIBLE);
            ((TextView) toolbarBinding.title).setText(toolbarTitle);
            if (!categoriesVisible) setupHomeButton();
        } else if (categoriesVisible) {
            // Leaving categories resets its state and selects the categories tab through the
            // bottom navigation, whose listener decides what is shown next.
            setupHomeButton();
            categoriesVisible = false;
            detailsShown = false;
            categoryFragment = null;
            ((BottomNavigationView) mainBinding.first).getMenu().getItem(1).setChecked(true);
            ((BottomNavigationView) mainBinding.first).setSelectedItemId(IdResources.navigation_categories);
        } else if (sportsVisible) {
            ((BottomNavigationView) mainBinding.first).getMenu().getItem(1).setChecked(true);
            ((BottomNavigationView) mainBinding.first).setSelectedItemId(IdResources.navigation_categories);
        } else {
            // Double tap to exit
            if (exitPending) {
                super.onBackPressed(); // Allow activity to finish
            } else {
                Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
                exitPending = true;
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(4, this), 2000L);
            }
        }
    }

    /**
     * Hides the up arrow, turns the drawer indicator back on and syncs it before installing
     * navigation click mode 0. setupBackButton reverses this.
     */
    public final void setupHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        final ActionBarDrawerToggle toggle = drawerToggle;
        // Switch the toggle back to the drawer indicator
        toggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        ((Toolbar) toolbarBinding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 0));
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW; when none exists, the exception message
     * is shown as a toast.
     */
    public final void openUrl(String url) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the up arrow and installs navigation click mode 1.
     */
    public final void setupBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's icon becomes a back arrow until setupHomeButton brings the drawer toggle back
        drawerToggle.setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        drawerToggle.setDrawerIndicatorEnabled(false);
        ((Toolbar) toolbarBinding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this, 1));
    }

    /**
     * The notice appears only when showNotice is "yes" in any letter case. It can be closed with
     * back but not by touching outside, and its window background is transparent so only the
     * dialog's own layout is visible.
     */
    public final void showNoticeDialog() {
        final String notice = appDetail.showNotice;
        if (notice.equalsIgnoreCase("yes")) {
            String message = appDetail.noticeMessage;
            Dialog noticeDialog = new TelegramDialog(this, message);
            noticeDialog.setCancelable(true);
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noticeDialog.show();
        }
    }

}
