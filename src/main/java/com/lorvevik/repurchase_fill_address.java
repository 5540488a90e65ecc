/*
 * Collects a shipping address for a repurchase order and then hands off to the payment screen.
 * onCreate opens the local database through Databasehelper and prefills the name, address, phone
 * and pincode from Global fields. It looks up city and state for the pincode and locks the
 * identity and location fields. The save button runs an ordered chain of checks: required fields,
 * title, connectivity, mobile format, pincode length, then pincode deliverability. Only then does
 * it insert the address and start repurchase_payment. The options menu shows a cart badge and
 * routes each item to another screen based on Global IDs and status strings from the database.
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
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class repurchase_fill_address extends Activity {
	/**
	 * Bound in onCreate. The save listener reads them when clicked, so their contents at click
	 * time are what gets validated and stored.
	 */
	EditText  city,phone,fullname,lastname,middlename,address,state,pincode,Landmark;
	private TextView mCounter;
	Databasehelper  dbhelper;
	/**
	 * Both are filled once in onCreate from getTodaysDate and getCurrentTime.
	 */
	String date="",time="";
	Map<String, List<String>> laptopCollection;
	List<String> childList,groupList,sub_list,catList;
	Map<String, List<String>> catCollections;
	Button save;
	public ProgressDialog dialog;
	Spinner title;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, or those lookups return null.
		setContentView(R.layout.repurchase_fill_address);
		getActionBar().setDisplayShowTitleEnabled(false);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    receiver = new NetworkConnectivityListener();
	    this.registerReceiver(receiver, filter);
	    dbhelper=new Databasehelper(this);
        try {
        	// createDatabase has to succeed before openDatabase. An IOException is turned into an
        	// Error, which stops the activity instead of continuing without a database.
        	dbhelper.createDatabase();
  	} catch (IOException ioe) {
  		throw new Error("Unable to create database");
  	}
  	
  	try {
  		// This SQLException is rethrown outside the later try block, so the catch-all that
  		// finishes the activity does not handle it.
  		dbhelper.openDatabase();
  	}catch(SQLException sqle){
  		throw sqle;
  	}
  	// Any exception from here through the drawer setup is printed and the activity finishes.
  	// Exceptions thrown later inside the click listeners are not covered, because those run after
  	// onCreate returns.
  	try {
  		dbhelper.fetch_ID();
  		title = (Spinner) findViewById(R.id.title);
  		save=(Button) findViewById(R.id.button);
  		state=(EditText) findViewById(R.id.State);
  		fullname=(EditText) findViewById(R.id.fullname);
  		lastname=(EditText) findViewById(R.id.lastname);
  		middlename=(EditText) findViewById(R.id.middlename);
  		address=(EditText) findViewById(R.id.address);
  		pincode=(EditText) findViewById(R.id.pincode);
  		city=(EditText) findViewById(R.id.city);
  		phone=(EditText) findViewById(R.id.usrename);
  		Landmark=(EditText) findViewById(R.id.Landmark);
  		// Prefilled from Global static fields; the first, middle and last name are then disabled
  		// so they cannot be edited here.
  		fullname.setText(Global.newPurchaseIDName);
  		middlename.setText(Global.newPurchaseIDMName);
  		lastname.setText(Global.newPurchaseIDLName);
  		address.setText(Global.newPurchaseIDaddress);
  		phone.setText(Global.newPurchaseIDMobile);
  		pincode.setText(Global.repurchase_pincode);
  		// Must run after title is bound, since it installs the adapter on that spinner.
  		loadSpinnerData();
  		pincode.setEnabled(false);
  		fullname.setEnabled(false);
  		middlename.setEnabled(false);
  		lastname.setEnabled(false);
  		// City is expected at index 0 and state at index 1. A list with fewer than two entries
  		// throws IndexOutOfBoundsException, which the outer catch turns into finish().
  		List<String> lables = dbhelper.getState_repurchase(Global.repurchase_pincode);
  		city.setText(lables.get(0).toString());
		state.setText(lables.get(1).toString());
		// With city and state disabled, the only editable inputs are address, phone, Landmark and
		// the title spinner.
		city.setEnabled(false);
		state.setEnabled(false);
  		date=getTodaysDate();
  		time=getCurrentTime();
  		
  		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A BackgroundTask starts on every click. Branches such as the empty-field checks
				// call its onPostExecute(null) directly.
				BackgroundTask task = new BackgroundTask(repurchase_fill_address.this);
	  	    	task.execute();
	  	    	// Read once so the same value serves both the empty check and the insert.
	  	    	String state_name=state.getText().toString();
				// Only the first failing check shows a toast. For example, an empty name with an
				// empty address reports just "Name is required!!!".
				if(fullname.getText().toString().length()==0)
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"Name is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(address.getText().toString().length()==0)
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"Address is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(pincode.getText().toString().length()==0)
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"Pincode is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(city.getText().toString().length()==0)
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"City is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(state_name.equals(""))
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"State is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(phone.getText().toString().length()==0)
				{
					task.onPostExecute(null);
					Toast toast = Toast.makeText(getApplicationContext(),"Phone is required!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if (title.getSelectedItem().toString() == "Select")
				{
					Toast toast = Toast.makeText(getApplicationContext(),"Title required !!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(InternetCheck())
				{
					String mobile_txt=phone.getText().toString();
				// Requires exactly ten digits after trimming. For example, "98765 43210" fails
				// because of the inner space, and the field is cleared.
				if(!isValidMobile(mobile_txt))
				{
					task.onPostExecute(null);
					phone.setText("");
					Toast toast = Toast.makeText(getApplicationContext(),"Invalid Mobile No.!!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				}
				else if(pincode.getText().toString().trim().length()!=6)
	            {
					task.onPostExecute(null);
					pincode.setText("");
					Toast toast = Toast.makeText(getApplicationContext(),"Invalid Pincode !!!", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
	            }
				else
				{
					// "NOT EXIST" rejects the pincode and "EXIST" proceeds. Any other returned
					// string falls through both branches, and nothing is shown.
					String PIN_status=dbhelper.fetch_status_PIN(pincode.getText().toString());
					
					if(PIN_status.equals("NOT EXIST"))
					{
						pincode.setText("");
						Toast toast = Toast.makeText(getApplicationContext(),"Unable to deliver Courier in this Pincode !!!", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.TOP,0,60);
						 toast.show();
					}
					else if(PIN_status.equals("EXIST"))
					{
						// Connectivity is queried again just before the insert rather than reusing
						// the earlier result.
						if(InternetCheck())
						{
							
				  // Argument order is first name, last name, middle name, address, pincode, city,
				  // state, phone, landmark, then the selected title text.
				  long insert=dbhelper.insertCourierDetail_repurchase(fullname.getText().toString(), lastname.getText().toString(), middlename.getText().toString(), address.getText().toString(), pincode.getText().toString(), city.getText().toString(),state_name,phone.getText().toString(),Landmark.getText().toString(),title.getSelectedItem().toString());					
							
							// A positive row id means the insert succeeded. finish() is not
							// called, so this screen stays on the back stack beneath
							// repurchase_payment.
							if(insert>0){
								Toast toast = Toast.makeText(getApplicationContext(),"Shipping address detail saved successfully!!!", Toast.LENGTH_SHORT);
								 toast.setGravity(Gravity.TOP,0,60);
								 toast.show();
								Intent viewIntent =new Intent(getApplicationContext(),repurchase_payment.class);
						      	 startActivity(viewIntent);
							}
							else
							{
								Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!", Toast.LENGTH_SHORT);
								 toast.setGravity(Gravity.TOP,0,60);
								 toast.show();
							}
						
						}
				
				else if(!InternetCheck())
				  {
					  Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
					  toast.setGravity(Gravity.TOP,0,60);
					  toast.show();
				  }
					}
				
				}
				}
				else if(!InternetCheck())
				 {
					 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.TOP,0,60);
					 toast.show();
				 }
			}
		});
  		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
  		mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
  		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
		getActionBar().setIcon(R.drawable.ic_launcher);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	  // Uses ic_back as the toggle icon. Opening the drawer starts repurchase_cart_summary rather
	  // than showing list content.
	  mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_back,R.string.drawer_open,R.string.drawer_close) 
	  	
	  	{
	  		public void onDrawerOpened(View drawerView) {
	  	    	Intent viewIntent =new Intent(getApplicationContext(),repurchase_cart_summary.class);
	    	       startActivity(viewIntent);     
	  		     }
	  		   };
	  		   
	  		   // hide the permanent menu key flag so the overflow menu is always shown
	  		   try {
	  			     // The private field is changed through reflection. If the field is absent,
	  			     // getDeclaredField throws, the catch logs it, and the menu-key setting stays
	  			     // as it was.
	  			     ViewConfiguration config = ViewConfiguration.get(this);
	  			     Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	  			     if(menuKeyField != null)
	  			     {
	  			       menuKeyField.setAccessible(true);
	  			       menuKeyField.setBoolean(config, false);
	  			     }
	  			   }
	  			   catch (Exception e)
	  			   {
	  			     e.printStackTrace();
	  			   }
	  			   mDrawerToggle.setDrawerIndicatorEnabled(true);
	  			   // The drawer calls onDrawerOpened only once the toggle is registered as its
	  			   // listener; onPostCreate later syncs the toggle's indicator.
	  			   mDrawerLayout.setDrawerListener(mDrawerToggle);
  		} catch (Exception e) {
  			e.printStackTrace();
  			finish();
		}
	}
	@Override
	protected void onDestroy() {
	 super.onDestroy();
	 // Balances the registerReceiver call in onCreate; without it the receiver would outlive the
	 // activity.
	 this.unregisterReceiver(receiver);
	}
	private String getTodaysDate() {
	    
	     final Calendar c = Calendar.getInstance();
	     // Calendar.MONTH is zero-based, hence the +1. No zero padding is added and the result
	     // ends with a space; month index 0 with day 9 starts the string "1/9/".
	     String todayDate=(c.get(Calendar.MONTH)+1)+"/"+(c.get(Calendar.DATE))+"/"+(c.get(Calendar.YEAR))+" ";
	     return(todayDate);
	}
	private String getCurrentTime() {
	     final Calendar c = Calendar.getInstance();
	     // Uses the 24-hour clock without padding, so 9 hours, 5 minutes and 7 seconds becomes
	     // "9:5:7".
	     String curTime = (c.get(Calendar.HOUR_OF_DAY))+":"+ (c.get(Calendar.MINUTE))+":"+(c.get(Calendar.SECOND));
	     return(curTime);
	}
	private boolean isValidMobile(String mobile)
	{
		// matches() must cover the whole trimmed input, so eleven digits or any non-digit fails
		// even without a trailing $.
		String MOBILE_PATTERN="^[0-9]{10}";
		Pattern pattern = Pattern.compile(MOBILE_PATTERN);
		Matcher matcher = pattern.matcher(mobile.trim());
		return matcher.matches();
	}
	
	/**
	 * The OK listener is empty; tapping it only closes the dialog, because AlertDialog buttons
	 * dismiss it by default.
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
        alertDialog.show();
    }
	
	/**
	 * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
	 * nearest integer. For example, 10 at density 1.5 gives 15.5, which becomes 15.
	 */
	public int getDipsFromPixel(float pixels)
	{
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (pixels * scale + 0.5f);
	}
	private void loadSpinnerData() {
		// database handler
		Databasehelper db = new Databasehelper(
				getApplicationContext());

		// Spinner Drop down elements
		String[] titles = { "Select" ,"Mr.", "Mrs.", "Miss." };

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, titles);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		title.setAdapter(dataAdapter);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.main, menu);
			MenuItem searchMenuItem = menu.findItem(R.id.action_search);

			// The settingButton item uses a custom action view that contains the cart counter
			// badge.
			RelativeLayout notifCount = (RelativeLayout) menu.findItem(R.id.settingButton)
					.getActionView();
			mCounter = (TextView) notifCount.findViewById(R.id.counter);
			BackgroundTask task = new BackgroundTask(this);
  	    	task.execute();
  	    	// The badge and the click listener are set up only when online. Offline, the counter
  	    	// keeps its layout default and the item view gets no listener here.
  	    	if(InternetCheck())
  	    	{
  	    		 // The count comes back as a string. Integer.valueOf needs a decimal integer, or
  	    		 // it throws NumberFormatException, which nothing here catches.
  	    		 String cart_count = dbhelper.fetch_cart_count_repurchase();
 				
 				 // A positive count shows the badge. Zero or less hides it, but the text and
 				 // background are still set.
 				 if (Integer.valueOf(cart_count) > 0) {
 		            mCounter.setVisibility(View.VISIBLE);
 		            mCounter.setText(cart_count);
 		            mCounter.setBackgroundResource(R.drawable.cart_round_bg);
 		        } else {
 		            mCounter.setVisibility(View.GONE);
 		            mCounter.setText(cart_count);
 		            mCounter.setBackgroundResource(R.drawable.cart_round_bg);
 		        } 
	 			 final MenuItem item = menu.findItem(R.id.settingButton);
	 			// A custom action view takes the click itself, so this listener runs its own
	 			// cart check.
	 			item.getActionView()
	 		    .setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		        public void onClick(View v) {
	 				 if(InternetCheck())
	 				 {
	 				// With no paid_id the user goes to no_record. Otherwise a status of 0 also
	 				// leads there, and a positive status opens the repurchase cart; a negative
	 				// status does nothing.
	 				if(Global.paid_id==null)
						{
							Intent viewIntent =new Intent(getApplicationContext(),no_record.class);
					       	 startActivity(viewIntent);
						}
						else
						{
							
							int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
							 
							if(cart_status==0)
							{
								Intent viewIntent =new Intent(getApplicationContext(),no_record.class);
						       	 startActivity(viewIntent);
							}
							else if(cart_status>0)
							{
						     Intent viewIntent =new Intent(getApplicationContext(),repurchase_cart_summary.class);
					       	 startActivity(viewIntent);
							}
						}
	 				 }
	 				else if(!InternetCheck())
					 {
	 				 // Uses the task created when the menu was built, not a new one for this
	 				 // click.
	 				 task.onPostExecute(null);
						 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.TOP,0,60);
						 toast.show();
					 }
	 		      }
	 		   }
	 		);
  	    	}
  	    	else if(!InternetCheck())
			 {
  	    		task.onPostExecute(null);
				 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
				 toast.setGravity(Gravity.TOP,0,60);
				 toast.show();
			 }
			
			// The framework's search button, close button and text field are looked up by resource
			// name so their icons and colours can be replaced.
			SearchView searchView = (SearchView) MenuItemCompat
					.getActionView(searchMenuItem);
			searchView.setIconified(true);

			// change the icon
			int searchImgId = getResources().getIdentifier(
					"android:id/search_button", null, null);
			ImageView searchImg = (ImageView) searchView
					.findViewById(searchImgId);
			searchImg.setImageResource(R.drawable.ic_action_search);

			// change the delete icon
			int searchDeleteImgId = getResources().getIdentifier(
					"android:id/search_close_btn", null, null);
			ImageView searchDeleteImg = (ImageView) searchView
					.findViewById(searchDeleteImgId);
			searchDeleteImg.setImageResource(R.drawable.ic_action_delete);

			// change the text and text color and hint text color
			int searchSrcTextId = getResources().getIdentifier(
					"android:id/search_src_text", null, null);
			EditText searchEditText = (EditText) searchView
					.findViewById(searchSrcTextId);
			searchEditText.setTextColor(Color.WHITE);
			searchEditText.setHintTextColor(Color.WHITE);
			searchEditText.setHint("Search Here");

			// listener when something search when it is changed or submit
			searchView
					.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

						@Override
						public boolean onQueryTextSubmit(final String s) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"Entered Keyword is " + s,
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP, 0, 60);
							toast.show();
							return true;
						}

						@Override
						public boolean onQueryTextChange(String s) {
							// Returning false leaves text changes to SearchView's default
							// handling.
							return false;
						}
					});
		// Returning true makes the inflated menu visible.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		// A new task starts on every item selection; only the default branch calls onPostExecute
		// on it.
		BackgroundTask task = new BackgroundTask(this);
	    task.execute();
		// The drawer toggle sees the item first and consumes taps on the home icon before the
		// switch runs.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		// settingButton and refreshButton share identical logic, keyed on prospectID and
		// fetch_cart_status. They open cart_summary, not the repurchase cart used by the action
		// view listener.
		case R.id.settingButton: {
			if (Global.prospectID == null) {
				Intent viewIntent = new Intent(getApplicationContext(),
						no_record.class);
				startActivity(viewIntent);
			} else {
				String cart_status = dbhelper
						.fetch_cart_status(Global.prospectID);
				if (cart_status.equals("NOT EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);
				} else if (cart_status.equals("EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							cart_summary.class);
					startActivity(viewIntent);
				}
			}
		}
			return true;
		case R.id.refreshButton: {
			if (Global.prospectID == null) {
				Intent viewIntent = new Intent(getApplicationContext(),
						no_record.class);
				startActivity(viewIntent);
			} else {
				String cart_status = dbhelper
						.fetch_cart_status(Global.prospectID);
				if (cart_status.equals("NOT EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);
				} else if (cart_status.equals("EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							cart_summary.class);
					startActivity(viewIntent);
				}
			}
		}
			return true;
			// With no prospect in the queue this goes straight to distributor_login; otherwise the
			// user must confirm replacing it.
			case R.id.newprocept: {
				if (Global.prospectID == null) {
					Intent viewIntent = new Intent(getApplicationContext(),
							distributor_login.class);
					startActivity(viewIntent);
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
          			 
		            // Setting Dialog Title
		            alertDialog.setTitle("Confirm to Continue...");
		 
		            // Setting Dialog Message
		            alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
		 
		 
		            // Setting Positive "Yes" Button
		            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog,int which) {
		                	Intent viewIntent = new Intent(getApplicationContext(),
		                			distributor_login.class);
		    				startActivity(viewIntent);
		                }
		            });
		            // Setting Negative "NO" Button
		            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                // Cancelling only closes the dialog and keeps the current prospect.
		                dialog.cancel();
		                }
		            });
		            alertDialog.show();
				}
			}
			
			return true;
		
			
		// Keyed on paid_id rather than prospectID and checked through fetch_prospect_status before
		// opening prospect_summary.
		case R.id.Settings: {
			if (Global.paid_id==null) {
				Intent viewIntent = new Intent(getApplicationContext(),
						no_record.class);
				startActivity(viewIntent);
			} else {
				String cart_status = dbhelper
						.fetch_prospect_status(Global.paid_id);
				if (cart_status.equals("NOT EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent);
				} else if (cart_status.equals("EXIST")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							prospect_summary.class);
					startActivity(viewIntent);
				}
			}
		}
			return true;
			case R.id.Complete: {
				if (Global.paid_id == null) {
					Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
					startActivity(viewIntent);
				} else {
					// Same pattern as Settings, but checked with fetch_complete_prospect_status
					// and opening complate_prospect_summary.
					String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);
					if (cart_status.equals("NOT EXIST")) {
						Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent);
					} else if (cart_status.equals("EXIST")) {
						Intent viewIntent = new Intent(getApplicationContext(),complate_prospect_summary.class);
						startActivity(viewIntent);
					}
				}
			}
				return true;
		case R.id.action_Synchronize:{
			 if(InternetCheck())
			 {
				
					// getTodaysDate already ends with a space, so the timestamp has
					// month/day/year, two spaces, then hour:minute:second. Only the exact string
					// "true" counts as success.
					String status=dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
					if(status.equals("true"))
					{
						Toast toast = Toast.makeText(getApplicationContext(),"Synchronization has been completed !!!", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.TOP,0,60);
						 toast.show();
					}
					else
					{
						Toast toast = Toast.makeText(getApplicationContext(),"Some error in Synchronization !!!", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.TOP,0,60);
						 toast.show();
					}
				
			 }
			 else if(!InternetCheck())
			 {
				 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
				 toast.setGravity(Gravity.TOP,0,60);
				 toast.show();
			 }
		}
			return true;
			case R.id.home:
				 // Opens repurchase_main_page only when a connection is present.
				 if(InternetCheck())
					{
						Intent viewIntent =new Intent(getApplicationContext(),repurchase_main_page.class);
				      	 startActivity(viewIntent);
					}
					else if(!InternetCheck())
					 {
						 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.TOP,0,60);
						 toast.show();
					 }
					return true;

		default:
			task.onPostExecute(null);
			// Unhandled items go to the framework's default handling.
			return super.onOptionsItemSelected(item);
		}
	}
	private boolean InternetCheck()
	{
		Boolean isInternetPresent = false;
		// A new ConnectionDetector is created on each call and nothing is cached, so every call
		// reflects the current connection.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		 return isInternetPresent;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restoration so the toggle indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

}
