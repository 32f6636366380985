/*
 * Checks the settings side of the app under Robolectric: the service entries the wallpaper picker
 * finds, the top-left tap that starts WallpaperSettings, preference changes reaching a running
 * engine, and the sound and volume dialogs. Each test builds its own service or activity and
 * writes to the same preferences file through Host.prefs(). Dialogs are opened and answered
 * through click and press, which idle the main looper so that work posted by a click has run
 * before the asserts read its result.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings shortcut, the settings screen and its sound and volume dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Runs before every test so that any MediaPlayer the dialogs or wallpapers create has Host's
	 * media info to prepare against.
	 */
	@Before
	public void hostPlaysEverySound() {
		Host.playEverySound();
	}

	/**
	 * GET_META_DATA is needed because WallpaperInfo reads each service's wallpaper metadata to
	 * find its settings activity; each service must also require BIND_WALLPAPER.
	 */
	@Test
	public void pickerFindsTheFourWallpapersAndTheirSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<String> found = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
			assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
			assertEquals(WallpaperSettings.class.getName(), new WallpaperInfo(app, info).getSettingsActivity());
			found.add(info.serviceInfo.name);
		}
		// Exactly four, so an extra or a missing wallpaper service fails here before the names are
		// checked.
		assertEquals(4, found.size());
		assertTrue(found.containsAll(Arrays.asList(GifDropsWallpaperActivity.class.getName(),
				GifDropsSoundWallpaperActivity.class.getName(), GIFCleanWallpaperActivity.class.getName(),
				GIFCleanSoundWallpaperActivity.class.getName())));
	}

	@Test
	public void topLeftTapOpensTheSettingsWhenTheShortcutIsOn() {
		for (Class<? extends WallpaperService> wallpaper : Arrays.asList(GifDropsWallpaperActivity.class,
				GifDropsSoundWallpaperActivity.class, GIFCleanSoundWallpaperActivity.class)) {
			// The shortcut is turned on before the service is set up, so each new engine sees it
			// from its start; the end of each pass turns it off again, and the next pass turns it
			// back on.
			Host.prefs().edit().putBoolean("optionSettings", true).commit();
			WallpaperService service = Robolectric.setupService(wallpaper);
			WallpaperService.Engine engine = Host.engine(service);
			// The expected corner area takes (100, 150) but not (200, 100) on this 320 px wide
			// display.
			engine.onTouchEvent(Host.up(100, 150));
			Intent started = shadowOf(service).getNextStartedActivity();
			assertEquals(WallpaperSettings.class.getName(), started.getComponent().getClassName());
			// An activity started from a service has no task to join, so the intent must carry
			// FLAG_ACTIVITY_NEW_TASK.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

			engine.onTouchEvent(Host.up(200, 100));
			// getNextStartedActivity takes the intent off the queue, so null means this tap
			// started nothing new.
			assertNull(shadowOf(service).getNextStartedActivity());
			// Turning the option off while the engine runs must block a tap in the corner, so the
			// engine has to follow the change, not a value it read at creation.
			Host.prefs().edit().putBoolean("optionSettings", false).commit();
			engine.onTouchEvent(Host.up(100, 100));
			assertNull(shadowOf(service).getNextStartedActivity());
		}
	}

	/**
	 * setup() creates, starts and resumes the activity, so the preference screen is inflated and
	 * its list view attached.
	 */
	static WallpaperSettings openSettings() {
		return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	}

	/** Clicks the preference in the settings list, as a finger would. */
	static void click(WallpaperSettings settings, Preference preference) {
		// Finds the preference's row in the root adapter and clicks that row, so its dialog opens
		// through the same path as a real tap; a preference not in the root adapter is never
		// clicked.
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int position = 0; position < screen.getRootAdapter().getCount(); position++) {
			if (screen.getRootAdapter().getItem(position) == preference) {
				settings.getListView().performItemClick(null, position, position);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * getDialog gives a dialog only while it is showing, so this needs a DialogPreference that
	 * click has opened.
	 */
	static void press(Preference dialogPreference, int button) {
		((AlertDialog) ((android.preference.DialogPreference) dialogPreference).getDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void settingsChangeTheRunningWallpapers() {
		// The engine exists before the settings activity, so the changes below can reach it only
		// through its preference listener.
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GifDropsWallpaperActivity.class));
		WallpaperSettings settings = openSettings();
		for (String key : Arrays.asList("optionBackground", "optionRainDropsDensity", "optionRainDropsSpeed",
				"Raindrops", "optionSettings", "soundEnabled", "optionSound", "volume")) {
			assertTrue(key, settings.findPreference(key) != null);
		}
		// Default density gives 27 elements and "high" gives 54.
		assertEquals(27, Host.elements(engine).size());
		((ListPreference) settings.findPreference("optionRainDropsDensity")).setValue("high");
		assertEquals(54, Host.elements(engine).size());
		((ListPreference) settings.findPreference("optionBackground")).setValue("bg2");
		// bg2 is the green GIF, and the bottom-right pixel shows only the GIF, so it turns GREEN
		// once the background reloads.
		assertEquals(WallpaperDrawingTest.GREEN, Host.frame(engine).getPixel(Host.WIDTH - 1, Host.HEIGHT - 1));

		// a closed wallpaper no longer reloads
		engine.onDestroy();
		((ListPreference) settings.findPreference("optionRainDropsDensity")).setValue("low");
		// Still 54, not the 7 that "low" gives a live engine, so the destroyed engine no longer
		// reloads on a change.
		assertEquals(54, Host.elements(engine).size());
	}

	@Test
	public void soundPickerPreviewsAndSavesTheChosenSound() {
		WallpaperSettings settings = openSettings();
		SoundDialogPreference picker = (SoundDialogPreference) settings.findPreference("optionSound");
		// Opening the dialog should give one radio button per entry of UIApplication.mapOfSounds,
		// labelled "Sound N", with the first checked when nothing is saved.
		click(settings, picker);
		RadioGroup group = picker.rgSoundSelection;
		assertEquals(UIApplication.mapOfSounds.size(), group.getChildCount());
		RadioButton second = (RadioButton) group.getChildAt(1);
		assertEquals("Sound 2", second.getText().toString());
		assertEquals(((RadioButton) group.getChildAt(0)).getId(), group.getCheckedRadioButtonId());

		// A click should start a preview in the picker's own player and record the raw id; nothing
		// is saved until the positive button.
		second.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(picker.mediaPlayer.isPlaying());
		assertEquals(R.raw.sound_2, picker.selectedSoundResId);
		press(picker, AlertDialog.BUTTON_POSITIVE);
		assertEquals("sound_2", Host.prefs().getString("optionSound", null));

		// Reopening must show the saved sound_2 checked; picking sound_1 and then cancelling must
		// leave the stored name unchanged.
		click(settings, picker);
		assertEquals(picker.rbSound[1].getId(), picker.rgSoundSelection.getCheckedRadioButtonId());
		picker.rbSound[0].performClick();
		ShadowLooper.idleMainLooper();
		press(picker, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("sound_2", Host.prefs().getString("optionSound", null));
	}

	@Test
	public void volumeDialogPreviewsAndSavesTheVolume() {
		// Volume is stored as a float from 0 to 1 and the seek bar shows percent: 0.3 gives
		// progress 30, and progress 70 gives 0.7 on the preview and in the saved value.
		Host.prefs().edit().putFloat("volume", 0.3f).commit();
		WallpaperSettings settings = openSettings();
		VolumeDialogPreference dialog = (VolumeDialogPreference) settings.findPreference("volume");
		click(settings, dialog);
		assertEquals(30, dialog.volumeSeekBar.getProgress());
		MediaPlayer preview = ReflectionHelpers.getField(dialog, "mediaPlayer");
		// The preview should loop while the dialog is open, at the saved volume.
		assertTrue(preview.isPlaying() && preview.isLooping());
		assertEquals(0.3f, shadowOf(preview).getLeftVolume(), 0.001f);

		// Setting progress from code should change the preview volume at once, before any button
		// is pressed.
		dialog.volumeSeekBar.setProgress(70);
		assertEquals(0.7f, shadowOf(preview).getLeftVolume(), 0.001f);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0.7f, Host.prefs().getFloat("volume", 1f), 0.001f);
	}
}
