/*
 * ImageView that tints its image with the color from a tint attribute, applied as a SRC_IN color
 * filter. The tint is read once in the constructor and reapplied on drawable state changes when
 * the color list depends on state.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the color for the current drawable state, or 0 if no state matches, which with
            // SRC_IN leaves the image fully transparent.
            final int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Resolving the color resources below may throw a Resources.NotFoundException
        try {
            if (context != null) {
                TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

                final int resourceId = typedArray.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A resource reference is loaded through AppCompatResources; an inline color value
                // falls to the else branch.
                if (resourceId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resourceId);
                }
                else {
                    // Returns null when the attribute is absent, which leaves the view untinted.
                    tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
                }

                typedArray.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // Leave the view untinted
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list gives the same color for every state, so it needs no reapply here.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
