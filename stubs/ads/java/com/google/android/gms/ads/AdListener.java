/*
 * Stand-in for the ad service's listener (stubs/, see README): ads are not rebuilt here, and this
 * holds only the callbacks that SoundDialogPreference overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
