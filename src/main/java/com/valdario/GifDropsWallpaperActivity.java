/*
 * Runs a live wallpaper that plays an animated GIF resource as a stretched background and draws
 * density-scaled drop bitmaps over it, moving, fading, scaling and rotating them on each frame.
 * The service works out a display scale once in onCreate. Each GifEngine reads the shared
 * preferences, decodes the chosen movie and builds its element list in AddElements. It then starts
 * a self-posting loop in which drawFrame advances the movie clock with tick, paints through
 * drawAll and steps the elements with update. Preference changes rebuild the movie and the
 * elements, surface changes adapt start positions and set the movie scale, and visibility and
 * destroy callbacks stop or restart the loop through one Handler. Scale, width, height,
 * preferences, the visibility flag and the random generator are fields of the service, so every
 * engine it creates reads and writes the same values.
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
 * The service's own fields are declared at the bottom, after the engine class. Engines are
 * inner-class instances and reach those fields through GifDropsWallpaperActivity.this.
 */
public class GifDropsWallpaperActivity extends WallpaperService {
	
	/**
	 * One Handler serves every engine. The no-argument constructor binds it to the thread that
	 * builds the service, which for a service is the main thread. Each engine removes only its own
	 * mDraw runnable from it.
	 */
	private final Handler mHandler = new Handler();
    
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Both factors start from the display density, for example 2.0 on a 320 dpi screen. They
		// are adjusted below for large screens.
		scaleBrzina = getResources().getDisplayMetrics().density;
		scaleRotacija = getResources().getDisplayMetrics().density;

		
		// Created here so that it exists before any engine is built; update() draws every random
		// respawn position from it.
		randomGenerator = new Random();
		// Decoding options that prefer ARGB_4444, which stores 2 bytes per pixel instead of the 4
		// used by ARGB_8888.
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;
		 // AddElements multiplies every drop distance by scale and rounds it. For a density of
		 // 1.5, an offset of 50 becomes (int)(75.5) = 75.
		 scale = getResources().getDisplayMetrics().density;
			visina = getResources().getDisplayMetrics().heightPixels;
			sirina = getResources().getDisplayMetrics().widthPixels;

    	// Screen size in inches is the pixel diagonal divided by dots per inch. A 1080x1920
    	// display at 480 dpi has a diagonal of about 2203 px, or 4.6 inches, so it keeps the base
    	// scale.
    	DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
      	
      	// The square is computed as an int product before it is widened to double. It stays exact
      	// for sides below 46341 pixels.
      	double x = (metrics.widthPixels*metrics.widthPixels);
      	
		double y = (metrics.heightPixels*metrics.heightPixels);

      	double diagonalPixels = Math.sqrt(x + y);
		
      	// densityDpi is the generalized density bucket, so the result is an estimate. A 1600x2560
      	// panel reported at 320 dpi gives about 3019 px / 320 = 9.4 inches and crosses the
      	// threshold below.
      	double screenSize = diagonalPixels / metrics.densityDpi;

		// larger screens (tablets) get bigger elements and slower rotation
		if(screenSize > 9.0){
			// After doubling, a density of 2.0 becomes 4.0, so an offset of 50 in AddElements
			// becomes (int)(200.5) = 200 pixels.
			scale=2*scale;

			scaleBrzina=2*scaleBrzina;
			// With a density of 2.0, scaleRotacija becomes 1.2 while scaleBrzina doubles to 4.0.
			scaleRotacija=(float) (scaleRotacija*0.6);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		// Each call returns a new engine, and the framework can hold more than one at a time, such
		// as a preview and the active wallpaper. All of them share this service's fields.
		return new GifEngine();
	}
	
    /**
     * Draws one wallpaper surface and listens for preference edits. It registers in its
     * constructor and unregisters in onDestroy.
     */
    class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener{

        public String RainbowType;
        public float brzinaRain;

        SurfaceHolder holder;
    	public int ugaoKise;
        public boolean Rain;
        public boolean Raindrops;



        private Runnable mNyanNyan;

        public boolean SettShort=false;

        public float eventX;
    	public float eventY;
    	
    	
		/**
		 * The current background movie. The constructor and the listener replace it whenever they
		 * decode the raw resource named by shape.
		 */
		private Movie mMovie;
		/**
		 * Loop length in ms, kept at 1 or more so that the modulo in tick() never divides by zero.
		 * A movie reporting 0 duration therefore always shows time 0, because any count modulo 1
		 * is 0.
		 */
		private int mMovieDuration;

		public String shape;
		public String RainDropDensity;
		public String RainDropSpeed;
		public float brzinaRainDrops;

		public Bitmap slikaElement22;
		public Bitmap slikaElement23;
		public Bitmap slikaElement24;
		
        /**
         * Stream slot for the raw movie resource. Both loaders close it right after decoding and
         * set it back to null.
         */
        public InputStream is = null;
		/**
		 * Reused for every element. drawAll overwrites its alpha before each bitmap, so no alpha
		 * carries over from one element to the next.
		 */
		private final Paint mPaint = new Paint();
		private final Paint mPaintBG = new Paint();
		
		GifEngine() {
			mPaint.setTextSize(72);
			mPaint.setAntiAlias(true);
			// Bitmap filtering smooths the elements when their matrices scale or rotate them.
			// Dithering is off for this paint and on for the background paint.
			mPaint.setFilterBitmap(true);
			mPaint.setDither(false);
			mPaintBG.setAntiAlias(true);
			mPaintBG.setFilterBitmap(true);
			mPaintBG.setDither(true);
			
			// mPrefs is a field of the service, so each engine's constructor overwrites the same
			// reference.
			mPrefs = GifDropsWallpaperActivity.this.getSharedPreferences(SHARED_PREFS_NAME, 0);
	        // Registering before the first load means that later edits from the settings screen
	        // reach onSharedPreferenceChanged, which rebuilds the movie and the element list.
	        mPrefs.registerOnSharedPreferenceChangeListener(this);
	        // Calling the listener directly with a null key runs one full load: it decodes the
	        // movie and builds an element list, and the rest of this constructor then decodes and
	        // builds them again. At this point width and height may still be 0, so the movie scale
	        // factors it sets are 0 until onSurfaceChanged recomputes them.
	        onSharedPreferenceChanged(mPrefs, null);
			
	        shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
	        RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
	        RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));

	        // Boolean.parseBoolean returns true only for the text "true", in any letter case. Any
	        // other resource text makes the default false.
	        SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
	        Rain = mPrefs.getBoolean("Rain", true);
	        Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
	        

			visina= getResources().getDisplayMetrics().heightPixels;
			sirina = getResources().getDisplayMetrics().widthPixels;
	        
	        
            is = GifDropsWallpaperActivity.this.
            getResources().
            openRawResource(
            		GifDropsWallpaperActivity.this.getResources().
            		getIdentifier("raw/s" + Integer.parseInt(shape.substring(2)), "raw", GifDropsWallpaperActivity.this.getPackageName()));
            
            // The raw resource name is "s" followed by the integer parsed from shape starting at
            // index 2, so a stored tail of "3" or "03" loads s3. A shorter or non-numeric value
            // throws before this check is reached. A name with no matching resource gives
            // identifier 0, which openRawResource rejects with an exception.
            if (is != null) 
            {
            	
            	// Movie.decodeStream reads the whole GIF into the Movie, so the stream can be
            	// closed right afterwards.
            	mMovie = Movie.decodeStream(is);

            	mMovieDuration = mMovie.duration() > 0 ? mMovie.duration() : 1;

            	// A failed close is only logged, because the movie has already been decoded.
            	try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            	is = null;
            }
            
           
            // The value -1 makes the next tick() restart the movie clock at time 0.
            mWhen = -1;
            // The speed names map to an extra 2, 0 or 4, which AddElements adds to each drop's
            // speed value. Any other stored text leaves the previous value of brzinaRainDrops in
            // place.
            if(RainDropSpeed.equals("normal")){
            	brzinaRainDrops=2f;
            }
            else if(RainDropSpeed.equals("slow")){
            	brzinaRainDrops=0;
            }
            else if(RainDropSpeed.equals("fast")){
            	brzinaRainDrops=4f;
            }
            // Discards the list that the listener call built, so every frame from here on draws
            // the list that the AddElements call below fills.
            if(elements!= null)
            	elements=null;
            
            elements=new ArrayList<Elements>();
            
