/*
 * Builds a TV screen from a drawer layout with a row of top buttons and fragment containers, and
 * routes D-pad keys between that row and whichever fragment is visible. onCreate binds the views,
 * reads the app detail from the intent, parses its channel JSON and shows the channels page, then
 * wires the row buttons, drawer menu and search field to listener objects. showChannels and
 * showCategories swap which container is visible and set visibleFragment, the target of key
 * dispatch, plus the in* flags. handleBack reads those flags to choose between closing the drawer,
 * leaving a sub page, hiding search, returning to channels or finishing.
 */
package com.weltetec.info.tv;

import app.channels.BaseFragment;
import app.channels.CategoriesFragment;
import app.channels.ChannelFragment;
import app.channels.ChannelsTextWatcher;
import app.channels.FavoriteChannelsFragment;
import app.channels.SearchEditorListener;
import app.channels.SportsChannelsFragment;

import app.layouts.LayoutBindings;

import app.drawer.DrawerListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltetec.info.app.ProApplication;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import app.views.TopBarBinding;

import androidx.appcompat.app.ActionBarDrawerToggle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.player.handlers.AppStrings;
import app.player.handlers.DrawableResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;

import app.tv.handlers.NavigationItemListener;
import app.tv.handlers.TvActivityClickListener;

import app.model.AppDetail;

import app.util.AppUtils;

import app.viewmodel.ChannelsViewModel;

import androidx.lifecycle.ViewModelProvider;

import app.compat.IntentExtras;

public class TvActivity extends FragmentActivity {
    public ProApplication app;
    public TopBarBinding topBinding;
    /**
     * Which page is showing; showCategories and showChannels each set one flag true and the others
     * false, and handleBack finishes the activity only when inChannels is set.
     */
    public boolean inCategories, inChannels, inFavorites;
    /**
     * The five top-row views in D-pad order (menu, channels, categories, favorites, search),
     * filled in onCreate after showChannels has run.
     */
    public ArrayList navButtons;
    /**
     * Index into navButtons of the highlighted button; 0 is the menu button, and handleBack sets
     * 1, the channels button, when it returns to the channels page.
     */
    public int focusIndex = 0;
    /**
     * The row view that carries the highlight background; highlightFocus clears it before moving
     * on, so it must be non-null before the first call, which onCreate ensures by seeding it with
     * the menu button.
     */
    public View focusedView;
    /**
     * True while left and right move along the top row; false while keys go to visibleFragment
     * first.
     */
    public boolean buttonFocused = true;
    /**
     * While true, dispatchKeyEvent passes every key straight to the default dispatch, and Back
     * only closes the drawer and clears this flag.
     */
    public boolean drawerOpen = false;
    public LayoutBindings layoutBinding;
    /**
     * Parsed from appDetail.channels in onCreate and handed to the categories view model; stays
     * null if that string is not valid JSON.
     */
    public JSONArray channelsJson;
    public CategoriesFragment categoriesFragment;
    /**
     * visibleFragment receives key events; handleBack treats currentFragment as a ChannelFragment
     * while subPageOpen is set, and showChannels otherwise expects a SportsChannelsFragment there.
     */
    public BaseFragment currentFragment, visibleFragment;
    public FavoriteChannelsFragment favoritesFragment;
    public AppDetail appDetail;
    public String appName;

    /**
     * Set while a category's channel list is open; handleBack then closes it back to categories
     * and drops app.searchResults.
     */
    public boolean subPageOpen;

