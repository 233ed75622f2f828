/*
 * Finds where the current activity sits in the activity_000_classes string array and sends the Up
 * and About menu items to Navigator.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityNav {
    
    /**
     * Entries are class names relative to the app package: with package "com.a", the entry "Main"
     * matches class com.a.Main. The first match wins, and -1 means no entry matched.
     */
    static int indexOfActivity(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String activity = context.getClass().getName();
        String pkg = context.getPackageName() + ".";
        for (int i = 0, n = classes.length; i < n; i++)
            if (activity.equals(pkg + classes[i]))
                return i;
        return -1;
    }

    static int resolveThemeIndex(Context context) {
        return indexOfActivity(context);
    }

	/**
	 * Any other item id returns false, so the caller can fall back to default handling.
	 */
	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				handled = Navigator.navigateHome(activity);
				break;
                        case R.id.about:
                                handled = Navigator.navigateAbout(activity);
                                break;
		}
		return handled;
	}
}
