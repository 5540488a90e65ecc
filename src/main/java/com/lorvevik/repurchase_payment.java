/*
 * Runs the payment step of a repurchase: the user picks demand draft or online payment, and Pay
 * writes a payment row through Databasehelper, texts an order confirmation, and shows the
 * transaction number before opening the order detail screen. The order total, transaction ID,
 * purchaser IDs and mobile numbers are all read from static fields on Global, not from intent
 * extras. onCreate opens the local database, wires the drawer toggle and views, and attaches
 * listeners. The action bar menu shows a cart badge and routes to cart, prospect and sync screens,
 * most of them only after a connectivity check. A connectivity broadcast receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class repurchase_payment extends Activity{

	Button pay;
	Databasehelper dbhelper;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ExpandableListView mDrawerList;
	/**
	 * Filled once in onCreate with the time the screen opened; the payment insert and the sync
	 * each build a fresh timestamp instead.
	 */
	String date="",time="";
	private NetworkConnectivityListener receiver ;
	RadioButton radioChqDD;
	RadioButton radioOnline;
	TextView pay_status;
	RadioGroup rdgrp;
	/**
	 * Badge inside the settingButton action view, looked up in onCreateOptionsMenu, so it is null
	 * until the menu is built.
	 */
	private TextView mCounter;
	
	List<String> groupList;
    List<String> childList;
    Map<String, List<String>> laptopCollection;
    List<String> catList ;
    Map<String, List<String>> catCollections;
    List<String> sub_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repurchase_payment);
		getActionBar().setDisplayShowTitleEnabled(false);
		
		IntentFilter filter = new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION );			
		receiver = new NetworkConnectivityListener();
		// Must stay paired with unregisterReceiver in onDestroy; otherwise the receiver outlives
		// the activity.
		registerReceiver( receiver, filter );
		
		dbhelper = new Databasehelper(this);
        try {
            dbhelper.createDatabase();
            } catch (IOException e) {
                // An IOException becomes an Error, which is not caught below and ends the app
                // rather than just this screen.
                throw new Error("Unable to create database");
            }			 
        try
        {
            dbhelper.openDatabase();
        }catch(SQLException sqle){			 
            throw sqle;
        }
         // Everything in this block shares one catch. A failure part-way is logged and closes
         // the screen, whose later views and listeners would be unset.
         try
        {
        	dbhelper.fetch_ID();
        	
    		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	    mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);

    		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
    		getActionBar().setIcon(R.drawable.ic_launcher);
    		getActionBar().setHomeButtonEnabled(true);
    		getActionBar().setDisplayHomeAsUpEnabled(true);
    		
    		// Opening the drawer starts the cart summary screen, so the drawer acts as a shortcut
    		// rather than showing its own list.
    		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_back, R.string.drawer_open, R.string.drawer_close)
    		{
    			@Override
    			public void onDrawerOpened(View drawerView) {
    				
    				{
    					Intent viewIntent =new Intent(getApplicationContext(),repurchase_cart_summary.class);
    		  		    	startActivity(viewIntent);
    		  			
    				}

    			}
    		};

    		// Clears the framework's cached hardware menu key flag by reflection, so the action
    		// bar shows an overflow menu even on devices with a menu key; any failure is only
    		// printed.
    		try {  
    			ViewConfiguration config = ViewConfiguration.get(this);       
    			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");  
    			if (menuKeyField != null) 
    				{  
    					menuKeyField.setAccessible(true);  
    					menuKeyField.setBoolean(config, false);  
    				}  	} 
    				catch (Exception e)
    				{  
    					e.printStackTrace();  
    				}	 
    	
    		mDrawerToggle.setDrawerIndicatorEnabled(true);
    		// The toggle receives drawer open and close events only after this call; its indicator
    		// is synced later in onPostCreate.
    		mDrawerLayout.setDrawerListener(mDrawerToggle);
    		
			   pay=(Button)findViewById(R.id.pay_button);
			   radioChqDD=(RadioButton)findViewById(R.id.radioChqDD);
			   radioOnline=(RadioButton)findViewById(R.id.radioOnline);
			   pay_status=(TextView)findViewById(R.id.pay_status);
			   // Hidden until a payment mode is chosen, so no amount shows before a choice.
			   pay_status.setVisibility(View.GONE);
			   rdgrp=(RadioGroup)findViewById(R.id.myRadioGroup);
			   date=getTodaysDate();
			   time=getCurrentTime();
			   
				rdgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
				{

				    @Override
				    public void onCheckedChanged(RadioGroup group, int checkedId)
				    {
				        // Reads the buttons' states rather than checkedId; with a grand total of
				        // 1500, choosing draft shows "Pay Rs. 1500 with Demand Draft".
				        if (radioChqDD.isChecked()) 
				        {
				        	 pay_status.setVisibility(View.VISIBLE);
				        	 pay_status.setText("Pay Rs. "+Global.repurchase_grand_total+" with Demand Draft");
				        }
				        else if (radioOnline.isChecked())
				        {
				        	pay_status.setVisibility(View.VISIBLE);
				        	 pay_status.setText("Pay Rs. "+Global.repurchase_grand_total+" with Onilne Payment");
				        }
				    }

				});

			   pay.setOnClickListener(new View.OnClickListener()
			    {
					@Override
					 public void onClick(View v)
					{
						String status="";
						 // A new BackgroundTask is created and executed on each press before the
						 // mode is checked; the no-mode and failed-insert paths call its
						 // onPostExecute directly with null.
						 final BackgroundTask task = new BackgroundTask(repurchase_payment.this);
						  task.execute();
				           if(radioChqDD.isChecked())
				           {
				        	   status="DD";
				           }
				           else if (radioOnline.isChecked()) 
				           {
				        	   status="Online Payment";
				           }
				           else  {
				        	   // This sentinel makes the check below skip both the connectivity
				        	   // test and the insert.
				        	   status="Not Selected"; 
				        	   task.onPostExecute(null);
				        	   Toast toast = Toast.makeText(getApplicationContext(), "Firslty select Payment Mode !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
				           }
				           
				           if(!status.equals("Not Selected"))
				           {
				           if(InternetCheck())
				           {
				        	   
				           // The timestamp is date + " " + time, so it holds two spaces, e.g.
				           // "3/7/2015  9:5:3", taken when Pay is pressed. A return above 0 means
				           // the row was written.
				           if(dbhelper.repurchase_insertPaymentDetail(status,Global.repurchase_grand_total,Global.repurchase_deliver_type.toString(),getTodaysDate()+" "+getCurrentTime())>0)
				           {
				        	   // When the new purchase ID equals the paid ID, one text goes to the
				        	   // new purchaser's number; otherwise the same text also goes to the
				        	   // paying account's number.
				        	   if(Global.newPurchaseID.equals(Global.paid_id))
				        	   {
				        		   SendMobileSMS("Thanks for purchasing with us.Your Order no. "+Global.repurchase_transaction_ID+" amounting to Rs."+Global.repurchase_grand_total+" with " +status+".");
				    			   
				        	   }
				        	   else 
				        	   {
				        		   SendMobileSMS("Thanks for purchasing with us.Your Order no. "+Global.repurchase_transaction_ID+" amounting to Rs."+Global.repurchase_grand_total+" with " +status+"."); 
				        		   SendMobileSMS1("Thanks for purchasing with us.Your Order no. "+Global.repurchase_transaction_ID+" amounting to Rs."+Global.repurchase_grand_total+" with " +status+"."); 
				        	   }
				        	  
				        	   AlertDialog alertDialog=new AlertDialog.Builder(repurchase_payment.this).create();
							    // Touches outside do not dismiss the dialog, so the user reaches
							    // order details through OK.
							    alertDialog.setCanceledOnTouchOutside(false);
						        alertDialog.setTitle("Success...");
						        alertDialog.setMessage(Html.fromHtml("<font color='black'>Please keep your transaction No.</font><b><font color='#73CB63'>"+Global.repurchase_transaction_ID+"</font></b><font color='black'> for any query regarding this purchase !!! </font>"));
						        alertDialog.setIcon(R.drawable.tick);
						        alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
						        {
						            public void onClick(DialogInterface dialog,int which) 
						            {
						                 // The order detail screen is started on top; this
						                 // activity is not finished.
						                 Intent viewIntent =new Intent(getApplicationContext(),repurchase_order_detail.class);
							  		    startActivity(viewIntent);
						            }
						        });
						        
						        alertDialog.show();
				        	   
				           }
				           else {
				        	   // Reached when the insert returns 0 or less.
				        	   task.onPostExecute(null);
				        	   Toast toast = Toast.makeText(getApplicationContext(), "Some error occurs !!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
				           }
				           }
				           else if (!InternetCheck()) 
				           {
				        	   Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
				           }
				           }
					}
		    });
				 
		   }
		   catch(Exception e) 
		   {
			   e.printStackTrace();
			   finish();
		   }
	
	
 }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate; if onCreate threw before registering it, this
        // call would throw IllegalArgumentException.
        unregisterReceiver(receiver);
    }
	
	/**
	 * Sends to Global.newPurchaseIDMobile; any exception from SmsManager, such as an empty
	 * destination or text, is printed and swallowed, so Pay still shows success.
	 */
	public void SendMobileSMS(String sms) 
    {
		try 
		{
			SmsManager smsManager = SmsManager.getDefault();
			// Null sent and delivery intents mean no send or delivery result reaches the app.
			smsManager.sendTextMessage(Global.newPurchaseIDMobile, null, sms, null, null);		
			} catch (Exception e)
			{
				e.printStackTrace();
			}
    }
    
    /**
     * Same as SendMobileSMS but addressed to Global.paid_mobile_account.
     */
    public void SendMobileSMS1(String sms) 
    {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(Global.paid_mobile_account, null, sms, null, null);		
			} catch (Exception e)
			{
				e.printStackTrace();
			}
    }
    
    
	 /**
	  * Calendar.MONTH is zero-based, hence the +1; 7 March 2015 gives "3/7/2015 " with a trailing
	  * space and no zero padding.
	  */
	 private String getTodaysDate() {

	        final Calendar c = Calendar.getInstance();
	        return(c.get(Calendar.MONTH) + 1  + "/" +c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR) + " ");

	    }
	    /**
	     * 24-hour fields without padding: 09:05:03 gives "9:5:3".
	     */
	    private String getCurrentTime() {

	        final Calendar c = Calendar.getInstance();
	        return(c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND));

	    }
	
    /**
     * Plain one-button dialog; AlertDialog dismisses itself when OK is pressed, and the empty
     * listener adds nothing beyond that.
     */
    public  void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
        
                
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) {
            	
            	
            }
        });
 
        // Showing Alert Message
        alertDialog.show();
		 
	}
	
	/**
	 * Multiplies by the display density and rounds half up: 7 at density 1.5 gives (int)(10.5 +
	 * 0.5) = 11.
	 */
	public int getDipsFromPixel(float pixels){
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		
		// The settingButton item uses a custom action view, a RelativeLayout holding the counter
		// badge.
		RelativeLayout badgeLayout = (RelativeLayout) menu.findItem(R.id.settingButton).getActionView();
	    
	    mCounter = (TextView) badgeLayout.findViewById(R.id.counter);

        // A new BackgroundTask is executed each time the menu is built; it is only closed through
        // onPostExecute(null) on the offline path.
        final BackgroundTask task = new BackgroundTask(repurchase_payment.this);
        task.execute();
		if(InternetCheck())
		{
			
	   String cart_count="";
		cart_count=dbhelper.fetch_cart_count_repurchase();

	 		// cart_count must be a decimal integer string, or Integer.valueOf throws; both
	 		// branches set the text and background, and only visibility depends on the count.
	 		if(Integer.valueOf(cart_count)>0)
	 		{
	 			mCounter.setVisibility(View.VISIBLE);
	 			mCounter.setText(cart_count);
	 			mCounter.setBackgroundResource(R.drawable.cart_round_bg);
	 		}
	 		else 
	 		{
	 			mCounter.setVisibility(View.GONE);
	 			mCounter.setText(cart_count);
	 			mCounter.setBackgroundResource(R.drawable.cart_round_bg);
	 		}
			

			// The click listener is attached only when connectivity was present while the menu was
			// built.
			final MenuItem item = menu.findItem(R.id.settingButton);
			
			// A custom action view takes the click itself, so the listener runs the navigation
			// below.
			item.getActionView().setOnClickListener(new View.OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    

		        if(InternetCheck())
				{
		        	
		        	
		        	// With no paid ID, the "no record" screen opens without querying the cart.
		        	if(Global.paid_id==null)
		        	{
		        		Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
				   		startActivity(viewIntent1);
		        	}
		        	else {
		        		// 0 means an empty cart and opens no_record; a positive value opens the
		        		// cart summary; a negative value opens nothing.
		        		int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
		        		if(cart_status==0)
		        		{
		        			Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
					   		startActivity(viewIntent1);
		        		}
		        		else if(cart_status>0)
		        		{
		        			Intent viewIntent1=new Intent(getApplicationContext(),repurchase_cart_summary.class);
					   		startActivity(viewIntent1);
		        		}
		        	}
		        	
				}
		        
				else if (!InternetCheck()) 
				{
					task.onPostExecute(null);
 				    Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}
				
			    }
			});
		}
		else if (!InternetCheck()) 
		{
			task.onPostExecute(null);
			Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();
		}
		
		// Assumes the action_search item carries a SearchView action view; a missing one makes the
		// calls below throw.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		
		searchView.setIconified(true);
		
		
		// Looks up the platform SearchView's internal child IDs by name to restyle its icons and
		// text field.
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		ImageView searchImg = (ImageView) searchView.findViewById(searchImgId);
		searchImg.setImageResource(R.drawable.ic_action_search);

		int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
		ImageView searchDeleteImg = (ImageView) searchView.findViewById(searchDeleteImgId);
		searchDeleteImg.setImageResource(R.drawable.ic_action_delete);
		
		int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
		searchEditText.setTextColor(Color.WHITE);
		searchEditText.setHintTextColor(Color.WHITE);
		searchEditText.setHint("Search Here");

		//SEARCH FUNCTIONALITY
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			// Returning true marks the query as handled, so the SearchView does no default search
			// action; it only echoes the keyword in a toast.
			@Override
			public boolean onQueryTextSubmit(String s) {
				Toast toast = Toast.makeText(getApplicationContext(), "Entered Keyword is "+s, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
				
				return true;
			}
			
			@Override
			public boolean onQueryTextChange(String s) {
				// false leaves text changes to the SearchView's default handling.
				return false;
			}
		});
		
		
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		// A task is started for every selection; only the drawer, offline and default paths call
		// its onPostExecute(null).
		final BackgroundTask task = new BackgroundTask(repurchase_payment.this);
		task.execute();
		
		// The toggle consumes the home/up press that opens or closes the drawer, before the switch
		// sees it.
		if (mDrawerToggle.onOptionsItemSelected(item))
		{
			task.onPostExecute(null);
			return true;
		}

		// Handle your other action bar items...

		switch (item.getItemId())
		{
		
			case R.id.newprocept:
			{
				// A non-null prospectID means a prospect is already queued, so the user must
				// confirm before the login screen opens.
				if(Global.prospectID==null)
	        	{
	        		Intent viewIntent5=new Intent(getApplicationContext(),distributor_login.class);
					startActivity(viewIntent5);
	        	}
	        	else 
	        	{
	        		AlertDialog.Builder alertDialog = new AlertDialog.Builder(repurchase_payment.this);
					 
    	            // Setting Dialog Title
    	            alertDialog.setTitle("Confirm to Continue...");
    	            
    	         // Setting Dialog Message
    	            alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
    	 
    	            // Setting Positive "Yes" Button
    	            alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog,int which) {
    	             
    	                	Intent viewIntent5=new Intent(getApplicationContext(),distributor_login.class);
		  		    	  	startActivity(viewIntent5);
    	                }
    	            });
    	            
    	            // Setting Negative "NO" Button
    	            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int which) {
    	                	// Cancelling only closes the dialog; the queued prospect stays as it
    	                	// is.
    	                	dialog.cancel();
    	                }
    	            });
    	            
    	            alertDialog.show();
	        	}
				
			}
			return true;
			
			case R.id.action_Synchronize:
			{
				if(InternetCheck())
				{
			  // Synchronize reports success as the string "true"; any other returned string counts
			  // as failure.
			  if(dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime()).equals("true"))
			  {
				  Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
				  toast.setGravity(Gravity.TOP, 0, 60);
				  toast.show();
			  }
			  else {
				  Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!", Toast.LENGTH_SHORT);
				  toast.setGravity(Gravity.TOP, 0, 60);
				  toast.show();
			  }
				}
				
				else if (!InternetCheck()) 
				{
					task.onPostExecute(null);
 				    Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}
			
				}
			
			return true;
		
			case R.id.Complete:
			 {
				
				 if(Global.paid_id==null)
	        	 {
					 
	        		    Intent viewIntent4=new Intent(getApplicationContext(),no_record.class);
	        		    startActivity(viewIntent4);
	        	 }
	        	 else {
	        		    
	        		 	// Only "NOT EXIST" and "EXIST" lead anywhere; any other returned string
	        		 	// opens no screen, though the item still counts as handled.
	        		 	String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
	        		 	if(cart_status.equals("NOT EXIST"))
	        		 	{
	        			    Intent viewIntent4=new Intent(getApplicationContext(),no_record.class);
	        			    startActivity(viewIntent4);
	        		 	}
	        		 	else if(cart_status.equals("EXIST"))
	        		 	{
	        			    Intent viewIntent4=new Intent(getApplicationContext(),complate_prospect_summary.class);
	        		    	startActivity(viewIntent4);
	        			    
	        		 	}
	        	 }
				
			}
			return true;
			
			case R.id.Settings:
			{
			
		    	 if(Global.paid_id==null)
	        	 {
	        		    Intent viewIntent4=new Intent(getApplicationContext(),no_record.class);
	        		    startActivity(viewIntent4);
	        	 }
	        	 else {
	        		    
	        		 	// Same routing as Complete, but using the plain prospect status and
	        		 	// opening prospect_summary.
	        		 	String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
	        		 	if(cart_status.equals("NOT EXIST"))
	        		 	{
	        			    Intent viewIntent4=new Intent(getApplicationContext(),no_record.class);
	        			    startActivity(viewIntent4);
	        		 	}
	        		 	else if(cart_status.equals("EXIST"))
	        		 	{
	        			    Intent viewIntent4=new Intent(getApplicationContext(),prospect_summary.class);
	        		    	startActivity(viewIntent4);
	        			    
	        		 	}
	        	 }
		    	 
			}
			return true;
			
			
		// Both items share the cart routing used by the badge click: no paid ID or an empty cart
		// opens no_record.
		case R.id.settingButton:
		case R.id.refreshButton:
		{
			if(InternetCheck())
			{
	        	if(Global.paid_id==null)
	        	{
	        		Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
			   		startActivity(viewIntent1);
	        	}
	        	else {
	        		int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
	        		if(cart_status==0)
	        		{
	        			Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
				   		startActivity(viewIntent1);
	        		}
	        		else if(cart_status>0)
	        		{
	        			Intent viewIntent1=new Intent(getApplicationContext(),repurchase_cart_summary.class);
				   		startActivity(viewIntent1);
	        		}
	        	}
	        	
			}
			else if (!InternetCheck()) 
			{
				task.onPostExecute(null);
 				    Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
			}
		}
		
		return true;
		
		// R.id.home is the app's own ID; the home button itself is handled by the drawer toggle
		// check above.
		case R.id.home:
		{
			if(InternetCheck())
			{
			Intent viewIntent2=new Intent(getApplicationContext(),repurchase_main_page.class);
	  		startActivity(viewIntent2);
			}
			else if (!InternetCheck()) 
			{
				Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
			}
		}
		return true;
		
		
		
	default:
			// Unknown items close the task and fall back to the framework's handling.
			task.onPostExecute(null);
		return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Delegates to ConnectionDetector, built on each call with the application context; the
	 * Boolean result is unboxed on return.
	 */
	private  boolean InternetCheck()
	{
		Boolean isInternetPresent = false;

		// Connection detector class
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		// Check for Internet Connection
		isInternetPresent = cd.isConnectingToInternet();

		return isInternetPresent;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		// Relies on mDrawerToggle from onCreate; it syncs the indicator with the drawer state
		// after any restore.
		mDrawerToggle.syncState();
	}


	
}
