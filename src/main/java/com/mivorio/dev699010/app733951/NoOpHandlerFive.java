/*
 * ViewHandler that opts out entirely: it has type 0, is disabled, and returns false from both
 * handleMenu and handleView, so it never claims a menu item or a view.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerFive extends ViewHandler {
	@Override
	protected final int getType() {
		return 0;
	}

	@Override
	protected final boolean isEnabled() {
		return false;
	}

    @Override
    public final boolean handleMenu(Activity context, ViewGroup itemViewGroup, int index) {
        return false;
    }

    @Override
    protected final boolean handleView(Activity context, View view) {
        return false;
    }
}
