/*
 * LinearLayout panel that shows and hides by sliding vertically. setExpanded anchors it to the
 * bottom of a RelativeLayout parent and slides it up into view. Collapsing slides it down with the
 * fade animation and hides it when the slide ends. Without animation it just shows or hides.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
* <p>Panels that can slide in and out of view from offscreen</p>
*
*/
public class SlidingPanel extends LinearLayout {

    /**
     * Saved-state parcel that carries one int after the superclass state; the Parcel constructor
     * and writeToParcel must use the same order.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Parcelable Constructors
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int savedValue;

        /**
         * Private constructor.
         */
        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the Parcel constructor.
         */
        SavedState(Parcel in, byte b) {
            this(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }
    }

	/**
	 * Slide length in milliseconds. It is replaced by the animationDuration attribute and
	 * stays 300 when that attribute is absent.
	 */
	private int animationDuration = 300;
	/**
	 * Tracks the requested state; setExpanded does nothing when asked for the state already held.
	 */
	private boolean expanded = false;
	
	private Animation fadeAnimation = null;
	
	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		animationDuration = typedArray.getInt(R.styleable.SlidingPanel_animationDuration, 300);
		typedArray.recycle();
		
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}
	
	public final void setExpanded(boolean expanded, boolean animate) {
		if (expanded != this.expanded) {

			// Records whether any part of the panel is on screen before the state changes; a panel
			// that isn't visible collapses without animation.
			boolean visible = getLocalVisibleRect(new Rect());
			
			Animation animation = null;
			AnimationSet animationSet = new AnimationSet(true);
			this.expanded = expanded;
			if (this.expanded) {
				// Anchor the panel to the bottom of its parent
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Replaces any earlier layout params each time the panel expands.
				setLayoutParams(lp);
				
				setVisibility(View.VISIBLE);

				// The slide starts one panel height below and ends at the laid-out position; for a
				// height of 200 it runs from +200 px to 0.
				if (animate)
					animation = new TranslateAnimation(0f, 0f, getHeight(), 0f);
			} else {
				if (animate) {
					animation = visible ? new TranslateAnimation(0f, 0f, 0f, getHeight()) : null;
					if (visible) {
						// The listener hides the panel only after the slide finishes, so it stays
						// visible while it moves.
						animation.setAnimationListener(animationListener);
						animationSet.addAnimation(fadeAnimation);
					} else
						setVisibility(View.GONE);
				} else
					setVisibility(View.GONE);
			}
			
			if (animate && animation != null) {
				animationSet.addAnimation(animation);
				// The set's duration applies to the slide and, when collapsing, to the fade as
				// well.
				animationSet.setDuration(animationDuration);
				// AnimationSet(true) shares this interpolator with every child animation.
				animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
	
				startAnimation(animationSet);
			}
		}			
	}
	
  	/**
  	 * Instance field initializers run before the constructor body, so this listener exists before
  	 * setExpanded can use it.
  	 */
  	Animation.AnimationListener animationListener = new Animation.AnimationListener() {  
        @Override
        public void onAnimationEnd(Animation animation) {  
    		setVisibility(View.GONE);	
        }  
  
        @Override
        public void onAnimationRepeat(Animation animation) {}  
  
        @Override
        public void onAnimationStart(Animation animation) {}  
    };	
}
