/*
 * Runs an Android live wallpaper that loops an animated GIF as the background, draws a list of
 * animated bitmap elements over it and, when enabled, plays a looping sound. The service works out
 * a density-based scale once when it is created. Each engine it hands out reads the shared
 * preferences, decodes the GIF, builds its element list and then redraws on a Handler loop:
 * drawFrame draws the frame, update advances every element, and the next frame is posted. The
 * MediaPlayer, the preferences handle, the visibility flag and the surface size are fields of the
 * service, so every engine reads and replaces the same ones. Engines also register in a shared
 * list so the sound follows whichever one is visible.
 */
package com.valdario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Wallpaper service whose instance fields double as state shared by every GifEngine it creates,
 * because the engines are inner classes that read and write these fields directly instead of
 * keeping their own copies.
 */
public class GifDropsSoundWallpaperActivity extends WallpaperService {

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the service. Every drawFrame call posted through it therefore runs on that thread,
     * one after another, never overlapping.
     */
    private final Handler mHandler = new Handler();
    public static boolean klik;
    /**
     * Copied from the settings screen's constant so the wallpaper and its settings read and write
     * the same preferences file; change it in one place only.
     */
    public static String SHARED_PREFS_NAME = WallpaperSettings.SHARED_PREFS_NAME;
    double inches=0;
    Random randomGenerator;
    /**
     * Surface width in pixels, written by onSurfaceChanged. update falls back to the display width
     * while it is still 0, for instance when a frame runs before the first surface change.
     */
    int width;
    /**
     * Surface height in pixels, filled the same way as width and read through the outer-class
     * qualifier because onSurfaceChanged has a parameter with the same name.
     */
    int height;
    int visina;
    int sirina;
    /**
     * Starts as the display density and is doubled on screens whose diagonal is above 9 inches.
     * AddElements multiplies its pixel arguments by it, so a value of 2.0 turns 50 into 100.
     */
    public float scale;
    public float scaleBrzina;
    /**
     * Reassigned by every engine constructor to the same named preferences file, so all engines
     * end up holding the same object.
     */
    private SharedPreferences mPrefs;
    String sound;
    public float scaleRotacija;
    int soundResId;
    /**
     * A single player shared by all engines. Each engine that rebuilds its settings resets and
     * releases the current one before creating a replacement, and onDestroy of any engine releases
     * it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    boolean soundEnabled;
    float volume;
    BitmapFactory.Options options;
    /**
     * Shared by all engines. Written by onVisibilityChanged and onSurfaceDestroyed, and read by
     * onOffsetsChanged to decide whether the draw loop needs restarting.
     */
    private boolean mVisible;
    /**
     * Set to true after the first orientation switch in onSurfaceChanged; only written there.
     */
    boolean firstTime = false;

    @Override
    public void onCreate() {

        super.onCreate();
        mPrefs = getSharedPreferences(SHARED_PREFS_NAME, 0);
        // Boolean.parseBoolean yields true only for the text "true", ignoring case, so any other
        // resource text makes the default false.
        soundEnabled=mPrefs.getBoolean("soundEnabled", Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));
        if (soundEnabled) {
            volume = mPrefs.getFloat("volume", 1.0f);
            sound = mPrefs.getString("optionSound", getString(R.string.firstSound));
            // The map value is unboxed into an int, so a sound name with no entry in the map
            // throws a NullPointerException here.
            soundResId = UIApplication.mapOfSounds.get(sound);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
            mediaPlayer.setVolume(volume, volume);
            // Looping keeps the sound repeating until the player is paused, reset or released;
            // nothing else stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // scaleBrzina and scaleRotacija begin at the display density, the same as scale, and only
        // diverge from it in the large-screen branch below.
        scaleBrzina = getResources().getDisplayMetrics().density;
        scaleRotacija = getResources().getDisplayMetrics().density;
        randomGenerator = new Random();
        options = new BitmapFactory.Options();
        // ARGB_4444 stores two bytes per pixel instead of the four used by ARGB_8888, halving the
        // memory of any bitmap decoded with these options.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Density is the dp-to-pixel factor, for example 1.0 at 160 dpi or 3.0 at 480 dpi.
        scale = getResources().getDisplayMetrics().density;
        visina = getResources().getDisplayMetrics().heightPixels;
        sirina = getResources().getDisplayMetrics().widthPixels;
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        // x is the screen diagonal in pixels, and dividing it by densityDpi gives inches. A 1200
        // by 1920 screen at 160 dpi gives sqrt(5126400) ≈ 2264 pixels, or about 14.2 inches, so it
        // takes the branch; a 1080 by 1920 screen at 480 dpi gives about 2203 pixels, or 4.6
        // inches, so it does not.
        double x = Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels);
        // Screens with a diagonal above 9 inches get larger scale factors
        if(x / dm.densityDpi > 9){
            // After this a density of 1.5 becomes a scale of 3.0, so every scaled argument passed
            // in AddElements doubles.
            scale =scale *2;
            scaleBrzina = scaleBrzina * 2;
            scaleRotacija = (float)(scaleRotacija * 0.6);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    /**
     * Draws one wallpaper surface. The constructor and onSharedPreferenceChanged load the
     * settings, the GIF and the elements; onSurfaceChanged fixes the surface size and the
     * orientation of the start positions; and drawFrame keeps itself alive by reposting mDraw
     * through the shared Handler until visibility or surface callbacks remove it.
     */
    class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {


        /**
         * Holds the raw GIF stream only while it is being decoded; it is closed and set to null
         * right after Movie.decodeStream.
         */
        public InputStream is;
        public int ugaoKise;
        public Bitmap slikaElement22;
        public Bitmap slikaElement23;
        public Bitmap slikaElement24;
        public String shape;
        /**
         * Drawn in list order, so later entries appear on top. The list is replaced wholesale
         * whenever the preferences change.
         */
        public ArrayList<Elements> elements = new ArrayList<Elements>();
        /** Whether the start X of the elements are doubled for a landscape surface. */
        boolean landscape = false;
        /**
         * Used for every element bitmap; drawAll changes its alpha before each draw, so its alpha
         * is whatever the last element set.
         */
        private final Paint mPaint = new Paint();
        private final Paint mPaintBG = new Paint();
        /**
         * Decoded GIF, replaced on each preference change. drawAll scales it to the surface and
         * picks the frame from mWhen.
         */
        private Movie mMovie;

        public boolean SettShort;
        /**
         * Posted to the service Handler after each frame. Removing it is the only way the loop
         * stops, because drawFrame always posts it again.
         */
        private final Runnable mDraw = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        /**
         * Preference text compared with "low", "normal" and "high" in AddElements; any other value
         * adds no raindrop elements.
         */
        public String RainDropDensity;
        /**
         * Compared with "normal", "slow" and "fast" to set brzinaRainDrops; any other value leaves
         * the previous speed in place, which is 0 before the first match.
         */
        public String RainDropSpeed;
        public boolean Rain;
        public boolean Raindrops;
        public float eventX;
        public float eventY;
        public float brzinaRain;
        /**
         * Base added to each raindrop's scaled speed argument: 0 for slow, 2 for normal and 4 for
         * fast.
         */
        public float brzinaRainDrops;
        /**
         * The engine's own copy, which shadows the service field of the same name, so all sound
         * checks inside the engine read this one.
         */
        public boolean soundEnabled;
        public String sound;
        public String RainbowType;
        /**
         * Refreshed from getSurfaceHolder before each use; it is also the name of
         * onSurfaceChanged's parameter.
         */
        SurfaceHolder holder;
        Canvas canvas;
        Matrix transform = new Matrix();
        /**
         * Ratio of surface width to GIF width, for example 1080 / 540 = 2.0, applied to the canvas
         * before the GIF is drawn so the GIF fills the surface.
         */
        float mScaleX;
        float mScaleY;
        /**
         * Kept at least 1 because tick divides by it with %, and an int modulo by zero throws
         * ArithmeticException.
         */
        private int mMovieDuration;
        /**
         * Current GIF time in milliseconds. -1 is a sentinel that makes the next tick restart the
         * clock from 0.
         */
        int mWhen;
        /**
         * Uptime in milliseconds at the moment the GIF clock was last restarted.
         */
        long mStart;

        /**
         * Builds the engine in a fixed order: it sets up the paints, registers for preference
         * changes, loads everything once through onSharedPreferenceChanged, then reads the
         * settings again, re-decodes the GIF, sets up sound and speed, rebuilds the elements and
         * draws a first frame.
         */
        GifEngine() {
            super();

            mPaint.setTextSize(72);
            mPaint.setAntiAlias(true);
            // Bitmap filtering smooths the element bitmaps when their matrix scales or rotates
            // them.
            mPaint.setFilterBitmap(true);
            mPaint.setDither(false);
            mPaintBG.setAntiAlias(true);
            mPaintBG.setFilterBitmap(true);
            mPaintBG.setDither(true);
            // This points the shared service field at the preferences again; the listener is
            // registered on that object, and onDestroy unregisters the engine from it.
            mPrefs = getSharedPreferences(SHARED_PREFS_NAME, 0);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // Calling the listener directly with a null key runs the full load path once; it
            // ignores the key, so null is harmless.
            onSharedPreferenceChanged(mPrefs, null);
            shape= mPrefs.getString("optionBackground",getString(R.string.firstPicture));
            RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
            SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));

            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;

            // Drops the first two characters of the background preference, parses the rest as an
            // integer and looks up raw resource "s" followed by that number. For instance, a
            // stored tail of 12 resolves raw/s12. A tail that is not numeric throws
            // NumberFormatException, and a missing resource gives id 0, which openRawResource
            // rejects.
            int id = getResources().getIdentifier("raw/s"+Integer.parseInt(shape.substring(2)), "raw", getPackageName());
            is = getResources().openRawResource(id);
            if(is!=null) {
                mMovie = Movie.decodeStream(is);
                mMovieDuration = mMovie.duration();
                // A GIF with a single frame can report a duration of 0; replacing it with 1 keeps
                // tick's modulo from dividing by zero.
                if (mMovieDuration == 0) {
                    mMovieDuration = 1;
                }
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is=null;
            }

            // Forces tick to restart the GIF clock on the next frame, since a new movie has just
            // been loaded.
            mWhen=-1;
            // When sound is on, the shared player is rebuilt here but not started. It starts
            // later, from onVisibilityChanged, onTouchEvent, or drawFrame if the player is null.
            soundEnabled=mPrefs.getBoolean("soundEnabled", Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));
            if (soundEnabled) {
                volume = mPrefs.getFloat("volume", 1.0f);
                sound = mPrefs.getString("optionSound", getString(R.string.firstSound));
                soundResId = UIApplication.mapOfSounds.get(sound);
                // Releasing the previous shared player first keeps only one native player alive;
                // without it the old instance would keep its resources until garbage collection.
                if(mediaPlayer!=null){
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setLooping(true);

            } else {
                // When sound is off, any playing shared player is only paused, not released, so
                // turning sound back on rebuilds it in the branch above.
                if (mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }

            // Turns the speed text into a base speed; the same mapping appears in onSurfaceChanged
            // and onSharedPreferenceChanged and must stay in step with them.
            if(RainDropSpeed.equals("normal")){
                brzinaRainDrops = 2;
            }else if(RainDropSpeed.equals("slow")){
                brzinaRainDrops = 0;
            }else if(RainDropSpeed.equals("fast")){
                brzinaRainDrops = 4;
            }

            // A fresh list replaces the one built by the earlier listener call, so AddElements
            // starts from empty and the elements are not added twice.
            if(elements!=null){
                elements=null;
            }
            elements = new ArrayList<Elements>();

            AddElements();
            // The surface may not be ready yet. Any failure in drawFrame's lock-and-draw block is
            // caught and logged, and the method still runs update and posts the next frame, which
            // starts the loop.
            drawFrame();


        }

        /**
         * Appends elements to the list according to the current settings: an optional
         * settings-icon element first, then a fixed set of raindrop elements for the chosen
         * density. Every element decodes its own copy of its drawable. Each one is configured
         * through randomNastavak, kretanje, alfa, scale and rotacija, whose argument meanings are
         * defined in Elements.
         */
        void AddElements() {

            // Added before any raindrop, so the icon is drawn underneath them. Its movement
            // arguments are plain numbers, not multiplied by scale like the raindrop ones.
            if(SettShort) {
                Elements element18 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.settings_icon));
                element18.randomNastavak(false);
                element18.kretanje(false, 0, 0, 5, 55, true);
                element18.alfa(false, 5000, 180, 1);
                element18.scale(false, 5000, 1, 0);
                element18.rotacija(false, 2000, 0, false);
                elements.add(element18);
            }