            AddElements();
            // Drawing once here starts the self-posting frame loop, because drawFrame ends by
            // posting mDraw. If the surface isn't ready yet, lockCanvas gives null, and only the
            // element step and the repost happen.
            drawFrame();
        }
		
		/**
		 * Appends elements according to SettShort, Raindrops, RainDropDensity and brzinaRainDrops,
		 * and never clears the list, so callers replace the list first. brzinaRainDrops must
		 * already be set, because every drop's speed value is computed from it here. An unknown
		 * density name adds no drops.
		 */
		void AddElements()
		{
			 // The icon is added first, so every drop added later is drawn over it. Its distances
			 // are plain pixels that aren't multiplied by scale, unlike those of the drops.
			 if(SettShort)
			 {
				 Elements elm=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.settings_icon));
				 elm.randomNastavak(false);
				 elm.kretanje(false, 0, 0, 5, 55, true);
				 elm.alfa(false, 5000, 180, 1);
				 elm.scale(false, 5000, 1.0f, 0);
				 elm.rotacija(false, 2000, 0.0f, false);
	             elements.add(elm);
			 }

			 if(Raindrops){
				 // Low density adds seven drops, elm1 to elm7, after the optional icon.
				 if(RainDropDensity.equals("low")){
				 Elements elm1=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm1.randomNastavak(false);
				 // Adding 0.5 before the int cast rounds each distance to the nearest pixel: with
				 // scale 2.0, 50 becomes 100 and 100 becomes 200. The speed term here has a zero
				 // density share, so it is just brzinaRainDrops rounded: 0, 2 or 4.
				 elm1.kretanje(false, 45, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*50+0.5f), (int) (scale*100+0.5f), true);
				 elm1.alfa(false, 5000, 180, 1);
				 elm1.scale(false, 5000, 1.0f, 0);
				 elm1.rotacija(false, 2000, 0.0f, false);
	             elements.add(elm1);
	             
				 Elements elm2=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm2.randomNastavak(true);
	             // Each speed value mixes a density share with the speed setting. Scale 2.0 with
	             // "normal" gives (int)(0.5 + 2 + 0.5) = 3, while scale 1.0 with "slow" gives
	             // (int)(0.75) = 0.
	             elm2.kretanje(true, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*50+0.5f), true);
				 elm2.alfa(true, 1000, 255, 1);
				 elm2.scale(false, 2000, 1.0f, 0);
				 elm2.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm2);
				 
				 Elements elm3=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm3.randomNastavak(true);
				 elm3.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*250+0.5f), false);
				 elm3.alfa(true, 2500, 200, 1);
				 elm3.scale(false, 5000, 0.9f, 0);
				 elm3.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm3);
				 
				 Elements elm4=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm4.randomNastavak(true);
				 elm4.kretanje(true, 90, (int) (scale*0.45+brzinaRainDrops+0.5), (int) (scale*300+0.5f), (int) (scale*470+0.5f ), true);
				 elm4.alfa(true, 3000, 200, 1);
				 elm4.scale(false, 5000, 1.0f, 0);
				 elm4.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm4);

				 Elements elm5=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm5.randomNastavak(true);
				 elm5.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*440+0.5f), false);
				 elm5.alfa(true, 2000, 200, 1);
				 elm5.scale(false, 5000, 0.9f, 0);
				 elm5.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm5);

				 Elements elm6=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm6.randomNastavak(true);
				 elm6.kretanje(true, 90, (int) (scale*0.35+brzinaRainDrops+0.5), (int) (scale*200+0.5f), (int) (scale*320+0.5f), true);
				 elm6.alfa(true, 1500, 200, 1);
				 elm6.scale(false, 5000, 1.0f, 0);
				 elm6.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm6);

				 Elements elm7=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm7.randomNastavak(true);
				 elm7.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*440+0.5f ), false);
				 elm7.alfa(true, 2300, 200, 1);
				 elm7.scale(false, 5000, 0.9f, 0);
				 elm7.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm7);

				 // the following elements are prepared but not shown at low density
				 Elements elm8=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm8.randomNastavak(true);
				 elm8.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*180+0.5f), (int) (scale*260+0.5f ), true);
				 elm8.alfa(true, 1100, 255, 1);
				 elm8.scale(false, 5000, 1.0f, 0);
				 elm8.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm9=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm9.randomNastavak(true);
				 elm9.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*390+0.5f ), false);
				 elm9.alfa(true, 1800, 200, 1);
				 elm9.scale(false, 5000, 0.9f, 0);
				 elm9.rotacija(false, 2000, 0.0f, false);

				 Elements elm10=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e7));
				 elm10.randomNastavak(true);
				 elm10.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*90+0.5f), (int) (scale*30+0.5f ), true);
				 elm10.alfa(true, 1700, 255, 1);
				 elm10.scale(false, 5000, 1.0f, 0);
				 elm10.rotacija(false, 2000, 0.0f, false);

				 Elements elm11=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e8));
				 elm11.randomNastavak(true);
				 elm11.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*310+0.5f), (int) (scale*320+0.5f ), false);
				 elm11.alfa(true, 1300, 200, 1);
				 elm11.scale(false, 5000, 0.9f, 0);
				 elm11.rotacija(false, 2000, 0.0f, false);

				 Elements elm12=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e9));
				 elm12.randomNastavak(true);
				 elm12.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*80+0.5f ), true);
				 elm12.alfa(true, 2400, 205, 1);
				 elm12.scale(false, 5000, 1.0f, 0);
				 elm12.rotacija(false, 2000, 0.0f, false);

				 Elements elm13=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm13.randomNastavak(true);
				 elm13.kretanje(false, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*100+0.5f ), false);
				 elm13.alfa(true, 1800, 200, 1);
				 elm13.scale(false, 5000, 0.9f, 0);
				 elm13.rotacija(false, 2000, 0.0f, false);

				 Elements elm14=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e10));
				 elm14.randomNastavak(true);
				 elm14.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*240+0.5f), (int) (scale*170+0.5f ), false);
				 elm14.alfa(true, 2100, 255, 1);
				 elm14.scale(false, 5000, 0.9f, 0);
				 elm14.rotacija(false, 2000, 0.0f, false);

				 Elements elm15=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e11));
				 elm15.randomNastavak(true);
				 elm15.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*140+0.5f), (int) (scale*40+0.5f ), true);
				 elm15.alfa(true, 1800, 205, 1);
				 elm15.scale(false, 5000, 1.0f, 0);
				 elm15.rotacija(false, 2000, 0.0f, false);

				 Elements elm16=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e12));
				 elm16.randomNastavak(true);
				 elm16.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*170+0.5f ), false);
				 elm16.alfa(true, 1200, 255, 1);
				 elm16.scale(false, 5000, 0.9f, 0);
				 elm16.rotacija(false, 2000, 0.0f, false);

				 Elements elm17=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e13));
				 elm17.randomNastavak(true);
				 elm17.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*270+0.5f), (int) (scale*170+0.5f ), false);
				 elm17.alfa(true, 800, 255, 1);
				 elm17.scale(false, 5000, 0.9f, 0);
				 elm17.rotacija(false, 2000, 0.0f, false);

				 Elements elm18=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm18.randomNastavak(true);
				 elm18.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*280+0.5f ), false);
				 elm18.alfa(true, 900, 255, 1);
				 elm18.scale(false, 5000, 0.9f, 0);
				 elm18.rotacija(false, 2000, 0.0f, false);
				 }
				 else if(RainDropDensity.equals("normal")){
				 Elements elm1=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm1.randomNastavak(false);
				 // Unlike the other sets, this first drop's two distances are 0 at every scale,
				 // because scale*0 + 0.5 truncates to 0.
				 elm1.kretanje(false, 45, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*0.0f+0.5f), (int) (scale*0.0f+0.5f), true);
				 elm1.alfa(false, 5000, 180, 1);
				 elm1.scale(false, 5000, 1.0f, 0);
				 elm1.rotacija(false, 2000, 0.0f, false);
	             elements.add(elm1);
	             
				 Elements elm2=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm2.randomNastavak(true);
	             elm2.kretanje(true, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*50+0.5f), true);
				 elm2.alfa(true, 1000, 255, 1);
				 elm2.scale(false, 2000, 1.0f, 0);
				 elm2.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm2);
				 
				 Elements elm3=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm3.randomNastavak(true);
				 elm3.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*250+0.5f), false);
				 elm3.alfa(true, 2500, 200, 1);
				 elm3.scale(false, 5000, 0.9f, 0);
				 elm3.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm3);
				 
				 Elements elm4=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm4.randomNastavak(true);
				 elm4.kretanje(true, 90, (int) (scale*0.45+brzinaRainDrops+0.5), (int) (scale*300+0.5f), (int) (scale*470+0.5f ), true);
				 elm4.alfa(true, 3000, 200, 1);
				 elm4.scale(false, 5000, 1.0f, 0);
				 elm4.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm4);
	
				 Elements elm5=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm5.randomNastavak(true);
				 elm5.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*440+0.5f), false);
				 elm5.alfa(true, 2000, 200, 1);
				 elm5.scale(false, 5000, 0.9f, 0);
				 elm5.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm5);
	
				 Elements elm6=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm6.randomNastavak(true);
				 elm6.kretanje(true, 90, (int) (scale*0.35+brzinaRainDrops+0.5), (int) (scale*200+0.5f), (int) (scale*320+0.5f), true);
				 elm6.alfa(true, 1500, 200, 1);
				 elm6.scale(false, 5000, 1.0f, 0);
				 elm6.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm6);
	
				 Elements elm7=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm7.randomNastavak(true);
				 elm7.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*440+0.5f ), false);
				 elm7.alfa(true, 2300, 200, 1);
				 elm7.scale(false, 5000, 0.9f, 0);
				 elm7.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm7);
	
				 Elements elm8=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm8.randomNastavak(true);
				 elm8.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*180+0.5f), (int) (scale*260+0.5f ), true);
				 elm8.alfa(true, 1100, 255, 1);
				 elm8.scale(false, 5000, 1.0f, 0);
				 elm8.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm8);
				 
				 Elements elm9=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm9.randomNastavak(true);
				 elm9.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*390+0.5f ), false);
				 elm9.alfa(true, 1800, 200, 1);
				 elm9.scale(false, 5000, 0.9f, 0);
				 elm9.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm9);
	
				 Elements elm10=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e7));
				 elm10.randomNastavak(true);
				 elm10.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*90+0.5f), (int) (scale*30+0.5f ), true);
				 elm10.alfa(true, 1700, 255, 1);
				 elm10.scale(false, 5000, 1.0f, 0);
				 elm10.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm10);
	
				 Elements elm11=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e8));
				 elm11.randomNastavak(true);
				 elm11.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*310+0.5f), (int) (scale*320+0.5f ), false);
				 elm11.alfa(true, 1300, 200, 1);
				 elm11.scale(false, 5000, 0.9f, 0);
				 elm11.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm11);
	
				 Elements elm12=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e9));
				 elm12.randomNastavak(true);
				 elm12.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*80+0.5f ), true);
				 elm12.alfa(true, 2400, 205, 1);
				 elm12.scale(false, 5000, 1.0f, 0);
				 elm12.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm12);
	
				 Elements elm13=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm13.randomNastavak(true);
				 elm13.kretanje(false, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*100+0.5f ), false);
				 elm13.alfa(true, 1800, 200, 1);
				 elm13.scale(false, 5000, 0.9f, 0);
				 elm13.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm13);
	
				 Elements elm14=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e10));
				 elm14.randomNastavak(true);
				 elm14.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*240+0.5f), (int) (scale*170+0.5f ), false);
				 elm14.alfa(true, 2100, 255, 1);
				 elm14.scale(false, 5000, 0.9f, 0);
				 elm14.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm14);
	
				 Elements elm15=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e11));
				 elm15.randomNastavak(true);
				 elm15.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*140+0.5f), (int) (scale*40+0.5f ), true);
				 elm15.alfa(true, 1800, 205, 1);
				 elm15.scale(false, 5000, 1.0f, 0);
				 elm15.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm15);
	
				 Elements elm16=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e12));
				 elm16.randomNastavak(true);
				 elm16.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*170+0.5f ), false);
				 elm16.alfa(true, 1200, 255, 1);
				 elm16.scale(false, 5000, 0.9f, 0);
				 elm16.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm16);
	
				 Elements elm17=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e13));
				 elm17.randomNastavak(true);
				 elm17.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*270+0.5f), (int) (scale*170+0.5f ), false);
				 elm17.alfa(true, 800, 255, 1);
				 elm17.scale(false, 5000, 0.9f, 0);
				 elm17.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm17);
	
				 Elements elm18=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm18.randomNastavak(true);
				 elm18.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*280+0.5f ), false);
				 elm18.alfa(true, 900, 255, 1);
				 elm18.scale(false, 5000, 0.9f, 0);
				 elm18.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm18);
	
				 Elements elm19=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e15));
				 elm19.randomNastavak(true);
				 elm19.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*310+0.5f ), false);
				 elm19.alfa(true, 1000, 255, 1);
				 elm19.scale(false, 5000, 0.9f, 0);
				 elm19.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm19);
	
				 Elements elm20=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e16));
				 elm20.randomNastavak(true);
				 elm20.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*40+0.5f ), false);
				 elm20.alfa(true, 1100, 255, 1);
				 elm20.scale(false, 5000, 0.9f, 0);
				 elm20.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm20);
	
				 Elements elm21=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e17));
				 elm21.randomNastavak(true);
				 elm21.kretanje(true, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*460+0.5f ), true);
				 elm21.alfa(true, 1000, 255, 1);
				 elm21.scale(false, 2000, 1.0f, 0);
				 elm21.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm21);
	
				 Elements elm22=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e17));
				 elm22.randomNastavak(true);
				 elm22.kretanje(false, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*30+0.5f), (int) (scale*270+0.5f ), false);
				 elm22.alfa(true, 2500, 200, 1);
				 elm22.scale(false, 5000, 0.9f, 0);
				 elm22.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm22);
	
				 Elements elm23=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e19));
				 elm23.randomNastavak(true);
				 elm23.kretanje(true, 90, (int) (scale*0.35+brzinaRainDrops+0.5), (int) (scale*270+0.5f), (int) (scale*300+0.5f ), true);
				 elm23.alfa(true, 3000, 200, 1);
				 elm23.scale(false, 5000, 1.0f, 0);
				 elm23.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm23);
	
				 Elements elm24=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e19));
				 elm24.randomNastavak(true);
				 elm24.kretanje(false, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*430+0.5f ), false);
				 elm24.alfa(true, 2000, 200, 1);
				 elm24.scale(false, 5000, 0.9f, 0);
				 elm24.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm24);
	
				 Elements elm25=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e20));
				 elm25.randomNastavak(true);
				 elm25.kretanje(true, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*320+0.5f), (int) (scale*40+0.5f ), true);
				 elm25.alfa(true, 1500, 200, 1);
				 elm25.scale(false, 5000, 1.0f, 0);
				 elm25.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm25);
	
				 Elements elm26=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e20));
				 elm26.randomNastavak(true);
				 elm26.kretanje(false, 90, (int) (scale*0.15+brzinaRainDrops+0.5), (int) (scale*170+0.5f), (int) (scale*440+0.5f ), false);
				 elm26.alfa(true, 2300, 200, 1);
				 elm26.scale(false, 5000, 0.9f, 0);
				 elm26.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm26);
	
				 Elements elm27=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm27.randomNastavak(true);
				 elm27.kretanje(true, 90, (int) (scale*0.1+brzinaRainDrops+0.5), (int) (scale*220+0.5f), (int) (scale*50+0.5f ), true);
				 elm27.alfa(true, 1100, 255, 1);
				 elm27.scale(false, 5000, 1.0f, 0);
				 elm27.rotacija(false, 2000, 0.0f, false);
				 elements.add(elm27);
	
				 }
				 else if(RainDropDensity.equals("high")){
				 Elements elm1=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm1.randomNastavak(false);
				 // With scale 2.0, 115 becomes (int)(230.5) = 230, and 100 becomes 200.
				 elm1.kretanje(false, 45, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*115.0f+0.5f), (int) (scale*100+0.5f), true);
				 elm1.alfa(false, 5000, 180, 1);
				 elm1.scale(false, 5000, 1.0f, 0);
				 elm1.rotacija(false, 2000, 0.0f, false);

				 Elements elm2=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e12));
				 elm2.randomNastavak(true);
				 elm2.kretanje(false, 90, (int) (scale*0.14+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*170+0.5f), false);
				 elm2.alfa(true, 1200, 255, 1);
				 elm2.scale(false, 5000, 0.9f, 0);
				 elm2.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm3=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e12));
				 elm3.randomNastavak(true);
				 elm3.kretanje(false, 90, (int) (scale*0.06+brzinaRainDrops+0.5), (int) (scale*30+0.5f), (int) (scale*250+0.5f), false);
				 elm3.alfa(true, 1200, 255, 1);
				 elm3.scale(false, 5000, 0.9f, 0);
				 elm3.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm4=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm4.randomNastavak(true);
				 elm4.kretanje(false, 90, (int) (scale*0.27+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*390+0.5f ), false);
				 elm4.alfa(true, 1800, 200, 1);
				 elm4.scale(false, 5000, 0.9f, 0);
				 elm4.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm5=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm5.randomNastavak(true);
				 elm5.kretanje(false, 90, (int) (scale*0.06+brzinaRainDrops+0.5), (int) (scale*220+0.5f), (int) (scale*80+0.5f ), false);
				 elm5.alfa(true, 1800, 200, 1);
				 elm5.scale(false, 5000, 0.9f, 0);
				 elm5.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm6=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e17));
				 elm6.randomNastavak(true);
				 // A zero density share makes the speed depend on the setting alone: "normal"
				 // gives (int)(0 + 2 + 0.5) = 2 and "fast" gives 4.
				 elm6.kretanje(false, 90, (int) (scale*0.0+brzinaRainDrops+0.5), (int) (scale*230+0.5f), (int) (scale*270+0.5f), false);
				 elm6.alfa(true, 2500, 200, 1);
				 elm6.scale(false, 5000, 0.9f, 0);
				 elm6.rotacija(false, 2000, 0.0f, false);
                 
				 Elements elm7=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e17));
				 elm7.randomNastavak(true);
				 elm7.kretanje(true, 90, (int) (scale*0.09+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*460+0.5f ), true);
				 elm7.alfa(true, 1000, 255, 1);
				 elm7.scale(false, 2000, 1.0f, 0);
				 elm7.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm8=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm8.randomNastavak(true);
				 elm8.kretanje(true, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*280+0.5f), (int) (scale*50+0.5f), true);
				 elm8.alfa(true, 1000, 255, 1);
				 elm8.scale(false, 2000, 1.0f, 0);
				 elm8.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm9=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm9.randomNastavak(true);
				 elm9.kretanje(false, 90, (int) (scale*0.27+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*200+0.5f ), false);
				 elm9.alfa(true, 1800, 200, 1);
				 elm9.scale(false, 5000, 0.9f, 0);
				 elm9.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm10=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e13));
				 elm10.randomNastavak(true);
				 elm10.kretanje(false, 90, (int) (scale*0.12+brzinaRainDrops+0.5), (int) (scale*80+0.5f), (int) (scale*130+0.5f ), false);
				 elm10.alfa(true, 800, 255, 1);
				 elm10.scale(false, 5000, 0.9f, 0);
				 elm10.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm11=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e7));
				 elm11.randomNastavak(true);
				 elm11.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*90+0.5f), (int) (scale*230+0.5f ), true);
				 elm11.alfa(true, 1700, 255, 1);
				 elm11.scale(false, 5000, 1.0f, 0);
				 elm11.rotacija(false, 2000, 0.0f, false);
                
				 Elements elm12=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm12.randomNastavak(false);
				 elm12.kretanje(false, 45, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*100+0.5f), (int) (scale*40+0.5f), true);
				 elm12.alfa(false, 5000, 180, 1);
				 elm12.scale(false, 5000, 1.0f, 0);
				 elm12.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm13=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm13.randomNastavak(true);
				 elm13.kretanje(false, 90, (int) (scale*0.13+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*440+0.5f ), false);
				 elm13.alfa(true, 2000, 200, 1);
				 elm13.scale(false, 5000, 0.9f, 0);
				 elm13.rotacija(false, 2000, 0.0f, false);

				 Elements elm14=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm14.randomNastavak(true);
				 elm14.kretanje(false, 90, (int) (scale*0.3+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*120+0.5f), false);
				 elm14.alfa(true, 2500, 200, 1);
				 elm14.scale(false, 5000, 0.9f, 0);
				 elm14.rotacija(false, 2000, 0.0f, false);

				 Elements elm15=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm15.randomNastavak(true);
				 elm15.kretanje(false, 90, (int) (scale*0.25+brzinaRainDrops+0.5), (int) (scale*120+0.5f), (int) (scale*270+0.5f ), false);
				 elm15.alfa(true, 2000, 200, 1);
				 elm15.scale(false, 5000, 0.9f, 0);
				 elm15.rotacija(false, 2000, 0.0f, false);
                 

				 Elements elm16=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e12));
				 elm16.randomNastavak(true);
				 elm16.kretanje(false, 90, (int) (scale*0.3+brzinaRainDrops+0.5), (int) (scale*320+0.5f), (int) (scale*70+0.5f ), false);
				 elm16.alfa(true, 1200, 255, 1);
				 elm16.scale(false, 5000, 0.9f, 0);
				 elm16.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm17=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm17.randomNastavak(true);
				 elm17.kretanje(false, 90, (int) (scale*0.22+brzinaRainDrops+0.5), (int) (scale*20+0.5f), (int) (scale*170+0.5f ), false);
				 elm17.alfa(true, 2300, 200, 1);
				 elm17.scale(false, 5000, 0.9f, 0);
				 elm17.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm18=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e16));
				 elm18.randomNastavak(true);
				 elm18.kretanje(false, 90, (int) (scale*0.19+brzinaRainDrops+0.5), (int) (scale*220+0.5f), (int) (scale*40+0.5f ), false);
				 elm18.alfa(true, 1100, 255, 1);
				 elm18.scale(false, 5000, 0.9f, 0);
				 elm18.rotacija(false, 2000, 0.0f, false);

				 Elements elm19=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm19.randomNastavak(true);
				 elm19.kretanje(false, 90, (int) (scale*0.16+brzinaRainDrops+0.5), (int) (scale*173+0.5f), (int) (scale*240+0.5f ), false);
				 elm19.alfa(true, 2300, 200, 1);
				 elm19.scale(false, 5000, 0.9f, 0);
				 elm19.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm20=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm20.randomNastavak(true);
				 elm20.kretanje(false, 90, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*370+0.5f), (int) (scale*390+0.5f), false);
				 elm20.alfa(true, 1800, 200, 1);
				 elm20.scale(false, 5000, 0.9f, 0);
				 elm20.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm21=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e9));
				 elm21.randomNastavak(true);
				 elm21.kretanje(true, 90, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*70+0.5f), (int) (scale*80+0.5f ), true);
				 elm21.alfa(true, 2400, 205, 1);
				 elm21.scale(false, 5000, 1.0f, 0);
				 elm21.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm22=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm22.randomNastavak(true);
				 elm22.kretanje(false, 90, (int) (scale*0.27+brzinaRainDrops+0.5), (int) (scale*281+0.5f), (int) (scale*300+0.5f ), false);
				 elm22.alfa(true, 900, 255, 1);
				 elm22.scale(false, 5000, 0.9f, 0);
				 elm22.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm23=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e11));
				 elm23.randomNastavak(true);
				 elm23.kretanje(true, 90, (int) (scale*0.09+brzinaRainDrops+0.5), (int) (scale*140+0.5f), (int) (scale*40+0.5f ), true);
				 elm23.alfa(true, 1800, 205, 1);
				 elm23.scale(false, 5000, 1.0f, 0);
				 elm23.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm24=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e10));
				 elm24.randomNastavak(true);
				 elm24.kretanje(false, 90, (int) (scale*0.18+brzinaRainDrops+0.5), (int) (scale*140+0.5f), (int) (scale*235+0.5f ), false);
				 elm24.alfa(true, 2100, 255, 1);
				 elm24.scale(false, 5000, 0.9f, 0);
				 elm24.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm25=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm25.randomNastavak(true);
				 elm25.kretanje(true, 90, (int) (scale*0.16+brzinaRainDrops+0.5), (int) (scale*150+0.5f), (int) (scale*250+0.5f ), true);
				 elm25.alfa(true, 1100, 255, 1);
				 elm25.scale(false, 5000, 1.0f, 0);
				 elm25.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm26=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm26.randomNastavak(true);
				 elm26.kretanje(true, 90, (int) (scale*0.45+brzinaRainDrops+0.5), (int) (scale*160+0.5f), (int) (scale*470+0.5f ), true);
				 elm26.alfa(true, 3000, 200, 1);
				 elm26.scale(false, 5000, 1.0f, 0);
				 elm26.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm27=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e20));
				 elm27.randomNastavak(true);
				 elm27.kretanje(false, 90, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*170+0.5f), (int) (scale*440+0.5f ), false);
				 elm27.alfa(true, 2300, 200, 1);
				 elm27.scale(false, 5000, 0.9f, 0);
				 elm27.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm28=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm28.randomNastavak(true);
				 elm28.kretanje(true, 90, (int) (scale*0.3+brzinaRainDrops+0.5), (int) (scale*180+0.5f), (int) (scale*80+0.5f ), true);
				 elm28.alfa(true, 1100, 255, 1);
				 elm28.scale(false, 5000, 1.0f, 0);
				 elm28.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm29=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e6));
				 elm29.randomNastavak(true);
				 elm29.kretanje(true, 90, (int) (scale*0.18+brzinaRainDrops+0.5), (int) (scale*180+0.5f), (int) (scale*260+0.5f ), true);
				 elm29.alfa(true, 1100, 255, 1);
				 elm29.scale(false, 5000, 1.0f, 0);
				 elm29.rotacija(false, 2000, 0.0f, false);
				 
				 Elements elm30=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e19));
				 elm30.randomNastavak(true);
				 elm30.kretanje(false, 90, (int) (scale*0.21+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*430+0.5f ), false);
				 elm30.alfa(true, 2000, 200, 1);
				 elm30.scale(false, 5000, 0.9f, 0);
				 elm30.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm31=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e7));
				 elm31.randomNastavak(true);
				 elm31.kretanje(true, 90, (int) (scale*0.5+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*30+0.5f ), true);
				 elm31.alfa(true, 1700, 255, 1);
				 elm31.scale(false, 5000, 1.0f, 0);
				 elm31.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm32=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e9));
				 elm32.randomNastavak(true);
				 elm32.kretanje(true, 90, (int) (scale*0.13+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*180+0.5f ), true);
				 elm32.alfa(true, 2400, 205, 1);
				 elm32.scale(false, 5000, 1.0f, 0);
				 elm32.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm33=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e15));
				 elm33.randomNastavak(true);
				 elm33.kretanje(false, 90, (int) (scale*0.13+brzinaRainDrops+0.5), (int) (scale*190+0.5f), (int) (scale*310+0.5f ), false);
				 elm33.alfa(true, 1000, 255, 1);
				 elm33.scale(false, 5000, 0.9f, 0);
				 elm33.rotacija(false, 2000, 0.0f, false);

				 Elements elm34=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm34.randomNastavak(true);
				 elm34.kretanje(true, 90, (int) (scale*0.35+brzinaRainDrops+0.5), (int) (scale*200+0.5f), (int) (scale*320+0.5f ), true);
				 elm34.alfa(true, 1500, 200, 1);
				 elm34.scale(false, 5000, 1.0f, 0);
				 elm34.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm35=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e5));
				 elm35.randomNastavak(true);
				 elm35.kretanje(true, 90, (int) (scale*0.0f+brzinaRainDrops+0.5f), (int) (scale*200+0.5f), (int) (scale*120+0.5f ), true);
				 elm35.alfa(true, 1500, 200, 1);
				 elm35.scale(false, 5000, 1.0f, 0);
				 elm35.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm36=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e8));
				 elm36.randomNastavak(true);
				 elm36.kretanje(false, 90, (int) (scale*0.16+brzinaRainDrops+0.5), (int) (scale*210+0.5f), (int) (scale*334+0.5f ), false);
				 elm36.alfa(true, 1300, 200, 1);
				 elm36.scale(false, 5000, 0.9f, 0);
				 elm36.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm37=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e9));
				 elm37.randomNastavak(true);
				 elm37.kretanje(true, 90, (int) (scale*0.06+brzinaRainDrops+0.5), (int) (scale*220+0.5f), (int) (scale*80+0.5f ), true);
				 elm37.alfa(true, 2400, 205, 1);
				 elm37.scale(false, 5000, 1.0f, 0);
				 elm37.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm38=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e11));
				 elm38.randomNastavak(true);
				 elm38.kretanje(true, 90, (int) (scale*0.1+brzinaRainDrops+0.5), (int) (scale*220+0.5f), (int) (scale*240+0.5f ), true);
				 elm38.alfa(true, 1800, 205, 1);
				 elm38.scale(false, 5000, 1.0f, 0);
				 elm38.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm39=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e10));
				 elm39.randomNastavak(true);
				 elm39.kretanje(false, 90, (int) (scale*0.11+brzinaRainDrops+0.5), (int) (scale*240+0.5f), (int) (scale*170+0.5f ), false);
				 elm39.alfa(true, 2100, 255, 1);
				 elm39.scale(false, 5000, 0.9f, 0);
				 elm39.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm40=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e11));
				 elm40.randomNastavak(true);
				 elm40.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*240+0.5f), (int) (scale*40+0.5f ), true);
				 elm40.alfa(true, 1800, 205, 1);
				 elm40.scale(false, 5000, 1.0f, 0);
				 elm40.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm41=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e10));
				 elm41.randomNastavak(true);
				 elm41.kretanje(false, 90, (int) (scale*0.13+brzinaRainDrops+0.5), (int) (scale*240+0.5f), (int) (scale*320+0.5f ), false);
				 elm41.alfa(true, 2100, 255, 1);
				 elm41.scale(false, 5000, 0.9f, 0);
				 elm41.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm42=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm42.randomNastavak(true);
				 elm42.kretanje(true, 90, (int) (scale*0.17+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*50+0.5f ), true);
				 elm42.alfa(true, 1000, 255, 1);
				 elm42.scale(false, 2000, 1.0f, 0);
				 elm42.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm43=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e3));
				 elm43.randomNastavak(true);
				 elm43.kretanje(false, 90, (int) (scale*0.14+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*180+0.5f ), false);
				 elm43.alfa(true, 2500, 200, 1);
				 elm43.scale(false, 5000, 0.9f, 0);
				 elm43.rotacija(false, 2000, 0.0f, false);
	
				 Elements elm44=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm44.randomNastavak(true);
				 elm44.kretanje(false, 90, (int) (scale*0.08+brzinaRainDrops+0.5), (int) (scale*250+0.5f), (int) (scale*280+0.5f ), false);
				 elm44.alfa(true, 900, 255, 1);
				 elm44.scale(false, 5000, 0.9f, 0);
				 elm44.rotacija(false, 2000, 0.0f, false);
                 
				 Elements elm45=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e14));
				 elm45.randomNastavak(true);
				 elm45.kretanje(false, 90, (int) (scale*0.12+brzinaRainDrops+0.5), (int) (scale*50+0.5f), (int) (scale*280+0.5f ), false);
				 elm45.alfa(true, 900, 255, 1);
				 elm45.scale(false, 5000, 0.9f, 0);
				 elm45.rotacija(false, 2000, 0.0f, false);

				 Elements elm46=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e13));
				 elm46.randomNastavak(true);
				 elm46.kretanje(false, 90, (int) (scale*0.07+brzinaRainDrops+0.5), (int) (scale*270+0.5f), (int) (scale*170+0.5f ), false);
				 elm46.alfa(true, 800, 255, 1);
				 elm46.scale(false, 5000, 0.9f, 0);
				 elm46.rotacija(false, 2000, 0.0f, false);

				 Elements elm47=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e19));
				 elm47.randomNastavak(true);
				 elm47.kretanje(true, 90, (int) (scale*0.35+brzinaRainDrops+0.5), (int) (scale*270+0.5f), (int) (scale*300+0.5f ), true);
				 elm47.alfa(true, 3000, 200, 1);
				 elm47.scale(false, 5000, 1.0f, 0);
				 elm47.rotacija(false, 2000, 0.0f, false);

				 Elements elm48=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e13));
				 elm48.randomNastavak(true);
				 elm48.kretanje(false, 90, (int) (scale*0.29+brzinaRainDrops+0.5), (int) (scale*170+0.5f), (int) (scale*170+0.5f ), false);
				 elm48.alfa(true, 800, 255, 1);
				 elm48.scale(false, 5000, 0.9f, 0);
				 elm48.rotacija(false, 2000, 0.0f, false);

				 Elements elm49=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e7));
				 elm49.randomNastavak(true);
				 elm49.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*290+0.5f), (int) (scale*30+0.5f ), true);
				 elm49.alfa(true, 1700, 255, 1);
				 elm49.scale(false, 5000, 1.0f, 0);
				 elm49.rotacija(false, 2000, 0.0f, false);

				 Elements elm50=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e4));
				 elm50.randomNastavak(true);
				 elm50.kretanje(true, 90, (int) (scale*0.45+brzinaRainDrops+0.5), (int) (scale*300+0.5f), (int) (scale*470+0.5f ), true);
				 elm50.alfa(true, 3000, 200, 1);
				 elm50.scale(false, 5000, 1.0f, 0);
				 elm50.rotacija(false, 2000, 0.0f, false);

				 Elements elm51=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e8));
				 elm51.randomNastavak(true);
				 elm51.kretanje(false, 90, (int) (scale*0.29+brzinaRainDrops+0.5), (int) (scale*310+0.5f), (int) (scale*320+0.5f ), false);
				 elm51.alfa(true, 1300, 200, 1);
				 elm51.scale(false, 5000, 0.9f, 0);
				 elm51.rotacija(false, 2000, 0.0f, false);

				 Elements elm52=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e8));
				 elm52.randomNastavak(true);
				 // This is the smallest density share in the set. At a doubled scale of 4.0 with
				 // "slow", the speed is (int)(0.04 + 0.5) = 0, and "fast" gives 4.
				 elm52.kretanje(false, 90, (int) (scale*0.01+brzinaRainDrops+0.5), (int) (scale*110+0.5f), (int) (scale*320+0.5f ), false);
				 elm52.alfa(true, 1300, 200, 1);
				 elm52.scale(false, 5000, 0.9f, 0);
				 elm52.rotacija(false, 2000, 0.0f, false);

				 Elements elm53=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e21));
				 elm53.randomNastavak(true);
				 elm53.kretanje(false, 90, (int) (scale*0.27+brzinaRainDrops+0.5), (int) (scale*300+0.5f), (int) (scale*100+0.5f ), false);
				 elm53.alfa(true, 1800, 200, 1);
				 elm53.scale(false, 5000, 0.9f, 0);
				 elm53.rotacija(false, 2000, 0.0f, false);

				 Elements elm54=new Elements(BitmapFactory.decodeResource(getResources(),R.drawable.e20));
				 elm54.randomNastavak(true);
				 elm54.kretanje(true, 90, (int) (scale*0.2+brzinaRainDrops+0.5), (int) (scale*320+0.5f), (int) (scale*40+0.5f ), true);
				 elm54.alfa(true, 1500, 200, 1);
				 elm54.scale(false, 5000, 1.0f, 0);
				 elm54.rotacija(false, 2000, 0.0f, false);

				 // drawing order of the high density set
				 elements.add(elm1);
				 // Later entries are painted over earlier ones, because drawAll walks the list
				 // from index 0. Moving an add changes the stacking, not the motion.
				 elements.add(elm8);
				 elements.add(elm14);
				 elements.add(elm26);
				 elements.add(elm15);
				 elements.add(elm34);
				 elements.add(elm17);
				 elements.add(elm29);
				 elements.add(elm4);
				 elements.add(elm31);
				 elements.add(elm52);
				 elements.add(elm37);
				 elements.add(elm5);
				 elements.add(elm41);
				 elements.add(elm23);
				 elements.add(elm3);
				 elements.add(elm46);
				 elements.add(elm44);
				 elements.add(elm33);
				 elements.add(elm18);
				 elements.add(elm7);
				 elements.add(elm6);
				 elements.add(elm47);
				 elements.add(elm30);
				 elements.add(elm54);
				 elements.add(elm27);
				 elements.add(elm25);
				 elements.add(elm12);
				 elements.add(elm42);
				 elements.add(elm43);
				 elements.add(elm50);
				 elements.add(elm13);
				 elements.add(elm35);
				 elements.add(elm19);
				 elements.add(elm28);
				 elements.add(elm20);
				 elements.add(elm49);
				 elements.add(elm51);
				 elements.add(elm21);
				 elements.add(elm53);
				 elements.add(elm39);
				 elements.add(elm40);
				 elements.add(elm2);
				 elements.add(elm48);
				 elements.add(elm45);
				 elements.add(elm11);
				 elements.add(elm36);
				 elements.add(elm32);
				 elements.add(elm9);
				 elements.add(elm24);
				 elements.add(elm38);
				 elements.add(elm16);
				 elements.add(elm10);
				 elements.add(elm22);
				 }
			 }
    	}
        
        /**
         * Movie time in ms, kept in 0..mMovieDuration-1 once started; -1 asks tick() to restart the
         * clock.
         */
        int mWhen;
		/**
		 * Uptime in ms when the movie clock last restarted. tick() measures the elapsed movie time
		 * from it.
		 */
		long mStart;
        
    /**
     * drawAll and update both index this list and read each entry's bitmap b. onDestroy recycles
     * and nulls those bitmaps only after removing the pending frame.
     */
    public ArrayList<Elements> elements=new ArrayList<Elements>();
    /**
     * Whether the start X of the elements are doubled for a landscape surface.
     */
    boolean landscape = false;
    
    /**
     * Returns true only when there is an active network and it reports that it is connected.
     * getActiveNetworkInfo returns null when there is no default network, which gives false here.
     * The call needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager  conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
                return true;
        return false;
    }


    @Override
	public void onTouchEvent(MotionEvent event) {
		// Only a release is handled, so a tap or a drag that ends inside the corner opens settings
		// wherever it began.
		if(event.getAction()==MotionEvent.ACTION_UP){
    		// The shortcut flag is read again from the preferences on each release instead of
    		// taken from the field.
    		SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
    		// Touch coordinates are raw surface pixels, and the 155 limit isn't multiplied by
    		// scale, so the corner is physically smaller on denser screens: 155 px is about half
    		// an inch at 320 dpi.
    		eventX=event.getX();
    		eventY=event.getY(); 
    		// settings shortcut in the top left corner
    		if(eventX<=155 && eventY<=155 && SettShort)
    		{
    			// klik is static, so setting it here is seen by every engine in the process.
    			klik = true; 
    			Intent i1 = new Intent(GifDropsWallpaperActivity.this, WallpaperSettings.class);
    			// FLAG_ACTIVITY_NEW_TASK is required when something other than an activity, here
    			// the service, starts an activity.
    			i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(i1);
    		}
    	}
	}
    @Override
	public void onCreate(SurfaceHolder surfaceHolder) {
	      super.onCreate(surfaceHolder);
	      // Without this call the engine receives no onTouchEvent calls, and the settings corner
	      // could never open settings.
	      setTouchEventsEnabled(true);
	    }

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The pending frame is removed before the bitmaps are recycled, so that queued
			// drawFrame can't run against recycled or null bitmaps.
			mHandler.removeCallbacks(mDraw);
			// Pairs with the registration in the constructor; it goes through the service-wide
			// mPrefs reference.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			// Each bitmap is recycled and set to null, which frees its pixels now instead of when
			// the objects are garbage collected.
			for(int i=0; i<elements.size(); i++)
			{
			if (elements.get(i).b != null) {
						elements.get(i).b.recycle();
						elements.get(i).b = null;
					}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// mVisible is a service field, so it holds whatever the engine that changed visibility
			// last wrote.
			mVisible = visible;
			if (visible) {
				// Drawing restarts the loop, because each drawFrame reposts itself. When the
				// wallpaper is hidden, removing the pending post ends the loop until it becomes
				// visible again.
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDraw);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The preference fields are read again here, but the element list isn't rebuilt, so a
			// density or shortcut change only reaches the elements on the next listener call.
			shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
	        RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
	        RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
	        SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
	        Rain = mPrefs.getBoolean("Rain", true);
	        Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));

			visina= getResources().getDisplayMetrics().heightPixels;
			sirina = getResources().getDisplayMetrics().widthPixels;
			
            // The speed value recomputed here doesn't change the drops already on screen. Each
            // element received its speed as an int when AddElements ran, and the new value is used
            // only by the next AddElements call.
            if(RainDropSpeed.equals("normal")){
            	brzinaRainDrops=2f;
            }
            else if(RainDropSpeed.equals("slow")){
            	brzinaRainDrops=0;
            }
            else if(RainDropSpeed.equals("fast")){
            	brzinaRainDrops=4f;
            }

	        
	        if(width>height && !landscape){
	        	
		        // Inside each branch the preference fields are read a second time and get the same
		        // values as at the top of the method.
		        RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
		        RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
		        SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
		        Rain = mPrefs.getBoolean("Rain", true);
		        Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
	        	// Both branches adjust positions the same way. The only difference is that the
	        	// first pass through either branch sets the service-wide firstTime flag.
	        	if(firstTime){
	        	for(int i=0; i<elements.size(); i++){
	        		
	        		// Turning to landscape doubles every start X and turning back to portrait
	        		// halves it, and x jumps to the new start, so each element restarts its path.
	        		// A start X of 100 becomes 200, and a second landscape call with no portrait
	        		// call in between leaves it at 200.
	        		elements.get(i).startX=(elements.get(i).startX*2);
	        		elements.get(i).x=elements.get(i).startX;
	        	}
	        	}else{
	        		for(int i=0; i<elements.size(); i++){
		        		
		        		elements.get(i).startX=(elements.get(i).startX*2);
		        		elements.get(i).x=elements.get(i).startX;
		        	}
	        		firstTime=true;
	        	}
	        }else if(width<=height && landscape){
	        	
		        RainDropDensity = mPrefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
		        RainDropSpeed = mPrefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
		        SettShort = mPrefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
		        Rain = mPrefs.getBoolean("Rain", true);
		        Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));
	        	if(firstTime){
	        		for(int i=0; i<elements.size(); i++){
		        		// Halving undoes the doubling, so a start X of 200 returns to 100. A
		        		// square surface counts as portrait here.
		        		elements.get(i).startX=(elements.get(i).startX/2);
						elements.get(i).x=elements.get(i).startX;
		        	}
	        	}else{
	        		
	        		for(int i=0; i<elements.size(); i++){
	        			elements.get(i).startX=(elements.get(i).startX/2);
						elements.get(i).x=elements.get(i).startX;
		        	}
	        		firstTime=true;
	        	}
	        }
	        // Recorded after the adjustment, so the next call compares the new surface against the
	        // orientation just applied.
	        landscape = width>height;
	        // height and width follow the latest surface.
	        GifDropsWallpaperActivity.this.height=height;
	        GifDropsWallpaperActivity.this.width=width;
			getSurfaceHolder();
			c=null;
			// The movie is stretched on each axis separately to fill the surface. A 360x640 movie
			// on a 1080x1920 surface gives 3.0 and 3.0, but on a 1920x1080 surface it gives 5.33
			// and 1.69, so the aspect ratio isn't kept.
			mScaleX = GifDropsWallpaperActivity.this.width/(mMovie.width()*1.0f);
			mScaleY = GifDropsWallpaperActivity.this.height/(mMovie.height()*1.0f);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag lets the next onOffsetsChanged restart drawing, and removing mDraw
			// ends the repost chain for this engine.
			mVisible = false;
			mHandler.removeCallbacks(mDraw);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// An offset change that arrives while the flag is false marks the engine visible and
			// draws, which restarts the frame loop. While the flag is true, offsets are ignored
			// and the background doesn't scroll.
			if (!mVisible)
			{
				mVisible = true;
				drawFrame();
			}
		}

		/**
		 * drawFrame posts this runnable after each frame. Passing this object to removeCallbacks
		 * removes only this engine's pending frame from the shared Handler.
		 */
		private final Runnable mDraw = new Runnable() {

			@Override
			public void run() {
				drawFrame();
			}
		};

		Matrix m = new Matrix();

		/**
		 * Holds the canvas from the latest lockCanvas call, or null when locking failed. update()
		 * receives it after it has already been posted.
		 */
		Canvas c;

	/**
	 * Ratios of surface size to movie size, set in onSurfaceChanged and the listener. drawAll
	 * applies them to the movie only, not to the elements.
	 */
	float mScaleX;
	float mScaleY;

    void tick()
    {
      	// After a restart the movie shows time 0 first. The constructor and the listener set -1
      	// after loading a movie, so each new movie starts from its beginning.
      	if (mWhen == -1)
      	{
      		mStart = SystemClock.uptimeMillis();
      		mWhen = 0;
      	}
      	else
      	{
      		// The movie loops by uptime rather than by frame count, so slow frames skip movie time
      		// instead of slowing it. With a 1200 ms movie and 2500 ms elapsed, mWhen is 100. The
      		// remainder is below mMovieDuration, so the int cast can't overflow.
      		mWhen = (int)((SystemClock.uptimeMillis() - mStart) % mMovieDuration);
      	}
    }
    
		void drawFrame()
		{
			// The clock advances before the canvas is locked, so movie time keeps following uptime
			// even on frames where locking fails.
			tick();
			holder = getSurfaceHolder();
			c = null;
			try {
				// lockCanvas returns null while the surface isn't ready. Painting is then skipped,
				// but the element step and the repost below still run.
				c = holder.lockCanvas();
				if (c != null) {
					drawAll(c);
					drawTouchPoint(c);
				}
			} catch (Exception e) {
				// An exception from painting is logged and the frame is dropped. The finally block
				// still posts whatever canvas was locked.
				e.printStackTrace();
			} finally {
				if (c != null){
					try{
						// An IllegalArgumentException from posting is swallowed, so that frame is
						// lost without stopping the loop.
						holder.unlockCanvasAndPost(c);
					}
					catch (IllegalArgumentException iae)
					{

					}
				}
			}
			// Removing before posting keeps only one pending frame per engine. drawFrame is also
			// called from onVisibilityChanged and onOffsetsChanged, and without this each call
			// would start another chain and speed up the animation.
			mHandler.removeCallbacks(mDraw);
			// The step runs after the frame is posted, so the screen shows the state from before
			// this step and the next frame shows its result.
			update(c);
			// Each frame waits FRAME_MS, and the countdown in update() subtracts FRAME_MS, so
			// timed jumps keep roughly their period in ms whatever FRAME_MS is. Movement,
			// rotation, scale and alpha change by a fixed amount per frame, however, so they speed
			// up or slow down with the frame rate.
			mHandler.postDelayed(mDraw, Elements.FRAME_MS);
		}

		void drawAll(Canvas canvas) {

			// save and restore limit the movie's scale to the background, so the element positions
			// stay in surface pixels.
			canvas.save();
			// The solid fill covers the previous frame and shows through any transparent or
			// uncovered part of the movie.
			canvas.drawColor(Color.parseColor("#F772A7"));
			canvas.scale(mScaleX, mScaleY);

			// setTime takes ms within the movie's duration, and tick() has already wrapped mWhen
			// into that range.
			mMovie.setTime(mWhen);
			mMovie.draw(canvas, 0, 0);
			canvas.restore();
			if(elements!=null){

			for(int i=0; i<elements.size(); i++){
								
					// The order of the post operations matters: the bitmap is scaled and rotated
					// about its own centre, and only then moved to (x, y). For a 40x60 bitmap at
					// scale 0.9, corner (0,0) maps to (2,3), and a position of (100,200) puts it
					// at (102,203). getWidth()/2 is integer division, so a 41 px wide bitmap
					// pivots at 20.
					Matrix matrix=new Matrix();					
					matrix.postScale(elements.get(i).scale, elements.get(i).scale, elements.get(i).b.getWidth()/2, 
							elements.get(i).b.getHeight()/2);
					matrix.postRotate(elements.get(i).rotacija,  elements.get(i).b.getWidth()/2, 
							elements.get(i).b.getHeight()/2);
					matrix.postTranslate(elements.get(i).x, elements.get(i).y);
					// Paint alpha runs from 0, which is invisible, to 255, which is opaque.
					mPaint.setAlpha(elements.get(i).alfa);			
					canvas.drawBitmap(elements.get(i).b, matrix, mPaint);		
				}
			}else{
				// Reached only while the list reference is null; a Toast is then shown on every
				// frame for as long as that lasts.
				Toast.makeText(GifDropsWallpaperActivity.this, "error: no elements", Toast.LENGTH_SHORT).show();
			}

			
			
		}
		void drawTouchPoint(Canvas c) {


		}
        
        public void update(Canvas c) {
        // Until the first onSurfaceChanged sets them, width and height fall back to the display
        // size. The respawn ranges below need that size to be larger than the scaled bitmaps.
        if(width==0){
        	width = getResources().getDisplayMetrics().widthPixels;
        }
        if(height==0){
        	height = getResources().getDisplayMetrics().heightPixels;
        }
   
        // Each element follows one of two modes. With vremenskaPromena set it makes timed jumps;
        // otherwise it takes movement, rotation, scale and alpha steps in that order, each enabled
        // by its own flag.
        for(int i=0; i<elements.size(); i++){
        	if(!elements.get(i).vremenskaPromena){
        	if(elements.get(i).kretanje){
        		// The angle is in degrees and brzina in pixels per frame. Angle 90 with speed 3
        		// gives dx ≈ 0 and dy = 3, a straight fall, while angle 45 with speed 2 gives
        		// about 1.41 on each axis. The canvas y axis points down, so angles between 0 and
        		// 180 move downward.
        		float x= (float) Math.cos(Math.PI/180*elements.get(i).ugao)*elements.get(i).brzina;
				float y= (float) Math.sin(Math.PI/180*elements.get(i).ugao)*elements.get(i).brzina;
        		elements.get(i).x=elements.get(i).x+x;
        		elements.get(i).y=elements.get(i).y+y;
        		
        		
        		// The element counts as on screen while x lies in [-w, W+w) and y in [-h, H+h),
        		// where w and h are the unscaled bitmap size. With W = 1080 and a 40 px wide
        		// bitmap, any x from -40 up to just below 1120 passes, so the element slides fully
        		// out before it respawns.
        		if(!(elements.get(i).x>= width+elements.get(i).b.getWidth()) && !(elements.get(i).y>=height+elements.get(i).b.getHeight()) && 
        				!(elements.get(i).x<0-elements.get(i).b.getWidth()) && !(elements.get(i).y<0-elements.get(i).b.getHeight())){
        			elements.get(i).bioNaEkranu=true;
        		}else{
        			// A respawn happens only while bioNaEkranu is set. Otherwise the element keeps
        			// moving off screen, and the start values below are applied again on each
        			// frame.
        			if(elements.get(i).bioNaEkranu){
        				if(elements.get(i).randomNastavak){
        					// nextInt needs a positive bound, so the scaled bitmap must be
        					// narrower and shorter than the surface. A 100 px bitmap at scale 0.9
        					// on a 1080 px surface gives x from 0 to 989.
        					elements.get(i).x=randomGenerator.nextInt((int) (width-elements.get(i).b.getWidth()*elements.get(i).scale));
            				elements.get(i).y=randomGenerator.nextInt((int) (height-elements.get(i).b.getHeight()*elements.get(i).scale));
            				elements.get(i).bioNaEkranu=true;
        				}
        				else{
        					// The non-random path returns the element to its start point. The
        					// on-screen test repeated here is then overridden by the reset below.
        					elements.get(i).x=elements.get(i).startX;
            				elements.get(i).y=elements.get(i).startY;
            				if(!(elements.get(i).x>= width+elements.get(i).b.getWidth()) && !(elements.get(i).y>=height+elements.get(i).b.getHeight()) && 
                    				!(elements.get(i).x<0-elements.get(i).b.getWidth()) && !(elements.get(i).y<0-elements.get(i).b.getHeight())){
                    			elements.get(i).bioNaEkranu=true;
                    		}else{
                    			elements.get(i).bioNaEkranu=false;
                    		}
            				
        				}
        			}
            		// These resets run on every frame the element spends outside the box, whether
            		// or not it respawned. The last one replaces whatever flag the respawn paths
            		// just set with startBioNaEkranu.
            		elements.get(i).rotacija=elements.get(i).startRotacija;
            		elements.get(i).scale=elements.get(i).startScale;
            		elements.get(i).alfa=elements.get(i).startAlfa;
            		elements.get(i).bioNaEkranu=elements.get(i).startBioNaEkranu;
        		}
        		
        	}
        	//===========================================================================
        	//rotacija:
        	if(elements.get(i).rotacijaF){
    			// Rotation moves by brzinaRotacije degrees per frame and never wraps, so the angle
    			// keeps growing in size; postRotate accepts any value.
    			if(elements.get(i).smerRotacijePozitivan)
    				elements.get(i).rotacija+=elements.get(i).brzinaRotacije;
    			else
    				elements.get(i).rotacija-=elements.get(i).brzinaRotacije;
    		}
        	
        	//=======================================================================
        	//scale
        	
        	if(elements.get(i).scaleF){
        		// scaleType selects one of three patterns: 1 shrinks to 0 and jumps back to 1, 2
        		// grows from 0 to 1 and jumps back to 0, and any other value moves back and forth
        		// between 0 and 1. For type 1 with a step of 0.25 starting at 1.0, the stored
        		// values run 0.75, 0.5, 0.25, 0, then 0.75 again.
        		if(elements.get(i).scale<=0){
        			if(elements.get(i).randomNastavak){
        				// The reposition happens at scale 0 or below, when the element is drawn at
        				// its smallest. The bound uses the current scale, so at zero or negative
        				// scale it reaches the full surface width.
        				elements.get(i).x=randomGenerator.nextInt((int) (width-elements.get(i).b.getWidth()*elements.get(i).scale));
        				elements.get(i).y=randomGenerator.nextInt((int) (height-elements.get(i).b.getHeight()*elements.get(i).scale));
        			}
        			elements.get(i).scaleTag=true;
        			if(elements.get(i).scaleType==1){
        				elements.get(i).scaleTag=false;
        				elements.get(i).scale=1.0f;
        			}
        		}
        		else if(elements.get(i).scale>=1){
        			elements.get(i).scaleTag=false;
        			if(elements.get(i).scaleType==2){
        				elements.get(i).scaleTag=true;
        				elements.get(i).scale=0f;
        			}
        		}
        		if(elements.get(i).scaleTag){
        			elements.get(i).scale+=elements.get(i).brzinaScale;
        		}else{
        			elements.get(i).scale-=elements.get(i).brzinaScale;
        		}
        	}
        	
        	//==========================================================================
        	//alfa
        	
        	if(elements.get(i).alfaF){
        		// The same three patterns as for scale, here between brzinaAlfa and startAlfa -
        		// brzinaAlfa. With start 200, step 5 and a type other than 1 or 2, alpha runs 195,
        		// 190 … 5, then rises 10, 15 … to 195 and falls again. The random reposition
        		// happens at the faint end, when alpha is at most one step.
        		if(elements.get(i).alfa<=elements.get(i).brzinaAlfa){
        			if(elements.get(i).randomNastavak){
        				elements.get(i).x=randomGenerator.nextInt((int) (width-elements.get(i).b.getWidth()*elements.get(i).scale));
        				elements.get(i).y=randomGenerator.nextInt((int) (height-elements.get(i).b.getHeight()*elements.get(i).scale));
        			}
        			elements.get(i).alfaTag=true;
        			if(elements.get(i).alfaType==1){
        				elements.get(i).alfaTag=false;
        				elements.get(i).alfa=elements.get(i).startAlfa;
        			}
        		}
        		else if(elements.get(i).alfa>=(elements.get(i).startAlfa-elements.get(i).brzinaAlfa)){
        			elements.get(i).alfaTag=false;
        			if(elements.get(i).alfaType==2){
        				elements.get(i).alfaTag=true;
        				elements.get(i).alfa=0;
        			}
        		}
        		if(elements.get(i).alfaTag){
        			elements.get(i).alfa+=elements.get(i).brzinaAlfa;
        		}else{
        			elements.get(i).alfa-=elements.get(i).brzinaAlfa;
        		}
        		
        	}
        	
        	//==========================================================================
        	}else{
        		//vremenska promena
        		
        		if(elements.get(i).vremenskiPeriod<=0){
        			// When the countdown reaches 0 or less, the element jumps to a random spot and
        			// the countdown reloads from brzinaVremenskePromene. A reload of 10 × FRAME_MS
        			// gives a jump every 10 frames. In this mode movement, rotation, scale and
        			// alpha don't change.
        			elements.get(i).x=randomGenerator.nextInt((int) (width-elements.get(i).b.getWidth()*elements.get(i).scale));
    				elements.get(i).y=randomGenerator.nextInt((int) (height-elements.get(i).b.getHeight()*elements.get(i).scale));
        			elements.get(i).vremenskiPeriod=elements.get(i).brzinaVremenskePromene;
        		}
        		elements.get(i).vremenskiPeriod-=Elements.FRAME_MS;
        	}
        }
    	}
    
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // Any key change, and the constructor's call with a null key, reloads everything; the key
        // argument is not read.
        shape = prefs.getString("optionBackground", getString(R.string.firstPicture));
        RainDropDensity = prefs.getString("optionRainDropsDensity", getString(R.string.firstRainDropsDensity));
        RainDropSpeed = prefs.getString("optionRainDropsSpeed", getString(R.string.firstRainDropsSpeed));
        
        SettShort = prefs.getBoolean("optionSettings", Boolean.parseBoolean(getString(R.string.firstSettingsShortcut)));
        Rain = mPrefs.getBoolean("Rain", true);
        Raindrops = mPrefs.getBoolean("Raindrops", Boolean.parseBoolean(getString(R.string.firstRainDropsEnabled)));

		visina= getResources().getDisplayMetrics().heightPixels;
		sirina = getResources().getDisplayMetrics().widthPixels;
		
        
        
        is = GifDropsWallpaperActivity.this.
                getResources().
                openRawResource(
                		GifDropsWallpaperActivity.this.getResources().
                		getIdentifier("raw/s" + Integer.parseInt(shape.substring(2)), "raw", GifDropsWallpaperActivity.this.getPackageName()));
                
                // Same lookup as in the constructor. A new background choice replaces the movie
                // here, and the previous Movie is left to garbage collection.
                if (is != null) 
                {
                	
                	mMovie = Movie.decodeStream(is);

                	mMovieDuration = mMovie.duration() > 0 ? mMovie.duration() : 1;

                	try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                	is = null;
                }       
       
        // Uses the service's current width and height. These are 0 before the first surface change
        // or update(), which gives zero scale factors until onSurfaceChanged recomputes them;
        // later calls reuse the last surface size.
        mScaleX = width/(mMovie.width()*1.0f);
        mScaleY = height/(mMovie.height()*1.0f);
        
       
        // Makes the newly loaded movie start at time 0 on the next tick.
        mWhen = -1;
        if(RainDropSpeed.equals("normal")){
        	brzinaRainDrops=2f;
        }
        else if(RainDropSpeed.equals("slow")){
        	brzinaRainDrops=0;
        }
        else if(RainDropSpeed.equals("fast")){
        	brzinaRainDrops=4f;
        }
        // The listener runs on the main thread, the same thread the Handler posts frames to.
        // drawAll and update therefore see either the whole old list or the whole new one.
        if(elements!= null)
        	elements=null;
        
        elements=new ArrayList<Elements>();
        // New elements start at their portrait positions.
        landscape = false;
        AddElements();
    }

      
    }

    /**
     * Copied from WallpaperSettings when the class loads, so that the service and the settings
     * screen open the same preferences file.
     */
    public static String SHARED_PREFS_NAME = WallpaperSettings.SHARED_PREFS_NAME;
	/**
	 * Static, so there is one flag for the whole process; a release in the settings corner sets
	 * it.
	 */
	public static boolean klik;
	/**
	 * Height of the most recent surface; 0 until onSurfaceChanged or update() fills it.
	 */
	int height;
	/**
	 * One reference for all engines. Each engine's constructor assigns it, and each engine's
	 * onDestroy unregisters through it.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Visibility flag shared by all engines. onVisibilityChanged, onSurfaceDestroyed and
	 * onOffsetsChanged write it.
	 */
	private boolean mVisible;
	/**
	 * The display density, doubled on screens estimated above 9 inches. AddElements multiplies
	 * every drop distance and speed share by it.
	 */
	public float scale;
	public float scaleBrzina;
	public float scaleRotacija;
	/**
	 * Display width (sirina) and height (visina) in pixels, refreshed on several events. Unlike
	 * width and height, they follow the display, not the surface.
	 */
	int sirina;
	int visina;
	/**
	 * Surface width, paired with height. The movie scale and the respawn ranges are computed from
	 * these, not from the display size.
	 */
	int width;
	double inches = 0.0;
	/**
	 * Service-wide flag, set by the first orientation adjustment in any engine.
	 */
	boolean firstTime = false;
	
	Random randomGenerator;

	BitmapFactory.Options options;
	
	
	
}
