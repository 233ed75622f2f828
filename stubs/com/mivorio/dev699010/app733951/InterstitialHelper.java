/*
 * Stand-in for the ad network's interstitial. No interstitial is ever available, so showOrRun runs
 * each action at once.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdState.UNAVAILABLE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }
}
