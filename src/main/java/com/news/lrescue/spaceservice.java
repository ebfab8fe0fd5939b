package com.news.lrescue;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * Live wallpaper service; each engine owns one spacepainting thread.
 */
public class spaceservice extends WallpaperService{
	//variables loaded from setting menu-->main menu
	   public static final String PREFERENCES = "com.news.lrescue";
	   public static final String PREFERENCE_RADIUS = "preference_radius";
	   
	  //screen values read when the engine is created
	   static public int resancho=0;
	   static public int resalto=0;
	   static public float scale1=0;

@Override
public void onCreate() {
	super.onCreate();
}

/**This is the engine service for the wallpaper,
* all the main activity goes on here*/
@Override
public Engine onCreateEngine() {
	return new SampleEngine();
}

@Override
public void onDestroy(){
	super.onDestroy();
}



public class SampleEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

	   float desplazamiento=0;
       private spacepainting painting;
       private SharedPreferences prefs;
   	
	SampleEngine() {
		SurfaceHolder holder=getSurfaceHolder();

        prefs=spaceservice.this.getSharedPreferences(PREFERENCES,MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
       
	        // The preference is stored as a string, default 10; a value that is not an integer
	        // throws NumberFormatException here.
	        int radius=Integer.parseInt(prefs.getString(PREFERENCE_RADIUS,"10"));
        // Must exist before onCreate, because configresolution writes its layout fields.
        painting=new spacepainting(holder,spaceservice.this.getApplicationContext(),radius);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		int radius=Integer.parseInt(prefs.getString(PREFERENCE_RADIUS,"10"));
		painting.setRadius(radius);
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
	    super.onCreate(surfaceHolder);
	    setTouchEventsEnabled(true);

	  //resolution settings  
	    
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display dsp = manager.getDefaultDisplay();
        
        spaceservice.resancho = dsp.getWidth();
        spaceservice.resalto = dsp.getHeight();
        DisplayMetrics metrics = spaceservice.this.getApplicationContext().getResources().getDisplayMetrics();
        spaceservice.scale1 = metrics.density;
        
		configresolution(resalto);
        
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		painting.stopPainting();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			painting.resumePainting();
			} else {
				painting.pausePainting();
			}
		}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		    super.onSurfaceCreated(holder);
		    // A Thread can be started only once, so a surface created again gets a new thread,
		    // placed and scrolled as the last one, and drawing on if the wallpaper is visible.
		    if (painting.getState()!=Thread.State.NEW) {
		        int xscroll=painting.xscroll;
		        painting=new spacepainting(holder,spaceservice.this.getApplicationContext(),Integer.parseInt(prefs.getString(PREFERENCE_RADIUS,"10")));
		        configresolution(resalto);
		        painting.xscroll=xscroll;
		        if (isVisible()) painting.resumePainting();
		    }
		    painting.start();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		    super.onSurfaceChanged(holder, format, width, height);
		    painting.setSurfaceSize(width, height);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		    super.onSurfaceDestroyed(holder);
		    boolean retry = true;
		    painting.stopPainting();
		    // Keep joining through interrupts so the drawing thread has finished with the holder
		    // before the surface is released.
		    while(retry) {
		        try {
		            painting.join();
		            retry = false;
		        } catch(InterruptedException e) {
		        }
		    }
	}

	@Override
    public void onOffsetsChanged(float xOffset, float yOffset,float xOffsetStep, float yOffsetStep,int xPixelOffset, int yPixelOffset) {
		// xOffset runs from 0 to 1, so xscroll moves from 0 toward desplazamiento. At height 800, with
		// desplazamiento -380, xOffset 0.5 gives -190; 0.77 gives -292, which mode 0 rejects,
		// keeping the last accepted value.
		if(setup.modo==0){
			if(((int)(desplazamiento*xOffset))>-290)
			painting.xscroll =(int)(desplazamiento *xOffset);
			
		}else{
			if(((int)(desplazamiento*xOffset))>-500)
			painting.xscroll =(int)(desplazamiento *xOffset);
		}

	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		 super.onTouchEvent(event);
		    painting.doTouchEvent(event);
	}
	
///*** ESTA ES LA FUNCION QUE CAMBIA TODAS LAS POSICIONES CLAVE DE LA PANTALLA PARA CADA RESOLUCION**///
public void configresolution(int resalto){
	
	//medidas pantalla spc
    painting.newWidth2 =256;
    // Mode 1 placement is the same for every height: a 256x256 picture at 380,330.
    painting.newHeight2 =256;
    painting.xpantalla2=380;
    painting.ypantalla2=330;
	
switch (resalto){
case 800 : 
	painting.ximagen=-140;
	painting.yimagen=-80;
    painting.xpantalla=190;
    painting.ypantalla=158;
	painting.newWidth =452;
    painting.newHeight =550;
    painting.xbezel=36;
    painting.ybezel=503;
    painting.xbezel2=616;
    painting.ybezel2=622;
	desplazamiento=-380;
	break;
	
case 400 :
case 480 :
	    painting.newWidth =300;
	    painting.newHeight =370;
	    painting.xpantalla=128;         			//This is the box over the screen on the bezel(bitmap controles)
	    painting.ypantalla=102;
	    painting.xbezel=24;
	    painting.ybezel=337;
	    painting.xbezel2=410;
	    painting.ybezel2=415;
	    painting.ximagen=-140;
		painting.yimagen=-80;
desplazamiento=-150;
	break;
	
	case 320 : 
				    painting.newWidth =225;
				    painting.newHeight =256;
				    painting.xpantalla=97;         			//This is the box over the screen on the bezel(bitmap controles)
				    painting.ypantalla=78;
				    painting.xbezel=400;
				    painting.ybezel=400;				
				    painting.xbezel2=400;
				    painting.ybezel2=400;
				    painting.ximagen=-140;
					painting.yimagen=-80;
				 desplazamiento=-150;  
	break;
	//End of medidas
	default:
		// Unlisted heights stretch the emulator picture to the full display, and desplazamiento
		// stays 0 so the background does not scroll.
		painting.xpantalla=0;         			//This is the box over the screen on the bezel(bitmap controles)
	    painting.ypantalla=0;
	    painting.newWidth =resancho;
	    painting.newHeight =resalto;
	    painting.xbezel=1000;
	    painting.ybezel=1000;
	    painting.xbezel2=1000;
	    painting.ybezel2=1000;
		painting.ximagen=1000;
		painting.yimagen=1000;
			
	break;	
}//end of switch
	
}//end of function configresolution
	
}



}
