/*
 * Shows the mobile number stored in Global.OTP_mobile while a progress bar fills over about ten
 * seconds, then replaces itself with put_otp. A worker thread advances progressStatus and posts
 * each step to the main-thread handler for drawing, while a Timer triggers the hand-off after
 * splash ms. onDestroy unregisters the connectivity receiver and cancels the timer.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class otp extends Activity 
{
	public ProgressDialog dialog;
	TextView mobile;
	/** ProgressBar Instance */
	private ProgressBar progress;
	 
	/** Progress Status */
	private int progressStatus = 0;
	 
	/**
	 * Built while the activity is being created on the main thread, so runnables that the worker
	 * posts here update the bar on that thread.
	 */
	private Handler handler = new Handler();
	 
	/** delay before moving on to OTP entry */
	private long splash = 10000;
	private NetworkConnectivityListener receiver;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp);
		getActionBar().setDisplayShowTitleEnabled(false);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    receiver = new NetworkConnectivityListener();
	    registerReceiver(receiver, filter);
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		mobile = (TextView) findViewById(R.id.textView2);
		mobile.setText(Global.OTP_mobile);
		 new Thread(new Runnable() 
		 {
	            public void run() 
	            {
	               // 100 steps of 100 ms each, so the bar nears 100 at roughly the same time as
	               // the 10000 ms timer fires. Each posted runnable reads progressStatus when it
	               // runs, not when it was posted.
	               while (progressStatus < 100) 
	               {
	                  progressStatus += 1;	                 
	                  handler.post(new Runnable() {
	                     public void run() 
	                     {
	                        progress.setProgress(progressStatus);
	                     }
	                  });
	                  try 
	                  {
	                     Thread.sleep(100);
	                  } 
	                  catch (InterruptedException e) 
	                  {
	                     e.printStackTrace();
	                  }
	               }
	            }
	         }).start();
	      TimerTask task = new TimerTask() 
	      {
		         @Override
		         public void run() 
		         {
		            // Move on to OTP entry
		        	otp.this.finish();
					Intent viewIntent = new Intent(getApplicationContext(),put_otp.class);
					startActivity(viewIntent);
		         }
		};
		timer = new Timer();
		// Fires once after splash ms on the Timer's own thread, unless the screen is destroyed
		// first. It finishes this screen, then starts put_otp.
		timer.schedule(task, splash);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
	}
	@Override
	   protected void onDestroy() 
	{
	      super.onDestroy();
	      unregisterReceiver(receiver);
	      timer.cancel();
	}
}
