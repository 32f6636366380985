package com.valdario;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen of the four wallpapers, which the wallpaper picker and the top-left shortcut
 * open. It writes the preferences file that every wallpaper reads and listens to, so a change
 * reaches each running wallpaper through its onSharedPreferenceChanged.
 */
public class WallpaperSettings extends PreferenceActivity {

	/** Name of the preferences file that the settings write and the wallpapers read. */
	public static final String SHARED_PREFS_NAME = "wallpaper_settings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
