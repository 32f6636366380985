package com.valdario;

import android.app.Application;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's Application. It holds the sounds that the app ships, by the names that
 * SoundDialogPreference gives its buttons ("sound_1", "sound_2", ...), and the engines of the
 * sound wallpapers, so that one of them can tell whether another is still visible.
 */
public class UIApplication extends Application {

	/** Sound name to its raw resource id: raw sound_N is "sound_N". */
	public static HashMap<String, Integer> mapOfSounds;
	/** Sound wallpaper engines between their onCreate and onDestroy. */
	public static ArrayList<WallpaperService.Engine> listOfEngines;

	@Override
	public void onCreate() {
		super.onCreate();
		mapOfSounds = new HashMap<String, Integer>();
		listOfEngines = new ArrayList<WallpaperService.Engine>();
		// every raw sound_N from 1 up, until the first number that the app doesn't ship
		for (int n = 1; ; n++) {
			int resId = getResources().getIdentifier("sound_" + n, "raw", getPackageName());
			if (resId == 0) {
				break;
			}
			mapOfSounds.put("sound_" + n, resId);
		}
	}
}
