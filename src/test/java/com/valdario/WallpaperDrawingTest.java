package com.valdario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The GIF background stretched and playing, and the drops over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperDrawingTest {

	// raw s1: a 40x64 navy GIF whose light circle is high in the first frame (0-300 ms), low in the second
	static final int NAVY = 0xFF1A237E;
	static final int CIRCLE = 0xFF7986CB;
	static final int GREEN = 0xFF1B5E20;

	/** The first frame, then the one 300 ms on; nothing is drawn right of x 200 but the GIF. */
	static void assertGifPlaysStretched(WallpaperService.Engine engine) {
		ReflectionHelpers.callInstanceMethod(engine, "drawFrame");
		Bitmap first = Host.frame(engine);
		assertEquals(NAVY, first.getPixel(Host.WIDTH - 1, Host.HEIGHT - 1));
		assertEquals(CIRCLE, first.getPixel(220, 117));
		assertEquals(NAVY, first.getPixel(220, 352));

		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		ReflectionHelpers.callInstanceMethod(engine, "drawFrame");
		Bitmap second = Host.frame(engine);
		assertEquals(NAVY, second.getPixel(220, 117));
		assertEquals(CIRCLE, second.getPixel(220, 352));
	}

	/**
	 * Turned to landscape, the GIF fills the new, lower surface: at x 235 the circle spans rows
	 * 30-135 or 190-295, so rows 160 and 300 show the background in either frame.
	 */
	static void assertLandscapeFillsTheSurface(WallpaperService.Engine engine) {
		engine.onSurfaceChanged(null, 0, Host.HEIGHT, Host.WIDTH);
		Bitmap landscape = Host.frame(engine, Host.HEIGHT, Host.WIDTH);
		assertEquals(NAVY, landscape.getPixel(235, 160));
		assertEquals(NAVY, landscape.getPixel(235, 300));
	}

	@Test
	public void dropsWallpaperPlaysTheGifAndMovesItsDrops() {
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GifDropsWallpaperActivity.class));
		ArrayList<Elements> drops = Host.elements(engine);
		assertEquals(27, drops.size());
		// the first drop stands still at the top-left corner, drawn over the GIF
		assertNotEquals(NAVY, Host.frame(engine).getPixel(6, 9));

		Elements falling = drops.get(1);
		float y = falling.y;
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(y + 5 * falling.brzina, falling.y, 0.01f);
		assertTrue(falling.brzina > 0);

		assertGifPlaysStretched(engine);
	}

	@Test
	public void gifWallpaperPlaysTheChosenGifAlone() {
		Host.prefs().edit().putString("optionBackground", "bg2").commit();
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GIFCleanWallpaperActivity.class));
		assertEquals(0, Host.elements(engine).size());
		assertEquals(GREEN, Host.frame(engine).getPixel(Host.WIDTH - 1, Host.HEIGHT - 1));

		Host.prefs().edit().putString("optionBackground", "bg1").commit();
		assertGifPlaysStretched(engine);
		assertLandscapeFillsTheSurface(engine);
	}

	@Test
	public void settingsShapeTheDrops() {
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GifDropsWallpaperActivity.class));
		Host.prefs().edit().putString("optionRainDropsDensity", "low").commit();
		assertEquals(7, Host.elements(engine).size());
		Host.prefs().edit().putString("optionRainDropsDensity", "high").commit();
		assertEquals(54, Host.elements(engine).size());

		Host.prefs().edit().putString("optionRainDropsSpeed", "slow").commit();
		float slow = Host.elements(engine).get(7).brzina;
		Host.prefs().edit().putString("optionRainDropsSpeed", "fast").commit();
		assertEquals(slow + 4, Host.elements(engine).get(7).brzina, 0.01f);

		// the shortcut puts the settings icon first, in the top-left corner
		Host.prefs().edit().putBoolean("optionSettings", true).commit();
		assertEquals(55, Host.elements(engine).size());
		Elements icon = Host.elements(engine).get(0);
		assertEquals(48, icon.b.getWidth());
		assertTrue(icon.x < 155 - 48 && icon.y < 155 - 48);

		Host.prefs().edit().putBoolean("Raindrops", false).commit();
		assertEquals(1, Host.elements(engine).size());
	}

	@Test
	public void dropsComeBackAfterLeavingTheScreenOrFadingOut() {
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GifDropsWallpaperActivity.class));
		Elements falling = Host.elements(engine).get(1);
		falling.y = Host.HEIGHT + falling.b.getHeight();
		Host.update(engine);
		assertTrue(falling.y >= 0 && falling.y < Host.HEIGHT);

		// a drop that fades out comes back at its start alpha, less the frame's step
		Elements fading = Host.elements(engine).get(2);
		int lowest = fading.alfa;
		for (int frame = 0; frame < 2500 / 20 && fading.alfa <= lowest; frame++) {
			lowest = fading.alfa;
			Host.update(engine);
		}
		assertTrue(lowest <= fading.brzinaAlfa);
		assertEquals(fading.startAlfa - fading.brzinaAlfa, fading.alfa);
	}

	@Test
	public void rotatingTheSurfaceRescalesTheStartPositions() {
		WallpaperService.Engine engine = Host.engine(Robolectric.setupService(GifDropsWallpaperActivity.class));
		Elements drop = Host.elements(engine).get(2);
		float portrait = drop.startX;
		engine.onSurfaceChanged(null, 0, Host.HEIGHT, Host.WIDTH);
		assertEquals(2 * portrait, drop.startX, 0.01f);
		assertEquals(drop.startX, drop.x, 0.01f);
		engine.onSurfaceChanged(null, 0, Host.WIDTH, Host.HEIGHT);
		assertEquals(portrait, drop.startX, 0.01f);

		Host.prefs().edit().putBoolean("Raindrops", false).commit();
		assertLandscapeFillsTheSurface(engine);
	}
}
