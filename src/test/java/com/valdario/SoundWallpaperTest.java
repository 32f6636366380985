/*
 * Checks that the two sound wallpapers loop the chosen sound while visible and stop it when
 * hidden, reading the service's mediaPlayer field by reflection. The player belongs to the service
 * while UIApplication.listOfEngines holds its engines, so hiding one engine stops the sound only
 * when no other engine reports itself visible. The before-hook lets every player prepare, and with
 * soundEnabled false the field must stay null.
 */
package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The chosen sound loops while the wallpaper is visible. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundWallpaperTest {

	@Before
	public void hostPlaysEverySound() {
		Host.playEverySound();
	}

	/**
	 * Read from the service, not the engine, so every engine of one service sees the same player.
	 */
	static MediaPlayer player(WallpaperService service) {
		return ReflectionHelpers.getField(service, "mediaPlayer");
	}

	/**
	 * Only the left channel of the shadow's volume is compared.
	 */
	static void assertLoopsAt(float volume, MediaPlayer player) {
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(volume, shadowOf(player).getLeftVolume(), 0.001f);
	}

	@Test
	public void dropsWallpaperWithSoundLoopsItWhileVisible() {
		// The volume written before setup must be applied when the engine is created, and again
		// when a tap restarts the stopped sound.
		Host.prefs().edit().putFloat("volume", 0.4f).commit();
		GifDropsSoundWallpaperActivity service = Robolectric.setupService(GifDropsSoundWallpaperActivity.class);
		WallpaperService.Engine engine = Host.engine(service);
		assertEquals(27, Host.elements(engine).size());
		assertEquals(WallpaperDrawingTest.NAVY, Host.frame(engine).getPixel(Host.WIDTH - 1, Host.HEIGHT - 1));
		assertLoopsAt(0.4f, player(service));

		engine.onVisibilityChanged(false);
		assertFalse(player(service).isPlaying());
		// a tap restarts the stopped sound
		engine.onTouchEvent(Host.up(200, 200));
		assertLoopsAt(0.4f, player(service));
	}

	@Test
	public void gifWallpaperWithSoundLoopsItWhileVisible() {
		// sound_2 is picked by its mapOfSounds name and must resolve to R.raw.sound_2; with no
		// volume stored the player runs at 1.
		Host.prefs().edit().putString("optionSound", "sound_2").putBoolean("optionSettings", true).commit();
		GIFCleanSoundWallpaperActivity service = Robolectric.setupService(GIFCleanSoundWallpaperActivity.class);
		WallpaperService.Engine engine = Host.engine(service);
		// the settings icon alone, over the GIF
		assertEquals(1, Host.elements(engine).size());
		// This pixel should show the icon rather than the navy background.
		assertNotEquals(WallpaperDrawingTest.NAVY, Host.frame(engine).getPixel(10, 60));
		assertLoopsAt(1f, player(service));
		assertEquals(R.raw.sound_2, service.soundResId);

		engine.onVisibilityChanged(false);
		assertFalse(player(service).isPlaying());
	}

	@Test
	public void hidingOneEngineKeepsTheSoundWhileAnotherIsVisible() {
		GifDropsSoundWallpaperActivity service = Robolectric.setupService(GifDropsSoundWallpaperActivity.class);
		WallpaperService.Engine preview = Host.engine(service);
		WallpaperService.Engine home = Host.engine(service);
		// Both engines of one service are registered, so the list counts engines, not services.
		assertEquals(2, UIApplication.listOfEngines.size());
		// the host reports the home screen's engine visible
		ReflectionHelpers.setField(home, "mReportedVisible", true);
		// With home reported visible, hiding the preview must keep the shared player running.
		preview.onVisibilityChanged(false);
		assertTrue(player(service).isPlaying());

		ReflectionHelpers.setField(home, "mReportedVisible", false);
		home.onVisibilityChanged(false);
		assertFalse(player(service).isPlaying());
		// onDestroy takes the engine off the list; the preview was never destroyed, so one
		// remains.
		home.onDestroy();
		assertEquals(1, UIApplication.listOfEngines.size());
	}

	@Test
	public void soundOffStaysSilent() {
		// With sound off, even the tap that would restart a stopped sound must leave the player
		// unset.
		Host.prefs().edit().putBoolean("soundEnabled", false).commit();
		for (Class<? extends WallpaperService> wallpaper : java.util.Arrays.asList(
				GifDropsSoundWallpaperActivity.class, GIFCleanSoundWallpaperActivity.class)) {
			WallpaperService service = Robolectric.setupService(wallpaper);
			WallpaperService.Engine engine = Host.engine(service);
			engine.onTouchEvent(Host.up(200, 200));
			assertNull(player(service));
		}
	}
}
