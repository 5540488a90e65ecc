/*
 * Runs the last step of checkout: the user picks demand draft or online payment, and tapping Pay
 * records a payment through Databasehelper. It then stamps the prospect with the same date-time,
 * texts a confirmation to two stored mobile numbers, and shows the transaction number before
 * opening the order detail screen. Order and customer data come from static fields of Global, not
 * from intent extras. onCreate must open the database before any menu or click handler uses
 * dbhelper, and it registers a connectivity receiver that onDestroy unregisters. The options menu
 * shows a cart-count badge and sends cart, prospect, completed-prospect and sync items to screens
 * chosen from database status strings.
 */
package com.lorvevik;

import android.app.ActionBar;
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

public class payment  extends Activity 
{
	private TextView mCounter;
	private ExpandableListView mDrawerList;
	List<String> groupList;
	List<String> childList;
	List<String> sub_list;
	Map<String, List<String>> laptopCollection;
	List<String> catList;
	Map<String, List<String>> catCollections;
	RadioGroup rdgrp;
	Button  pay;
	RadioButton radioChqDD;
	RadioButton radioOnline;
	TextView pay_status;
	/**
	 * Opened in onCreate and shared by the Pay handler and every menu callback, which all assume
	 * onCreate got past openDatabase.
	 */
	Databasehelper dbhelper;
	/**
	 * Joined with a space to form the stamp stored with the payment and the prospect; because
	 * getTodaysDate ends with a space, the joined stamp has two spaces between date and time.
	 */
	String date="";
	String time="";

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Kept so that onDestroy can unregister the same instance that onCreate registered.
	 */
	private NetworkConnectivityListener receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		// Listens for connectivity broadcasts for as long as the activity lives.
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		this.registerReceiver(receiver, intentFilter);
		
