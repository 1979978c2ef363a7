package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.PageConfig;
import com.qualaro.robin.kotlin.ui.appanalytics.activity.AppAnalyticsActivity;
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment;
import com.qualaro.widget.header.HeaderViewLayout;
import com.tamimiprojects.R;

import org.json.JSONObject;

import analytics.Analytics;
import app.adapters.LanguageAdapter;
import app.adapters.LocationAdapter;
import app.config.AppJsonParser;
import app.features.CurrencyPicker;
import app.gps.GpsLocationHelper;
import app.media.AnalyticsRecorder;
import app.media.PushTracker;
import app.media.StringUtils;
import app.media.ToastUtils;
import app.util.DeviceIds;
import app.util.Preferences;
import app.viewmodel.SplashViewModel;
import factory.HomeViewModelFactory;
import factory.ViewModelFactory;
import kotlin.Unit;
import viewmodel.HomeViewModel;

/**
 * The launcher. It fetches the store's translations and config from the backend, then hosts the
 * home page's feed (HomeFragment) and, when the home page enables it, the drawer page beside it.
 * A splash shows until the feed does, and the last session's customer is signed in again once
 * the config is in. Without network, or when the backend fails, it offers to try again. In preview mode a store
 * picker chooses the store first. Its menu opens the notifications, the store's analytics and,
 * where the store offers them, the currency, language and location pickers.
 */
public class HomeActivity extends AppCompatActivity implements ToastUtils.Listener {
    /**
     * These statics are shared by every HomeActivity instance and anything that reads them, so a
     * recreate() keeps their values.
     */
    public static boolean isBottomTabsEnabled = false;
    public static String currentBottomTabPage = "";
    /** The bottom tabs; this build shows none, so it stays null. */
    public static BottomNavigationView bottomNavigation;
    /**
     * Kept static so other screens can reach the header.
     */
    public static HeaderViewLayout checkoutView;

