/*
 * Animation listener that sets a view to GONE when its animation ends. It holds the view weakly so
 * the listener doesn't keep it alive, and if the view has already been collected the end callback
 * does nothing.
 */
package com.mivorio.dev699010.app733951;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibility;

    public HideOnAnimationEnd(View view) {
        viewRef = new WeakReference<>(view);
        visibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null)
            view.setVisibility(visibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
