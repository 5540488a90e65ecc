/*
 * Runs a screen where the user enters a prospect's name, mobile number, optional email and gender,
 * checks the input, and saves it through Databasehelper before moving to the index screen. A radio
 * group switches between this entry form and a repurchase flow. A navigation drawer built from
 * database menu rows opens product screens. Every activity start here is posted to a new Handler
 * with a 2500 ms delay. Shared session state lives in static Global fields: empty() clears them
 * before each save attempt, and the options menu reads them to choose between no_record and the
 * summary screens.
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
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class distributor_login extends Activity 
{ 
	Button register;
	EditText emailID,name,mname,lname;
	EditText mobile,distributorID;
	RadioButton male,female,newpur,repurc;
	LinearLayout ll1,ll2;
	RadioGroup rdgrp,radio;
	/**
	 * Listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts from onCreate until onDestroy
	 * unregisters it, so those two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver;
	private boolean isConnected = false;
	private static final String LOG_TAG = "CheckNetworkStatus";
	/**
	 * Copied from Global in onCreate and stored with every prospect this screen inserts.
	 */
	String paid_id = "",count="";
	public ProgressDialog dialog;
	Handler updateBarHandler;
	/**
	 * Filled once in onCreate, so saves and synchronizations made later from this screen carry the
	 * time the screen was created, not the time of the action.
	 */
	String date = "",time = "";
	List<String> sub_list;
	private Databasehelper dbHelper;
	private DrawerLayout mDrawerLayout;
	private TextView mCounter;
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	List<String> groupList;
	List<String> childList;
	/**
	 * Maps each drawer group label to its child entries. createCollection builds it in groupList
	 * order.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> catCollections;
	/**
	 * Category ids that run parallel to groupList: catList.get(i) is the id used to load the
	 * children of groupList.get(i).
	 */
	List<String> catList;
	/**
	 * Kept across doSomeTasks calls, so each call resumes counting where the previous one
	 * returned.
	 */
	private long progress =  0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributor_login);
        
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); 
        receiver = new NetworkConnectivityListener();
        this.registerReceiver(receiver, filter);
        
        getActionBar().setDisplayShowTitleEnabled(false);
        
        dbHelper = new Databasehelper(this);
	 	 // The database must be created and opened before any query below. A failed create becomes
	 	 // an Error, which the catch at the end of onCreate does not handle because that catch
	 	 // only takes Exception.
	 	 try
	 	 {
	 		 dbHelper.createDatabase(); 
	 	 }
	 	 catch (IOException ioe) 
	 	 {
	 		 throw new Error("Unable to create database");
	 	 }
	 	 try 
	 	 {
	 		 dbHelper.openDatabase();
	 	 }
	 	 catch(SQLException sqle)
	 	 {
	 		 throw sqle;
	 	 }
	 	 // Everything from here to the end of onCreate sits in one try. Any Exception prints its
	 	 // trace and finishes the activity, so a failed lookup or missing view closes the screen
	 	 // rather than leaving it half wired.
	 	 try 
	 	 {
	 		 // Called for its effect; its return value is not used here.
	 		 dbHelper.fetch_ID();
	 		 
        	ll1 = (LinearLayout)findViewById(R.id.linearLayout1);
        	ll2 = (LinearLayout)findViewById(R.id.linearLayout2);
        	rdgrp = (RadioGroup)findViewById(R.id.myRadioGroupP);
        	
        	name = (EditText)findViewById(R.id.phone);
        	mname =(EditText)findViewById(R.id.middle_name);
        	lname = (EditText)findViewById(R.id.last_name);
        	mobile = (EditText)findViewById(R.id.password);
        	emailID = (EditText)findViewById(R.id.email);
        	distributorID = (EditText)findViewById(R.id.distributorID);
        	male = (RadioButton)findViewById(R.id.radioButton);
        	female = (RadioButton)findViewById(R.id.radioButton2);
        	newpur = (RadioButton)findViewById(R.id.radioButtonP);
        	repurc = (RadioButton)findViewById(R.id.radioButton2R);
        	register = (Button)findViewById(R.id.button);
        	paid_id =  Global.paid_id;
        	count = Global.count;
        	date = getTodaysDate();
        	time = getCurrentTime();
        	
        	// Male starts checked, so data() stores the male label unless female is chosen.
        	male.setChecked(true);
        	// The starting layout matches the new-prospect branch of the listener below: ll1
        	// hidden and ll2 shown.
        	ll1.setVisibility(View.GONE);
        	ll2.setVisibility(View.VISIBLE);
        	
        	rdgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        	{
        		// Reads the buttons' checked state rather than checkedId. New prospect shows ll2
        		// and sets the status text. Repurchase needs connectivity, clears Pro_ID and opens
        		// repurchase_main_page. Any other selection sets the status to null and hides both
        		// layouts.
        		public void onCheckedChanged(RadioGroup group, int checkedId) 
        		{ 
        			if(newpur.isChecked())
        			{
        				ll1.setVisibility(View.GONE);
                    	ll2.setVisibility(View.VISIBLE);
                    	Global.statusForRepPros = "New Prospect";
        			}
        			else if(repurc.isChecked())
        			{
        				// The task is started before the connectivity check, whichever way that
        				// check goes.
        				final BackgroundTask task = new BackgroundTask(distributor_login.this);
        				task.execute();
        				if(InternetCheck())
        				{
        					 Global.statusForRepPros = "Repurchase";
        					 Global.Pro_ID = "";
        					new Handler().postDelayed(new Runnable()
        					{
        						@Override
        						public void run()
        						{
        							Intent mainIntent = new Intent(distributor_login.this,repurchase_main_page.class);
        							distributor_login.this.startActivity(mainIntent);
        						}
        					}, 2500);
        				}
        				else
        				{
        					// Runs the connectivity check again instead of reusing the first
        					// result, so the toast appears only if this second check also reports
        					// no connection.
        					if(!InternetCheck())
                			{	
                				Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection." ,Toast.LENGTH_SHORT);
            			 		toast.setGravity(Gravity.TOP,0,60);
            			 		toast.show();
                			}
        				}
        			}
        			else
        			{
        				Global.statusForRepPros = null;
        				ll1.setVisibility(View.GONE);
        				ll2.setVisibility(View.GONE);
        			}
                }
         });
        	 
        	register.setOnClickListener(new View.OnClickListener() 
        	{ 
                 public void onClick(View v) 
                 {
                		// The task starts first, and each failing check below ends it through
                		// onPostExecute(null) before showing its toast.
                		final BackgroundTask task = new BackgroundTask(distributor_login.this);
        				task.execute();
                		// Clears the shared Global session fields before validation, so even a
                		// rejected attempt drops any prospect, cart and transaction state left
                		// from earlier.
                		distributor_login.this.empty();
                		// Checks run in order: name, then mobile presence, then email format when one is
                		// given, then mobile format. The first failure shows its toast and stops.
                		if(name.getText().toString().length()== 0)
                		{
                			task.onPostExecute(null);
                			Toast toast = Toast.makeText(getApplicationContext(),"Prospect name is required!!!" ,Toast.LENGTH_SHORT);
	        			 	toast.setGravity(Gravity.TOP,0,60);
	        			 	toast.show();
                		}
                		else if(mobile.getText().toString().length()== 0)
                		{
                			task.onPostExecute(null);
                			Toast toast = Toast.makeText(getApplicationContext(),"Mobile required!!!" ,Toast.LENGTH_SHORT);
	        			 	toast.setGravity(Gravity.TOP,0,60);
	        			 	toast.show();
                		}
                		else if(emailID.getText().toString().length()!= 0 && !isValidEmail(emailID.getText().toString()))
                		{
                			task.onPostExecute(null);
                			Toast toast = Toast.makeText(getApplicationContext(),"Invalid Email!!!" ,Toast.LENGTH_SHORT);
	        			 	toast.setGravity(Gravity.TOP,0,60);
	        			 	toast.show();
                		}
                		else
                		{
                			String mobile_txt =  mobile.getText().toString();
                			// Only a mobile number that passes isValidMobile reaches data(), which
                			// does the actual insert.
                			if(!isValidMobile(mobile_txt))
                			{
                				task.onPostExecute(null);
                				Toast toast = Toast.makeText(getApplicationContext(),"Invalid Mobile No.!!!" ,Toast.LENGTH_SHORT);
    	        			 	toast.setGravity(Gravity.TOP,0,60);
    	        			 	toast.show();
                			}
                			else
                				data();
                		}
                 } 
        	});
        	
        	//-------------------------------Navigation Bar-----------------------
    		
        	createGroupList();		 // setting values for parent
        	createGroupList_cat();   // setting category ids used to load the children
    		createCollection();	   // child array
    		
    		// get the listview 
    		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
    		mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer); 
    		// Built after the three create calls above, because it takes the lists and the map
    		// they fill.
    		final ExpandableListAdapter expListAdapter =
    	            new ExpandableListAdapter(
    	                this, groupList, catList, laptopCollection,catCollections);
    	    mDrawerList.setAdapter(expListAdapter);
    	    mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
	        {
	           @Override
	           public boolean onChildClick(ExpandableListView parent, View v,
	                                           int groupPosition,final int childPosition, long id) 
	           {
	        	   // The child entry itself is the id. It goes into Global.Pro_ID and is then
	        	   // passed to fetch_subMenu2.
	        	   Global.Pro_ID = (String) expListAdapter.getChild(groupPosition, childPosition);
	       		 boolean dbExist = dbHelper.checkDataBase();
	       		 
	       		 // The database is reopened only when checkDataBase reports that it exists.
	       		 if (dbExist)
	       		 {
	       			dbHelper.openDatabase();
	       		 }
	       		 
	       		Global.Prostatus = dbHelper.fetch_subMenu2(Global.Pro_ID);
	       		// A status of "2" suppresses navigation. The click is still reported as handled,
	       		// because the method returns true either way.
	       		if(!Global.Prostatus.equals("2"))
        		{
	       			new Handler().postDelayed(new Runnable()
	       			{
	       				@Override
	       				public void run()
	       				{
	       					Intent mainIntent = new Intent(distributor_login.this,productdisplay.class);
	       					distributor_login.this.startActivity(mainIntent);
	       				}
	       			}, 2500);
        		}
	               return true;
	           }
	         });
        	    
    	    			
    		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));

    		
    		getActionBar().setIcon(R.drawable.ic_launcher);
    		getActionBar().setHomeButtonEnabled(true);
    		getActionBar().setDisplayHomeAsUpEnabled(true);
    		// The toggle sets the action bar title to empty when the drawer closes and to "Menu
    		// Opened" when it opens, and invalidates the options menu each time so that menu is
    		// rebuilt.
    		mDrawerToggle = new ActionBarDrawerToggle(
    	            this, 					/* host Activity */
    	            mDrawerLayout, 					/* DrawerLayout object */
    	            R.drawable.ic_drawer,  /* nav drawer icon to replace 'Up' caret */
    	            R.string.drawer_open,  /* "open drawer" description */
    	            R.string.drawer_close  /* "close drawer" description */
    	            ) 
    		{

    	            /** Called when a drawer has settled in a completely closed state. */
    	            public void onDrawerClosed(View view) 
    	            {
    	                getActionBar().setTitle("");
    	                invalidateOptionsMenu(); 			// creates call to onPrepareOptionsMenu()
    	            }

    	            /** Called when a drawer has settled in a completely open state. */
    	            public void onDrawerOpened(View drawerView) 
    	            {
    	                getActionBar().setTitle("Menu Opened");
    	                invalidateOptionsMenu(); 			// creates call to onPrepareOptionsMenu()
    	            }
    	        };
    	        
    	        //-------------force the overflow menu even on devices with a hardware menu key-----------
    	        try 
    			{
    	        	ViewConfiguration config = ViewConfiguration.get(this);
    	        	// Clears the private field sHasPermanentMenuKey through reflection so the
    	        	// overflow menu is shown. If the field is absent, getDeclaredField throws, and
    	        	// the catch below only prints the trace, leaving the menu behaviour unchanged.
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
    	 //------------------------------end------------------------------------------------------------
    	 // Set the drawer toggle as the DrawerListener
    	 mDrawerToggle.setDrawerIndicatorEnabled(true);
    	 // The toggle must be the drawer's listener to track opening and closing and to fire the
    	 // title callbacks above.
    	 mDrawerLayout.setDrawerListener(mDrawerToggle);
    	 //-------------------------------End Nav bar--------------------------
	 	 } catch(Exception e)
	 	 {
	 		 e.printStackTrace();
	 		 finish();
	 	 }
    }
	
	/**
	 * Saves only when checkDataBase reports that the database exists; otherwise it returns without
	 * any message. Gender comes from the checked radio button. Male wins if both are checked, and
	 * the gender stays empty if neither is.
	 */
	public void data()
	{
		 String gen="";
		 boolean dbExist = dbHelper.checkDataBase();
 		 
 		 if (dbExist)
 		 {
 			 if(female.isChecked()== true)
    	 		{
    	 			gen = female.getText().toString();
    	 		}
    	 		if(male.isChecked() == true)
    	 		{
    	 			gen = male.getText().toString();
    	 		}
    	 		dbHelper.openDatabase();
       		 	// Date and time are joined with a space, and getTodaysDate already ends in a
       		 	// space, so the stored timestamp has two spaces between the date and the time.
       		 	long i = dbHelper.insertProspect(name.getText().toString(), mobile.getText().toString(), gen, paid_id,date+" "+time,count,emailID.getText().toString(),mname.getText().toString(),lname.getText().toString());
    	 		// A positive row id counts as success: the names and mobile are copied into
    	 		// Global, a toast is shown, and index opens. Zero or a negative value shows the
    	 		// error toast.
    	 		if(i > 0)
    	 		{ 
    	 			Global.ProsName = name.getText().toString();
    	 			Global.ProsMName = mname.getText().toString();
    	 			Global.ProsLName = lname.getText().toString();
    	 			Global.ProsMobile = mobile.getText().toString();	
    	 			Toast toast = Toast.makeText(getApplicationContext(),"Prospect saved successfully" ,Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP,0,60);
					toast.show();
					
					new Handler().postDelayed(new Runnable()
	        		{
	        			@Override
	        			public void run()
	        			{
	        				Intent mainIntent = new Intent(distributor_login.this,index.class);
	        				distributor_login.this.startActivity(mainIntent);
	        			}
	        		}, 2500);
    	 		}
    	 		else
    	 		{
    	 			Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!" ,Toast.LENGTH_SHORT);
   			 		toast.setGravity(Gravity.TOP,0,60);
   			 		toast.show();
    	 		}
    	 		
 		 }
	}
	
	protected void onDestroy() 
	{
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}
	
	/**
	 * Resets the listed Global session fields: the numeric totals to 0 and the rest to null.
	 * Because prospectID becomes null, the cart menu afterwards leads to no_record until that
	 * field is set again.
	 */
	public void empty()
	{
		Global.acquired_bv = 0;
		Global.PID = null;
		Global.acquired_amount = 0;
		Global.status = null;
		Global.courier_status = null;
		Global.total_weight = null;
		Global.district = null;
		Global.pincode = null;
		Global.courier_RS = null;
		Global.grand_total = null;
		Global.deliver_type = null;
		Global.transaction_ID = null;
		Global.pros_tranID = null;
		Global.ProsMobile = null;
		Global.ProsName = null;
		Global.ProsMName = null;
		Global.ProsLName = null;
		Global.Prostatus = null;
		Global.prospectID = null;
		Global.Pro_ID = null;
		Global.edit_prospectID = null;
	}
	
	//----------------------------------------Check ----------------------------------------------------------------
	
	private boolean InternetCheck()
	{
		// Each call builds its own ConnectionDetector from the application context.
		Boolean isInternetPresent = false;
		
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		
		return isInternetPresent;
	}
	
	/**
	 * Counts the progress field up by one per loop step and returns at the first checkpoint
	 * reached. Starting from 0, the first call stops at 100000 and returns 10, the second stops at
	 * 200000 and returns 20, and the third stops at 300000 and returns 30. The fourth call runs
	 * until progress passes 1000000 and returns 100. From then on the loop condition fails at once
	 * and every call returns 100.
	 */
	public int doSomeTasks() 
    {
         
        while( progress <= 1000000 ) 
        {

         
         progress++;
         if( progress == 100000 ) 
         {
        	 return 10;
         } 
         else if(progress == 200000) 
         { 
        	 return 20; 
         } 
         else if(progress == 300000) {
        	 return 30;
         }
	}
		return 100;
	}  
	
	private boolean isValidEmail(String email)
    {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email.trim());
		
        return matcher.matches();

    }
	
	/**
	 * After trimming, matches() requires exactly ten ASCII digits and nothing else. "0123456789"
	 * passes, while nine digits, a leading +, or a space in the middle all fail.
	 */
	private boolean isValidMobile(String mobile)
    {
        String MOBILE_PATTERN = "^[0-9]{10}";
		
		Pattern pattern = Pattern.compile(MOBILE_PATTERN);
        Matcher matcher = pattern.matcher(mobile.trim());
		
        return matcher.matches();

    }
	
	/**
	 * Calendar months start at zero, hence the +1. Nothing is zero-padded, and a trailing space is
	 * appended. For month index 2 and day 5, the string starts "3/5/", followed by the year and a
	 * space.
	 */
	private String getTodaysDate() 
	{

	        final Calendar c = Calendar.getInstance();
	        String todaysDate =     (c.get(Calendar.MONTH)+1)+
	        		"/"+(c.get(Calendar.DAY_OF_MONTH))+
	                "/"+c.get(Calendar.YEAR)+" ";
	        return(todaysDate);

	}
	/**
	 * Uses the 24-hour clock without padding: 9 hours, 5 minutes and 7 seconds give "9:5:7".
	 */
	private String getCurrentTime() 
	{

        final Calendar c = Calendar.getInstance();
        String currentTime =   c.get(Calendar.HOUR_OF_DAY)+
        		":"+(c.get(Calendar.MINUTE))+
                ":"+c.get(Calendar.SECOND);
        return currentTime;

	}
	//----------------mesage box show---------------------------
	
	public void showAlertDialog(Context context, String title, String message, Boolean status) 
	{
		// The OK listener has an empty body, so pressing the button only dismisses the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
                    public void onClick(DialogInterface dialog, int which) 
                    {
                    }
        });
		// Showing Alert Message
		alertDialog.show();
	}
	// --------------------------Navigation Bar---------------------------
	
	private void createGroupList() 
	{
		// Reads fetch_menu as label/id pairs: the even indexes are the group labels kept here, and
		// the odd indexes are the category ids that createGroupList_cat takes. For [A, 1, B, 2]
		// this yields groupList [A, B].
		List<String> lables = dbHelper.fetch_menu();
		groupList = new ArrayList<String>();
		for(int i = 0; i < lables.size(); i=i+2)
		{
		  groupList.add(lables.get(i).toString());
		}
	}
		     
	private void createGroupList_cat() 
	{
		// Runs its own fetch_menu query and takes index i+1 of each pair, so [A, 1, B, 2] gives
		// catList [1, 2]. It relies on an even-length list and on both queries returning the same
		// rows in the same order.
		List<String> lables = dbHelper.fetch_menu();
		catList = new ArrayList<String>();
		for(int i = 0; i < lables.size(); i=i+2)
		{
		  catList.add(lables.get(i+1).toString());
		}
	}
		 
	private void createCollection() 
	{
		 // Walks groupList with a parallel index into catList, loads that category's children, and
		 // stores them under the group label. LinkedHashMap keeps the groups in groupList order,
		 // and a duplicate label replaces the earlier entry.
		 laptopCollection = new LinkedHashMap<String, List<String>>();
		 int i = 0;
		 
		 for (String laptop : groupList) 
		 {
			 String catId = catList.get(i).toString();
			 
			 String[] sub_menu = dbHelper.fetch_subMenu(catId);
		     // loadChild replaces the childList field with a fresh list, so each group gets its
		     // own list. The put must therefore come after this call.
		     loadChild(sub_menu);
		     i++;
		     laptopCollection.put(laptop, childList);
		 }
	} 
		     
	private void loadChild(String[] laptopModels)
	{
		childList = new ArrayList<String>();
		 for (String model : laptopModels)
		 childList.add(model);
	}
	    
	/**
	 * Multiplies the argument by the display density and adds 0.5 before the cast truncates, which
	 * rounds to the nearest integer. For example, 10 at density 1.5 gives 15 + 0.5 = 15.5,
	 * returned as 15.
	 */
	public int getDipsFromPixel(float pixels)
	{
	        // Get the screen's density scale
	        final float scale = getResources().getDisplayMetrics().density;
	        
	        return (int)(pixels * scale + 0.5f);
	}
	
	 @Override
	    protected void onPostCreate(Bundle savedInstanceState) 
	    {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        mDrawerToggle.syncState();
	    }

	
	//--------------- Menu Bar ----------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
 		   
 		MenuItem searchMenuItem = menu.findItem(R.id.action_search); 
 		
 		// The cart item's action view holds a badge TextView. It is shown only when the count
 		// parses above zero; its text and background are set in both branches.
 		RelativeLayout badgeLayout = (RelativeLayout)menu.findItem(R.id.settingButton).getActionView(); 
 		mCounter = (TextView)badgeLayout.findViewById(R.id.counter); 
 		
 			String cart_count = dbHelper.fetch_cart_count_prospect();
 		   
 			// The count arrives as text and is parsed with Integer.valueOf, so a non-numeric
 			// string throws NumberFormatException here.
 			if(Integer.valueOf(cart_count) > 0)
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
 		   
 		   // Clicks on the badge view are routed here with the same branching as the settingButton
 		   // case in onOptionsItemSelected. No prospect opens no_record. Otherwise "NOT EXIST"
 		   // opens no_record, "EXIST" opens cart_summary, and any other value opens nothing.
 		   item.getActionView().setOnClickListener(new View.OnClickListener()
 		   { 
 			   public void onClick(View v) 
 				{ 
 					
 					if(Global.prospectID == null)
 					{
 						new Handler().postDelayed(new Runnable()
                		{
                			@Override
                			public void run()
                			{
                				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
                				distributor_login.this.startActivity(mainIntent);
                			}
                		}, 2500);
 					}
 					else
					{
 						String cart_status = dbHelper.fetch_cart_status(Global.prospectID);
 						
 						if(cart_status.equals("NOT EXIST"))
 						{
 							new Handler().postDelayed(new Runnable()
        		            {
        		    			@Override
        		    			public void run() 
        		    			{
        		    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
        		    				distributor_login.this.startActivity(mainIntent);
        		    			} 
        		    		}, 2500);
 						}
 						else if(cart_status.equals("EXIST"))
 						{
 							new Handler().postDelayed(new Runnable()
        		            {
        		    			@Override
        		    			public void run() 
        		    			{
        		    				Intent mainIntent = new Intent(distributor_login.this,cart_summary.class);
        		    				distributor_login.this.startActivity(mainIntent);
        		    			} 
        		    		}, 2500);
 						}
					}
 				} 
 		   });
	
		// The search view's internal button, close icon and text field are found by looking up
		// platform id names at runtime, then restyled with app icons and white text.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		searchView.setIconified(true);
   
		 int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		 ImageView v = (ImageView) searchView.findViewById(searchImgId);
		 v.setImageResource(R.drawable.ic_action_search);
		 
		 int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
		 ImageView searchCloseButtonImage = (ImageView) searchView.findViewById(searchDeleteImgId);
		 searchCloseButtonImage.setImageResource(R.drawable.ic_action_delete);
	  
		 int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		 EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
		 searchEditText.setTextColor(Color.WHITE); 		    
		 searchEditText.setHintTextColor(Color.WHITE);
	     searchEditText.setHint("Search Here");

  	searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
  {
	  // Submitting only echoes the keyword in a toast and returns true. onQueryTextChange returns
	  // false, leaving text changes to the default behaviour.
	  @Override 
	  public boolean onQueryTextSubmit(String s) 
	  {
          Toast toast = Toast.makeText(getApplicationContext(),"Entered Keyword is "+s ,Toast.LENGTH_SHORT);
		 	toast.setGravity(Gravity.TOP,0,60);
		 	toast.show();
		 	
		 	return true;
	  }

	  @Override
	  public boolean onQueryTextChange(String s) 
	  {
 		 return false;
	  }
  });
  return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	   // A task is started for every selection. The drawer-toggle, no-connection and default paths
	   // end it themselves through onPostExecute(null).
	   final BackgroundTask task = new BackgroundTask(this);
	   task.execute();
	   
	   // The drawer toggle sees the item first, so the home/up icon opens or closes the drawer
	   // before the switch is reached.
	   if (mDrawerToggle.onOptionsItemSelected(item)) 
	   {
			task.onPostExecute(null);
	       return true;
	   }
	   switch (item.getItemId()) 
	   {
	   
	   // The refresh and cart buttons fall through to one branch. No prospect opens no_record;
	   // otherwise the fetch_cart_status result chooses no_record or cart_summary, and any other
	   // value starts nothing.
	   case R.id.refreshButton:
	   case R.id.settingButton:
		   
		   if(Global.prospectID == null)
			{
				new Handler().postDelayed(new Runnable()
        		{
        			@Override
        			public void run()
        			{
        				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
        				distributor_login.this.startActivity(mainIntent);
        			}
        		}, 2500);
			}
			else
			{
				String cart_status = dbHelper.fetch_cart_status(Global.prospectID);
				
				if(cart_status.equals("NOT EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
			    				distributor_login.this.startActivity(mainIntent);
			    			} 
			    		}, 2500);
				}
				else if(cart_status.equals("EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,cart_summary.class);
			    				distributor_login.this.startActivity(mainIntent);
			    			} 
			    		}, 2500);
				}
			}
		   
		   break;
		   
	   // Follows the same pattern keyed on paid_id: a fetch_prospect_status result of "EXIST"
	   // opens prospect_summary, while "NOT EXIST" or a null paid_id opens no_record.
	   case R.id.Settings:
		   
		   if(Global.paid_id == null)
		   {
			   new Handler().postDelayed(new Runnable()
		        { 
		    			@Override
		    			public void run() 
		    			{ 
		    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
		    				distributor_login.this.startActivity(mainIntent); 
		    			}  
		    	}, 2500);
		   }
		   else
		   {
			   String cart_status = dbHelper.fetch_prospect_status(Global.paid_id);
				
				if(cart_status.equals("NOT EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
			    				distributor_login.this.startActivity(mainIntent); 
			    			} 
			    	}, 2500);
				}
				else if(cart_status.equals("EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,prospect_summary.class);
			    				distributor_login.this.startActivity(mainIntent); 
			    			} 
			    	}, 2500);
				}
		   }
		   break;
		   
	   // Works like the Settings case, but uses fetch_complete_prospect_status and opens
	   // complate_prospect_summary on "EXIST".
	   case R.id.Complete:
		   
		   if(Global.paid_id == null)
		   {
			   new Handler().postDelayed(new Runnable()
		        { 
		    			@Override
		    			public void run() 
		    			{ 
		    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
		    				distributor_login.this.startActivity(mainIntent); 
		    			} 
		    		}, 2500);
		   }
		   else
		   {
			   String cart_status = dbHelper.fetch_complete_prospect_status(Global.paid_id);
				
				if(cart_status.equals("NOT EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,no_record.class);
			    				distributor_login.this.startActivity(mainIntent); 
			    			}  
			    		}, 2500);
				}
				else if(cart_status.equals("EXIST"))
				{
					new Handler().postDelayed(new Runnable()
			        { 
			    			@Override
			    			public void run() 
			    			{ 
			    				Intent mainIntent = new Intent(distributor_login.this,complate_prospect_summary.class);
			    				distributor_login.this.startActivity(mainIntent); 
			    			} 
			    		}, 2500);
				}
		   }
		   break;
		   
	   case R.id.newprocept:
		   
		   // A queued prospect (a non-null prospectID) triggers a confirmation: YES restarts this
		   // screen and NO cancels the dialog. Without a queued prospect, the screen restarts
		   // directly.
		   if(Global.prospectID != null)
		   {
			   AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		        
		        // Setting Dialog Title
		        alertDialog.setTitle("Confirm to Continue...");
		   
		        alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
		   
		        // Setting Positive "Yes" Button
		        alertDialog.setPositiveButton("YES",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		   
		                        new Handler().postDelayed(new Runnable()
		                        {
		                			@Override
		                			public void run()
		                			{
		                				Intent mainIntent = new Intent(distributor_login.this,distributor_login.class);
		                				distributor_login.this.startActivity(mainIntent);
		                			}
		                		}, 2500);
		                    }
		                });
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("NO",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        dialog.cancel();
		                    }
		                });
		        // Showing Alert Message
		        alertDialog.show();
		   }
		   else
		   {
			   new Handler().postDelayed(new Runnable()
               {
       			@Override
       			public void run()
       			{
       				Intent mainIntent = new Intent(distributor_login.this,distributor_login.class);
       				distributor_login.this.startActivity(mainIntent);
       			}
       		}, 2500);
		   }
		   break;
		   
	   case R.id.home:
	   
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Intent mainIntent = new Intent(distributor_login.this,index.class);
				distributor_login.this.startActivity(mainIntent);
			}
		}, 2500);

           break;
           
	   case R.id.action_Synchronize:
		   
		   if(InternetCheck())
		   {
			   // Synchronization gets the date and time captured in onCreate, and only the exact
			   // string "true" counts as success.
			   String status_sync = dbHelper.Synchronize(date+" "+time);
			   if(status_sync.equals("true"))
			   {
				   Toast toast1 = Toast.makeText(getApplicationContext(),"Synchronization has been completed !!!" ,Toast.LENGTH_SHORT);
       			 		toast1.setGravity(Gravity.TOP,0,60);
       				 	toast1.show();
			   }
			   else
			   {
				   Toast toast1 = Toast.makeText(getApplicationContext(),"Some error in Synchronization !!!" ,Toast.LENGTH_SHORT);
       			 	toast1.setGravity(Gravity.TOP,0,60);
       			 	toast1.show();
			   }
			   
		   }
		   else if(!InternetCheck())
    	   {
			   task.onPostExecute(null);
			   Toast toast1 = Toast.makeText(getApplicationContext(),"You don't have internet connection." ,Toast.LENGTH_SHORT);
    			 	toast1.setGravity(Gravity.TOP,0,60);
    			 	toast1.show();
    	   }
		   break;
	   
	   default:
		   // Unhandled items end the task and go to the platform handler, whose result is
		   // returned. Every handled case returns true.
		   task.onPostExecute(null);  
		   return super.onOptionsItemSelected(item);
			 
	  }
	  return true;
	}
 
}