    private SplashViewModel splash;
    private PageConfig homePageConfig;
    private PageConfig drawerPageConfig;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The splash goes up before any request starts, so the screen is never blank while the
        // config loads.
        splash = new ViewModelProvider(this, new ViewModelFactory(this)).get(SplashViewModel.class);
        findViewById(R.id.splashLayout).setVisibility(View.VISIBLE);
        splash.showSplash(findViewById(R.id.ivSplashBackground), findViewById(R.id.ivSplashLogo), findViewById(R.id.splashLayout), this);
        // In preview mode, nothing loads until a store is picked. Every request below reads
        // AppConstants.APP_ID, so the picked id must be set before loadStore().
        if (AppConstants.HAS_PREVIEW_MODE_ENABLED) {
            new StorePicker(this, client -> {
                AppConstants.APP_ID = client.getAppid();
                loadStore();
                return Unit.INSTANCE;
            }).show();
        } else {
            loadStore();
        }
    }

    private void loadStore() {
        // The retry dialog answers through onRetry(), which calls loadStore() again, so a retry
        // starts over from the translations.
        if (!ToastUtils.isNetworkAvailable(this)) {
            ToastUtils.showRetryDialog(this, this, "Start");
            return;
        }
        HomeViewModel viewModel = new ViewModelProvider(this, new HomeViewModelFactory()).get(HomeViewModel.class);
        // Translations come first and the page is fetched only after them, so the home page is
        // parsed with the strings in place. A translation body that fails to parse is only logged
        // and the page still loads.
        viewModel.fetchTranslations(AppConstants.APP_ID, translations -> {
            try {
                StringUtils.setTranslations(new JSONObject(translations.string()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewModel.fetchPage(AppConstants.APP_ID, body -> {
                try {
                    // Order matters here. applyRootConfig() fills FeatureFlags, which
                    // startSession() and parsePage() both read. Any exception in these three steps
                    // offers a retry.
                    AppJsonParser.applyRootConfig(new JSONObject(body.string()), this);
                    startSession();
                    showHome(AppJsonParser.parsePage("home"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRetryDialog(this, this, "Start");
                }
                return Unit.INSTANCE;
            }, this::onLoadFailed);
            return Unit.INSTANCE;
        }, this::onLoadFailed);
    }

    /**
     * Once the store's config is in: its currencies and languages for the pickers, the date of
     * the first launch, this app session for the store's analytics and, where permitted, the
     * city of the device's last location.
     */
    private void startSession() {
        CurrencyPicker.loadCurrencies();
        StringUtils.LocaleList.load(FeatureFlags.addonConfigJson);
        // The stored value is 0 until the first launch is recorded, so the time is saved once and
        // later starts keep the first one.
        if ("0".equals(String.valueOf(Analytics.INSTANCE.get("date_firstlaunch", 0L)))) {
            Analytics.INSTANCE.put("date_firstlaunch", System.currentTimeMillis());
        }
        AnalyticsRecorder.recordAppSession(DeviceIds.getDeviceId(this));
        // The customer of the last session is signed in again: by multipass after a code sign-in,
        // else by the saved token or credentials.
        if (Boolean.TRUE.equals(Analytics.INSTANCE.get("MULTI PASS ENABLE", false))) {
            splash.multiPassLogin(() -> Unit.INSTANCE, message -> Unit.INSTANCE);
        } else {
            splash.autoLogin(() -> Unit.INSTANCE, message -> Unit.INSTANCE);
        }
        // The city is sent only when location permission is already held; no permission is asked
        // for here.
        if (ToastUtils.hasLocationPermission(this)) {
            PushTracker.setCity(new GpsLocationHelper().getLocation(this, true));
        }
        // The menu may have been built before the config arrived. Rebuilding it lets the currency,
        // language and location items follow the flags just loaded.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order numbers 0 to 4 fix the order of the items. Items whose flag is off are left
        // out, and the rest keep their relative order.
        menu.add(Menu.NONE, R.id.menu_notifications, 0, R.string.notifications);
        menu.add(Menu.NONE, R.id.menu_app_analytics, 1, R.string.app_analytics);
        if (FeatureFlags.multiCurrencyEnabled) menu.add(Menu.NONE, R.id.menu_currency, 2, R.string.currency);
        if (FeatureFlags.multiLanguageEnabled) menu.add(Menu.NONE, R.id.menu_language, 3, R.string.language);
        // The location item needs both the home switch and the store's multiple-geo setting.
        if (FeatureFlags.showLocationSwitcherInHome && AppConstants.MULTIPLE_GEO_LOCATION_ENABLED) {
            menu.add(Menu.NONE, R.id.menu_location, 4, R.string.location);
        }
        return true;
    }

    /** The store's languages; a tap keeps the one chosen and reloads the app in it. */
    private void showLanguages() {
        ListView languages = new ListView(this);
        languages.setAdapter(new LanguageAdapter(this));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(languages).show();
        languages.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes LocaleList.locales, so LanguageAdapter must list the
            // languages in that same order. recreate() runs onCreate again, which reloads the
            // store in the chosen language.
            Preferences.putString("selected_language", StringUtils.LocaleList.locales.get(position).getLanguageCode());
            dialog.dismiss();
            recreate();
        });
    }

    /** The store's locations. */
    private void showLocations() {
        ListView locations = new ListView(this);
        locations.setAdapter(new LocationAdapter(this, FeatureFlags.addonConfigJson.optJSONArray("multiple_geos")));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(locations).show();
        locations.setOnItemClickListener((parent, view, position, id) -> dialog.dismiss());
    }

    private Unit onLoadFailed(Throwable error) {
        // The splash is hidden first so the retry dialog is not left behind it.
        findViewById(R.id.splashLayout).setVisibility(View.GONE);
        error.printStackTrace();
        ToastUtils.showRetryDialog(this, this, "Start");
        return Unit.INSTANCE;
    }

    private void showHome(PageConfig pageConfig) {
        findViewById(R.id.splashLayout).setVisibility(View.GONE);
        setHomePageConfig(pageConfig);
        // If the page title is null or empty, the app name is used instead.
        setTitle(pageConfig.getPageTitle() != null && !pageConfig.getPageTitle().isEmpty() ? pageConfig.getPageTitle() : AppConstants.APP_NAME);
        // The drawer page is parsed and set up only when the home page turns the drawer on.
        if (pageConfig.isDrawerEnabled()) {
            setDrawerPageConfig(AppJsonParser.parsePage("home-drawer"));
            setupDrawer();
        }
        Bundle arguments = new Bundle();
        arguments.putString("page_handle", "home");
        HomeFragment home = new HomeFragment();
        home.setArguments(arguments);
        // replace() with commitNow() swaps in the feed at once. A retry or reload then leaves one
        // home feed, not a stack of them.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, home).commitNow();
    }

    @Override
    public void onRetry(String action) {
        loadStore();
    }

    public PageConfig homePageConfig() {
        return homePageConfig;
    }

    public void setHomePageConfig(PageConfig pageConfig) {
        homePageConfig = pageConfig;
    }

    public PageConfig drawerPageConfig() {
        return drawerPageConfig;
    }

    public void setDrawerPageConfig(PageConfig pageConfig) {
        drawerPageConfig = pageConfig;
    }

    /** Puts the drawer page's feed in the side drawer, opened from the action bar. */
    public void setupDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        Bundle arguments = new Bundle();
        arguments.putBoolean("drawer", true);
        HomeFragment drawer = new HomeFragment();
        drawer.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerContainer, drawer).commitNow();
        // The toggle is made once. setupDrawer() can run again after another showHome(), and a
        // second listener or up button would otherwise be added.
        if (drawerToggle == null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // syncState() makes the action bar icon match whether the drawer is open.
        drawerToggle.syncState();
    }

    /** After a refresh: the bottom tabs that the refresh disabled work again. */
    public void refreshHome() {
        // No tabs exist in this build, so this does nothing.
        if (bottomNavigation != null) {
            for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
                bottomNavigation.getMenu().getItem(i).setEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle gets the home button first so that it opens and closes the drawer. Every
        // other item falls through.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) return true;
        int id = item.getItemId();
        if (id == R.id.menu_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (id == R.id.menu_app_analytics) {
            startActivity(new Intent(this, AppAnalyticsActivity.class));
        } else if (id == R.id.menu_currency) {
            CurrencyPicker.showCurrencyPicker(this, this);
        } else if (id == R.id.menu_language) {
            showLanguages();
        } else if (id == R.id.menu_location) {
            showLocations();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
