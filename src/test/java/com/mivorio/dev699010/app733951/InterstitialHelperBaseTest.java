/*
 * Tests InterstitialHelperBase through a stub whose ad state and readiness are fields the test can
 * change, with showAd always failing and load doing nothing. Each test counts how often the action
 * given to showOrRun runs.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {

    private static final class Helper extends InterstitialHelperBase {
        int state;
        boolean ready;

        Helper(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean isLoaded() {
            return ready;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected void load() {
        }
    }

    private int runs;
    private final Runnable action = () -> runs++;

    @Test
    public void actionRunsAtOnceWhenNoAdCanShow() {
        // showOrRun returns the ready flag here, and in all four cases the action runs at once,
        // for four runs in total.
        assertFalse(new Helper(AdState.NONE, false).showOrRun(action));
        assertTrue(new Helper(AdState.NONE, true).showOrRun(action));
        assertTrue(new Helper(AdState.UNAVAILABLE, true).showOrRun(action));
        assertFalse(new Helper(AdState.SHOWN, false).showOrRun(action));
        assertEquals(4, runs);
    }

    @Test
    public void actionWaitsForTheShownAdAndRunsOnce() {
        Helper helper = new Helper(AdState.SHOWN, true);
        // A SHOWN state with a ready ad holds the action instead of running it.
        assertTrue(helper.showOrRun(action));
        assertEquals(0, runs);
        // A failure report while the state is SHOWN doesn't release it.
        helper.onAdFailed();
        assertEquals(0, runs);
        helper.onAdShown();
        // The second onAdShown finds nothing left, so the action runs exactly once.
        helper.onAdShown();
        assertEquals(1, runs);
    }

    @Test
    public void failedAdRunsTheActionOnlyWhileItsStateSaysSo() {
        Helper helper = new Helper(AdState.FAILED, true);
        // With state FAILED the action is held as well.
        helper.showOrRun(action);
        helper.state = AdState.UNAVAILABLE;
        // While the state reads UNAVAILABLE neither report releases the action.
        helper.onAdShown();
        helper.onAdFailed();
        assertEquals(0, runs);
        helper.state = AdState.FAILED;
        // Only a failure report while the state reads FAILED runs it.
        helper.onAdFailed();
        assertEquals(1, runs);
    }
}
