/*
 * Hosts the game as a single full-screen, portrait, screen-on activity whose only content is a
 * GView built from the display's pixel height, width and density. The accelerometer follows the
 * activity's lifecycle: the view is registered as a listener on resume and unregistered on pause.
 * On Back the view saves the level first, and then the task is sent back and the process ends.
 */
package com.elrovia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.elrovia.util.SystemUiHider;

public class Elrovia extends Activity{

	GView  gView;
	int density;
	int ht;
	int wt;
	
	
    private AudioManager mAudioManager;
	

	private static final boolean AUTO_HIDE = false;


	private SystemUiHider mSystemUiHider;

	@TargetApi(11)
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keep screen ON and full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The metrics are read before the view is built because GView's constructor uses these
		// sizes to compute every scale factor.
		density = metrics.densityDpi;
		ht = metrics.heightPixels;
		wt = metrics.widthPixels;
		
		// remove Notifications
		
		
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		    // The status bar is hidden through the decor view as well as through the window flag
		    // set just above.
		    getWindow().getDecorView().setSystemUiVisibility(
		View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
		                               );
        
		// The arguments go in the order height, width, density, which matches GView's constructor
		// parameters; swapping them would scale every bitmap against the wrong side of the screen.
		gView = new GView(this,ht,wt,density);
		setContentView(gView);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		
    	
	}

	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The level is saved before the process is killed two lines later, because nothing after
	    // killProcess runs to write it.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	gView.SaveState();
	         moveTaskToBack(true);
	    	 android.os.Process.killProcess(android.os.Process.myPid());
	    	    return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }
	 

	// The accelerometer listens only while the game is in front.
	@Override
	protected void onPause() {
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(gView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This registration pairs with the unregisterListener in onPause, so sensor events reach
		// the view only while the activity is resumed.
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(gView, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Only the superclass state goes into the Bundle; the level survives through the file that
	 * GView.SaveState writes.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// call superclass to save any view hierarchy
		super.onSaveInstanceState(savedInstanceState);
	
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// call superclass to restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	
	}
	
}
