/*
 * Collects a distributor ID, password and mobile number, checks them, and passes them to
 * Databasehelper.insert_OTP, which returns either an error keyword or an OTP. onCreate defers view
 * binding and the button listener by a 2500 ms main-thread post, so the form only reacts after
 * that delay. When insert_OTP returns an OTP, the values are copied into Global fields, and 10 s
 * later the otp screen is started and this one is finished. A connectivity receiver is registered
 * in onCreate and released in onDestroy.
 */
package com.lorvevik;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class loginform extends Activity 
{
	ProgressDialog barProgressDialog;
	Databasehelper dbhelper;
	EditText usrename,password,mobile;
	/**
	 * Advanced only by doSomeTasks and kept between calls, so each call resumes counting where the
	 * last one stopped.
	 */
	private long progress = 0;
	Button getOTP;
	public ProgressDialog dialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private NetworkConnectivityListener receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginform);
		getActionBar().setDisplayShowTitleEnabled(false);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    receiver = new NetworkConnectivityListener();
	    registerReceiver(receiver, filter);
	    dbhelper = new Databasehelper(this);
	    Handler handler = new Handler();
		// Everything below waits 2500 ms on the main thread; until then the fields are unbound and
		// no listener from this class is attached to the button.
		handler.postDelayed(new Runnable()
		{ 
			public void run()
			{  
				try 
				{
					usrename = (EditText) findViewById(R.id.phone);
					password = (EditText) findViewById(R.id.password);
					mobile = (EditText) findViewById(R.id.mobile);
					getOTP = (Button) findViewById(R.id.button);
					getOTP.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							// Checks run in a fixed order and stop at the first failure: empty ID,
							// empty password, empty mobile, then mobile format. Emptiness means
							// length zero, so whitespace-only input passes the first three checks.
							// Each failure hides the progress layout and shows a toast 60 px below
							// the top.
							if(usrename.getText().toString().length() == 0 )
							{
								findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
								Toast toast = Toast.makeText(getApplicationContext(), "Distributor ID required !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0 , 60);
								toast.show();
							}
							else if(password.getText().toString().length() == 0 )
							{
								findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
								Toast toast = Toast.makeText(getApplicationContext(), "Password is required !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0 , 60);
								toast.show();
							}
							else if(mobile.getText().toString().length() == 0 )
							{
								findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
								Toast toast = Toast.makeText(getApplicationContext(), "Mobile is required !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0 , 60);
								toast.show();
							}
							else if(!isValidMobile(mobile.getText().toString()))
							{
								findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
								Toast toast = Toast.makeText(getApplicationContext(), "Invalid Mobile No. !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0 , 60);
								toast.show();
							}
							else
							{
								if(InternetCheck())
								{
									// Arguments go in the order ID, mobile, password, and the
									// mobile text is passed as typed, not trimmed. The result is a
									// status string: the four keywords tested below are errors,
									// and any other value is kept as the OTP.
									final String insert_status = dbhelper.insert_OTP(usrename.getText().toString(),mobile.getText().toString(),password.getText().toString());
									if(insert_status.equals("already"))
									{
										findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
										Toast toast = Toast.makeText(getApplicationContext(), "That mobile No. is already registered !!!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP, 0 , 60);
										toast.show();
									}
									else if(insert_status.equals("Wrong password"))
									{
										findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
										Toast toast = Toast.makeText(getApplicationContext(), "Wrong Password !!!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP, 0 , 60);
										toast.show();
									}
									else if(insert_status.equals("Wrong ID"))
									{
										findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
										Toast toast = Toast.makeText(getApplicationContext(), "Wrong Distributor ID !!!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP, 0 , 60);
										toast.show();
									}
									else if(insert_status.equals("false"))
									{
										findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
										Toast toast = Toast.makeText(getApplicationContext(), "Error found, Please retry !!!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP, 0 , 60);
										toast.show();
									}
									else
									{
										// This handler runs on the main thread. The runnable
										// starts 10000 ms after the tap, and the main thread is
										// free meanwhile.
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() 
										{
										 public void run() 
										 {
											   // The mobile and ID are read from the fields when
											   // this runnable fires, 10 s after the tap, while the
											   // OTP was captured at tap time; the otp screen
											   // displays OTP_mobile.
											   Global.First_OTP = insert_status ;
											   Global.OTP_mobile = mobile.getText().toString();
											   Global.OTP_usrename = usrename.getText().toString();
											   Intent mainIntent = new Intent(loginform.this, otp.class);
											   loginform.this.startActivity(mainIntent);
											   // Finishing takes the login form off the back stack,
											   // so Back from the otp screen does not return here.
											   loginform.this.finish();
										 }
										}, 10000);
										// Shown right after posting and not hidden again on this
										// path; the screen is finished when the runnable fires.
										findViewById(R.id.progressBarlayout).setVisibility(View.VISIBLE);
									}
								}
								else if(!InternetCheck())
								{
									findViewById(R.id.progressBarlayout).setVisibility(View.GONE);
									Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.TOP, 0 , 60);
									toast.show();
								}
							}
						}
					});
				}
				catch (SQLException sqle)
				{
					// SQLException is unchecked, so rethrowing it lets it escape the posted
					// runnable unchanged, and the action bar colour below is then not applied.
					throw sqle;
				}
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
			}
		}, 2500);
	}
	
	   
	@Override
	   protected void onDestroy() {
	      super.onDestroy();
	      unregisterReceiver(receiver);
	   }
	
	private boolean InternetCheck()
	{
		Boolean isInternetPresent = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		return isInternetPresent;
	}
	private boolean isValidMobile(String mobile) 
	{
	    // With matches(), the whole trimmed string must be exactly ten digits: " 9876543210 "
	    // passes, while "+919876543210" and "987654321" fail.
	    String MOBILE_PATTERN = "^[0-9]{10}";
	    Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(MOBILE_PATTERN);
		matcher = pattern.matcher(mobile.trim());
		return matcher.matches();
	}
	public int doSomeTasks() 
	{
	      // Walks progress upward and returns at each threshold. Starting from 0, the first call
	      // returns 10 at 100000, the next 20 at 200000, the next 30 at 300000, and the next 100
	      // after passing 1000000. Later calls return 100 at once, since progress stays at
	      // 1000001.
	      while(progress <= 1000000) 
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
		// The OK button's listener is empty, so tapping it only dismisses the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			} 
		});
		alertDialog.show();
	}
}
