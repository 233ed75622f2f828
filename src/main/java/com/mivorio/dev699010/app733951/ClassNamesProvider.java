package com.mivorio.dev699010.app733951;

import android.content.Context;

/**
 * Implemented by whatever supplies the class-name array used for activity navigation.
 */
public interface ClassNamesProvider {
	/**
	 * @param context Context in which this is being requested
	 * @return An array containing the activity class names used when navigating between activities.
	 */
	public String[] getClassNamesArray(Context context);
}
