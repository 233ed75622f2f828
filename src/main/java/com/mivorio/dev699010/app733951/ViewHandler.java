/*
 * Abstract hook that a subclass implements to report a type and an enabled flag and to handle a
 * view, or a menu for an item at an index.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHandler {
    protected abstract int getType();

    protected abstract boolean isEnabled();

    public abstract boolean handleMenu(Activity context, ViewGroup itemViewGroup, int index);

    protected abstract boolean handleView(Activity context, View view);
}
