/*
 * Holds a Context and an Intent so an activity start can be handed off as a Runnable; each run
 * calls startActivity with them.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