    // D-pad focus moves between the top button row and the visible fragment
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // An open drawer keeps the framework's own focus handling, so none of the routing below
        // applies.
        if (drawerOpen) return super.dispatchKeyEvent(event);
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Only key-down moves focus; Back, Escape, Enter and center are acted on at key-up further
        // down.
        if (action == KeyEvent.ACTION_DOWN) {
            if (buttonFocused) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    focusIndex++;
                    // Wraps at the end: with five buttons, index 4 plus one becomes 0.
                    if (focusIndex >= navButtons.size()) focusIndex = 0;
                    highlightFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    focusIndex--;
                    // Wraps the other way: index 0 minus one becomes size minus one, which is 4
                    // for the five buttons.
                    if (focusIndex < 0) focusIndex = navButtons.size() - 1;
                    highlightFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down removes the row highlight and hands the press to the fragment, whose
                    // dispatch alone decides whether the default dispatch gets it. buttonFocused
                    // is cleared only after that.
                    focusedView.setBackgroundColor(Color.TRANSPARENT);
                    boolean handled = dispatchToFragment(action, event, keyCode);
                    buttonFocused = false;
                    return handled;
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up returns to the top row only when the fragment is not past its first row
                    // and the row is visible; the key still reaches the fragment, and true is
                    // returned whatever the fragment does with it.
                    if (!visibleFragment.pastFirstRow) {
                        if (topBinding.buttonRow.getVisibility() == View.VISIBLE) {
                            buttonFocused = true;
                            highlightFocus();
                        }
                    }
                    dispatchToFragment(action, event, keyCode);
                    return true;
                }
                // Any other key-down while the fragment has focus, left and right included, goes
                // to the fragment first.
                return dispatchToFragment(action, event, keyCode);
            }
        } else if (action == KeyEvent.ACTION_UP) {
            // Back and Escape are consumed at key-up and take the same handleBack path as
            // onBackPressed.
            if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
                return true;
            }
            // With the row focused, select clicks the highlighted button, which runs its
            // TvActivityClickListener; otherwise the fragment decides.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (buttonFocused) {
                    focusedView.callOnClick();
                    return true;
                }
                return dispatchToFragment(action, event, keyCode);
            }
        }
        // Remaining events, such as up or other keys while the row is focused, or key-up of the
        // arrows, get the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks visibleFragment.handleKeyEvent first and falls back to the Activity's default dispatch
     * only when it returns false; calling super skips this class's override, so there is no loop
     * back into the routing above.
     */
    public final boolean dispatchToFragment(int action, KeyEvent event, int keyCode) {
        boolean handled = visibleFragment.handleKeyEvent(action, keyCode);
        if (handled) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Routes the system Back callback into handleBack, so Back behaves the same whichever path it
     * arrives by.
     */
    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ProApplication) getApplication();
        LayoutInflater inflater = getLayoutInflater();
        // id always holds the ID of the view being looked up, so whichever throw is reached can
        // name the required view that was missing.
        int id = 0;
        // Inflated without a parent; the root itself is later cast to DrawerLayout.
        View container = inflater.inflate(LayoutResources.activity_tv, null, false);
        id = IdResources.categories_fragment_container;
        // Each required view is looked up in turn and the next lookup runs only if the previous
        // one was found, so the first miss drops out of the nesting to the throw for its level.
        FragmentContainerView categoriesFragmentContainer = (FragmentContainerView) AppUtils.findViewByIdRecursive(container, id);
        if (categoriesFragmentContainer != null) {
            id = IdResources.channels_fragment_container;
            FragmentContainerView channelsFragmentContainer = (FragmentContainerView) AppUtils.findViewByIdRecursive(container, id);
            if (channelsFragmentContainer != null) {
                DrawerLayout drawerLayout = (DrawerLayout) container;
                id = IdResources.fav_fragment_container;
                FragmentContainerView favFragmentContainer = (FragmentContainerView) AppUtils.findViewByIdRecursive(container, id);
                if (favFragmentContainer != null) {
                    id = IdResources.navigationView;
                    NavigationView navigationView = (NavigationView) AppUtils.findViewByIdRecursive(container, id);
                    if (navigationView != null) {
                        id = IdResources.sports_fragment_container;
                        // The sports container is only checked for presence and is not kept.
                        if ((FragmentContainerView) AppUtils.findViewByIdRecursive(container, id) != null) {
                            id = IdResources.top_binding;
                            View topBindingBase = AppUtils.findViewByIdRecursive(container, id);
                            if (topBindingBase != null) {
                                id = IdResources.cats_btn;
                                MaterialButton catsBtn = (MaterialButton) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                if (catsBtn != null) {
                                    id = IdResources.channels_btn;
                                    MaterialButton channelsBtn = (MaterialButton) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                    if (channelsBtn != null) {
                                        id = IdResources.fav_btn;
                                        MaterialButton favBtn = (MaterialButton) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                        if (favBtn != null) {
                                            id = IdResources.menu_btn;
                                            ImageButton menuBtn = (ImageButton) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                            if (menuBtn != null) {
                                                id = IdResources.search_btn;
                                                ImageButton searchBtn = (ImageButton) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                                if (searchBtn != null) {
                                                    id = IdResources.search_img;
                                                    ImageView searchImg = (ImageView) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                                    if (searchImg != null) {
                                                        id = IdResources.search_view;
                                                        EditText searchView = (EditText) AppUtils.findViewByIdRecursive(topBindingBase, id);
                                                        if (searchView != null) {
                                                            id = IdResources.title_txt;
                                                            // The title text view is likewise only checked for;
                                                            // TopBarBinding is not given it.
                                                            if ((TextView) AppUtils.findViewByIdRecursive(topBindingBase, id) != null) {
                                                                TopBarBinding topBinding = new TopBarBinding((LinearLayout) topBindingBase, catsBtn, channelsBtn, favBtn, menuBtn, searchBtn, searchImg, searchView);
                                                                layoutBinding = new LayoutBindings(drawerLayout, categoriesFragmentContainer, channelsFragmentContainer, drawerLayout, favFragmentContainer, navigationView, topBinding, 9);
                                                                // The drawer layout becomes the content view before
                                                                // showChannels commits its fragment into a container
                                                                // inside it.
                                                                setContentView(drawerLayout);

                                                                this.topBinding = (TopBarBinding) layoutBinding.topBinding;
                                                                // All five row buttons share one listener class and
                                                                // differ by the second argument, 0 for menu through
                                                                // 4 for search.
                                                                this.topBinding.menuButton.setOnClickListener(new TvActivityClickListener(this, 0));
                                                                this.topBinding.channelsButton.setOnClickListener(new TvActivityClickListener(this, 1));
                                                                this.topBinding.categoriesButton.setOnClickListener(new TvActivityClickListener(this, 2));
                                                                this.topBinding.favoritesButton.setOnClickListener(new TvActivityClickListener(this, 3));
                                                                this.topBinding.searchButton.setOnClickListener(new TvActivityClickListener(this, 4));
                                                                // The toggle and the DrawerListener both observe the
                                                                // drawer; the closed lock stops swipes from opening
                                                                // it, leaving only programmatic opening.
                                                                ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) layoutBinding.drawerLayout, AppStrings.open_drawer, AppStrings.close_drawer);
                                                                ((DrawerLayout) layoutBinding.drawerLayout).addDrawerListener(drawerToggle);
                                                                ((DrawerLayout) layoutBinding.drawerLayout).addDrawerListener(new DrawerListener(this, 1));
                                                                ((DrawerLayout) layoutBinding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                                                appName = getString(AppStrings.app_name);
                                                                Intent intent = getIntent();
                                                                // Above API 33 the extra is read through
                                                                // IntentExtras; older versions use
                                                                // getParcelableExtra with the key appDetail.
                                                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                                                    appDetail = IntentExtras.getParcelable(intent);
                                                                } else {
                                                                    appDetail = intent.getParcelableExtra("appDetail");
                                                                }

                                                                // A parse failure is swallowed and leaves
                                                                // channelsJson null, which showCategories later
                                                                // hands to the view model unchanged.
                                                                try {
                                                                    channelsJson = new JSONArray(appDetail.channels);
                                                                } catch (JSONException e) {
                                                                }
                                                                // showChannels runs before navButtons exists; it
                                                                // never touches the row list, and highlightFocus is
                                                                // first called only once the list is filled.
                                                                showChannels();

                                                                navButtons = new ArrayList();
                                                                // The menu button is seeded as focusedView so
                                                                // highlightFocus has a view to clear; with
                                                                // focusIndex at 0, the menu button is also the one
                                                                // that ends up highlighted.
                                                                focusedView = this.topBinding.menuButton;
                                                                navButtons.add(focusedView);
                                                                navButtons.add(this.topBinding.channelsButton);
                                                                navButtons.add(this.topBinding.categoriesButton);
                                                                navButtons.add(this.topBinding.favoritesButton);
                                                                navButtons.add(this.topBinding.searchButton);
                                                                highlightFocus();

                                                                // drawer options load
                                                                Menu menu = ((NavigationView) layoutBinding.navigationView).getMenu();
                                                                // The network stream item is hidden in every case;
                                                                // the WhatsApp item only when appDetail.whatsapp
                                                                // equals no in any letter case, for example NO or
                                                                // No.
                                                                MenuItem networkStream = menu.findItem(IdResources.network_streem);
                                                                networkStream.setVisible(false);
                                                                MenuItem whatsapp = menu.findItem(IdResources.whatsapp);
                                                                if (appDetail.whatsapp.equalsIgnoreCase("no")) {
                                                                    whatsapp.setVisible(false);
                                                                }
                                                                ((NavigationView) layoutBinding.navigationView).setNavigationItemSelectedListener(new NavigationItemListener(this));
                                                                // handleBack clears and hides this field, and
                                                                // setText there notifies the ChannelsTextWatcher
                                                                // attached here with empty text.
                                                                this.topBinding.searchView.addTextChangedListener(new ChannelsTextWatcher(2, this));
                                                                this.topBinding.searchView.setOnEditorActionListener(new SearchEditorListener(1, this));
                                                                // Returning here skips both throws, so reaching
                                                                // either one means a required view was not found.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Misses inside the top bar land here; id still names the view not
                                // found, for example search_view when only that lookup failed.
                                String resourceName = topBindingBase.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
            }
        }
        // Misses among the root's own lookups, the top bar included, land here.
        String resourceName = container.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Applies the first matching step per press: close the drawer, let the open sub page handle
     * Back or close it, hide the search field, return to channels, or finish when already on
     * channels.
     */
    public final void handleBack() {
        if (drawerOpen) {
            ((DrawerLayout) layoutBinding.drawerLayout).closeDrawers();
            ((DrawerLayout) layoutBinding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerOpen = false;
            return;
        }

        if (subPageOpen) {
            // The cast requires currentFragment to hold a ChannelFragment whenever subPageOpen is
            // true.
            ChannelFragment channelFragment = (ChannelFragment) currentFragment;

            // While a delegate (the category's channel list) is showing, Back acts on it first
            // (its search field, then its child list); then the sub page closes below.
            if (channelFragment.handleBack()) {
                return;
            }

            // Closing the sub page switches to categories and drops the shared search results.
            subPageOpen = false;
            showCategories();
            app.searchResults = null;
        } else if (topBinding.searchView.getVisibility() == View.VISIBLE) {
            // Clearing the text first means the search is emptied before the field is hidden and
            // loses focus.
            topBinding.searchView.setText("");
            topBinding.searchImage.setVisibility(View.GONE);
            topBinding.searchView.setVisibility(View.GONE);
            topBinding.searchView.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hiding the keyboard uses the search field's window token, taken from the field that
            // just had focus.
            imm.hideSoftInputFromWindow(topBinding.searchView.getWindowToken(), 0);
        } else {
            // From categories or favorites, Back shows the channels page and puts the highlight on
            // the channels button, index 1, with the row focused.
            if (!inChannels) {
                buttonFocused = true;
                showChannels();
                focusIndex = 1;
                highlightFocus();
            } else {
                finish();
            }
        }
    }

    /**
     * Clears the old view's background before fetching the new one, so only one row view carries
     * the highlight; focusIndex must be a valid index into navButtons.
     */
    public final void highlightFocus() {
        focusedView.setBackgroundColor(Color.TRANSPARENT);
        focusedView = (View) navButtons.get(focusIndex);
        focusedView.setBackgroundResource(DrawableResources.tv_button_bg);
    }

    /**
     * Creates the categories fragment on the first call only, after putting the parsed channels
     * and a NavigationItemListener into the activity-scoped ChannelsViewModel; later calls just
     * switch visibility and flags.
     */
    public final void showCategories() {
        if (categoriesFragment == null) {
            ViewModelProvider provider = new ViewModelProvider(this);
            ChannelsViewModel viewModel = provider.get(ChannelsViewModel.class);
            viewModel.channelsData = channelsJson;
            viewModel.listener = new NavigationItemListener(this);
            categoriesFragment = new CategoriesFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment is added, not replaced, so it stays in its container and is shown or
            // hidden only through the container's visibility.
            ft.add(IdResources.categories_fragment_container, categoriesFragment, null);
            ft.commit();
        }
        inCategories = true;
        inChannels = false;
        inFavorites = false;
        visibleFragment = categoriesFragment;
        // The shared channel list is cleared while categories show; showChannels sets it again
        // from the channels fragment.
        app.channelList = null;
        ((FragmentContainerView) layoutBinding.channelsContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.categoriesContainer).setVisibility(View.VISIBLE);
        ((FragmentContainerView) layoutBinding.favoritesContainer).setVisibility(View.GONE);
        topBinding.buttonRow.setVisibility(View.VISIBLE);
    }

    public final void showChannels() {
        // A new SportsChannelsFragment is built when there is none or currentFragment holds
        // another type, such as a category's ChannelFragment; an existing one is reused and only
        // visibility and flags change.
        if (currentFragment == null || !(currentFragment instanceof SportsChannelsFragment)) {
            String api = appDetail.apiUrl;
            currentFragment = new SportsChannelsFragment();
            // The replace below removes a category's channel list; the next category click builds
            // a new one.
            if (categoriesFragment != null && categoriesFragment.adapter != null) categoriesFragment.adapter.channelFragment = null;
            Bundle args = new Bundle();
            // The new fragment receives appDetail.apiUrl under the key api.
            args.putString("api", api);
            currentFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            int id = IdResources.channels_fragment_container;
            // The zero check guards the replace, which needs a non-zero container ID.
            if (id == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            } else {
                // replace removes whatever fragment sat in the channels container before adding
                // the new one.
                ft.replace(id, currentFragment, (String) null);
                ft.commit();
            }
        }
        inChannels = true;
        inFavorites = false;
        inCategories = false;
        visibleFragment = currentFragment;
        // The fragment's channels field is read as it is at this moment, while commit runs
        // asynchronously and a new fragment is not yet attached.
        app.channelList = ((SportsChannelsFragment) currentFragment).channels;
        ((FragmentContainerView) layoutBinding.channelsContainer).setVisibility(View.VISIBLE);
        ((FragmentContainerView) layoutBinding.categoriesContainer).setVisibility(View.GONE);
        ((FragmentContainerView) layoutBinding.favoritesContainer).setVisibility(View.GONE);
        topBinding.buttonRow.setVisibility(View.VISIBLE);
    }

}
