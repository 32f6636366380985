/*
 * Runs an animated live wallpaper: a GIF chosen in shared preferences is decoded from a raw
 * resource and stretched to fill the surface, and a list of Elements sprites is drawn over it,
 * each with its own movement, rotation, scale and alpha. Each GifEngine loads the preferences and
 * the movie in its constructor and reloads them in onSharedPreferenceChanged, and onSurfaceChanged
 * then sets the stretch factors from the surface size. drawFrame is the frame loop: it advances
 * the playback clock in tick, draws, calls update to move the sprites, and reposts itself on the
 * shared handler every Elements.FRAME_MS milliseconds until a visibility or surface callback
 * removes it. The handler, preferences, visibility flag and surface size are fields of the
 * service, so every engine it creates shares them.
 */
package com.valdario;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class GIFCleanWallpaperActivity extends WallpaperService {
	/**
	 * Uses the same preferences file name as WallpaperSettings, so the engines read the values
	 * saved there.
	 */
	public static String SHARED_PREFS_NAME = WallpaperSettings.SHARED_PREFS_NAME;
	
	/**
	 * There is one handler for the whole service, and each engine posts and removes only its own
	 * mDraw runnable on it.
	 */
	private final Handler mHandler = new Handler();
	
	/**
	 * onVisibilityChanged, onSurfaceDestroyed and onOffsetsChanged write this flag, and
	 * onOffsetsChanged restarts drawing when it is false.
	 */
	private boolean mVisible;
	
	private SharedPreferences mPrefs;
	public float scaleBrzina;
	public float scaleRotacija;
	public static boolean klik;
	int sirina;
	int visina;
	public float scale;
	Random randomGenerator;
	/**
	 * Holds the size from the latest onSurfaceChanged. update falls back to the display metrics
	 * while it is 0, and the stretch factors divide it by the movie size.
	 */
	int width;
	int height;
	
	BitmapFactory.Options options;
	
	double inches = 0;
	
	boolean firstTime = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Screen density is the starting value for all three factors, for example 2.0 on a 320 dpi
		// screen.
		scaleBrzina=getResources().getDisplayMetrics().density;
		scaleRotacija=getResources().getDisplayMetrics().density;
		randomGenerator=new Random(); 
		
		options = new BitmapFactory.Options();
		// ARGB_4444 stores 16 bits per pixel, half the memory of ARGB_8888.
		options.inPreferredConfig=Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable  = true;
		scale=getResources().getDisplayMetrics().density;
		visina=getResources().getDisplayMetrics().heightPixels;
		sirina=getResources().getDisplayMetrics().widthPixels;
		DisplayMetrics dm = this.getBaseContext().getResources().getDisplayMetrics();		
		// This is the diagonal in pixels. For example, 2560x1600 at 320 dpi gives about 3019 px,
		// or about 9.4 in, so scale and scaleBrzina double and scaleRotacija becomes 0.6 of the
		// density.
		double x=Math.sqrt((dm.widthPixels*dm.widthPixels)+(dm.heightPixels*dm.heightPixels));

		// Screen diagonal in inches; large screens get bigger scaling
		if((x/dm.densityDpi)>9){
			scale=scale*2f;
			scaleBrzina=scaleBrzina*2f;
			scaleRotacija=(float)(0.6*scaleRotacija);
		}
	
		
	}
	
	/**
	 * Reads the full physical display size. API 17 and later use getRealMetrics, while older
	 * releases call getRawWidth and getRawHeight through reflection, because those methods cannot
	 * be referenced directly there. If the methods are absent, NoSuchMethodException is caught and
	 * printed, and so are failures of the calls themselves.
	 */
	void getMetrics(){
		DisplayMetrics dm = new DisplayMetrics();
   	    Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
   	    try {
   	        if ((Build.VERSION.SDK_INT) >= 17) {
   	            display.getRealMetrics(dm);
   	            int realwidth = dm.widthPixels;
   	            int realheight = dm.heightPixels;
   	        } else {
   	            Method mGetRawH = Display.class.getMethod("getRawHeight");
   	            Method mGetRawW = Display.class.getMethod("getRawWidth");

   	            try {
   	                final int realWidthDisplay = (Integer) mGetRawW.invoke(display);
   	                final int realHeightDisplay = (Integer) mGetRawH.invoke(display);
   	                
   	            } catch (IllegalArgumentException e) {
   	                e.printStackTrace();
   	            } catch (IllegalAccessException e) {
   	                e.printStackTrace();
   	            } catch (InvocationTargetException e) {
   	                e.printStackTrace();
   	            }
   	        }
   	    } catch (NoSuchMethodException e) {
   	        e.printStackTrace();
   	    }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
	}

	@Override
	public Engine onCreateEngine() {
		// Each call builds a new engine, which registers itself as a preference listener and
		// starts drawing from its constructor.
		return new GifEngine();
	}
	
	class GifEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {		

		private final Paint mPaint = new Paint();
		private final Paint mPaintBG = new Paint();
		
		SurfaceHolder holder;
		Canvas c;
		/**
		 * Playback position in the GIF, in milliseconds. The value -1 means the clock has not
		 * started, so the next tick anchors it to the current time.
		 */
		int mWhen;
		
		public String shape;
		public String RainDropDensity;
		public String RainDropSpeed;
		public boolean Rain;
		public boolean Raindrops;
		
		/**
		 * Sprites drawn over the GIF and advanced by update. The list is replaced with a new empty
		 * one before each AddElements call.
		 */
		public ArrayList<Elements> elements = new ArrayList<Elements>();

		
		public float brzinaRain;
		
		public float brzinaRainDrops;
		
		public Bitmap slikaElement22, slikaElement23,slikaElement24;
		
		public int ugaoKise;
		
		public InputStream is;
		
		private Movie mMovie;
		/**
		 * The loop length is forced to at least 1, so the modulo in tick never divides by zero.
		 */
		private int mMovieDuration;
		long start;
		public String RainbowType;
		
		/**
		 * The listener is registered first, and the explicit onSharedPreferenceChanged call with a
		 * null key then loads the movie. At that point the stored surface size may still be 0,
		 * which leaves mScaleX and mScaleY at 0 until onSurfaceChanged sets them.
		 */
		GifEngine() {
            mPaint.setTextSize(72);
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(false);
            mPaintBG.setAntiAlias(true);
            mPaintBG.setFilterBitmap(true);
            mPaintBG.setDither(true);  
            mPrefs = GIFCleanWallpaperActivity.this.getSharedPreferences(SHARED_PREFS_NAME, 0);
    		mPrefs.registerOnSharedPreferenceChangeListener(this);
    		onSharedPreferenceChanged(mPrefs, null);
    		
    		// shape selects the GIF: the digits after its first two characters name raw resource
    		// s<N>, so a tail of 12 loads s12. A non-numeric tail makes parseInt throw, and an
    		// unknown name gives identifier 0, which openRawResource rejects with
    		// NotFoundException.
    		shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
    		RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
    		RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
    		Rain = mPrefs.getBoolean("Rain", true);
    		Raindrops = mPrefs.getBoolean("Raindrops", true);
    		visina=getResources().getDisplayMetrics().heightPixels;
    		sirina=getResources().getDisplayMetrics().widthPixels;
    		
    		is = getResources().openRawResource(getResources().getIdentifier("raw/s"+Integer.parseInt(shape.substring(2)), "raw", getPackageName())); 
    		if (is != null) {
                mMovie = Movie.decodeStream(is);
                // A duration of 0 or less is replaced by 1 to keep the modulo in tick valid.
                mMovieDuration =  mMovie.duration()>0?  mMovie.duration() : 1;
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is = null;
            }    		 

    		mWhen = -1;
    		// An unrecognised speed string leaves brzinaRainDrops at its previous value, which is
    		// 0 on a new engine.
    		if(RainDropSpeed.equals("normal")) brzinaRainDrops=2f;
    		else if(RainDropSpeed.equals("slow")) brzinaRainDrops=0f;
    		else if(RainDropSpeed.equals("fast")) brzinaRainDrops=4f;
    		
    		if (elements != null) {
	     		   elements = null;
	     	   }    

	     	elements = new ArrayList<Elements>();
	     	
	     	// AddElements fills the new list, and drawFrame then starts the self-reposting loop.
	     	// If lockCanvas returns null, drawing is skipped for that frame, but update still runs
	     	// and the next frame is still posted.
	     	AddElements();
    		drawFrame();
			
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);   
		    setTouchEventsEnabled(true);			

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			
			// The loop is stopped before the listener is removed and each element's b is recycled
			// and cleared, so no queued frame can draw a recycled b.
			mHandler.removeCallbacks(mDraw);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			
			for(int i=0;i<elements.size();i++) {
				if(elements.get(i).b!=null){
					elements.get(i).b.recycle();
					elements.get(i).b=null;
				}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Hiding removes the pending frame, which stops both drawing and update. Showing draws
			// at once, and drawFrame reposts itself from there.
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDraw);
			}
		}
		float mScaleX;
	    float mScaleY;
	    
	    private Runnable mNyanNyan;
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			shape = mPrefs.getString("optionBackground", getString(R.string.firstPicture));
    		RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
    		RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
    		Rain = mPrefs.getBoolean("Rain", true);
    		Raindrops = mPrefs.getBoolean("Raindrops", true);
    		visina=getResources().getDisplayMetrics().heightPixels;
    		sirina=getResources().getDisplayMetrics().widthPixels;
    		if(RainDropSpeed.equals("normal")) brzinaRainDrops=2f;
    		else if(RainDropSpeed.equals("slow")) brzinaRainDrops=0f;
    		else if(RainDropSpeed.equals("fast")) brzinaRainDrops=4f;
    		
    		// Landscape doubles every element's startX and portrait halves it, and x moves to the
    		// new start. For example, startX 150 becomes 300 when the surface turns to landscape
    		// and 150 again when it turns back. Each call applies its factor, so two landscape
    		// calls in a row multiply startX by 4.
    		if(width>height){
    			RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
        		RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
        		Rain = mPrefs.getBoolean("Rain", true);
        		Raindrops = mPrefs.getBoolean("Raindrops", true);
        		if(firstTime==true){
	        		for(int i=0;i<elements.size();i++){
						this.elements.get(i).startX=(this.elements.get(i).startX*2f);
						this.elements.get(i).x=this.elements.get(i).startX;
					}
        		}else{
	        		for(int i=0;i<elements.size();i++){
						this.elements.get(i).startX=(this.elements.get(i).startX*2f);
						this.elements.get(i).x=this.elements.get(i).startX;
					}	
	        		firstTime=true;
        		}
    		}else{
    			RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
        		RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
        		Rain = mPrefs.getBoolean("Rain", true);
        		Raindrops = mPrefs.getBoolean("Raindrops", true);
        		if(firstTime==true){
	        		for(int i=0;i<elements.size();i++){
						this.elements.get(i).startX=(this.elements.get(i).startX/2f);
						this.elements.get(i).x=this.elements.get(i).startX;
					}
        		}else{
	        		for(int i=0;i<elements.size();i++){
						this.elements.get(i).startX=(this.elements.get(i).startX/2f);
						this.elements.get(i).x=this.elements.get(i).startX;
					}
	        		firstTime=true;
        		}
    		}
    		
    		// The outer height and width follow the latest surface.
    		GIFCleanWallpaperActivity.this.height=height;
    		GIFCleanWallpaperActivity.this.width=width;
    		holder = getSurfaceHolder();
	        c = null;
      	  // The GIF is scaled on each axis separately to fill the surface. A 270x480 GIF on a
      	  // 1080x1920 surface gives 4.0 on both axes, but when the ratios differ the picture is
      	  // stretched unevenly.
      	  mScaleX = GIFCleanWallpaperActivity.this.width / (1f * mMovie.width());
      	  mScaleY = GIFCleanWallpaperActivity.this.height / (1f * mMovie.height());
		}

		
		@Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
			// Marks the engine as hidden, so a later onOffsetsChanged can restart drawing.
			mVisible = false;
			mHandler.removeCallbacks(mDraw);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Offsets change when the home screen scrolls. If the loop was stopped, this turns
			// visibility back on and restarts it.
			if (!mVisible) {
				mVisible = true;
				drawFrame();
			}
		}
		
		/**
		 * drawFrame posts this runnable, and each run draws one frame, which reposts the runnable.
		 */
		private final Runnable mDraw = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		Matrix m = new Matrix();	

		void AddElements(){
    		
    	}

		// Advances the GIF playback position
		void tick() {			
	        // The first call only starts the clock at 0. Later calls wrap the elapsed time: with a
	        // 1200 ms loop and 2500 ms elapsed, mWhen = 2500 % 1200 = 100.
	        if (mWhen == -1) {
	            mWhen = 0;
	            start = SystemClock.uptimeMillis();
	        } else {	        
	        	long newTime = SystemClock.uptimeMillis();
		        int duration = mMovieDuration;
		        if (duration > 0) {
		            mWhen = (int) ((newTime-start) % duration);           
		        } else {
		            mWhen = 0;
		        }
	        }
	        
	    }
		
		void drawFrame() {
			tick();
			holder = getSurfaceHolder();
		     c = null;
		     try {
		         // The canvas is unlocked in finally, so an exception while drawing cannot leave
		         // the surface locked. An IllegalArgumentException from unlocking is ignored.
		         c = holder.lockCanvas();
		         if (c != null) {
		        	 drawAll(c);
		        	 drawTouchPoint(c);
		         }
		     } catch(Exception ex){
		    	 ex.printStackTrace();
		     } finally {
		         if (c != null) {
		             try {
		                 holder.unlockCanvasAndPost(c);
		             } catch (IllegalArgumentException e) {
		                 // silent
		             }
		         }
		     }
		     // Clearing pending posts first keeps at most one queued frame for this runnable, even
		     // when several callbacks call drawFrame. update runs after the canvas is posted, so
		     // its movement appears on the next frame.
		     mHandler.removeCallbacks(mDraw);
		     update(c);
		     mHandler.postDelayed(mDraw, Elements.FRAME_MS);
		}
		
		
		void drawAll(Canvas c){
			// save and restore confine the GIF stretch to the background, so the elements drawn
			// afterwards use unscaled surface coordinates.
			c.save();			
			c.drawColor(Color.parseColor("#F772A7"));
			c.scale(mScaleX, mScaleY);
			mMovie.setTime(mWhen);
		   	mMovie.draw(c, 0, 0);
			c.restore();
			if(elements!=null){
				for(int i=0;i<elements.size();i++){
					Matrix m = new Matrix();	
					// Scale and rotation pivot on the centre of the element's b, and the
					// translation applied last puts its unrotated top-left at (x, y).
					m.postScale(elements.get(i).scale, elements.get(i).scale, elements.get(i).b.getWidth()/2, elements.get(i).b.getHeight()/2);
					m.postRotate(elements.get(i).rotacija, elements.get(i).b.getWidth()/2, elements.get(i).b.getHeight()/2);
					m.postTranslate(elements.get(i).x,elements.get(i).y);				
					// The shared paint's alpha is set for each element, so every draw uses only
					// its own alfa.
					mPaint.setAlpha(elements.get(i).alfa);
					c.drawBitmap(elements.get(i).b, m, mPaint);
				}
			}else{
				Toast.makeText(GIFCleanWallpaperActivity.this, "error: no elements", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		
		
		void drawTouchPoint(Canvas canvas) {		
		}
		
		/**
		 * Moves and animates every element by one frame. While no surface size has been stored, it
		 * falls back to the display's pixel size.
		 */
		public void update(Canvas c){
			if(width==0) 
	    		width=getResources().getDisplayMetrics().widthPixels;
			if(height==0)
				height=getResources().getDisplayMetrics().heightPixels;

			for(int i=0;i<elements.size();i++){		
				if(this.elements.get(i).vremenskaPromena==false){
					if(this.elements.get(i).kretanje){
						// The heading ugao is in degrees and becomes a unit vector scaled by
						// brzina. For example, ugao 90 with brzina 5 gives about (0, 5), which
						// moves the element 5 px down per frame because canvas y grows downward.
						float a=(float)Math.cos((double)this.elements.get(i).ugao*(Math.PI / 180f));
						float b=(float)Math.sin((double)this.elements.get(i).ugao*(Math.PI / 180f));				
						
						float newScaledX=a*this.elements.get(i).brzina;
						float newScaledY=b*this.elements.get(i).brzina;
						
						
						
						elements.get(i).x=elements.get(i).x+newScaledX;
						elements.get(i).y=elements.get(i).y+newScaledY;
						
						// An element counts as off screen once it is at least one b width or
						// height past any edge.
						if(elements.get(i).x>=width+elements.get(i).b.getWidth() || elements.get(i).y>=height+elements.get(i).b.getHeight() || elements.get(i).x<0-elements.get(i).b.getWidth() || elements.get(i).y<0-elements.get(i).b.getHeight()){
							// Only elements that have been on screen are relocated. With
							// randomNastavak, the element goes to a random spot within the surface
							// size minus its scaled size, and that range must stay positive for
							// nextInt. Otherwise it returns to its start, and bioNaEkranu records
							// whether that start is itself off screen.
							if(elements.get(i).bioNaEkranu==true){
								if(elements.get(i).randomNastavak){		
									elements.get(i).x=randomGenerator.nextInt((int)(width-elements.get(i).b.getWidth()*elements.get(i).scale));
									elements.get(i).y=randomGenerator.nextInt((int)(height-elements.get(i).b.getHeight()*elements.get(i).scale));
									elements.get(i).bioNaEkranu=true;
								}else{
									elements.get(i).x=elements.get(i).startX;
									elements.get(i).y=elements.get(i).startY;
									
									if(elements.get(i).x>=width+elements.get(i).b.getWidth() || elements.get(i).y>=height+elements.get(i).b.getHeight() || elements.get(i).x<0-elements.get(i).b.getWidth() || elements.get(i).y<0-elements.get(i).b.getHeight()){
										elements.get(i).bioNaEkranu=false;
									}else{
										elements.get(i).bioNaEkranu=true;
									}
								}
							}
							// On every exit, rotation, scale, alpha and bioNaEkranu return to
							// their start values, and the flag set just above is replaced by
							// startBioNaEkranu.
							elements.get(i).rotacija=elements.get(i).startRotacija;
							elements.get(i).scale=elements.get(i).startScale;
							elements.get(i).alfa=elements.get(i).startAlfa;	
							elements.get(i).bioNaEkranu=elements.get(i).startBioNaEkranu;
						}else{
							elements.get(i).bioNaEkranu=true;
						}
					}
					// The element turns brzinaRotacije degrees per frame, in the direction chosen
					// by smerRotacijePozitivan.
					if(elements.get(i).rotacijaF){
						if(elements.get(i).smerRotacijePozitivan)
							elements.get(i).rotacija=elements.get(i).rotacija+elements.get(i).brzinaRotacije;
						else
							elements.get(i).rotacija=elements.get(i).rotacija-elements.get(i).brzinaRotacije;
					}
					// Scale pulses between 0 and 1 in steps of brzinaScale. Type 1 jumps back to 1
					// at 0 and keeps shrinking, type 2 jumps to 0 at 1 and keeps growing, and any
					// other type bounces. For example, type 0 with step 0.25 starting at 1.0 goes
					// 0.75, 0.5, 0.25, 0, then 0.25 and upward.
					if(elements.get(i).scaleF){
						if(elements.get(i).scale<=0){
							if(this.elements.get(i).randomNastavak){
								elements.get(i).x=randomGenerator.nextInt((int)(width-elements.get(i).b.getWidth()*elements.get(i).scale));
								elements.get(i).y=randomGenerator.nextInt((int)(height-elements.get(i).b.getHeight()*elements.get(i).scale));
							}
							elements.get(i).scaleTag=true;
							
							if(elements.get(i).scaleType==1){
								elements.get(i).scaleTag=false;
								elements.get(i).scale=1f;
							}
						}
						else if(elements.get(i).scale>=1f){
							elements.get(i).scaleTag=false;
							if(elements.get(i).scaleType==2){
								elements.get(i).scaleTag=true;
								elements.get(i).scale=0f;
							}
						}
						
						if(elements.get(i).scaleTag){
							elements.get(i).scale=elements.get(i).scale+elements.get(i).brzinaScale;
						}else{
							elements.get(i).scale=elements.get(i).scale-elements.get(i).brzinaScale;
						}
					}
					// Alpha pulses in steps of brzinaAlfa, and alfaType 1 and 2 act like the scale
					// types. For example, with startAlfa 255 and step 15, the value falls from 255
					// to 240, turns upward once it is 15 or less, and turns downward again at 240.
					if(elements.get(i).alfaF){
						if(elements.get(i).alfa<=elements.get(i).brzinaAlfa){
							if(elements.get(i).randomNastavak){
								elements.get(i).x=randomGenerator.nextInt((int)(width-elements.get(i).b.getWidth()*elements.get(i).scale));
								elements.get(i).y=randomGenerator.nextInt((int)(height-elements.get(i).b.getHeight()*elements.get(i).scale));
							}
							elements.get(i).alfaTag=true;
							
							if(elements.get(i).alfaType==1){
								elements.get(i).alfaTag=false;
								elements.get(i).alfa=elements.get(i).startAlfa;
							}
						}
						else if(elements.get(i).alfa>=elements.get(i).startAlfa-elements.get(i).brzinaAlfa){
							elements.get(i).alfaTag=false;
							if(elements.get(i).alfaType==2){
								elements.get(i).alfaTag=true;
								elements.get(i).alfa=0;
							}
						}
						
						if(elements.get(i).alfaTag){
							elements.get(i).alfa=elements.get(i).alfa+elements.get(i).brzinaAlfa;
						}else{
							elements.get(i).alfa=elements.get(i).alfa-elements.get(i).brzinaAlfa;
						}
					}
				}else{
					// Timed elements do not move. Each frame counts vremenskiPeriod down by
					// Elements.FRAME_MS, and once it reaches 0 or less the element jumps to a
					// random spot and the period reloads from brzinaVremenskePromene.
					if(elements.get(i).vremenskiPeriod<=0){
						elements.get(i).x=randomGenerator.nextInt((int)(width-elements.get(i).b.getWidth()*elements.get(i).scale));
						elements.get(i).y=randomGenerator.nextInt((int)(height-elements.get(i).b.getHeight()*elements.get(i).scale));
						elements.get(i).vremenskiPeriod=elements.get(i).brzinaVremenskePromene;
					}
					elements.get(i).vremenskiPeriod=elements.get(i).vremenskiPeriod-Elements.FRAME_MS;
				}
			}
			
		}

		/**
		 * Runs for any key, and once with a null key from the constructor. It rereads all
		 * settings, reloads the movie, recomputes the stretch, restarts playback from its first
		 * frame, and replaces the element list with a new one filled by AddElements.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			shape = prefs.getString("optionBackground", getString(R.string.firstPicture));
    		RainDropDensity = mPrefs.getString("optionFour", getString(R.string.firstRainDropsDensity));
    		RainDropSpeed = mPrefs.getString("optionFive", getString(R.string.firstRainDropsSpeed));
    		Rain = mPrefs.getBoolean("Rain", true);
    		Raindrops = mPrefs.getBoolean("Raindrops", true);
    		visina=getResources().getDisplayMetrics().heightPixels;
    		sirina=getResources().getDisplayMetrics().widthPixels;
    		
    		is = getResources().openRawResource(getResources().getIdentifier("raw/s"+Integer.parseInt(shape.substring(2)), "raw", getPackageName())); 
    		if (is != null) {                
                mMovie = Movie.decodeStream(is);
                mMovieDuration =  mMovie.duration()>0?  mMovie.duration() : 1;                      
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                is = null;
            }

      	  // Uses the service's stored surface size, which stays 0 until a surface has been sized.
      	  mScaleX = GIFCleanWallpaperActivity.this.width / (1f * mMovie.width());
      	  mScaleY = GIFCleanWallpaperActivity.this.height / (1f * mMovie.height());
    		mWhen = -1;
    		if(RainDropSpeed.equals("normal")) brzinaRainDrops=2f;
    		else if(RainDropSpeed.equals("slow")) brzinaRainDrops=0f;
    		else if(RainDropSpeed.equals("fast")) brzinaRainDrops=4f;
    		
    		if (elements != null) {
	     		   elements = null;
	     	   }    

	     	elements = new ArrayList<Elements>();
	     	
	     	AddElements();
		}
		
		   		
	}
}
