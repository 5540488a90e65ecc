/*
 * Runs the OTP screen of a registration flow: it shows the mobile number and user name stored in
 * Global, then wires Verify and Resend buttons that ask Databasehelper.check_OTP for a status
 * string. Button listeners and the action bar colour are attached only after a 2.5 s delay posted
 * from onCreate. Each accepted tap needs a connection, shows the progress layout and acts 10 s
 * later on the main thread. A successful verify stores the parsed account fields in the local
 * database and in Global, synchronizes, and opens distributor_login.
 */
package com.lorvevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

public class put_otp extends Activity
{
	Databasehelper dbhelper;
	EditText OTP;
	TextView mobile;
	Button check,resend;
	ProgressDialog progressBar;
	ProgressDialog barProgressDialog;
	Handler updateBarHandler;
	/**
	 * Counter kept across calls, so each call to doSomeTasks continues from where the previous one
	 * stopped.
	 */
	private long progress = 0;
	private NetworkConnectivityListener receiver;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.put_otp);
		getActionBar().setDisplayShowTitleEnabled(false);
		// The receiver gets connectivity-change broadcasts while this activity lives; onDestroy
		// unregisters it, so register and unregister must stay paired.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
   	 	receiver = new NetworkConnectivityListener();
		this.registerReceiver(receiver, filter);
		dbhelper = new Databasehelper(this);
		OTP = (EditText)findViewById(R.id.OTP);
		mobile = (TextView)findViewById(R.id.textView);
		check = (Button)findViewById(R.id.button2);
		resend = (Button)findViewById(R.id.button3);
		// Read once here and captured by the listeners, so later changes to Global do not reach
		// this screen.
		final String txt_mobile = Global.OTP_mobile;
		final String paidID =Global.OTP_usrename;
		mobile.setText(txt_mobile);
		// Until this runs 2500 ms after onCreate the buttons have no listeners, so earlier taps do
		// nothing.
		new Handler().postDelayed(new Runnable()
   		{
	 		@Override
	 		public void run() 
	 		{
	 			check.setOnClickListener(new OnClickListener()
	 			{
	 				public void onClick(View v)
	    			{	
	 					if(InternetCheck())
	 					{
	 						// The "Verify" mode returns "InValid", "Expire", or a comma-separated
	 						// record that the last branch parses.
	 						String status=dbhelper.check_OTP(OTP.getText().toString(),txt_mobile,paidID,"Verify");
	 						if(status.equals("InValid"))
	 						{	
	 	 							findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
	 								Toast toast = Toast.makeText(getApplicationContext(),"OTP is not valid ,Please retry !!!",Toast.LENGTH_SHORT);
	 								toast.setGravity(Gravity.TOP, 0, 60);
	 								toast.show();
	 						}
	 						else if(status.equals("Expire"))
	 						{
	 	 							// The handler posts to the thread that created it, so the toast and
	 	 							// switch to loginform come 10 s after the tap, with that thread free.
	 	 							new Handler().postDelayed(new Runnable()
	 	 					   		{
	 	 						 		@Override
	 	 						 		public void run() 
	 	 						 		{
	 	 						 			Toast toast = Toast.makeText(getApplicationContext(),"Your Regsitration Session has been expired !!!",Toast.LENGTH_SHORT);
	 	 	 	  							toast.setGravity(Gravity.TOP, 0, 60);
	 	 	 	  							toast.show();
	 	 	 	
	 	 	 	  								Intent mainIntent = new Intent(put_otp.this, loginform.class);
	 	 	 	  								put_otp.this.startActivity(mainIntent);
	 	 	 	  								put_otp.this.finish();	
	 	 						 		}
	 	 							}, 10000);	
	 	 								findViewById(R.id.progressBarlayout).setVisibility(View.VISIBLE);
	 	 													
	 						}
	 						else
	 						{
	 								// Runs 10 s after the tap on the thread that made this
	 								// handler; the progress layout shown just below stays visible
	 								// meanwhile.
	 								new Handler().postDelayed(new Runnable()
	 			 					{
			 						 	@Override
			 						 	public void run()
			 						 	{
			 						    	try
			 						    	{
			 						    		dbhelper.createDatabase();
			 						        } 
			 						    	catch (IOException e) 
			 						    	{
			 						    		// A database that cannot be created ends the app
			 						    		// with an Error instead of continuing without
			 						    		// storage.
			 						    		throw new Error("Unable to create database");
			 						    	}
			 						    	try
			 						    	{
			 						    		dbhelper.openDatabase();
			 						        } 
			 						    	catch (SQLException e)
			 						    	{
			 						    		throw e;
			 						    	}
			 						    	
			 						    	
			 						    	String delimiter = ",";
			 					  			// The record must have at least five comma-separated
			 					  			// fields, since temp[0] to temp[4] are read without a
			 					  			// length check; fewer throws
			 					  			// ArrayIndexOutOfBoundsException.
			 					  			String[] temp = status.split(delimiter);
			 					  			String date=getTodaysDate();
			 					  			String time=getCurrentTime();
			 					  			// temp[4] fills both this field and paidID_address
			 					  			// further down.
			 					  			Global.paid_mobile_account =temp[4].toString();
			 					  			
			 					  			// The row timestamp joins getTodaysDate, which already
			 					  			// ends in a space, and getCurrentTime, so two spaces
			 					  			// separate date and time; a return above zero counts
			 					  			// as success.
			 					  			if(dbhelper.insertEntry(paidID,temp[0].toString(),date+" "+time,temp[1].toString(),txt_mobile,temp[2].toString(),temp[3].toString(),temp[4].toString())>0)
			 					  			{
			 					  				dbhelper.openDatabase();
			 					  				String data = dbhelper.fetch_ID();
			 					  				 
			 					  		    	delimiter = ",";
			 					  		    	
			 					  		    	data.split(delimiter);
			 					  		    	Global.paidID_name=temp[0].toString();
			 					  		    	Global.paidID_mname=temp[2].toString();
			 					  		    	Global.paidID_lname=temp[3].toString();
			 					  		    	Global.paidID_address=temp[4].toString();
			 					  		    	Global.paid_id=paidID;
			 					  		    	Global.count=temp[1].toString();
			 					  		    	Global.distributor_status="Active";
			 					  		    	Global.paid_mobile =txt_mobile;
			 					  		    	// Uses the same timestamp as the inserted row.
			 					  		    	dbhelper.Synchronize(date+" "+time);
			 					  				// This activity is not finished here, so it stays on
			 					  				// the back stack under distributor_login.
			 					  				Intent viewIntent = new Intent(getApplicationContext(),distributor_login.class);
					     	    				startActivity(viewIntent);
			 					  			}
			 					  			else
			 	     						{
			 					  				// Insert failure: only the progress layout is hidden
			 					  				// and a toast is shown, so the user can tap Verify
			 					  				// again.
			 					  				findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
			 					  				Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!",Toast.LENGTH_SHORT);
			 		 							toast.setGravity(Gravity.TOP, 0, 60);
			 		 							toast.show();
			 	     						}
			 						 	}
			 				        }, 10000);
	 								findViewById(R.id.progressBarlayout).setVisibility(View.VISIBLE);
	 		    		   }
	 					}
	 				
	 					else if(!InternetCheck())
	 					{
	 							Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
	 					}
	    			}				 				
	 			});
	 			resend.setOnClickListener(new OnClickListener()
	 			{
	 				@Override
					public void onClick(View v) 
					{
	 					if(InternetCheck())
	 					{
	 							new Handler().postDelayed(new Runnable()
	 							{
	 								@Override
	 								public void run()
	 								{
	 							    	// The "Resend" mode is checked only for "Valid", which
	 							    	// opens otp, and "Expire", which opens loginform; any
	 							    	// other status changes nothing on screen.
	 							    	String status = dbhelper.check_OTP(OTP.getText().toString(),txt_mobile,paidID,"Resend");
	 							    	if(status.equals("Valid"))
	 							    	{
	 							    		Intent viewIntent = new Intent(getApplicationContext(),otp.class);
	  			        					startActivity(viewIntent);
	 							    	}
	 								
	 								
	 									else if(status.equals("Expire"))
	 									{
	 										findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
	 										Toast toast = Toast.makeText(getApplicationContext(),"Your Regsitration Session has been expired !!!",Toast.LENGTH_SHORT);
	 	  									toast.setGravity(Gravity.TOP, 0, 60);
	 	  									toast.show();
	 	  									Intent viewIntent = new Intent(getApplicationContext(),loginform.class);
	 	  			        				startActivity(viewIntent); 																					
	 									}
	 								}
	 							},10000);
	 							findViewById(R.id.progressBarlayout).setVisibility(View.VISIBLE);
	 					}
	 					else if(!InternetCheck())
	 					{
	 							findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
	 							Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
	
	 					}
	 				}
	 				
	 			});
	 			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#72C861"));
        		getActionBar().setBackgroundDrawable(colorDrawable);
	 		}	
   		},2500);
	}
	
	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	protected void onDestroy()
    {
		super.onDestroy();
		unregisterReceiver(receiver);
    }
	
	private String getTodaysDate()
	{
		final Calendar c = Calendar.getInstance();
		
		int year  = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to give 1 to 12.
		int month = c.get(Calendar.MONTH)+1;
		int day   = c.get(Calendar.DAY_OF_MONTH);
		
		// Fields are not zero-padded and a trailing space follows the year.
		return month+"/"+day+"/"+year+" ";
	}
	
	private String getCurrentTime()
	{
		
		final Calendar c = Calendar.getInstance();
		
		int hour   = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		
		// No zero padding: 9:05:07 comes out as "9:5:7".
		return hour+":"+minute+ ":"+second;
	}
	
	@SuppressWarnings({ "unused" })
	private boolean InternetCheck()
	{
		// The boolean result of isConnectingToInternet is boxed here and unboxed on return.
		Boolean isInternetPresent = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		return isInternetPresent;
	}
	
	 	 public int doSomeTasks()
		 {
			// Because progress persists, successive calls return 10, 20 and 30 as it reaches
			// 100000, 200000 and 300000. The fourth call runs the loop to 1000001 and returns 100,
			// and later calls skip the loop and return 100 at once.
			while (progress <= 1000000)
			{
				progress++;
				if(progress == 100000)
				{
					return 10;
				}
				else if(progress == 200000) 
				{
					return 20;
				}
				else if(progress == 300000) 
				{
					return 30;
				}
				
				
			}
			return 100;			
		}
	 	public void showAlertDialog(Context context, String title, String message, Boolean status)
		{
	    	AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	    	
	    	// Setting Dialog Title
	    	alertDialog.setTitle(title);
	    	
	    	// Setting Dialog Message
	    	alertDialog.setMessage(message);
	    	
	    	// Setting OK Button
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener()
	    	{
				
				// The OK listener is empty, so tapping OK only closes the dialog.
				public void onClick(DialogInterface dialog, int which)
				{
				}
	    	});
	    	alertDialog.show();
		}
}
