package com.valdario;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

/** What the Android host does with a wallpaper engine, and what a test reads of it. */
class Host {

	/** Robolectric's default display, which the wallpapers also read. */
	static final int WIDTH = 320;
	static final int HEIGHT = 470;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, 0);
	}

	/** A new engine of the service, created, sized and shown as the wallpaper picker would. */
	static WallpaperService.Engine engine(WallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, 0, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** The frame that the engine draws on a surface of the display's size. */
	static Bitmap frame(WallpaperService.Engine engine) {
		return frame(engine, WIDTH, HEIGHT);
	}

	static Bitmap frame(WallpaperService.Engine engine, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		ReflectionHelpers.callInstanceMethod(engine, "drawAll", ClassParameter.from(Canvas.class, new Canvas(bitmap)));
		return bitmap;
	}

	static ArrayList<Elements> elements(WallpaperService.Engine engine) {
		return ReflectionHelpers.getField(engine, "elements");
	}

	/** One 20 ms step of the engine's elements. */
	static void update(WallpaperService.Engine engine) {
		ReflectionHelpers.callInstanceMethod(engine, "update", ClassParameter.from(Canvas.class, null));
	}

	/** Robolectric plays no audio: as the host, it takes every sound for a 500 ms clip. */
	static void playEverySound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	static MotionEvent up(float x, float y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}
}
