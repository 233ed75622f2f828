/*
 * Base class for interstitial ad helpers that either show an ad or run a deferred action;
 * subclasses supply ad state, loading and display. showOrRun stores the action and runs it at once
 * when there is no ad state or the ad is not ready; otherwise onAdShown or onAdFailed runs it,
 * depending on state. runPendingAction clears the action after running it, so each stored action
 * runs at most once. Each path also asks AdLoader to preload the next ad.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    // Whether the helper is enabled or not
    boolean enabled = true;

    protected abstract boolean showAd(final Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    private Runnable pendingAction;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

    }

    /**
     * Returns isReady, not whether an ad was shown. Example: with state NONE and no ready ad, the
     * action runs in the first branch and the second run finds nothing pending, though preload is
     * requested twice.
     */
    public final boolean showOrRun(final Runnable action) {
        pendingAction = action;

        if (getAdState() == AdState.NONE) {
            runPendingAction();
            AdLoader.preload();
        }

        boolean ret = isReady();
        if (ret) {
            if (getAdState() == AdState.UNAVAILABLE) {
                runPendingAction();
                AdLoader.preload();
            }
        } else {
            runPendingAction();
            AdLoader.preload();
        }

        return ret;
    }

    protected void onAdClosed() {
    }

    protected final void onAdShown() {
        if (getAdState() == AdState.SHOWN || getAdState() == AdState.FAILED) {
            runPendingAction();
        }

        AdLoader.preload();
    }

    protected final void onAdFailed() {
        if (getAdState() == AdState.FAILED) {
            runPendingAction();
        }

        AdLoader.preload();
    }

    // ************************************************
    // Audio Support
    // ************************************************

    static boolean waitingForAudio;
    static AudioItem pendingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    /**
     * Fills the static fields above: while waitingForAudio is set and a Paused playback state
     * arrives, the intent's parcelable item becomes pendingAudio and the wait ends.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String stateValue = intent.getStringExtra("");
                    switch (AudioPlayback.PlaybackState.valueOf(stateValue)) {
                        case Paused:
                            if (waitingForAudio) {
                                pendingAudio = intent.getParcelableExtra("");
                                waitingForAudio = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
