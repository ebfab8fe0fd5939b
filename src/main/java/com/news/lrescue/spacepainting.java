/*
 * Runs the wallpaper's drawing loop on its own thread: a native library fills a 224 by 240 RGB_565
 * bitmap, which each frame is scaled and drawn over a background and bezel. spaceservice
 * constructs it, sets the size and position fields through configresolution and xscroll from
 * scroll offsets, then starts it. The pause, resume and stop methods, setSurfaceSize and
 * doTouchEvent change flags and notify the thread, which draws a frame and then waits while
 * paused. ROMS decides whether the emulator picture is drawn, and setup.modo picks the background
 * and scale set.
 */
package com.news.lrescue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class spacepainting extends Thread {

	   public int ROMS=0;
	   public int contadortiempo=0;
		static {
	        // Runs once at class load, before either native method can be called; it throws
	        // UnsatisfiedLinkError if the library is absent.
	        System.loadLibrary("emulator");
	    }
		//load from resources
		
		public Bitmap imagen,imagen2,bezel3,bezel2;

		//internal variables
		private Bitmap mBitmap;
		public int newWidth,newHeight,newWidth2,newHeight2;
		public int xscroll=1;public int xbezel2,ybezel2;     //1 donde dibuja la imagen inicialmente
		public int ximagen,yimagen,xpantalla,ypantalla,xpantalla2,ypantalla2,xbezel,ybezel;
	    /**
	     * Starts true, so the loop waits after its first frame until resumePainting or a touch
	     * clears it.
	     */
	    private boolean wait;
	    private SurfaceHolder surfaceHolder;
	    private boolean run;
	    private List<TouchPoint> points;
	    private int radius;
	    private int width;
	    private int height; 
	    private Context context;
	    private long mStartTime;
	    private long previousTime;
	    public Bitmap bezel,bezelnoroms;
	    public int xresizedBitmap,yresizedBitmap,xcontroles,ycontroles;
	    public int xstart,ystart;
	    public int zoom=0;
	    public int escritorio=1;
	    public int modo=1;
	    
	public spacepainting(SurfaceHolder surfaceHolder, Context context, int radius) {

		this.surfaceHolder=surfaceHolder;
		this.context=context;
	    wait=true;
	    points=new ArrayList<TouchPoint>();
        this.radius=radius;

        //load from resources
        imagen=BitmapFactory.decodeResource(context.getResources(),R.drawable.space);
		imagen2=BitmapFactory.decodeResource(context.getResources(),R.drawable.saloon);
		bezel2=BitmapFactory.decodeResource(context.getResources(),R.drawable.bez2);
		bezel3=BitmapFactory.decodeResource(context.getResources(),R.drawable.bezelsp3);
		
        //creates the bitmap the emulator draws into
        mBitmap=Bitmap.createBitmap(224,240,Bitmap.Config.RGB_565);// posible values for depth=RGB_565/ARGB_8888/ALPHA_8/ARGB_4444

		// contadortiempo is still 0 here, so the check is skipped and the counter becomes 1.
		if (contadortiempo>300){compruebaroms();//comprueba que existan roms
		contadortiempo=0;}
		contadortiempo++;

        // Start of time measure
        mStartTime = System.currentTimeMillis();
        renderPlasma(mBitmap, System.currentTimeMillis()-mStartTime);

	}
	
	/**
	 * Checks the two paths only once the counter passes 100, so about one call in 101 touches the
	 * file system. A hit sets ROMS to 1, and nothing here sets it back to 0.
	 */
	public void compruebaroms(){
		if (contadortiempo>100){
            //check if roms exists
		File file = new File("sdcard/lrescue.zip");
		File file1 = new File("sdcard/lrescuelivewallpaper/lrescue.zip");
		if (file.exists()){ 
			ROMS=1;
		}
		if (file1.exists()){ 
			ROMS=1;
		}
		contadortiempo=0;
		}
		contadortiempo++;

	}


	  /**
	   * Returns true whenever the file opens; any line read sets ROMS to 1. A missing file throws
	   * FileNotFoundException to the caller.
	   */
	  public boolean cargaROMS() throws Exception {
		   FileReader fr = new FileReader("/sdcard/lrescue.zip");

	            BufferedReader br = new BufferedReader(fr);
	            String s;

	            while((s = br.readLine()) != null) {
	                ROMS=1;
	            }

	            fr.close();
	            return true;
	    }
	  
	public void setRadius(int radius) {
        this.radius=radius;
    }

    /**
     * Pause the animation
     */
    public void pausePainting() {
		this.wait=true;
		synchronized(this){
			this.notify();
		}
	}

	/**
	 * Resume the animation
	 */
	public void resumePainting() {
		this.wait=false;
		synchronized(this){
			this.notify();
		}
	}

	/**
	 * Stop the animation
	 */
	public void stopPainting() {
		this.run=false;
		synchronized(this){
			this.notify();
		}
	}
	
	@Override 
	public void run() {
		this.run=true;
		Canvas c;
		while (run) {
  			c=null;
  			try {
  				// lockCanvas can return null while the surface is not ready; that frame is
  				// skipped, but the wait check below still runs.
  				c = surfaceHolder.lockCanvas(null);
  				synchronized (surfaceHolder) {
  					if (c != null) doDraw(c);
  				}
  			} finally {
	        // do this in a finally so that if an exception is thrown
	        // during the above, we don't leave the Surface in an
	        // inconsistent state
  				if (c != null) {
  					surfaceHolder.unlockCanvasAndPost(c);
  				}
  			}
			synchronized (this) {
				// The condition is tested once, not in a loop, so any notify brings at least one
				// more frame; stopPainting's notify lets the loop see run is false and exit.
				if (wait && run) {
					try {wait();} catch (Exception e) {}
				}
			}
		}
	}

	/* Callback invoked when the surface dimensions change. */
	public void setSurfaceSize(int width, int height) {
		this.width=width;
		this.height=height;
		synchronized (this) {
			this.notify();
		}
	}

	public void doTouchEvent(MotionEvent event) {
		synchronized (points) {
			// The point's radius is the smaller surface side divided by the preference: 480 by 800
			// with radius 10 gives 48. A radius of 0 would throw ArithmeticException.
			points.add(new TouchPoint((int)event.getX(),(int)event.getY(),-1,Math.min(width,height)/radius));
		}
		this.wait=false;
		synchronized(this){
			this.notify();
		}
	}

	private void doDraw(Canvas canvas) {
		
		modo=setup.modo;
//fondo/////////////////////////////////////////////////////////////////////////////		
        bucle(mBitmap, System.currentTimeMillis()-mStartTime);
		  int mwidth = mBitmap.getWidth();
	      int mheight = mBitmap.getHeight();
	      
	      // At height 800, mode 0 gives 452/224 ≈ 2.02 across and 550/240 ≈ 2.29 down; mode 1
	      // gives 256/224 ≈ 1.14 and 256/240 ≈ 1.07.
	      float scaleWidth = ((float) newWidth) / mwidth;
	      float scaleHeight = ((float) newHeight) / mheight;
	      
		if(modo==0){
			scaleWidth = ((float) newWidth) / mwidth;
	        scaleHeight = ((float) newHeight) / mheight;
			// The background goes down first and is shifted by xscroll, the home-screen scroll offset;
			// the emulator picture and bezel below are drawn on top with the same shift.
			canvas.drawBitmap(imagen, xscroll, 0, null);
		}else{
			scaleWidth = ((float) newWidth2) / mwidth;
	        scaleHeight = ((float) newHeight2) / mheight;
	        canvas.drawBitmap(imagen2, xscroll, 0, null);
		}

		  Matrix matrix = new Matrix();
	      matrix.postScale(scaleWidth, scaleHeight);
	      // recreate the new Bitmap
	      Bitmap resizedBitmap = Bitmap.createBitmap(mBitmap, 0, 0,	mwidth, mheight, matrix, false);
// When ROMS is 0, only the background is drawn. The else branch sets ROMS to 1 before
// compruebaroms, so the picture appears from the next frame on.
if (ROMS==1){	  	

//images scaled
	if(modo==0){
 // At height 800, the picture lands at xscroll+190, y 158 and bezel3 at xscroll+616, y 622.
 canvas.drawBitmap(resizedBitmap,xscroll+xpantalla,ypantalla,null);
 canvas.drawBitmap(bezel3,xscroll+xbezel2,ybezel2,null);
	}else{
		canvas.drawBitmap(resizedBitmap,xscroll+xpantalla2,ypantalla2,null);
		canvas.drawBitmap(bezel2,xscroll+298,460,null);
	}

}else{
	ROMS=1;
	compruebaroms();
}	  	

		
	}

	

  class TouchPoint {
        int x,y,radius,color;
        public TouchPoint(int x,int y,int color,int radius) {
        	this.x=x;
        	this.y=y;
        	this.radius=radius;
        	this.color=color;
        }
    }
/**
 * bucle is called once per frame with the elapsed milliseconds.
 */
private static native  void renderPlasma(Bitmap  bitmap, long time);
private static native  void bucle(Bitmap  bitmap, long time);

}