            // When raindrops are off only the optional icon is added, and with a density text that
            // matches no branch nothing more is added either.
            if(Raindrops){

                // The low branch builds its elements here but appends only the first seven of them
                // to the list, at the end of the branch.
                if(RainDropDensity.equals("low")){
                    Elements element19 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element19.randomNastavak(false);
                    // Pixel-valued arguments are scaled by density and rounded by adding 0.5
                    // before the int cast. With a scale of 2.0, scale * 50 + 0.5 = 100.5, which
                    // casts to 100, and scale * 100 gives 200.
                    element19.kretanje(false, 45, (int) (brzinaRainDrops + scale * 0 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 100 + 0.5f), true);
                    element19.alfa(false, 5000, 180, 1);
                    element19.scale(false, 5000, 1, 0);
                    element19.rotacija(false, 2000, 0, false);
                    Elements element = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element.randomNastavak(true);
                    // The speed argument combines the base speed with a small density-scaled
                    // extra. For normal speed at a scale of 2.0: 2 + 0.5 + 0.5 = 3.0, cast to 3;
                    // for slow at the same scale: 0 + 0.5 + 0.5 = 1.
                    element.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 50 + 0.5f), true);
                    element.alfa(true, 1000, 255, 1);
                    element.scale(false, 2000, 1, 0);
                    element.rotacija(false, 2000, 0, false);
                    Elements element2 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element2.randomNastavak(true);
                    // The same drawable can back several elements with different arguments, as e3
                    // does for element and element2, and each of them decodes a separate bitmap.
                    element2.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 250 + 0.5f), false);
                    element2.alfa(true, 2500, 200, 1);
                    element2.scale(false, 5000, 0.9f, 0);
                    element2.rotacija(false, 2000, 0, false);
                    Elements element3 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element3.randomNastavak(true);
                    element3.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.45 + 0.5f), (int) (scale * 300 + 0.5f), (int) (scale * 470 + 0.5f), true);
                    element3.alfa(true, 3000, 200, 1);
                    element3.scale(false, 5000, 1, 0);
                    element3.rotacija(false, 2000, 0, false);
                    Elements element4 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element4.randomNastavak(true);
                    element4.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element4.alfa(true, 2000, 200, 1);
                    element4.scale(false, 5000, 0.9f, 0);
                    element4.rotacija(false, 2000, 0, false);
                    Elements element5 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element5.randomNastavak(true);
                    element5.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.35 + 0.5f), (int) (scale * 200 + 0.5f), (int) (scale * 320 + 0.5f), true);
                    element5.alfa(true, 1500, 200, 1);
                    element5.scale(false, 5000, 1, 0);
                    element5.rotacija(false, 2000, 0, false);
                    Elements element6 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element6.randomNastavak(true);
                    element6.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element6.alfa(true, 2300, 200, 1);
                    element6.scale(false, 5000, 0.9f, 0);
                    element6.rotacija(false, 2000, 0, false);
                    Elements element7 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element7.randomNastavak(true);
                    element7.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 180 + 0.5f), (int) (scale * 260 + 0.5f), true);
                    element7.alfa(true, 1100, 255, 1);
                    element7.scale(false, 5000, 1, 0);
                    element7.rotacija(false, 2000, 0, false);
                    Elements element8 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element8.randomNastavak(true);
                    element8.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 390 + 0.5f), false);
                    element8.alfa(true, 1800, 200, 1);
                    element8.scale(false, 5000, 0.9f, 0);
                    element8.rotacija(false, 2000, 0, false);
                    Elements element9 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e7));
                    element9.randomNastavak(true);
                    element9.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 90 + 0.5f), (int) (scale * 30 + 0.5f), true);
                    element9.alfa(true, 1700, 255, 1);
                    element9.scale(false, 5000, 1, 0);
                    element9.rotacija(false, 2000, 0, false);
                    Elements element10 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e8));
                    element10.randomNastavak(true);
                    element10.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 310 + 0.5f), (int) (scale * 320 + 0.5f), false);
                    element10.alfa(true, 1300, 200, 1);
                    element10.scale(false, 5000, 0.9f, 0);
                    element10.rotacija(false, 2000, 0, false);
                    Elements element11 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e9));
                    element11.randomNastavak(true);
                    element11.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 80 + 0.5f), true);
                    element11.alfa(true, 2400, 205, 1);
                    element11.scale(false, 5000, 1, 0);
                    element11.rotacija(false, 2000, 0, false);
                    Elements element12 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element12.randomNastavak(true);
                    element12.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 100 + 0.5f), false);
                    element12.alfa(true, 1800, 200, 1);
                    element12.scale(false, 5000, 0.9f, 0);
                    element12.rotacija(false, 2000, 0, false);
                    Elements element13 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e10));
                    element13.randomNastavak(true);
                    element13.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 240 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element13.alfa(true, 2100, 255, 1);
                    element13.scale(false, 5000, 0.9f, 0);
                    element13.rotacija(false, 2000, 0, false);
                    Elements element14 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e11));
                    element14.randomNastavak(true);
                    element14.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 140 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element14.alfa(true, 1800, 205, 1);
                    element14.scale(false, 5000, 1, 0);
                    element14.rotacija(false, 2000, 0, false);
                    Elements element22 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e12));
                    element22.randomNastavak(true);
                    element22.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element22.alfa(true, 1200, 255, 1);
                    element22.scale(false, 5000, 0.9f, 0);
                    element22.rotacija(false, 2000, 0, false);
                    Elements element23 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e13));
                    element23.randomNastavak(true);
                    element23.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 270 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element23.alfa(true, 800, 255, 1);
                    element23.scale(false, 5000, 0.9f, 0);
                    element23.rotacija(false, 2000, 0, false);
                    Elements element24 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element24.randomNastavak(true);
                    element24.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 280 + 0.5f), false);
                    element24.alfa(true, 900, 255, 1);
                    element24.scale(false, 5000, 0.9f, 0);
                    element24.rotacija(false, 2000, 0, false);

                    // Only these seven elements enter the list for low density; the order of these
                    // calls is their drawing order.
                    this.elements.add(element19);
                    this.elements.add(element);
                    this.elements.add(element2);
                    this.elements.add(element3);
                    this.elements.add(element4);
                    this.elements.add(element5);
                    this.elements.add(element6);
                }else if(RainDropDensity.equals("normal")){
                    Elements element19 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element19.randomNastavak(false);
                    // Every scaled position argument here is scale * 0, so after rounding it is 0
                    // on any screen, unlike the 50 and 100 used by element19 in the low branch.
                    element19.kretanje(false, 45, (int) (brzinaRainDrops + scale * 0 + 0.5f), (int) (scale * 0 + 0.5f), (int) (scale * 0 + 0.5f), true);
                    element19.alfa(false, 5000, 180, 1);
                    element19.scale(false, 5000, 1, 0);
                    element19.rotacija(false, 2000, 0, false);
                    Elements element = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element.randomNastavak(true);
                    element.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 50 + 0.5f), true);
                    element.alfa(true, 1000, 255, 1);
                    element.scale(false, 2000, 1, 0);
                    element.rotacija(false, 2000, 0, false);
                    Elements element2 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element2.randomNastavak(true);
                    element2.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 250 + 0.5f), false);
                    element2.alfa(true, 2500, 200, 1);
                    element2.scale(false, 5000, 0.9f, 0);
                    element2.rotacija(false, 2000, 0, false);
                    Elements element3 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element3.randomNastavak(true);
                    element3.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.45 + 0.5f), (int) (scale * 300 + 0.5f), (int) (scale * 470 + 0.5f), true);
                    element3.alfa(true, 3000, 200, 1);
                    element3.scale(false, 5000, 1, 0);
                    element3.rotacija(false, 2000, 0, false);
                    Elements element4 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element4.randomNastavak(true);
                    element4.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element4.alfa(true, 2000, 200, 1);
                    element4.scale(false, 5000, 0.9f, 0);
                    element4.rotacija(false, 2000, 0, false);
                    Elements element5 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element5.randomNastavak(true);
                    element5.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.35 + 0.5f), (int) (scale * 200 + 0.5f), (int) (scale * 320 + 0.5f), true);
                    element5.alfa(true, 1500, 200, 1);
                    element5.scale(false, 5000, 1, 0);
                    element5.rotacija(false, 2000, 0, false);
                    Elements element6 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element6.randomNastavak(true);
                    element6.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element6.alfa(true, 2300, 200, 1);
                    element6.scale(false, 5000, 0.9f, 0);
                    element6.rotacija(false, 2000, 0, false);
                    Elements element7 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element7.randomNastavak(true);
                    element7.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 180 + 0.5f), (int) (scale * 260 + 0.5f), true);
                    element7.alfa(true, 1100, 255, 1);
                    element7.scale(false, 5000, 1, 0);
                    element7.rotacija(false, 2000, 0, false);
                    Elements element8 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element8.randomNastavak(true);
                    element8.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 390 + 0.5f), false);
                    element8.alfa(true, 1800, 200, 1);
                    element8.scale(false, 5000, 0.9f, 0);
                    element8.rotacija(false, 2000, 0, false);
                    Elements element9 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e7));
                    element9.randomNastavak(true);
                    element9.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 90 + 0.5f), (int) (scale * 30 + 0.5f), true);
                    element9.alfa(true, 1700, 255, 1);
                    element9.scale(false, 5000, 1, 0);
                    element9.rotacija(false, 2000, 0, false);
                    Elements element10 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e8));
                    element10.randomNastavak(true);
                    element10.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 310 + 0.5f), (int) (scale * 320 + 0.5f), false);
                    element10.alfa(true, 1300, 200, 1);
                    element10.scale(false, 5000, 0.9f, 0);
                    element10.rotacija(false, 2000, 0, false);
                    Elements element11 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e9));
                    element11.randomNastavak(true);
                    element11.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 80 + 0.5f), true);
                    element11.alfa(true, 2400, 205, 1);
                    element11.scale(false, 5000, 1, 0);
                    element11.rotacija(false, 2000, 0, false);
                    Elements element12 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element12.randomNastavak(true);
                    element12.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 100 + 0.5f), false);
                    element12.alfa(true, 1800, 200, 1);
                    element12.scale(false, 5000, 0.9f, 0);
                    element12.rotacija(false, 2000, 0, false);
                    Elements element13 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e10));
                    element13.randomNastavak(true);
                    element13.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 240 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element13.alfa(true, 2100, 255, 1);
                    element13.scale(false, 5000, 0.9f, 0);
                    element13.rotacija(false, 2000, 0, false);
                    Elements element14 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e11));
                    element14.randomNastavak(true);
                    element14.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 140 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element14.alfa(true, 1800, 205, 1);
                    element14.scale(false, 5000, 1, 0);
                    element14.rotacija(false, 2000, 0, false);
                    Elements element15 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e12));
                    element15.randomNastavak(true);
                    element15.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element15.alfa(true, 1200, 255, 1);
                    element15.scale(false, 5000, 0.9f, 0);
                    element15.rotacija(false, 2000, 0, false);
                    Elements element16 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e13));
                    element16.randomNastavak(true);
                    element16.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 270 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element16.alfa(true, 800, 255, 1);
                    element16.scale(false, 5000, 0.9f, 0);
                    element16.rotacija(false, 2000, 0, false);
                    Elements element17 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element17.randomNastavak(true);
                    element17.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 280 + 0.5f), false);
                    element17.alfa(true, 900, 255, 1);
                    element17.scale(false, 5000, 0.9f, 0);
                    element17.rotacija(false, 2000, 0, false);

                    // The elements from element25 on use drawables not seen in the low branch (e15
                    // through e20), which adds variety to the denser layout.
                    Elements element25 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e15));
                    element25.randomNastavak(true);
                    element25.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 310 + 0.5f), false);
                    element25.alfa(true, 1000, 255, 1);
                    element25.scale(false, 5000, 0.9f, 0);
                    element25.rotacija(false, 2000, 0, false);
                    Elements element26 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e16));
                    element26.randomNastavak(true);
                    element26.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 40 + 0.5f), false);
                    element26.alfa(true, 1100, 255, 1);
                    element26.scale(false, 5000, 0.9f, 0);
                    element26.rotacija(false, 2000, 0, false);
                    Elements element27 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e17));
                    element27.randomNastavak(true);
                    element27.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 460 + 0.5f), true);
                    element27.alfa(true, 1000, 255, 1);
                    element27.scale(false, 2000, 1, 0);
                    element27.rotacija(false, 2000, 0, false);
                    Elements element28 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e17));
                    element28.randomNastavak(true);
                    element28.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 30 + 0.5f), (int) (scale * 270 + 0.5f), false);
                    element28.alfa(true, 2500, 200, 1);
                    element28.scale(false, 5000, 0.9f, 0);
                    element28.rotacija(false, 2000, 0, false);
                    Elements element29 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e19));
                    element29.randomNastavak(true);
                    element29.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.35 + 0.5f), (int) (scale * 270 + 0.5f), (int) (scale * 300 + 0.5f), true);
                    element29.alfa(true, 3000, 200, 1);
                    element29.scale(false, 5000, 1, 0);
                    element29.rotacija(false, 2000, 0, false);
                    Elements element30 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e19));
                    element30.randomNastavak(true);
                    element30.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 430 + 0.5f), false);
                    element30.alfa(true, 2000, 200, 1);
                    element30.scale(false, 5000, 0.9f, 0);
                    element30.rotacija(false, 2000, 0, false);
                    Elements element31 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e20));
                    element31.randomNastavak(true);
                    element31.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 320 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element31.alfa(true, 1500, 200, 1);
                    element31.scale(false, 5000, 1, 0);
                    element31.rotacija(false, 2000, 0, false);
                    Elements element32 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e20));
                    element32.randomNastavak(true);
                    element32.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.15 + 0.5f), (int) (scale * 170 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element32.alfa(true, 2300, 200, 1);
                    element32.scale(false, 5000, 0.9f, 0);
                    element32.rotacija(false, 2000, 0, false);
                    Elements element33 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element33.randomNastavak(true);
                    element33.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.1 + 0.5f), (int) (scale * 220 + 0.5f), (int) (scale * 50 + 0.5f), true);
                    element33.alfa(true, 1100, 255, 1);
                    element33.scale(false, 5000, 1, 0);
                    element33.rotacija(false, 2000, 0, false);

                    // The order of these 27 calls sets which drops draw over which; reordering
                    // them changes the overlap but not the movement.
                    this.elements.add(element19);
                    this.elements.add(element);
                    this.elements.add(element2);
                    this.elements.add(element3);
                    this.elements.add(element4);
                    this.elements.add(element5);
                    this.elements.add(element6);
                    this.elements.add(element7);
                    this.elements.add(element8);
                    this.elements.add(element9);
                    this.elements.add(element10);
                    this.elements.add(element11);
                    this.elements.add(element12);
                    this.elements.add(element13);
                    this.elements.add(element14);
                    this.elements.add(element15);
                    this.elements.add(element16);
                    this.elements.add(element17);
                    this.elements.add(element25);
                    this.elements.add(element26);
                    this.elements.add(element27);
                    this.elements.add(element28);
                    this.elements.add(element29);
                    this.elements.add(element30);
                    this.elements.add(element31);
                    this.elements.add(element32);
                    this.elements.add(element33);

                }else if(RainDropDensity.equals("high")){
                    Elements element19 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element19.randomNastavak(false);
                    element19.kretanje(false, 45, (int) (brzinaRainDrops + scale * 0 + 0.5f), (int) (scale * 115 + 0.5f), (int) (scale * 100 + 0.5f), true);
                    element19.alfa(false, 5000, 180, 1);
                    element19.scale(false, 5000, 1, 0);
                    element19.rotacija(false, 2000, 0, false);
                    // The extra speed terms in this branch are smaller, often 0.06 to 0.3, so with
                    // rounding many drops share the base speed. For example, at scale 2.0, 2 +
                    // 0.12 + 0.5 = 2.62, which casts to 2.
                    Elements  element34 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e12));
                    element34.randomNastavak(true);
                    element34.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.14 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element34.alfa(true, 1200, 255, 1);
                    element34.scale(false, 5000, 0.9f, 0);
                    element34.rotacija(false, 2000, 0, false);
                    Elements  element35 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e12));
                    element35.randomNastavak(true);
                    element35.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.06 + 0.5f), (int) (scale * 30 + 0.5f), (int) (scale * 250 + 0.5f), false);
                    element35.alfa(true, 1200, 255, 1);
                    element35.scale(false, 5000, 0.9f, 0);
                    element35.rotacija(false, 2000, 0, false);
                    Elements  element36 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element36.randomNastavak(true);
                    element36.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.27 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 390 + 0.5f), false);
                    element36.alfa(true, 1800, 200, 1);
                    element36.scale(false, 5000, 0.9f, 0);
                    element36.rotacija(false, 2000, 0, false);
                    Elements  element37 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element37.randomNastavak(true);
                    element37.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.06 + 0.5f), (int) (scale * 220 + 0.5f), (int) (scale * 80 + 0.5f), false);
                    element37.alfa(true, 1800, 200, 1);
                    element37.scale(false, 5000, 0.9f, 0);
                    element37.rotacija(false, 2000, 0, false);
                    Elements  element38 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e17));
                    element38.randomNastavak(true);
                    // scale * 0.0 contributes nothing, so this element's speed argument is just
                    // the base speed rounded: 2 + 0.5 casts to 2 for normal and 0 + 0.5 casts to 0
                    // for slow.
                    element38.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.0 + 0.5f), (int) (scale * 230 + 0.5f), (int) (scale * 270 + 0.5f), false);
                    element38.alfa(true, 2500, 200, 1);
                    element38.scale(false, 5000, 0.9f, 0);
                    element38.rotacija(false, 2000, 0, false);
                    Elements  element39 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e17));
                    element39.randomNastavak(true);
                    element39.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.09 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 460 + 0.5f), true);
                    element39.alfa(true, 1000, 255, 1);
                    element39.scale(false, 2000, 1, 0);
                    element39.rotacija(false, 2000, 0, false);
                    Elements  element40 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element40.randomNastavak(true);
                    element40.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 280 + 0.5f), (int) (scale * 50 + 0.5f), true);
                    element40.alfa(true, 1000, 255, 1);
                    element40.scale(false, 2000, 1, 0);
                    element40.rotacija(false, 2000, 0, false);
                    Elements  element41 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element41.randomNastavak(true);
                    element41.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.27 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 200 + 0.5f), false);
                    element41.alfa(true, 1800, 200, 1);
                    element41.scale(false, 5000, 0.9f, 0);
                    element41.rotacija(false, 2000, 0, false);
                    Elements  element42 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e13));
                    element42.randomNastavak(true);
                    element42.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.12 + 0.5f), (int) (scale * 80 + 0.5f), (int) (scale * 130 + 0.5f), false);
                    element42.alfa(true, 800, 255, 1);
                    element42.scale(false, 5000, 0.9f, 0);
                    element42.rotacija(false, 2000, 0, false);
                    Elements  element43 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e7));
                    element43.randomNastavak(true);
                    element43.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 90 + 0.5f), (int) (scale * 230 + 0.5f), true);
                    element43.alfa(true, 1700, 255, 1);
                    element43.scale(false, 5000, 1, 0);
                    element43.rotacija(false, 2000, 0, false);
                    // Reuses the local name element for an e14 element built like element19, so
                    // this branch ends up with two such elements at different positions.
                    Elements element = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element.randomNastavak(false);
                    element.kretanje(false, 45, (int) (brzinaRainDrops + scale * 0 + 0.5f), (int) (scale * 100 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element.alfa(false, 5000, 180, 1);
                    element.scale(false, 5000, 1, 0);
                    element.rotacija(false, 2000, 0, false);
                    Elements element2 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element2.randomNastavak(true);
                    element2.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.13 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element2.alfa(true, 2000, 200, 1);
                    element2.scale(false, 5000, 0.9f, 0);
                    element2.rotacija(false, 2000, 0, false);
                    Elements element3 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element3.randomNastavak(true);
                    element3.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.3 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 120 + 0.5f), false);
                    element3.alfa(true, 2500, 200, 1);
                    element3.scale(false, 5000, 0.9f, 0);
                    element3.rotacija(false, 2000, 0, false);
                    Elements element4 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element4.randomNastavak(true);
                    element4.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.25 + 0.5f), (int) (scale * 120 + 0.5f), (int) (scale * 270 + 0.5f), false);
                    element4.alfa(true, 2000, 200, 1);
                    element4.scale(false, 5000, 0.9f, 0);
                    element4.rotacija(false, 2000, 0, false);
                    Elements element5 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e12));
                    element5.randomNastavak(true);
                    element5.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.3 + 0.5f), (int) (scale * 320 + 0.5f), (int) (scale * 70 + 0.5f), false);
                    element5.alfa(true, 1200, 255, 1);
                    element5.scale(false, 5000, 0.9f, 0);
                    element5.rotacija(false, 2000, 0, false);
                    Elements element6 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element6.randomNastavak(true);
                    element6.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.22 + 0.5f), (int) (scale * 20 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element6.alfa(true, 2300, 200, 1);
                    element6.scale(false, 5000, 0.9f, 0);
                    element6.rotacija(false, 2000, 0, false);
                    Elements element7 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e16));
                    element7.randomNastavak(true);
                    element7.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.19 + 0.5f), (int) (scale * 220 + 0.5f), (int) (scale * 40 + 0.5f), false);
                    element7.alfa(true, 1100, 255, 1);
                    element7.scale(false, 5000, 0.9f, 0);
                    element7.rotacija(false, 2000, 0, false);
                    Elements element8 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element8.randomNastavak(true);
                    element8.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.16 + 0.5f), (int) (scale * 173 + 0.5f), (int) (scale * 240 + 0.5f), false);
                    element8.alfa(true, 2300, 200, 1);
                    element8.scale(false, 5000, 0.9f, 0);
                    element8.rotacija(false, 2000, 0, false);
                    Elements element9 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element9.randomNastavak(true);
                    element9.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.0 + 0.5f), (int) (scale * 370 + 0.5f), (int) (scale * 390 + 0.5f), false);
                    element9.alfa(true, 1800, 200, 1);
                    element9.scale(false, 5000, 0.9f, 0);
                    element9.rotacija(false, 2000, 0, false);
                    Elements element10 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e9));
                    element10.randomNastavak(true);
                    element10.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.0 + 0.5f), (int) (scale * 70 + 0.5f), (int) (scale * 80 + 0.5f), true);
                    element10.alfa(true, 2400, 205, 1);
                    element10.scale(false, 5000, 1, 0);
                    element10.rotacija(false, 2000, 0, false);
                    Elements element11 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element11.randomNastavak(true);
                    element11.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.27 + 0.5f), (int) (scale * 281 + 0.5f), (int) (scale * 300 + 0.5f), false);
                    element11.alfa(true, 900, 255, 1);
                    element11.scale(false, 5000, 0.9f, 0);
                    element11.rotacija(false, 2000, 0, false);
                    Elements element12 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e11));
                    element12.randomNastavak(true);
                    element12.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.09 + 0.5f), (int) (scale * 140 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element12.alfa(true, 1800, 205, 1);
                    element12.scale(false, 5000, 1, 0);
                    element12.rotacija(false, 2000, 0, false);
                    Elements element13 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e10));
                    element13.randomNastavak(true);
                    element13.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.18 + 0.5f), (int) (scale * 140 + 0.5f), (int) (scale * 235 + 0.5f), false);
                    element13.alfa(true, 2100, 255, 1);
                    element13.scale(false, 5000, 0.9f, 0);
                    element13.rotacija(false, 2000, 0, false);
                    Elements element14 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element14.randomNastavak(true);
                    element14.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.16 + 0.5f), (int) (scale * 150 + 0.5f), (int) (scale * 250 + 0.5f), true);
                    element14.alfa(true, 1100, 255, 1);
                    element14.scale(false, 5000, 1, 0);
                    element14.rotacija(false, 2000, 0, false);
                    Elements element15 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element15.randomNastavak(true);
                    element15.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.45 + 0.5f), (int) (scale * 160 + 0.5f), (int) (scale * 470 + 0.5f), true);
                    element15.alfa(true, 3000, 200, 1);
                    element15.scale(false, 5000, 1, 0);
                    element15.rotacija(false, 2000, 0, false);
                    Elements element16 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e20));
                    element16.randomNastavak(true);
                    element16.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.0 + 0.5f), (int) (scale * 170 + 0.5f), (int) (scale * 440 + 0.5f), false);
                    element16.alfa(true, 2300, 200, 1);
                    element16.scale(false, 5000, 0.9f, 0);
                    element16.rotacija(false, 2000, 0, false);
                    Elements element17 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element17.randomNastavak(true);
                    element17.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.3 + 0.5f), (int) (scale * 180 + 0.5f), (int) (scale * 80 + 0.5f), true);
                    element17.alfa(true, 1100, 255, 1);
                    element17.scale(false, 5000, 1, 0);
                    element17.rotacija(false, 2000, 0, false);
                    Elements element18 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e6));
                    element18.randomNastavak(true);
                    element18.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.18 + 0.5f), (int) (scale * 180 + 0.5f), (int) (scale * 260 + 0.5f), true);
                    element18.alfa(true, 1100, 255, 1);
                    element18.scale(false, 5000, 1, 0);
                    element18.rotacija(false, 2000, 0, false);
                    Elements element44 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e19));
                    element44.randomNastavak(true);
                    element44.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.21 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 430 + 0.5f), false);
                    element44.alfa(true, 2000, 200, 1);
                    element44.scale(false, 5000, 0.9f, 0);
                    element44.rotacija(false, 2000, 0, false);
                    Elements element20 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e7));
                    element20.randomNastavak(true);
                    element20.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.5 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 30 + 0.5f), true);
                    element20.alfa(true, 1700, 255, 1);
                    element20.scale(false, 5000, 1, 0);
                    element20.rotacija(false, 2000, 0, false);
                    Elements element21 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e9));
                    element21.randomNastavak(true);
                    element21.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.13 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 180 + 0.5f), true);
                    element21.alfa(true, 2400, 205, 1);
                    element21.scale(false, 5000, 1, 0);
                    element21.rotacija(false, 2000, 0, false);
                    Elements element22 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e15));
                    element22.randomNastavak(true);
                    element22.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.13 + 0.5f), (int) (scale * 190 + 0.5f), (int) (scale * 310 + 0.5f), false);
                    element22.alfa(true, 1000, 255, 1);
                    element22.scale(false, 5000, 0.9f, 0);
                    element22.rotacija(false, 2000, 0, false);
                    Elements element23 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element23.randomNastavak(true);
                    element23.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.35 + 0.5f), (int) (scale * 200 + 0.5f), (int) (scale * 320 + 0.5f), true);
                    element23.alfa(true, 1500, 200, 1);
                    element23.scale(false, 5000, 1, 0);
                    element23.rotacija(false, 2000, 0, false);
                    Elements element24 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e5));
                    element24.randomNastavak(true);
                    element24.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.0 + 0.5f), (int) (scale * 200 + 0.5f), (int) (scale * 120 + 0.5f), true);
                    element24.alfa(true, 1500, 200, 1);
                    element24.scale(false, 5000, 1, 0);
                    element24.rotacija(false, 2000, 0, false);
                    Elements element25 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e8));
                    element25.randomNastavak(true);
                    element25.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.16 + 0.5f), (int) (scale * 210 + 0.5f), (int) (scale * 334 + 0.5f), false);
                    element25.alfa(true, 1300, 200, 1);
                    element25.scale(false, 5000, 0.9f, 0);
                    element25.rotacija(false, 2000, 0, false);
                    Elements element26 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e9));
                    element26.randomNastavak(true);
                    element26.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.06 + 0.5f), (int) (scale * 220 + 0.5f), (int) (scale * 80 + 0.5f), true);
                    element26.alfa(true, 2400, 205, 1);
                    element26.scale(false, 5000, 1, 0);
                    element26.rotacija(false, 2000, 0, false);
                    Elements element27 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e11));
                    element27.randomNastavak(true);
                    element27.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.1 + 0.5f), (int) (scale * 220 + 0.5f), (int) (scale * 240 + 0.5f), true);
                    element27.alfa(true, 1800, 205, 1);
                    element27.scale(false, 5000, 1, 0);
                    element27.rotacija(false, 2000, 0, false);
                    Elements element28 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e10));
                    element28.randomNastavak(true);
                    element28.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.11 + 0.5f), (int) (scale * 240 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element28.alfa(true, 2100, 255, 1);
                    element28.scale(false, 5000, 0.9f, 0);
                    element28.rotacija(false, 2000, 0, false);
                    Elements element29 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e11));
                    element29.randomNastavak(true);
                    element29.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 240 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element29.alfa(true, 1800, 205, 1);
                    element29.scale(false, 5000, 1, 0);
                    element29.rotacija(false, 2000, 0, false);
                    Elements element30 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e10));
                    element30.randomNastavak(true);
                    element30.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.13 + 0.5f), (int) (scale * 240 + 0.5f), (int) (scale * 320 + 0.5f), false);
                    element30.alfa(true, 2100, 255, 1);
                    element30.scale(false, 5000, 0.9f, 0);
                    element30.rotacija(false, 2000, 0, false);
                    Elements element31 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element31.randomNastavak(true);
                    element31.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.17 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 50 + 0.5f), true);
                    element31.alfa(true, 1000, 255, 1);
                    element31.scale(false, 2000, 1, 0);
                    element31.rotacija(false, 2000, 0, false);
                    Elements element32 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e3));
                    element32.randomNastavak(true);
                    element32.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.14 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 180 + 0.5f), false);
                    element32.alfa(true, 2500, 200, 1);
                    element32.scale(false, 5000, 0.9f, 0);
                    element32.rotacija(false, 2000, 0, false);
                    Elements element33 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element33.randomNastavak(true);
                    element33.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.08 + 0.5f), (int) (scale * 250 + 0.5f), (int) (scale * 280 + 0.5f), false);
                    element33.alfa(true, 900, 255, 1);
                    element33.scale(false, 5000, 0.9f, 0);
                    element33.rotacija(false, 2000, 0, false);
                    Elements element45 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e14));
                    element45.randomNastavak(true);
                    element45.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.12 + 0.5f), (int) (scale * 50 + 0.5f), (int) (scale * 280 + 0.5f), false);
                    element45.alfa(true, 900, 255, 1);
                    element45.scale(false, 5000, 0.9f, 0);
                    element45.rotacija(false, 2000, 0, false);
                    Elements element46 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e13));
                    element46.randomNastavak(true);
                    element46.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.07 + 0.5f), (int) (scale * 270 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element46.alfa(true, 800, 255, 1);
                    element46.scale(false, 5000, 0.9f, 0);
                    element46.rotacija(false, 2000, 0, false);
                    // These long-numbered names are ordinary local variables; they are appended to
                    // the list like every other element in this branch.
                    Elements element21233 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e19));
                    element21233.randomNastavak(true);
                    element21233.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.35 + 0.5f), (int) (scale * 270 + 0.5f), (int) (scale * 300 + 0.5f), true);
                    element21233.alfa(true, 3000, 200, 1);
                    element21233.scale(false, 5000, 1, 0);
                    element21233.rotacija(false, 2000, 0, false);
                    Elements element21235 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e13));
                    element21235.randomNastavak(true);
                    element21235.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.29 + 0.5f), (int) (scale * 170 + 0.5f), (int) (scale * 170 + 0.5f), false);
                    element21235.alfa(true, 800, 255, 1);
                    element21235.scale(false, 5000, 0.9f, 0);
                    element21235.rotacija(false, 2000, 0, false);
                    Elements element21238 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e7));
                    element21238.randomNastavak(true);
                    element21238.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 290 + 0.5f), (int) (scale * 30 + 0.5f), true);
                    element21238.alfa(true, 1700, 255, 1);
                    element21238.scale(false, 5000, 1, 0);
                    element21238.rotacija(false, 2000, 0, false);
                    Elements element21240 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e4));
                    element21240.randomNastavak(true);
                    element21240.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.45 + 0.5f), (int) (scale * 300 + 0.5f), (int) (scale * 470 + 0.5f), true);
                    element21240.alfa(true, 3000, 200, 1);
                    element21240.scale(false, 5000, 1, 0);
                    element21240.rotacija(false, 2000, 0, false);
                    Elements element21242 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e8));
                    element21242.randomNastavak(true);
                    element21242.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.29 + 0.5f), (int) (scale * 310 + 0.5f), (int) (scale * 320 + 0.5f), false);
                    element21242.alfa(true, 1300, 200, 1);
                    element21242.scale(false, 5000, 0.9f, 0);
                    element21242.rotacija(false, 2000, 0, false);
                    Elements element21258 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e8));
                    element21258.randomNastavak(true);
                    element21258.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.01 + 0.5f), (int) (scale * 110 + 0.5f), (int) (scale * 320 + 0.5f), false);
                    element21258.alfa(true, 1300, 200, 1);
                    element21258.scale(false, 5000, 0.9f, 0);
                    element21258.rotacija(false, 2000, 0, false);
                    Elements element21287 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e21));
                    element21287.randomNastavak(true);
                    element21287.kretanje(false, 90, (int) (brzinaRainDrops + scale * 0.27 + 0.5f), (int) (scale * 300 + 0.5f), (int) (scale * 100 + 0.5f), false);
                    element21287.alfa(true, 1800, 200, 1);
                    element21287.scale(false, 5000, 0.9f, 0);
                    element21287.rotacija(false, 2000, 0, false);
                    Elements element21299 = new Elements(BitmapFactory.decodeResource(GifDropsSoundWallpaperActivity.this.getResources(), R.drawable.e20));
                    element21299.randomNastavak(true);
                    element21299.kretanje(true, 90, (int) (brzinaRainDrops + scale * 0.2 + 0.5f), (int) (scale * 320 + 0.5f), (int) (scale * 40 + 0.5f), true);
                    element21299.alfa(true, 1500, 200, 1);
                    element21299.scale(false, 5000, 1, 0);
                    element21299.rotacija(false, 2000, 0, false);

                    // All 54 elements built above are appended in this order, which decides how
                    // they overlap when drawn.
                    this.elements.add(element19);
                    this.elements.add(element40);
                    this.elements.add(element3);
                    this.elements.add(element15);
                    this.elements.add(element4);
                    this.elements.add(element23);
                    this.elements.add(element6);
                    this.elements.add(element18);
                    this.elements.add(element36);
                    this.elements.add(element20);
                    this.elements.add(element21258);
                    this.elements.add(element26);
                    this.elements.add(element37);
                    this.elements.add(element30);
                    this.elements.add(element12);
                    this.elements.add(element35);
                    this.elements.add(element46);
                    this.elements.add(element33);
                    this.elements.add(element22);
                    this.elements.add(element7);
                    this.elements.add(element39);
                    this.elements.add(element38);
                    this.elements.add(element21233);
                    this.elements.add(element44);
                    this.elements.add(element21299);
                    this.elements.add(element16);
                    this.elements.add(element14);
                    this.elements.add(element);
                    this.elements.add(element31);
                    this.elements.add(element32);
                    this.elements.add(element21240);
                    this.elements.add(element2);
                    this.elements.add(element24);
                    this.elements.add(element8);
                    this.elements.add(element17);
                    this.elements.add(element9);
                    this.elements.add(element21238);
                    this.elements.add(element21242);
                    this.elements.add(element10);
                    this.elements.add(element21287);
                    this.elements.add(element28);
                    this.elements.add(element29);
                    this.elements.add(element34);
                    this.elements.add(element21235);
                    this.elements.add(element45);
                    this.elements.add(element43);
                    this.elements.add(element25);
                    this.elements.add(element21);
                    this.elements.add(element41);
                    this.elements.add(element13);
                    this.elements.add(element27);
                    this.elements.add(element5);
                    this.elements.add(element42);
                    this.elements.add(element11);

                }
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Finger lifted from the screen
                if (soundEnabled) {
                    // A tap restarts sound that an earlier visibility change paused, but only when
                    // this engine has sound enabled and a player exists.
                    if (mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                    }
                }
                // The shortcut flag is read fresh on every tap, with a default of false here
                // rather than the resource default used elsewhere.
                SettShort = mPrefs.getBoolean("optionSettings", false);
                eventX = event.getX();
                eventY = event.getY();

                // A tap in the top-left corner opens the settings when the shortcut is enabled
                if(eventX <=155 && eventY <= 155) {
                    if(SettShort){
                        Intent intent = new Intent(GifDropsSoundWallpaperActivity.this, WallpaperSettings.class);
                        // A service context has no task of its own, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GifDropsSoundWallpaperActivity.this.startActivity(intent);
                    }
                }
            }
        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);

            UIApplication.listOfEngines.add(this);
        }

        @Override
        public void onDestroy() {

            super.onDestroy();
            // Removing mDraw first means no further posted frame runs drawAll on the bitmaps
            // recycled just below.
            mHandler.removeCallbacks(mDraw);
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
            // Each element has its own decoded bitmap, so each one is recycled and its b set to
            // null; entries whose b is already null are skipped.
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).b != null) {
                    elements.get(i).b.recycle();
                    elements.get(i).b = null;
                }
            }

            // The player is shared, so destroying one engine also releases the player for any
            // other engine still running; their drawFrame creates a new one when sound is on and
            // the field is null.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if ((UIApplication.listOfEngines != null)) {
                UIApplication.listOfEngines.remove(this);
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {

            // Stored in the service-wide flag, so the last engine to change visibility decides
            // what onOffsetsChanged sees.
            mVisible = visible;
            if (visible) {
                drawFrame();
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        if (soundEnabled) {
                            mediaPlayer.start();
                        }

                    }
                }
            } else {
                // Stops the loop while hidden; showing the engine again or an offset change
                // restarts it through drawFrame.
                mHandler.removeCallbacks(mDraw);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }

                // Because the player is shared, pausing it for this hidden engine would also
                // silence a visible one, such as the home-screen wallpaper while a preview closes.
                // The scan restarts it if any listed engine reports isVisible, and only runs when
                // more than one engine is registered.
                if(UIApplication.listOfEngines!=null){
                    if(UIApplication.listOfEngines.size()>1){
                        for(int i=0; i< UIApplication.listOfEngines.size(); i++){
                            if(UIApplication.listOfEngines.get(i).isVisible()){
                                if (mediaPlayer != null) {
                                    if (!mediaPlayer.isPlaying()) {
                                        if (soundEnabled) {
                                            mediaPlayer.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
            RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
            SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;

            // The same speed mapping as in the constructor; this only affects elements built
            // later, since existing elements already hold their speed arguments.
            if(RainDropSpeed.equals("normal")){
                brzinaRainDrops = 2;
            }else if(RainDropSpeed.equals("slow")){
                brzinaRainDrops = 0;
            }else if(RainDropSpeed.equals("fast")){
                brzinaRainDrops = 4;
            }

            // Turning to landscape doubles the start positions, turning back to portrait halves them
            if(width > height && !landscape){
                RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
                RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
                SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
                Rain = mPrefs.getBoolean("Rain", true);
                Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
                if(firstTime){
                    // Both branches double every element's startX and move x there, so the element
                    // restarts its path from the new point; the else branch also records the first
                    // switch in firstTime.
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).startX = elements.get(i).startX * 2;
                        elements.get(i).x = elements.get(i).startX;
                    }

                }else{
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).startX = elements.get(i).startX * 2;
                        elements.get(i).x = elements.get(i).startX;
                    }
                    firstTime = true;
                }
            }else if(width <= height && landscape){
                RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
                RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
                SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
                Rain = mPrefs.getBoolean("Rain", true);
                Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
                if(firstTime){
                    // Halving reverses the earlier doubling, so a portrait layout returns to its
                    // original start positions.
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).startX = elements.get(i).startX / 2;
                        elements.get(i).x = elements.get(i).startX;
                    }

                }else{
                    for (int i = 0; i < elements.size(); i++) {
                        elements.get(i).startX = elements.get(i).startX / 2;
                        elements.get(i).x = elements.get(i).startX;
                    }
                    firstTime = true;
                }
            }
            // Updated after the branches, so later surface changes at the same orientation leave
            // the positions alone.
            landscape = width > height;
            // The outer qualifier is needed because the parameters width and height shadow the
            // service fields that update and the scale factors read.
            GifDropsSoundWallpaperActivity.this.height = height;

            GifDropsSoundWallpaperActivity.this.width=width;
            holder = getSurfaceHolder();

            canvas = null;

            // Multiplying by 1.0f forces floating-point division; with integer division a
            // 1080-pixel surface over a 500-pixel GIF would give 2 instead of 2.16.
            mScaleX = GifDropsSoundWallpaperActivity.this.width / (mMovie.width() * 1.0f);
            mScaleY = GifDropsSoundWallpaperActivity.this.height / (mMovie.height() * 1.0f);

        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDraw);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            if(!mVisible) {
                mVisible = true;
                drawFrame();
            }
        }

        /**
         * Advances the GIF clock. The first call after a reset starts at 0 and records the uptime,
         * and later calls wrap the elapsed time by the duration. For example, a 1200 ms GIF and
         * 2500 ms elapsed give a time of 100.
         */
        void tick() {
            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();
            } else {
                mWhen = (int) ((SystemClock.uptimeMillis() - mStart) % mMovieDuration);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

            shape = prefs.getString("optionBackground", getString(R.string.firstPicture));
            RainDropDensity = prefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = prefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
            SettShort = prefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;

            // The same resource lookup as in the constructor, with the same failure cases when the
            // background value has no numeric tail or no matching raw resource.
            int id = getResources().getIdentifier("raw/s"+Integer.parseInt(shape.substring(2)), "raw", getPackageName());
            is = getResources().openRawResource(id);
            if(is!=null) {
                mMovie = Movie.decodeStream(is);
                mMovieDuration = mMovie.duration();
                // Any non-positive duration becomes 1 so tick's modulo never divides by zero;
                // otherwise the reported duration is kept.
                if (mMovieDuration <= 0) {
                    mMovieDuration = 1;
                }else{
                    mMovieDuration = mMovie.duration();
                }
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is=null;
            }

            // The service width and height are 0 until the first onSurfaceChanged, so these ratios
            // can be 0 at first; onSurfaceChanged recomputes them.
            mScaleX = GifDropsSoundWallpaperActivity.this.width / (mMovie.width() * 1.0f);
            mScaleY = GifDropsSoundWallpaperActivity.this.height / (mMovie.height() * 1.0f);
            mWhen=-1;
            // The key argument is not consulted, so sound is rebuilt even when an unrelated
            // preference changed, and a playing sound stops until something starts it again.
            soundEnabled = prefs.getBoolean("soundEnabled",Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));

            if (soundEnabled) {
                volume = mPrefs.getFloat("volume", 1.0f);
                sound = prefs.getString("optionSound", getString(R.string.firstSound));
                soundResId = UIApplication.mapOfSounds.get(sound);
                // The shared player is reset and released before being replaced, the same as in
                // the constructor.
                if(mediaPlayer!=null){
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setLooping(true);

            } else {
                if (mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }

            if(RainDropSpeed.equals("normal")){
                brzinaRainDrops = 2;
            }else if(RainDropSpeed.equals("slow")){
                brzinaRainDrops = 0;
            }else if(RainDropSpeed.equals("fast")){
                brzinaRainDrops = 4;
            }

            // The old list is dropped rather than cleared, and AddElements fills the new one from
            // the current settings.
            if(elements!=null){
                elements=null;
            }
            elements = new ArrayList<Elements>();
            // New elements start at their portrait positions.
            landscape = false;

            // New elements come back with the start positions set in AddElements; since landscape
            // was just cleared, the next onSurfaceChanged doubles them if the surface is wider
            // than tall.
            AddElements();
        }

        void drawFrame() {
            // One iteration of the animation loop: it advances the GIF clock, ensures the sound
            // exists, draws onto a locked canvas, steps every element and schedules the next
            // iteration after Elements.FRAME_MS.
            tick();

            holder = getSurfaceHolder();

            if (soundEnabled) {
                // Creates and starts a player only when sound is on and the shared one is null,
                // which happens after some engine's onDestroy released it.
                if(mediaPlayer==null){
                    volume = mPrefs.getFloat("volume", 1.0f);
                    sound = mPrefs.getString("optionSound", getString(R.string.firstSound));
                    soundResId = UIApplication.mapOfSounds.get(sound);
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }

            }

            canvas = null;
            try {

                // lockCanvas can return null when the surface is not ready; in that case this
                // frame draws nothing but the loop still continues.
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    drawAll(canvas);
                    drawTouchPoint(canvas);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    // The canvas is posted only if one was locked; an IllegalArgumentException
                    // from the unlock is ignored so the frame still completes.
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);
                }catch (IllegalArgumentException exception){}

            }

            // Clearing any pending post before scheduling keeps only one mDraw queued, even when
            // drawFrame is called from visibility or offset callbacks while a frame is already
            // waiting.
            mHandler.removeCallbacks(mDraw);

            // Element state is advanced after drawing, so each frame shows the positions computed
            // during the previous call.
            update(canvas);

            // This repost keeps the loop alive; the loop ends only when mDraw is removed from the
            // Handler.
            mHandler.postDelayed(mDraw, Elements.FRAME_MS);
        }

        void drawTouchPoint(Canvas c) {


        }


        void drawAll(Canvas c) {

            // save and restore wrap the GIF's canvas scale, so the elements below are drawn in
            // unscaled surface pixels.
            c.save();

            c.drawColor(Color.parseColor("#F772A7"));

            c.scale(mScaleX, mScaleY);
            // Selects the GIF frame for the time computed by tick, from 0 up to one less than the
            // duration.
            mMovie.setTime(mWhen);
            mMovie.draw(c, 0, 0);
            c.restore();


            if(elements!=null){

                for (int i = 0; i < elements.size(); i++) {

                    // A new matrix per element applies scale and then rotation around the bitmap's
                    // centre, then moves it to x and y. The centre uses integer division, so a
                    // 61-pixel-wide bitmap pivots at 30.
                    Matrix matrix = new Matrix();
                    matrix.postScale(elements.get(i).scale, elements.get(i).scale, elements.get(i).b.getWidth() / 2,
                            elements.get(i).b.getHeight() / 2);
                    matrix.postRotate(elements.get(i).rotacija, elements.get(i).b.getWidth() / 2, elements.get(i).b.getHeight() / 2);
                    matrix.postTranslate(elements.get(i).x, elements.get(i).y);
                    // Alpha comes from the element's animated value; Paint keeps only the low 8
                    // bits, so the range that matters is 0 to 255.
                    mPaint.setAlpha(elements.get(i).alfa);
                    c.drawBitmap(elements.get(i).b, matrix, mPaint);


                }

            }else{
                // Only reached if the list reference is null; a Toast from a service shows over
                // whatever app is in front.
                Toast.makeText(GifDropsSoundWallpaperActivity.this, "error: no elements", Toast.LENGTH_SHORT).show();
            }



        }

        /**
         * Advances every element by one frame. An element either jumps to a random spot on a
         * timer, or moves along its angle and runs its rotation, scale and alpha cycles. Nothing
         * is drawn here.
         */
        public void update(Canvas c) {

            // width here is the service field, since GifEngine declares none; it stays 0 until
            // onSurfaceChanged, so this falls back to the display width.
            if (width == 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }

            if (GifDropsSoundWallpaperActivity.this.height == 0) {
                GifDropsSoundWallpaperActivity.this.height = getResources().getDisplayMetrics().heightPixels;
            }

            for (int i = 0; i < elements.size(); i++) {

                float dx;
                float dy;
                // Timed elements skip all movement and animation and only teleport, in the else
                // branch at the end.
                if (!elements.get(i).vremenskaPromena) {
                    if (elements.get(i).kretanje) {
                        // The angle is in degrees and the speed in pixels per frame. An angle of
                        // 90 gives dx ≈ 0 and dy equal to the speed, so the element falls straight
                        // down because canvas y grows downward; an angle of 45 gives dx = dy ≈
                        // 0.707 times the speed.
                        dx = (float) Math.cos(elements.get(i).ugao * (Math.PI / 180)) * elements.get(i).brzina;
                        dy = (float) Math.sin(elements.get(i).ugao * (Math.PI / 180)) * elements.get(i).brzina;

                        elements.get(i).x = elements.get(i).x + dx;
                        elements.get(i).y = elements.get(i).y + dy;
                        // Counts as off-screen only once the element is more than its own bitmap
                        // size past an edge. With a 1080-pixel width and a 60-pixel bitmap, x must
                        // reach 1140 or drop below -60.
                        if (elements.get(i).x >= width + elements.get(i).b.getWidth() || elements.get(i).y >= GifDropsSoundWallpaperActivity.this.height + elements.get(i).b.getHeight() ||
                                elements.get(i).x < 0 - elements.get(i).b.getWidth() || elements.get(i).y < 0 - elements.get(i).b.getHeight()) {

                            // An element that has not yet been marked as on screen may keep
                            // travelling from an off-screen start without being moved back.
                            if (elements.get(i).bioNaEkranu) {
                                if (elements.get(i).randomNastavak) {

                                    // The bound keeps the element's scaled width inside the
                                    // surface. With width 1080, a 60-pixel bitmap and scale 1,
                                    // nextInt(1020) gives x from 0 to 1019. nextInt throws if the
                                    // bound is not positive.
                                    elements.get(i).x = randomGenerator.nextInt((int) (width - elements.get(i).b.getWidth() * elements.get(i).scale));
                                    elements.get(i).y = randomGenerator.nextInt((int) (GifDropsSoundWallpaperActivity.this.height - elements.get(i).b.getHeight() * elements.get(i).scale));
                                    elements.get(i).bioNaEkranu = true;

                                } else {

                                    // Elements that do not take a random spot return to their
                                    // start point, and bioNaEkranu records whether that point is
                                    // itself off-screen.
                                    elements.get(i).x = elements.get(i).startX;
                                    elements.get(i).y = elements.get(i).startY;

                                    if (elements.get(i).x >= width + elements.get(i).b.getWidth() || elements.get(i).y >= GifDropsSoundWallpaperActivity.this.height + elements.get(i).b.getHeight() ||
                                            elements.get(i).x < 0 - elements.get(i).b.getWidth() || elements.get(i).y < 0 - elements.get(i).b.getHeight()) {
                                        elements.get(i).bioNaEkranu = false;
                                    } else {
                                        elements.get(i).bioNaEkranu = true;
                                    }

                                }

                            }

                            // Whenever an element leaves the screen its rotation, scale, alpha and
                            // bioNaEkranu go back to their start values; this last assignment
                            // overrides whatever the branch above stored in bioNaEkranu.
                            elements.get(i).rotacija = elements.get(i).startRotacija;
                            elements.get(i).scale = elements.get(i).startScale;
                            elements.get(i).alfa = elements.get(i).startAlfa;
                            elements.get(i).bioNaEkranu = elements.get(i).startBioNaEkranu;

                        }
                        else {
                            // Marks an element as having been on screen, so once it later leaves
                            // it is repositioned.
                            elements.get(i).bioNaEkranu = true;
                        }
                    }

                    // Rotation grows or shrinks by a fixed step each frame, with the direction set
                    // by smerRotacijePozitivan, and is reset to startRotacija when the element
                    // leaves the screen.
                    if (elements.get(i).rotacijaF) {
                        if (elements.get(i).smerRotacijePozitivan) {
                            elements.get(i).rotacija = elements.get(i).rotacija + elements.get(i).brzinaRotacije;
                        } else {
                            elements.get(i).rotacija = elements.get(i).rotacija - elements.get(i).brzinaRotacije;
                        }

                    }

                    // Scale runs in a cycle between 0 and 1. scaleType 1 jumps back to 1 at the
                    // bottom and shrinks again, scaleType 2 jumps to 0 at the top and grows again,
                    // and any other type moves back and forth between the two ends.
                    if (elements.get(i).scaleF) {

                        if (elements.get(i).scale <= 0) {

                            // When the scale hits 0, a randomly placed element also moves to a new
                            // spot. The bound there is width minus the scaled width, which is
                            // width or more because the scale is 0 or negative.
                            if (elements.get(i).randomNastavak) {
                                elements.get(i).x = randomGenerator.nextInt((int) (width - elements.get(i).b.getWidth() * elements.get(i).scale));
                                elements.get(i).y = randomGenerator.nextInt((int) (GifDropsSoundWallpaperActivity.this.height - elements.get(i).b.getHeight() * elements.get(i).scale));

                            }
                            elements.get(i).scaleTag = true;

                            if (elements.get(i).scaleType == 1) {
                                elements.get(i).scaleTag = false;
                                elements.get(i).scale = 1;
                            }

                        } else if (elements.get(i).scale >= 1) {
                            elements.get(i).scaleTag = false;

                            if (elements.get(i).scaleType == 2) {
                                elements.get(i).scaleTag = true;
                                elements.get(i).scale = 0;
                            }

                        }

                        // The step happens after the direction check, so a scale jumped to 1 by
                        // type 1 takes one shrink step this same frame; with a step of 0.05 it
                        // shows as 0.95.
                        if(elements.get(i).scaleTag){
                            elements.get(i).scale = elements.get(i).scale + elements.get(i).brzinaScale;
                        }else{
                            elements.get(i).scale = elements.get(i).scale - elements.get(i).brzinaScale;
                        }

                    }

                    // Alpha runs in a cycle between brzinaAlfa and startAlfa minus brzinaAlfa. For
                    // example, with startAlfa 200 and a step of 1 it falls to 1, then alfaType 1
                    // jumps back to 200, alfaType 2 jumps from the top to 0, and other types rise
                    // again to 199 and turn around.
                    if (elements.get(i).alfaF) {
                        if (elements.get(i).alfa <= elements.get(i).brzinaAlfa) {
                            // Reaching the faded end is also when a randomly placed element moves
                            // to a new spot, so it reappears elsewhere as it fades back in.
                            if (elements.get(i).randomNastavak) {
                                elements.get(i).x = randomGenerator.nextInt((int) (width - elements.get(i).b.getWidth() * elements.get(i).scale));
                                elements.get(i).y = randomGenerator.nextInt((int) (GifDropsSoundWallpaperActivity.this.height - elements.get(i).b.getHeight() * elements.get(i).scale));

                            }
                            elements.get(i).alfaTag = true;
                            if (elements.get(i).alfaType == 1) {
                                elements.get(i).alfaTag = false;
                                elements.get(i).alfa = elements.get(i).startAlfa;

                            }

                        } else if (elements.get(i).alfa >= elements.get(i).startAlfa - elements.get(i).brzinaAlfa) {
                            elements.get(i).alfaTag = false;
                            if (elements.get(i).alfaType == 2) {
                                elements.get(i).alfaTag = true;
                                elements.get(i).alfa = 0;
                            }
                        }

                        // As with scale, the step follows the check, so a type 1 reset to
                        // startAlfa shows as startAlfa minus one step in the same frame.
                        if(elements.get(i).alfaTag){
                            elements.get(i).alfa = elements.get(i).alfa + elements.get(i).brzinaAlfa;
                        }else{
                            elements.get(i).alfa = elements.get(i).alfa - elements.get(i).brzinaAlfa;
                        }

                    }


                } else {

                    // The countdown starts at brzinaVremenskePromene and drops by FRAME_MS each
                    // frame. When it reaches 0 or less, the element jumps to a random spot inside
                    // the surface and the countdown restarts, so with a period of P it jumps about
                    // once every P / FRAME_MS frames.
                    if(elements.get(i).vremenskiPeriod <=0){
                        elements.get(i).x = randomGenerator.nextInt((int) (width - elements.get(i).b.getWidth() * elements.get(i).scale));
                        elements.get(i).y = randomGenerator.nextInt((int) (GifDropsSoundWallpaperActivity.this.height - elements.get(i).b.getHeight() * elements.get(i).scale));
                        elements.get(i).vremenskiPeriod = elements.get(i).brzinaVremenskePromene;
                    }
                    elements.get(i).vremenskiPeriod = elements.get(i).vremenskiPeriod - Elements.FRAME_MS;

                }
            }
        }

    }

}
