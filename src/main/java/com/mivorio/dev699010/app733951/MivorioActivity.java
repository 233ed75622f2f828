/*
 * Shared base for the app's activities: subclasses answer abstract questions about title, ads and
 * layout, and this class applies the answers in a fixed order. setUpContentView is not called from
 * here, so a subclass has to call it itself once its onCreate has run this one.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of both screens: theme, content view, title, Up arrow, ad slot and the About menu item.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean hasCustomTitle();

    public abstract String[] getActivityClasses();

    protected abstract String getAnalyticsName();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAds();

    protected abstract void applyContentLayout();

    public int getThemeResId() {
        return R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window and its decor are built with
        // it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    protected void setUpContentView() {
        // The layout goes in first, because the view lookup below can only find the ad slot once
        // it exists.
        applyContentLayout();
        if (!hasCustomTitle()) {
            setTitle(getTitleText());
        }
        ActionBar actionBar = getSupportActionBar();
        // The Up arrow appears only when ActivityNav.indexOfActivity gives a position above 0, so
        // a screen at position 0 has none.
        if (actionBar != null && ActivityNav.indexOfActivity(this) > 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View adLayout = findViewById(R.id.contentAdLayout);
        // Layouts without the ad slot are left alone; when ads are off the slot is set to GONE, so
        // it takes no space either.
        if (adLayout != null && !shouldShowAds()) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs an action that an interstitial left waiting, once that ad was shown or failed.
     */
    protected void runPendingAction() {
        // Delegates to the shared helper in Navigator, the same one that holds actions started
        // through Navigator.start.
        Navigator.interstitialHelper.onAdShown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityNav gets the first chance at the item; the AppCompat default runs only when it
        // reports the item unhandled.
        return ActivityNav.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    public static class AdVisibilityHelper {
        public boolean isVisible(Activity activity, String adType) {
            // Any value other than exactly "none" counts as visible, including null, since equals
            // called on the literal never throws.
            return !"none".equals(adType);
        }
    }
}
