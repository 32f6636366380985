/*
 * Runs an Android live wallpaper that stretches a decoded GIF movie over the surface, draws
 * animated bitmap overlays on top, and plays a looping sound chosen in shared preferences. The
 * service reads sound settings and screen density once at creation, and each GifEngine reloads the
 * movie, player and overlay list whenever any preference changes. drawFrame advances the movie
 * clock, draws the frame, moves the overlays and reposts itself on the shared handler every
 * Elements.FRAME_MS. All engines share one MediaPlayer, the width and height fields and the
 * visibility flag, and UIApplication.listOfEngines lets a hidden engine keep sound playing while
 * another engine is still visible.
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
 * Creates one GifEngine per onCreateEngine call, so a preview and the installed wallpaper can run
 * side by side and share this service's fields.
 */
public class GIFCleanSoundWallpaperActivity extends WallpaperService {


    /**
     * A single player for the whole service: engines release it before replacing it, an engine's
     * onDestroy releases it and sets it to null, and drawFrame rebuilds it when sound is enabled
     * and it is null.
     */
    private MediaPlayer mediaPlayer;
    public static boolean klik = false;
    /**
     * Shared by all engines; set by visibility changes, surface destruction and offset changes.
     */
    private boolean mVisible;

    private SharedPreferences mPrefs;
    /**
     * height and width follow the latest surface size from onSurfaceChanged and stay 0 until then;
     * visina and sirina hold the display size from the display metrics.
     */
    int height;
    int visina;
    int sirina;
    int width;
    String sound;
    int soundResId;
    /**
     * Player volume from the "volume" preference, applied to both channels; it defaults to 1.0
     * (full).
     */
    float volume;
    /**
     * All three start at the display density, and on screens over 9 inches scale and scaleBrzina
     * are doubled while scaleRotacija is multiplied by 0.6.
     */
    public float scaleRotacija, scale, scaleBrzina;
    boolean soundEnabled;
    public static String SHARED_PREFS_NAME = WallpaperSettings.SHARED_PREFS_NAME;
    Random randomGenerator;
    BitmapFactory.Options options;
    /**
     * Created with the service and shared by every engine, which each post their own mDraw
     * runnable to it.
     */
    private final Handler mHandler = new Handler();
    double inches = 0;
    /**
     * Set on the first orientation change in onSurfaceChanged; both of its branches do the same
     * work.
     */
    boolean firstTime = false;

    /**
     * Starts the looping sound as soon as the service is created, before any engine exists, then
     * works out the density factors from the screen size.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        soundEnabled = mPrefs.getBoolean("soundEnabled", Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));
        if (soundEnabled) {
            volume = mPrefs.getFloat("volume", 1.0f);
            sound = mPrefs.getString("optionSound", getString(R.string.firstSound));

            // The map value is unboxed to int, so a sound key with no entry in mapOfSounds throws
            // a NullPointerException here.
            soundResId = UIApplication.mapOfSounds.get(sound);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() == true) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
        }
        scaleBrzina = getResources().getDisplayMetrics().density;
        scaleRotacija = getResources().getDisplayMetrics().density;
        randomGenerator = new Random();
        options = new BitmapFactory.Options();
        // ARGB_4444 uses two bytes per pixel instead of the four of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;

        scale = getResources().getDisplayMetrics().density;
        visina = getResources().getDisplayMetrics().heightPixels;
        sirina = getResources().getDisplayMetrics().widthPixels;
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();

        // screen diagonal in pixels
        double x = Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels);

        // Dividing the diagonal in pixels by the dots per inch gives inches: 1080x1920 gives about
        // 2203 px, which at 480 dpi is about 4.6 inches; 2560x1600 gives about 3019 px, which at
        // 320 dpi is about 9.4 inches.
        double inchScreenSize = x / dm.densityDpi;


        // Only screens larger than 9 inches, as in the 9.4-inch example, get the larger scale and
        // speed and the reduced rotation.
        if (inchScreenSize > 9) {
            scale *= 2;
            scaleBrzina *= 2;
            scaleRotacija *= 0.6;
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
     * Registers itself as a preference listener, so any change in the settings file rebuilds its
     * movie, sound and overlays.
     */
    class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Holds the raw GIF stream only while it is decoded; it is closed and set to null right
         * after.
         */
        public InputStream is;
        public String shape;
        public String RainDropDensity;
        public String RainDropSpeed;
        public boolean SettShort;
        public boolean Rain, Raindrops;
        SurfaceHolder holder;
        Canvas c;
        public float brzinaRainDrops;
        public boolean soundEnabled;
        public String sound;
        public Bitmap slikaElement22, slikaElement23, slikaElement24;
        /**
         * Bitmap overlays drawn over the movie and moved by update(); the list is replaced on
         * every preference change.
         */
        public ArrayList<Elements> elements = new ArrayList<Elements>();
        /** Whether the start X of the elements are doubled for a landscape surface. */
        boolean landscape = false;
        
