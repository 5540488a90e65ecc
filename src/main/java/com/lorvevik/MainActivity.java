/*
 * Splash screen that waits 4000 ms and then routes the user based on the local database. If
 * checkDataBase succeeds, a Timer task opens the database and reads the stored ID. It synchronizes
 * when a connection exists, and opens distributor_login only when Global.distributor_status is
 * "Active". If checkDataBase fails, the task opens loginform instead. The date and time are
 * captured once in onCreate, so synchronization uses the launch time rather than the moment the
 * timer fires.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity 
{ 
      /**
       * Delay in milliseconds before either timer task runs.
       */
      private long splash=4000;
      private Databasehelper dbHelper;
      String date="",time="",temp[];
      
      private NetworkConnectivityListener receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().hide();
	    getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
		
		
		setContentView(R.layout.activity_splash_screen);
		
		// The receiver registered here is unregistered in onDestroy. Keep the two calls paired,
		// because unregistering a receiver that was never registered throws.
		final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver    = new NetworkConnectivityListener();
		this.registerReceiver(receiver, filter);
		
		date=getTodaysDate();
		time=getCurrentTime();
		
		dbHelper = new Databasehelper(this);
		boolean val=dbHelper.checkDataBase();
        if(val)
        {
        	// Runs on the Timer's own thread, not the UI thread. Looper.prepare gives that thread
        	// a message queue so a Toast can be created there. Looper.loop at the end then keeps
        	// the thread running that queue.
        	TimerTask task = new TimerTask() {
  			  @Override
  			  public void run() 
  			  {
  				  Looper.prepare();
  				  dbHelper.openDatabase();
  				  // The screen finishes before any lookup. If the ID is "NOT EXIST" or
  				  // synchronization returns anything but "true", no next screen is started.
  				  finish();
                   
  				  String res=dbHelper.fetch_ID();
  				  
  				  if(!(res.equals("NOT EXIST")))
  				  {
  					String syn="true";
  					// With no connection, synchronization is skipped and syn stays "true", so the
  					// status check still runs on the locally stored values.
  					if(InternetCheck())
  					syn=dbHelper.Synchronize(date+" "+time);
  					
  					if(syn.equals("true"))
  					{
  						if(Global.distributor_status.equals("Active"))
  						{
  						 String delimiter=",";
  						 temp=res.split(delimiter);
  						 Intent viewIntent =
    				  		        new Intent(getApplicationContext(),
    				  		        		distributor_login.class);
    				  		    startActivity(viewIntent);
  				          }
  						else
	                     {
	                    	 Toast toast=Toast.makeText(getApplicationContext(),"Contact to Administrator!",Toast.LENGTH_SHORT);
	  						 toast.setGravity(Gravity.TOP, 0, 60);
	                    	 toast.show();
	                     }
  					}
  				  }
  				  
                  Looper.loop();
  			  }
  		  };
  		  
  		    Timer timer = new Timer();
  		    timer.schedule(task, splash);

              
        }
        else
        {
        	 TimerTask task = new TimerTask() {
   			  @Override
   			  public void run() 
   			  {
   				  
   				  finish();
   			       Intent viewIntent =
   			  		        new Intent(getApplicationContext(),
   			  		        		loginform.class);
   			  		    startActivity(viewIntent);
   			  }
   		  };
   		  
   		    Timer timer = new Timer();
   		    timer.schedule(task, splash);     
        }
	}
	
	/**
	 * Returns true whenever an active network object exists, without checking that it is
	 * connected.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean netInfo = false;
		ConnectivityManager cm = (ConnectivityManager)ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			netInfo = true;
		}
		return netInfo;
	}
	
	/**
	 * Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded and a trailing space
	 * is appended. With the " " added in onCreate, the synchronize string therefore has two spaces
	 * between the date and the time.
	 */
	private String getTodaysDate() {
		    final Calendar c = Calendar.getInstance();
		    String todaysDate =     (c.get(Calendar.MONTH)+1)+"/"+
		  		           (c.get(Calendar.DATE)) + "/" +c.get(Calendar.YEAR)+" ";
		    return(todaysDate);

		}

	private String getCurrentTime() {
		    final Calendar c = Calendar.getInstance();
		    // HOUR_OF_DAY gives 0 to 23, with no padding. For example, 9 hours, 5 minutes and 7
		    // seconds yields "9:5:7".
		    String currentTime =     c.get(Calendar.HOUR_OF_DAY)+":"+
		  		           (c.get(Calendar.MINUTE)) + ":" +c.get(Calendar.SECOND);
		    return(currentTime);

		}
	
	private boolean InternetCheck()
	{
		 Boolean isInternetPresent = false;
		 // Delegates to ConnectionDetector, and the Boolean result is unboxed on return.
		 ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		 isInternetPresent = cd.isConnectingToInternet();
		 return isInternetPresent;
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	this.unregisterReceiver (receiver);
    }
	
	/**
	 * Builds a one-button dialog on the given context. The OK listener does nothing itself;
	 * pressing the button closes the dialog as any AlertDialog button does.
	 */
	public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

        // Showing Alert Message
        alertDialog.show();
    }
}