		dbhelper=new Databasehelper(this);
	     try {
			// An IOException here becomes an Error, which the Exception catch further down does
			// not handle, so the activity fails instead of running without its data.
			dbhelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		    try {
	            dbhelper.openDatabase();
	            	       }
		    	catch(SQLException sqle)
				{
	        	    // The SQLException propagates out of onCreate unchanged.
	        	    throw sqle;
	        	 }
		    
	          // Any exception thrown from here to the end of this block is logged and closes the
	          // screen, as a failure part-way leaves every later view and listener unset.
	          try 
	          {  
	            // This is the first call inside the guarded block, so anything it throws closes
	            // the screen through the catch at the end of onCreate.
	            dbhelper.fetch_ID();

	    	    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    	    mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);
	    	    getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
	            getActionBar().setIcon(R.drawable.ic_launcher);
	    	      	
	            getActionBar().setHomeButtonEnabled(true);
	    	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    	    
	    	    // Opening the drawer does not show a drawer list; onDrawerOpened immediately
	    	    // starts the index screen.
	    	    mDrawerToggle = new ActionBarDrawerToggle(
	    	            this,                    /* host Activity */
	    	            mDrawerLayout,           /* DrawerLayout object */
	    	            R.drawable.ic_back,      /* nav drawer icon to replace 'Up' caret */
	    	            R.string.drawer_open,    /* "open drawer" description */
	    	            R.string.drawer_close    /* "close drawer" description */
	    	            ) {

	    	        /** Called when a drawer has settled in a completely open state. */
	    	        public void onDrawerOpened(View drawerView) 
	    	        {
	    	           Intent viewIntent = new Intent(payment.this.getApplicationContext(), index.class);
	    	           startActivity(viewIntent);
	    	           
	    	        }
	    	    };
	    	 
	    	    // Forces ViewConfiguration's private sHasPermanentMenuKey to false through
	    	    // reflection, so the action bar shows an overflow menu even on devices with a
	    	    // hardware menu key. If the field is missing or can't be accessed, the exception
	    	    // is printed and setup continues.
	    	    try {
	                ViewConfiguration config = ViewConfiguration.get(this);
	                Field menuKeyField = ViewConfiguration.class
	                        .getDeclaredField("sHasPermanentMenuKey");
	                if (menuKeyField != null) {
	                    menuKeyField.setAccessible(true);
	                    menuKeyField.setBoolean(config, false);
	                }
	            } catch (Exception ex) {
	                ex.printStackTrace();
	            }
	    	    
	    	    mDrawerToggle.setDrawerIndicatorEnabled(true);
	    	 
	    	    // Set the drawer toggle as the DrawerListener
	    	    mDrawerLayout.setDrawerListener(mDrawerToggle);

			pay=(Button)findViewById(R.id.pay_button);			                                                                                                         
			radioChqDD=(RadioButton)findViewById(R.id.radioChqDD);
			radioOnline=(RadioButton)findViewById(R.id.radioOnline);
			pay_status=(TextView)findViewById(R.id.pay_status);
			// Kept hidden until a payment mode is chosen, so no amount shows before the user picks
			// one.
			pay_status.setVisibility(View.GONE);
			rdgrp=(RadioGroup)findViewById(R.id.myRadioGroup);
			// Date and time are taken again when Pay is clicked, so the payment and the prospect
			// update carry the time of the click.
			date=getTodaysDate();
			time=getCurrentTime();
			
			// The listener reads both buttons' checked state instead of checkedId. If neither is
			// checked, the status text keeps whatever it last showed.
			rdgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						if(radioChqDD.isChecked())
						{
							pay_status.setVisibility(View.VISIBLE);
							pay_status.setText("Pay Rs. "+Global.grand_total+" with Demand Draft");
						}
						else if(radioOnline.isChecked()) 
						{
							pay_status.setVisibility(View.VISIBLE);
							pay_status.setText("Pay Rs. "+Global.grand_total+" with Onilne Payment");
						}
					}});
			
			pay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A BackgroundTask is started on every click, before the mode is checked. Each
					// path that doesn't reach the success dialog calls its onPostExecute(null)
					// from here.
					BackgroundTask task = new BackgroundTask(payment.this);
					task.execute();
					
					String status;
					// "DD" and "Online Payment" are stored in the payment row and put into the SMS
					// text, while "Not Selected" only marks that nothing was chosen.
					if(radioChqDD.isChecked())
					{
						status="DD";
					}
					else if(radioOnline.isChecked())
					{
						status="Online Payment";
					}
					else
					{
						status="Not Selected";
						task.onPostExecute(null);
						Toast toast = Toast.makeText(getApplicationContext(),"Firslty select Payment Mode !!!",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}
					// The empty branch means nothing is written when no mode was chosen; the toast
					// above is the only response.
					if(status.equals("Not Selected"))
					{
						
					}
					else
					{
						date=getTodaysDate();
						time=getCurrentTime();
						// Global.deliver_type must be set before Pay is tapped, since toString is
						// called on it. Only a result above 0 is treated as a saved payment.
						long calc=dbhelper.insertPaymentDetail(status, Global.grand_total, Global.deliver_type.toString(), date+" "+time);
					
						if(calc>0)
						{
							// update_prospect gets the very same stamp string, so the payment and
							// the prospect carry matching times. The texts and dialog follow only
							// when both calls return above 0.
							long update_calc=dbhelper.update_prospect(date+" "+time);
							if(update_calc>0)
							{
								// start sending sms.
								SendMobileSMS("Thanks for purchasing with us.Your Order no. "+Global.transaction_ID+" amounting to Rs."+Global.grand_total+" with "+status+".");
								SendMobileSMS1("Thanks for purchasing with us.Your Order no. "+Global.transaction_ID+" amounting to Rs."+Global.grand_total+" with "+status+".");
								AlertDialog alertDialog = new AlertDialog.Builder(payment.this).create();
								alertDialog.setCanceledOnTouchOutside(false);  // disable outside click
								 alertDialog.setTitle("Success...");
								 // Html.fromHtml turns the font and b tags into styling, so the
								 // transaction number shows bold and green between black text.
								 String mg2="<font color='black'>Please keep your transaction No.</font><b><font color='#73CB63'>"+Global.transaction_ID+"</font></b><font color='black'> for any query regarding this purchase !!! </font>";
								 alertDialog.setMessage(Html.fromHtml(mg2));
								 alertDialog.setIcon(R.drawable.tick);
								 alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
								 {
								 public void onClick(DialogInterface dialog, int which) 
								 {
									 Intent viewIntent = new Intent(payment.this.getApplicationContext(), prospect_order_detail.class);
									 startActivity(viewIntent);
								
								}});
								 alertDialog.show();
							}
							else
							{
								// Reached when the payment row was saved but update_prospect
								// returned 0 or less; the user sees the same message as when the
								// insert fails.
								task.onPostExecute(null);
								Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
							}
						}
						else
						{
						task.onPostExecute(null);
						Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
						}
					}
				}});
				                                                                                                         
	       }
	       catch(Exception e)
           {
               e.printStackTrace();
               finish();
           }
	       
	}
	
	
	

	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    // Pairs with registerReceiver in onCreate.
	    this.unregisterReceiver(receiver);
	}
	
	 /**
	  * Sends to Global.ProsMobile with null sent and delivery intents, so no delivery result comes
	  * back. Any exception, such as a missing SMS permission or an empty number, is printed and
	  * swallowed.
	  */
	 public void SendMobileSMS(String sms)
		{ 
			try
			{
		   		SmsManager smsManager = SmsManager.getDefault();
		       smsManager.sendTextMessage(Global.ProsMobile, null, sms, null, null);
		   		
		   		}
		   		catch (Exception e)
		   		{
		   			e.printStackTrace();
		   		}
		   	}
	 
	 /**
	  * Same as SendMobileSMS but addressed to Global.paid_mobile; the Pay handler calls both with
	  * the same text.
	  */
	 public void SendMobileSMS1(String sms)
		{ 
			try
			{
		   		SmsManager smsManager = SmsManager.getDefault();
		       smsManager.sendTextMessage(Global.paid_mobile, null, sms, null, null);
		   		
		   		}
		   		catch (Exception e)
		   		{
		   			e.printStackTrace();
		   		}
		   	}
		   		
	
	
	 /**
	  * Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, and the result ends
	  * with a space.
	  */
	 private String getTodaysDate()
	    {
	    	final Calendar c=Calendar.getInstance();
	    	return((c.get(Calendar.MONTH )+1)+"/"+c.get(Calendar.DAY_OF_MONTH)+"/"+c.get(Calendar.YEAR)+" ");
	     }
	    /**
	     * Uses the 24-hour clock without zero padding, so 9:05:03 gives "9:5:3".
	     */
	    private String getCurrentTime()
	    {
	        final Calendar c=Calendar.getInstance();
	        return((c.get(Calendar.HOUR_OF_DAY))+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND));
	        
	    }

	/**
	 * Builds a one-button dialog on the given context; the OK listener is empty, so tapping it
	 * only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}});
		alertDialog.show();
	}
	
	
	/**
	 * Multiplies by the screen density and adds 0.5 before the int cast to round: 11 at density
	 * 1.5 gives 16.5 + 0.5 = 17.
	 */
	public int getDipsFromPixel(float pixels)
	{
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	}
	      	      
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		getMenuInflater().inflate( R.menu.main, menu );
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		
		// The counter lives inside the custom action view of the settingButton item, not in the
		// activity layout.
		mCounter = (TextView) ((RelativeLayout) menu.findItem(R.id.settingButton).getActionView()).findViewById(R.id.counter);
		
		// The count string is parsed as an int, so it must be numeric. The badge is visible only
		// above 0, but its text and background are set in both branches.
		String cart_count=dbhelper.fetch_cart_count_prospect();
		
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
		
		final MenuItem item = menu.findItem(R.id.settingButton);
		// The custom action view takes the click itself and does not reach onOptionsItemSelected,
		// so the cart navigation below handles it.
		item.getActionView().setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		        
		        
				// With no prospect, this opens no_record. Otherwise "NOT EXIST" opens no_record
				// and "EXIST" opens cart_summary, and any other status leaves the screen as it is,
				// the same as the settingButton case in onOptionsItemSelected.
				if(Global.prospectID==null)
				{
					Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
					startActivity(viewIntent1);
				}
				else
				{
				String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
				if(cart_status.equals("NOT EXIST"))
				{
				   Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
				   startActivity(viewIntent1);
				}
				else if(cart_status.equals("EXIST"))
				{
					Intent viewIntent1 = new Intent(getApplicationContext(), cart_summary.class);
					startActivity(viewIntent1);
				}
				}
				
		    }
		});                
		
		
		
		// Create support menu item for search
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		// Starts collapsed to the icon until the user taps it.
		searchView.setIconified(true);

		// Modify magnifying glass icon <android:id="@android:id/search_button"
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		ImageView v = (ImageView) searchView.findViewById(searchImgId);
		v.setImageResource(R.drawable.ic_action_search);

		// Modify remove icon of search bar
		int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
		v = (ImageView) searchView.findViewById(searchDeleteImgId);
		v.setImageResource(R.drawable.ic_action_delete); 

		// Customizing ID's in searchbar
		int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		EditText searchEditText = (EditText) searchView .findViewById(searchSrcTextId);
		searchEditText.setTextColor(Color.WHITE);
		searchEditText.setHintTextColor(Color.WHITE);
		searchEditText.setHint("Search Here");

		//Set Listener for our search view
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() 
		{
			@Override
			// Called when search string is submitted
			public boolean onQueryTextSubmit(String s) {

				// Submitting only echoes the keyword in a toast; returning true tells SearchView
				// the submit was handled.
				Toast toast = Toast.makeText(getApplicationContext(), "Entered Keyword is " + s, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
				return true;
			}

			@Override
			// Called when query text is changed by user
			public boolean onQueryTextChange(String s) {

				// Returning false leaves text changes to SearchView's default handling.
				return false;
			}
		});
		
		return true;
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{   

		// The task is started for every item, but only the fall-through path at the end calls
		// onPostExecute(null); the drawer toggle and every case return before it.
		BackgroundTask task = new BackgroundTask(payment.this);
		task.execute();
	
		// The drawer toggle consumes the home/up tap before the switch sees it.
		if (mDrawerToggle.onOptionsItemSelected(item))
	     {
	       return true;
	     }
	
		switch (item.getItemId())
		{
		case R.id.newprocept:
			
		
			// With no queued prospect the distributor login opens at once; otherwise the user must
			// confirm with YES, and NO just cancels the dialog.
			if(Global.prospectID==null)
			{
				Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
				startActivity(viewIntent3);
			}
			else
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(payment.this);
				  alertDialog.setTitle("Confirm to Continue...");
				  alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
				  alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
				  {
				  public void onClick(DialogInterface dialog,int which) 
				  {
				  Intent viewIntent3 = new Intent(payment.this.getApplicationContext(), distributor_login.class);
					 startActivity(viewIntent3);
				  }});
				  alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
				  {
				  public void onClick(DialogInterface dialog,int which) 
				  {
				  dialog.cancel();
				  }});
				  alertDialog.show();
				
			}
			
			return true;
			
		// Both ids take the same cart navigation as the custom action view's click listener.
		case R.id.settingButton:
		case R.id.refreshButton:
			
			if(Global.prospectID==null)
			{
				Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
				startActivity(viewIntent1);
			}
			else
			{
			String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
			if(cart_status.equals("NOT EXIST"))
			{
			   Intent viewIntent1 = new Intent(getApplicationContext(), no_record.class);
			   startActivity(viewIntent1);
			}
			else if(cart_status.equals("EXIST"))
			{
				Intent viewIntent1 = new Intent(getApplicationContext(), cart_summary.class);
				startActivity(viewIntent1);
			}
			}
			
			return true;
			
		case R.id.home:
			Intent viewIntent2 = new Intent(getApplicationContext(), index.class);
			startActivity(viewIntent2);
			return true;
		
			
			
		 // A null paid_id opens prospect_summary directly, unlike the Complete case, which sends a
		 // null paid_id to no_record.
		 case R.id.Settings:
			
			 if(Global.paid_id==null)
				{
					Intent viewIntent = new Intent(getApplicationContext(), prospect_summary.class);
					startActivity(viewIntent);
				}
				else
				{
				String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
				if(cart_status.equals("NOT EXIST"))
				{
				   Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
				   startActivity(viewIntent);
				}
				else if(cart_status.equals("EXIST"))
				{
					Intent viewIntent = new Intent(getApplicationContext(), prospect_summary.class);
					startActivity(viewIntent);
				}
				}
			 return true;
			 
			 case R.id.Complete:
				 if(Global.paid_id==null)
					{
						Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
						startActivity(viewIntent);
					}
					else
					{
					// Like the other status checks, only the exact strings "NOT EXIST" and "EXIST"
					// lead anywhere.
					String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
					if(cart_status.equals("NOT EXIST"))
					{
					   Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
					   startActivity(viewIntent);
					}
					else if(cart_status.equals("EXIST"))
					{
						Intent viewIntent = new Intent(getApplicationContext(), complate_prospect_summary.class);
						startActivity(viewIntent);
					}
					}
				 return true;
			 
			case R.id.action_Synchronize:
				 // When this first check is false, InternetCheck runs again, and the no-internet
				 // toast shows only if that second call also returns false.
				 if(InternetCheck())
		     {
				 // The sync is stamped with the time it runs, and only the exact
				 // string "true" counts as success.
				 String result=dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
					if(result.equals("true"))
					{
						Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}
					else
					{
						Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}
		     }
				else if(!InternetCheck())
				{
						Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
				}
				 
			 
			
			// Every sync outcome consumes the item, so the fall-through below is not reached.
			return true;
		
		}   
		task.onPostExecute(null);
		return super.onOptionsItemSelected(item);
	
	}   
	
	
	
	/**
	 * Builds a new ConnectionDetector on the application context on each call and returns its
	 * isConnectingToInternet result.
	 */
	private boolean InternetCheck()
	    {
		    Boolean isInternetPresent = false;
		    ConnectionDetector cd;
		    //Check if Internet present
		    cd = new ConnectionDetector(this.getApplicationContext()); 
		    isInternetPresent = cd.isConnectingToInternet();
		    if (isInternetPresent) 
		    	{
		    		return true;
		    	}
		    else 
			    {
					 return false;
				}
	    }
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
	  // Relies on mDrawerToggle having been created in onCreate.
	  super.onPostCreate(savedInstanceState);
	  // Sync the toggle state after onRestoreInstanceState has occurred.
	  mDrawerToggle.syncState();
	}
		
	
}