        /**
         * Its alpha is reset per element in drawAll, so it carries no lasting state between
         * elements.
         */
        private final Paint mPaint = new Paint();

        private final Paint mPaintBG = new Paint();

        /**
         * Posted to mHandler after each frame; removeCallbacks on this runnable stops only this
         * engine's loop.
         */
        private final Runnable mDraw = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
       public String RainbowType;
       public int ugaoKise;
       public float brzinaRain;
                /**
                 * mMovieDuration is kept at 1 or more after each decode, so the modulo in tick
                 * never divides by zero.
                 */
                private Movie mMovie;
        private int mMovieDuration;
        /**
         * Stretch factors from movie size to surface size, applied to the canvas before the movie
         * is drawn.
         */
        float mScaleX;
        float mScaleY;

        public float eventX, eventY;

        Matrix m = new Matrix();
        /**
         * Sets up paints and registers the listener, then calls it with a null key so the full
         * reload path runs once; the same keys, movie, player and elements are then read and built
         * again here before the first drawFrame.
         */
        GifEngine() {
            mPaint.setTextSize(72);
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(false);

            mPaintBG.setAntiAlias(true);
            mPaintBG.setFilterBitmap(true);
            mPaintBG.setDither(true);

            // Assigns the service-level mPrefs, which all engines share.
            mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // onSharedPreferenceChanged ignores the key. Before the first onSurfaceChanged, width
            // and height are 0, so mScaleX and mScaleY come out as 0 and the movie draws at zero
            // size until a surface size arrives.
            onSharedPreferenceChanged(mPrefs, null);

            shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));

            RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
            SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", true);

            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;


            is = getResources().openRawResource(getResources().getIdentifier("raw/s" + Integer.parseInt(shape.substring(2)), "raw", getPackageName()));
            // The resource name is "raw/s" plus the number after the first two characters of
            // shape. A shape shorter than two characters or with a non-numeric tail throws, and a
            // name with no matching resource makes openRawResource throw
            // Resources.NotFoundException.
            if (is != null) {
                mMovie = Movie.decodeStream(is);
                // A GIF with no duration (a single frame) gets 1 ms, so tick always yields time 0.
                if (mMovie.duration() > 0) mMovieDuration = mMovie.duration();
                else mMovieDuration = 1;
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is = null;
            }

            // -1 makes the next tick restart the movie clock from the current uptime.
            mWhen = -1;
            soundEnabled = mPrefs.getBoolean("soundEnabled", Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));
            // The new player is set to loop but not started; it starts when onVisibilityChanged
            // reports the engine visible.
            if (soundEnabled) {
                volume = mPrefs.getFloat("volume", 1.0f);
                sound = mPrefs.getString("optionSound", getString(R.string.firstSound));
                soundResId = UIApplication.mapOfSounds.get(sound);
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setLooping(true);
            } else {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying() == true) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Any other speed string leaves brzinaRainDrops at its previous value, which is 0 on
            // first load.
            if (RainDropSpeed.equals("normal")) {
                brzinaRainDrops = 2;
            } else if (RainDropSpeed.equals("slow")) {
                brzinaRainDrops = 0;
            } else if (RainDropSpeed.equals("fast")) {
                brzinaRainDrops = 4;
            }


            if (elements != null) {
                elements = null;
            }
            elements = new ArrayList<Elements>();
            AddElements();
            // Starts the frame loop; drawFrame reposts itself from here on.
            drawFrame();
        }

        /**
         * Builds the overlay list from the current preferences; the only element is the settings
         * icon, added only when the settings shortcut is on.
         */
        void AddElements() {


            if (SettShort) {
                Bitmap b23 = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon);
                Elements novi23 = new Elements(b23);
                novi23.randomNastavak(false);
                novi23.kretanje(false, 0, 0, 5, 55, true);
                novi23.alfa(false, 5000, 180, 1);
                novi23.scale(false, 5000, 1, 0);
                novi23.rotacija(false, 2000, 0, false);
                elements.add(novi23);

            }
        }

        /**
         * Returns true only when an active network exists and reports itself connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        /**
         * Reacts only to a finger lifting. The shortcut preference is read again on each tap, and
         * the 155-pixel corner is in raw pixels, so its physical size varies with screen density.
         */
        public void onTouchEvent(MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
                eventX = event.getX();
                eventY = event.getY();

                // a tap in the top-left corner opens the settings when the shortcut is enabled
                if (eventX <= 155 && eventY <= 155 && SettShort == true) {
                    Intent i = new Intent(GIFCleanSoundWallpaperActivity.this, WallpaperSettings.class);
                    // A service is not an activity, so the new activity must be started in a new
                    // task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

            }
        }

        
        /**
         * -1 means the movie clock is not started; otherwise it is the millisecond position within
         * the movie, in the range 0 to mMovieDuration minus 1.
         */
        int mWhen;
        /**
         * Uptime in milliseconds when the movie clock last restarted.
         */
        long mStart;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // By default we don't get touch events, so enable them.
            setTouchEventsEnabled(true);
            // Adds this engine to the shared list that onVisibilityChanged checks to keep sound
            // going while any engine is visible.
            UIApplication.listOfEngines.add(this);
        }

        /**
         * Stops this engine's frame loop, unregisters it and recycles its overlay bitmaps. It also
         * releases the shared player, so another live engine has no sound until its drawFrame
         * finds the player null and creates a new one.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDraw);
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).b != null) {
                    elements.get(i).b.recycle();
                    elements.get(i).b = null;
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (UIApplication.listOfEngines != null) {
                UIApplication.listOfEngines.remove(this);
            }
        }

        /**
         * When visible, the engine draws and resumes sound. When hidden, it stops its loop and
         * pauses the shared player, then restarts the player if more than one engine is registered
         * and any of them is still visible, for example a settings preview open while the
         * home-screen wallpaper is hidden.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();
                if (mediaPlayer != null) {

                    if (!mediaPlayer.isPlaying() && soundEnabled == true) {
                        mediaPlayer.start();
                    }
                }
            } else {
                mHandler.removeCallbacks(mDraw);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying() == true) {
                        mediaPlayer.pause();
                    }


                }
                if (UIApplication.listOfEngines != null && UIApplication.listOfEngines.size() > 1) {
                    for (int i = 0; i < UIApplication.listOfEngines.size(); i++) {
                        if (UIApplication.listOfEngines.get(i).isVisible()) {
                            if (mediaPlayer != null) {

                                if (!mediaPlayer.isPlaying() && soundEnabled == true) {
                                    mediaPlayer.start();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reloads the preference-driven fields, rescales overlay start positions when the
         * orientation flips, stores the new surface size on the service and recomputes the movie
         * stretch.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            super.onSurfaceChanged(holder, format, width, height);

            shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
            RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
            SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", true);

            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;

            if (RainDropSpeed.equals("normal")) {
                brzinaRainDrops = 2;
            } else if (RainDropSpeed.equals("slow")) {
                brzinaRainDrops = 0;
            } else if (RainDropSpeed.equals("fast")) {
                brzinaRainDrops = 4;
            }

           // Element start positions are doubled on each change to landscape and halved on each
           // change back to portrait, for example startX 100 -> 200 -> 100 across a rotation and
           // back. Both firstTime branches do the same work.
           if (width > height && !landscape) {

                    RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
                    RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
                    SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
                    Rain = mPrefs.getBoolean("Rain", true);
                    Raindrops = mPrefs.getBoolean("Raindrops", true);


                    if (firstTime != true) {
                        for (int a = 0; a < elements.size(); a++) {
                            elements.get(a).startX *= 2;
                            elements.get(a).x = elements.get(a).startX;
                        }
                        firstTime = true;
                    } else {
                        for (int a = 0; a < elements.size(); a++) {
                            elements.get(a).startX *= 2;
                            elements.get(a).x = elements.get(a).startX;
                        }
                    }
                } else if (width <= height && landscape) {

                    RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
                    RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
                    SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
                    Rain = mPrefs.getBoolean("Rain", true);
                    Raindrops = mPrefs.getBoolean("Raindrops", true);


                    if (firstTime != true) {
                        for (int a = 0; a < elements.size(); a++) {
                            elements.get(a).startX /= 2;
                            elements.get(a).x = elements.get(a).startX;
                        }
                        firstTime = true;
                    } else {
                        for (int a = 0; a < elements.size(); a++) {
                            elements.get(a).startX /= 2;
                            elements.get(a).x = elements.get(a).startX;
                        }
                    }
                }

                // Records the orientation so the next call rescales only on an actual flip;
                // without it, every landscape resize would double the positions again.
                landscape = width > height;
                // The service height and width follow the latest surface.
                GIFCleanSoundWallpaperActivity.this.height = height;

                GIFCleanSoundWallpaperActivity.this.width = width;


                getSurfaceHolder();
                c = null;


                // For example, a 480x800 movie on a 1080x1920 surface gives mScaleX = 2.25 and
                // mScaleY = 2.4, so the movie fills the surface without keeping its aspect ratio.
                mScaleX = GIFCleanSoundWallpaperActivity.this.width / (1f * mMovie.width());
                mScaleY = GIFCleanSoundWallpaperActivity.this.height / (1f * mMovie.height());
            }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        /**
         * Marks the engine invisible and cancels the pending frame, so no draw is scheduled for a
         * surface that no longer exists.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDraw);
        }

        /**
         * Restarts drawing when a scroll offset arrives while the engine is marked invisible, such
         * as after its surface was destroyed.
         */
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            if (!mVisible) {
                mVisible = true;
                drawFrame();
            }
        }

        /**
         * Converts elapsed uptime to a looping movie position: with mStart 10000, uptime 13500 and
         * a 1000 ms movie, mWhen becomes 3500 % 1000 = 500.
         */
        void tick() {
            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();
            } else {
                if (mMovieDuration > 0) {
                    mWhen = (int) ((SystemClock.uptimeMillis() - mStart) % mMovieDuration);
                } else {
                    mWhen = 0;
                }
            }
        }

        /**
         * Advances the clock, draws one frame, moves the elements and schedules the next frame. It
         * also recreates and starts the shared player when sound is enabled but the player is
         * null.
         */
        void drawFrame() {

            tick();
            holder = getSurfaceHolder();

            if(soundEnabled==true){
           if (mediaPlayer == null) {
               volume = mPrefs.getFloat("volume", 1.0f);
               sound = mPrefs.getString("optionSound", getString(R.string.firstSound));
               soundResId = UIApplication.mapOfSounds.get(sound);
               mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
               mediaPlayer.setVolume(volume, volume);
               mediaPlayer.setLooping(true);
               mediaPlayer.start();
           }

           }

            c = null;
            try {
                // lockCanvas can return null when no surface is ready; drawing is then skipped,
                // but update and rescheduling still run.
                c = holder.lockCanvas();

                if (c != null) {
                    drawAll(c);

                    drawTouchPoint(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    try {

                        // An IllegalArgumentException from posting is ignored, so that frame is
                        // dropped and the loop goes on.
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                    }
                }

            }

            // Removing first keeps at most one pending frame per engine, even when drawFrame is
            // called from several places.
            mHandler.removeCallbacks(mDraw);
            // update() does not use its canvas argument, so a null c after a failed lock does no
            // harm there.
            update(c);
            mHandler.postDelayed(mDraw, Elements.FRAME_MS);

        }


        /**
         * Paints a solid background, draws the stretched movie frame at mWhen, then restores the
         * canvas so overlays are placed in unscaled surface pixels.
         */
        void drawAll(Canvas canvas) {
            canvas.save();
            canvas.drawColor(Color.parseColor("#F772A7"));


            canvas.scale(mScaleX, mScaleY);
            mMovie.setTime(mWhen);
            mMovie.draw(canvas, 0, 0);

            canvas.restore();

            if (elements != null) {
                for (int i = 0; i < elements.size(); i++) {
                    Matrix matrix = new Matrix();
                    // Scaling and rotating about the bitmap centre, then translating, keeps each
                    // element turning in place: a 64x64 bitmap with scale 0.5 shrinks about
                    // (32,32) before moving to (x, y).
                    matrix.postScale(elements.get(i).scale, elements.get(i).scale, elements.get(i).b.getWidth() / 2, elements.get(i).b.getHeight() / 2);
                    matrix.postRotate(elements.get(i).rotacija, elements.get(i).b.getWidth() / 2, elements.get(i).b.getHeight() / 2);
                    matrix.postTranslate(elements.get(i).x, elements.get(i).y);
                    mPaint.setAlpha(elements.get(i).alfa);
                    canvas.drawBitmap(elements.get(i).b, matrix, mPaint);

                }
            } else {
                Toast.makeText(GIFCleanSoundWallpaperActivity.this, "error: no elements", Toast.LENGTH_SHORT).show();

            }
        }


        ////////UPDATE///////////
        public void update(Canvas c) {
            // width and height here are the service fields; before the first surface change they
            // fall back to the display size so the bounds below are not 0.
            if (width == 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            if (height == 0) {
                height = getResources().getDisplayMetrics().heightPixels;
            }

            // Elements with vremenskaPromena set do not animate; they only jump to a random spot
            // when their countdown runs out.
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).vremenskaPromena != true) {
                    if (elements.get(i).kretanje == true) {

                        // degrees to radians
                        float dx = (float) (Math.cos(Math.PI / 180 * elements.get(i).ugao)) * elements.get(i).brzina;
                        // Screen y grows downward, so an angle of 90 with brzina 5 gives dx of
                        // about 0 and dy of 5, moving the element straight down by 5 px a frame.
                        float dy = (float) (Math.sin(Math.PI / 180 * elements.get(i).ugao)) * elements.get(i).brzina;

                        elements.get(i).x = elements.get(i).x + dx;
                        elements.get(i).y = elements.get(i).y + dy;

                        // The margin of one full bitmap size, unscaled, lets an element leave the
                        // screen completely before it is reset.
                        if (elements.get(i).x >= width + elements.get(i).b.getWidth() ||
                                elements.get(i).y >= height + elements.get(i).b.getHeight() ||
                                elements.get(i).x < 0 - elements.get(i).b.getWidth() ||
                                elements.get(i).y < 0 - elements.get(i).b.getHeight()) {


                            // An element that has been on screen is placed either at a random spot
                            // or back at its start; whichever branch runs, rotation, scale, alpha
                            // and bioNaEkranu are then set back to their start values.
                            if (elements.get(i).bioNaEkranu == true) {
                                if (elements.get(i).randomNastavak == true) {
                                    // The random bound is width minus the scaled bitmap width:
                                    // 1080 px wide with a 100 px bitmap at scale 1 gives x in 0 to
                                    // 979. A bound of 0 or less makes nextInt throw
                                    // IllegalArgumentException.
                                    elements.get(i).x = randomGenerator.nextInt((int) (width - (elements.get(i).b.getWidth()) * elements.get(i).scale));
                                    elements.get(i).y = randomGenerator.nextInt((int) (height - (elements.get(i).b.getHeight()) * elements.get(i).scale));
                                    elements.get(i).bioNaEkranu = true;
                                } else {
                                    elements.get(i).x = elements.get(i).startX;
                                    elements.get(i).y = elements.get(i).startY;

                                    if (elements.get(i).x >= width + elements.get(i).b.getWidth() ||
                                            elements.get(i).y >= height + elements.get(i).b.getHeight() ||
                                            elements.get(i).x < 0 - elements.get(i).b.getWidth() ||
                                            elements.get(i).y < 0 - elements.get(i).b.getHeight()) {
                                        elements.get(i).bioNaEkranu = false;
                                    } else {
                                        elements.get(i).bioNaEkranu = true;

                                    }

                                }

                            }
                            elements.get(i).rotacija = elements.get(i).startRotacija;
                            elements.get(i).scale = elements.get(i).startScale;
                            elements.get(i).alfa = elements.get(i).startAlfa;
                            elements.get(i).bioNaEkranu = elements.get(i).startBioNaEkranu;

                        } else {
                            elements.get(i).bioNaEkranu = true;
                        }

                    }
                    // Rotation changes by brzinaRotacije degrees each frame, in the direction
                    // smerRotacijePozitivan selects.
                    if (elements.get(i).rotacijaF == true) {

                        if (elements.get(i).smerRotacijePozitivan == true) {
                            elements.get(i).rotacija += elements.get(i).brzinaRotacije;
                        } else {
                            elements.get(i).rotacija -= elements.get(i).brzinaRotacije;
                        }
                    }
                    // scaleType 1 snaps from 0 back to 1 and keeps shrinking, scaleType 2 snaps
                    // from 1 to 0 and keeps growing, and any other value bounces. For example,
                    // with a step of 0.1 the scale runs 1.0, 0.9 down to 0, then grows again.
                    if (elements.get(i).scaleF == true) {

                        if (elements.get(i).scale <= 0f) {
                            // A randomly placed element also moves to a new spot each time it
                            // shrinks to nothing.
                            if (elements.get(i).randomNastavak == true) {
                                elements.get(i).x = randomGenerator.nextInt((int) (width - (elements.get(i).b.getWidth()) * elements.get(i).scale));
                                elements.get(i).y = randomGenerator.nextInt((int) (height - (elements.get(i).b.getHeight()) * elements.get(i).scale));

                            }
                            elements.get(i).scaleTag = true;
                            if (elements.get(i).scaleType == 1) {
                                elements.get(i).scaleTag = false;
                                elements.get(i).scale = 1;
                            }
                        } else if (elements.get(i).scale >= 1f) {
                            elements.get(i).scaleTag = false;
                            if (elements.get(i).scaleType == 2) {
                                elements.get(i).scaleTag = true;
                                elements.get(i).scale = 0f;
                            }
                        }
                        if (elements.get(i).scaleTag) {

                            elements.get(i).scale += elements.get(i).brzinaScale;
                        } else {
                            elements.get(i).scale -= elements.get(i).brzinaScale;
                        }
                    }
                    if (elements.get(i).alfaF == true) {

                        // Alpha pulses the same way between brzinaAlfa and startAlfa minus
                        // brzinaAlfa. With startAlfa 180 and a step of 1, it falls from 180 to 1,
                        // then rises again, unless alfaType 1 or 2 snaps it to startAlfa or 0.
                        if (elements.get(i).alfa <= elements.get(i).brzinaAlfa) {

                            if (elements.get(i).randomNastavak == true) {
                                elements.get(i).x = randomGenerator.nextInt((int) (width - (elements.get(i).b.getWidth()) * elements.get(i).scale));
                                elements.get(i).y = randomGenerator.nextInt((int) (height - (elements.get(i).b.getHeight()) * elements.get(i).scale));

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
                        if (elements.get(i).alfaTag) {
                            elements.get(i).alfa += elements.get(i).brzinaAlfa;
                        } else {
                            elements.get(i).alfa -= elements.get(i).brzinaAlfa;
                        }


                       
                    }


                } else {
                    // The countdown drops by Elements.FRAME_MS each frame, so the element jumps
                    // about once every brzinaVremenskePromene / FRAME_MS frames and the countdown
                    // then restarts from brzinaVremenskePromene.
                    if (elements.get(i).vremenskiPeriod <= 0) {
                        elements.get(i).x = randomGenerator.nextInt((int) (width - (elements.get(i).b.getWidth()) * elements.get(i).scale));
                        elements.get(i).y = randomGenerator.nextInt((int) (height - (elements.get(i).b.getHeight()) * elements.get(i).scale));
                        elements.get(i).vremenskiPeriod = elements.get(i).brzinaVremenskePromene;
                    }

                    elements.get(i).vremenskiPeriod -= Elements.FRAME_MS;
                }
            }
        }


        void drawTouchPoint(Canvas c) {

        }

        /**
         * Runs for any key, and for null from the constructor. It rereads every setting, decodes
         * the selected movie, resets the movie clock, replaces the player (not started) when sound
         * is on or pauses it when off, and rebuilds the overlay list.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String str) {
            shape = prefs.getString("optionBackground", getString(R.string.firstPicture));
            RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
            RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
            SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
            Rain = mPrefs.getBoolean("Rain", true);
            Raindrops = mPrefs.getBoolean("Raindrops", true);


            visina = getResources().getDisplayMetrics().heightPixels;
            sirina = getResources().getDisplayMetrics().widthPixels;


            is = getResources().openRawResource(getResources().getIdentifier("raw/s" + Integer.parseInt(shape.substring(2)), "raw", getPackageName()));
            if (is != null) {
                mMovie = Movie.decodeStream(is);
                if (mMovie.duration() > 0) mMovieDuration = mMovie.duration();
                else mMovieDuration = 1;
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is = null;
            }


            // Uses the service's current surface size, so after a change of background the new
            // movie is stretched to the same surface.
            mScaleX = GIFCleanSoundWallpaperActivity.this.width / (1f * mMovie.width());
            mScaleY = GIFCleanSoundWallpaperActivity.this.height / (1f * mMovie.height());

            mWhen = -1;
            soundEnabled = prefs.getBoolean("soundEnabled", Boolean.parseBoolean(getString(R.string.firstSoundEnabled)));
            if (soundEnabled) {
                volume = mPrefs.getFloat("volume", 1.0f);
                sound = prefs.getString("optionSound", getString(R.string.firstSound));
                soundResId = UIApplication.mapOfSounds.get(sound);
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResId);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setLooping(true);
            } else {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying() == true) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }


            if (RainDropSpeed.equals("normal")) {
                brzinaRainDrops = 2;
            } else if (RainDropSpeed.equals("slow")) {
                brzinaRainDrops = 0;
            } else if (RainDropSpeed.equals("fast")) {
                brzinaRainDrops = 4;
            }

            // The list is replaced rather than cleared, so the old element bitmaps are not
            // recycled here.
            if (elements != null) {
                elements = null;
            }
            elements = new ArrayList<Elements>();
            // New elements start at their portrait positions.
            landscape = false;
            // Builds the new overlays at their portrait start positions, to be doubled by the next
            // landscape onSurfaceChanged if the surface is wider than tall.
            AddElements();


        }
    }
}
