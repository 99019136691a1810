package com.elrorio.copilot.util;

import android.content.Context;
import android.os.Environment;

import com.elrorio.copilot.R;

/**
 * Tells whether external storage can be used, and if not, why.
 */
public class MediaState {

	/**
	 * @return null when external storage is mounted and writable, else a {title, message} pair
	 */
	public static CharSequence[] getExternalStorageState(Context context) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		CharSequence title = context.getText(R.string.SDCardNotAvailable);
		if (Environment.MEDIA_SHARED.equals(state)) {
			return new CharSequence[] { title, context.getText(R.string.CoPilotCannotWorkWhileInMassStorageMode) };
		}
		if (Environment.MEDIA_REMOVED.equals(state) || Environment.MEDIA_UNMOUNTED.equals(state)
				|| Environment.MEDIA_BAD_REMOVAL.equals(state)) {
			return new CharSequence[] { title, context.getText(R.string.PleaseInsertSDCard) };
		}
		return new CharSequence[] { title, context.getText(R.string.SDCardNotAvailableDescGeneric) };
	}
}
