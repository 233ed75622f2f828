/*
 * LinearLayout that draws itself once to learn the largest bitmap a hardware-accelerated canvas
 * accepts, and stores those limits in SampledBitmapDecoder's static maxWidth and maxHeight.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (canvas.isHardwareAccelerated())) {
			SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
			SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
		}
		// The constructors enable drawing so that this first pass happens; turning drawing off
		// afterwards stops onDraw from running again.
		this.setWillNotDraw(true);
	}
}
