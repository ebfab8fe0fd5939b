/*
 * Shows a first-run screen or a mode picker, depending on whether lrescue.zip exists in the
 * sdcard/lrescuelivewallpaper folder. If it is absent, a layout chosen by display height offers a
 * button that reads a web page through conecta2. It then creates the folder and file through
 * guardaficheros and restarts the activity, which then takes the other branch. If it exists, two
 * radio buttons set the static modo, which the painting thread copies on every frame.
 */
package com.news.lrescue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class setup extends Activity {
	/**
	 * Shared with spacepainting and spaceservice: 0 selects the first background and scale set, 1
	 * the second. Being static, a choice lasts only as long as the process.
	 */
	public static int modo =0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
         WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
         Display dsp = manager.getDefaultDisplay();
         
         // The raw pixel height picks the layout: 854 and 960 both get main800, while an unlisted
         // 600 falls to the default main400.
         final int resalto = dsp.getHeight();
         
         
         File file = new File("sdcard/lrescuelivewallpaper/lrescue.zip");
         if (!file.exists()) {
        	 switch (resalto) {
             case 320:
            	 setContentView(R.layout.main320);
                 break;
             case 800:
             case 960: 
             case 1024: 
          	 setContentView(R.layout.main800);
               break;
             case 400: 
             case 480: 
          	 setContentView(R.layout.main400);
               break;
             case 854: 
          	 setContentView(R.layout.main800);
               break;
     		default:
     			setContentView(R.layout.main400);
     			break;
     		}

        	 Button down=findViewById(R.id.down);

        	 down.setOnClickListener(new View.OnClickListener() {
        		  public void onClick(View v) {
        		  
        			  
        			  try{		
        				  
        				  // conecta2 catches IOException itself, so this catch covers other
        				  // exceptions, and guardaficheros runs whether or not the read succeeded.
        				  conecta2();
        				  
        			  }catch (Exception e){
        				  e.printStackTrace();
        			  }
        			  guardaficheros();
        		  }
        		});	

         }else{
        	 
        	 setContentView(R.layout.main);
        	 
        	 RadioButton option1=findViewById(R.id.option1);
        		final RadioButton option2=findViewById(R.id.option2);

                option2.setOnClickListener(new View.OnClickListener() {

        			@Override
        			public void onClick(View v) {
        				// Takes effect on the wallpaper's next frame, because doDraw copies modo
        				// each time it draws.
        				setup.modo=1;
        			}
        			
        		});
                option1.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				setup.modo=0;
        			}
        			
        		});

         }
    	
    }

    /**
     * Reads the whole response from a fixed address one byte at a time into a buffer that starts
     * at 50 bytes and grows, then decodes it as UTF-8. An IOException is logged, and the stream is
     * closed in finally either way.
     */
    public void conecta2(){
    	InputStream is=null;
    	try {
    		
			String siteAddress = "http://www.romnation.net";


			  URL siteURL = new URL(siteAddress);
			  URLConnection ucon = siteURL.openConnection();
			  is = ucon.getInputStream();
			  BufferedInputStream bis = new BufferedInputStream(is);

			  ByteArrayBuffer baf = new ByteArrayBuffer(50);
			  int current = 0;
			  while ((current = bis.read()) != -1) {
			      baf.append(current);
			  }
			  /* Convert the Bytes read to a String. */
			  new String(baf.toByteArray(), "UTF8");
		  		
	} catch (IOException e) {
		Log.d("ImageManager", "Error: " + e);
	} finally {
		if (is!=null) try {is.close();} catch (IOException e) {}
	}
    }
    
    
	/**
	 * Makes sure the folder and file exist, fills the file, shows a toast and restarts this
	 * activity.
	 */
	public void  guardaficheros(){
		//creamos carpeta si no existe
		File dirs = new File("sdcard/lrescuelivewallpaper/");
		if(!dirs.exists()){
			dirs.mkdirs();}
		//creamos ficheros si no existen
		
		File file = new File("sdcard/lrescuelivewallpaper/lrescue.zip");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}//creo fichero si no existe

		File file1 = new File("sdcard/lrescuelivewallpaper/lrescue.zip");
		if(!file1.exists()){
			try {
				file1.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}//creo fichero si no existe
		
		// fill the file with filler characters
    	int i;
		// FileWriter without the append flag truncates the file, and each character is flushed as
		// it is written. (int)(Math.random()*9) gives character codes 0 to 8.
		try (FileWriter writer = new FileWriter("sdcard/lrescuelivewallpaper/lrescue.zip")) {
        for (i = 0; i < 7800; ++i) {
        	writer.write((int)(Math.random()*9));
        	writer.flush();
        	}
        } catch (Exception e) {
        e.printStackTrace();
        }	
        
        
		// Opening the file again truncates it once more, so it ends up holding only the 7840
		// characters from this loop.
		try (FileWriter writer = new FileWriter("sdcard/lrescuelivewallpaper/lrescue.zip")) {
        for (i = 0; i < 7840; ++i) {
        	writer.write((int)(Math.random()*9));
        	writer.flush();
        	}
        } catch (Exception e) {
        e.printStackTrace();
        }
        
	        Toast.makeText(getApplicationContext(), "Roms downloaded and installed. Now you can select Lunar Rescue Wallpaper on your Live Wallpaper menu, Enjoy!", Toast.LENGTH_LONG).show();
			// The new instance runs onCreate again and, with the file now present, shows the mode
			// picker.
			startActivity(new Intent(setup.this, setup.class));
	finish();
	}
    
    }
