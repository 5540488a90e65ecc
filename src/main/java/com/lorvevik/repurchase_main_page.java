/*
 * An Android activity that shows a two-level expandable list of repurchase menu groups and their
 * items, loaded from a local database, and sends taps on items, the cart badge and menu entries to
 * other screens. onCreate registers a connectivity receiver and creates the database, then posts a
 * runnable that, 2500 ms later, opens the database, builds the list, action bar and drawer toggle;
 * onDestroy unregisters the receiver. Navigation handlers read identifiers from Global, query
 * dbhelper for a status, and usually start the next activity after another 2500 ms delay while
 * finishing this one. Several handlers check connectivity first through InternetCheck, and offline
 * taps only show a toast.
 */
package com.lorvevik;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class repurchase_main_page extends Activity{
		private DrawerLayout mDrawerLayout;
		private ExpandableListView mDrawerList;
	    /**
	     * groupList and catList are filled together by createGroupList and stay parallel by index:
	     * catList.get(i) is the category id for groupList.get(i).
	     */
	    List<String> groupList;
	    List<String> childList;
	    List<String> catList;
	    List<String> sub_list;
	    /**
	     * Maps each group label to its child list; built by createCollection, keyed in groupList
	     * order.
	     */
	    Map<String, List<String>> laptopCollection;
	    Map<String, List<String>> catCollections;
	    private ExpandableListView ExpandList;
	    private repurchase_ExpandListAdapter ExpAdapter;
	    private ArrayList<Group> ExpListItems;
	     /**
	      * Both stay empty strings until the delayed setup runs, then hold the date and time
	      * captured at that moment.
	      */
	     String date="",time="";
    private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Created in onCreate, but only usable for queries after the delayed runnable has called
	 * openDatabase.
	 */
	Databasehelper dbhelper;
	/**
	 * Badge text view inside the settingButton action view; assigned in onCreateOptionsMenu.
	 */
	private TextView mCounter;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * activity leaks the receiver.
	 */
	private NetworkConnectivityListener receiver;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repurchase_main_page);
		getActionBar().setDisplayShowTitleEnabled(false);
		 IntentFilter f = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		 receiver = new NetworkConnectivityListener();
		 registerReceiver(receiver, f);
		 dbhelper=new Databasehelper(this);
		 // A failure to create the database is turned into an Error, so the activity crashes
		 // instead of running without data.
		 try{dbhelper.createDatabase();}
		 catch (IOException e1) { throw new Error("Unable to create database"); }
		// The Handler is created on the main thread, so this runnable runs there 2500 ms later;
		// until then the list, drawer layout and mDrawerToggle are still null.
		new Handler().postDelayed(new Runnable() {public void run() {
				try {dbhelper.openDatabase();}
			catch(SQLException sqle){throw sqle;}
			        try{
			        	dbhelper.fetch_ID();
		                final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper1);
		    			flipper.startFlipping();
		    			 date= getTodaysDate();
			        	 time = getCurrentTime();
			        	
			        	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
						mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
						ExpandList = (ExpandableListView) findViewById(R.id.exp_list);
						// The visible list comes from SetStandardGroups, not from groupList or
						// laptopCollection.
						ExpListItems = SetStandardGroups();
					    ExpAdapter = new repurchase_ExpandListAdapter(repurchase_main_page.this, ExpListItems);
					    ExpandList.setAdapter(ExpAdapter);
					    ExpandList.setOnChildClickListener(new OnChildClickListener() {
							
							@Override
							public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
									int childPosition, long id) {
								// Online, the tapped child's value becomes Global.Pro_ID and its
								// status is read from the database. Status "2" opens
								// repurchase_CosmeticShow after 2500 ms and finishes this screen;
								// any other status opens productdisplay at once and keeps this
								// screen on the stack. Offline, only a toast appears, and
								// returning true marks the click as handled either way.
								if(InternetCheck()){
									
									Global.Pro_ID=ExpAdapter.getChild1(groupPosition, childPosition);
									Global.Prostatus=dbhelper.fetch_subMenu2_repurchase(Global.Pro_ID);
									if(Global.Prostatus.equals("2")){
										  new Handler().postDelayed(new Runnable() {
										        public void run() {
										        	
											    Intent mainIntent = new Intent(repurchase_main_page.this, repurchase_CosmeticShow.class);
												repurchase_main_page.this.startActivity(mainIntent);
												repurchase_main_page.this.finish();}},2500);}
									else{
										Intent viewIntent = new Intent(getApplicationContext(),productdisplay.class);
							 			startActivity(viewIntent);}	}
									else if(!InternetCheck()){
										Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP, 0, 60);
										toast.show();
									}
								return true;
							}
						});
					    
					    
						getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
						getActionBar().setIcon(R.drawable.ic_launcher);
						getActionBar().setHomeButtonEnabled(true);
						getActionBar().setDisplayHomeAsUpEnabled(true);
						
						// Opening the drawer does not show drawer content here; onDrawerOpened
						// starts distributor_login instead.
						mDrawerToggle = new ActionBarDrawerToggle(repurchase_main_page.this,mDrawerLayout,R.drawable.ic_back,R.string.drawer_open,R.string.drawer_close){
							public void onDrawerOpened(View drawerView) {
								Intent viewIntent = new Intent(getApplicationContext(),distributor_login.class);
								repurchase_main_page.this.startActivity(viewIntent);
								}
				             };
					     // hide the hardware menu key flag so the overflow menu is always shown
					     try {
						        ViewConfiguration config = ViewConfiguration.get(repurchase_main_page.this);
						        // The field is private to the framework, so it is reached by
						        // reflection; any exception is printed and setup carries on.
						        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
						        if (menuKeyField != null) {
						            menuKeyField.setAccessible(true);
						            menuKeyField.setBoolean(config, false);
						        }
						    } 
					        catch (Exception e) { e.printStackTrace();}
					     // The listener is attached before syncState so the indicator reflects the
					     // drawer's current state.
					     mDrawerToggle.setDrawerIndicatorEnabled(true);
					     mDrawerLayout.setDrawerListener(mDrawerToggle);
					     mDrawerToggle.syncState();
			        }catch(Exception e){
			        	e.printStackTrace();
			        	finish();}		}},2500);	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);}
 
    /**
     * Calendar.MONTH counts from 0, so the third month comes back as 2 and the +1 makes it 3.
     * Fields are not zero-padded, and the result ends with a space.
     */
    private String getTodaysDate() {
        final Calendar c = Calendar.getInstance();
        return (String.valueOf(c.get(Calendar.MONTH) + 1) + "/" + (c.get(Calendar.DAY_OF_MONTH))+ "/" + (c.get(Calendar.YEAR) )+ " ");
    }
 
    /**
     * Uses the 24-hour field and no padding, so 9 hours, 5 minutes and 7 seconds give "9:5:7".
     */
    private String getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        return (String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":"+ (c.get(Calendar.MINUTE)) + ":" + (c.get(Calendar.SECOND)));
    }
 
   
    /**
     * Expects a flat list that alternates label and category id, so its size must be even; an odd
     * size makes get(i+1) throw. For example, [A, 10, B, 20] gives groupList [A, B] and catList
     * [10, 20].
     */
    private void createGroupList() {
		 List<String> lables=dbhelper.repurchase_fetch_menu();
	     groupList = new ArrayList<String>();
	     catList = new ArrayList<String>();
	     int i = 0;
		 for ( i = 0; i < lables.size(); i+=2) {
	     groupList.add(lables.get(i).toString());  
	     catList.add(lables.get(i+1).toString()); 
	    }
	}
    
			/**
			 * Needs createGroupList to have run first, since it walks groupList and reads catList
			 * at the same index. loadChild builds a new childList for each group, so every map
			 * entry gets its own list. A repeated label overwrites the earlier entry.
			 */
			private void createCollection() {
			    laptopCollection = new LinkedHashMap<String, List<String>>();
			    int i=0;
			    for (String laptop : groupList) {
			     String catId = catList.get(i).toString(); 
			     String[] sub_menu=dbhelper.fetch_subMenu_repurchase(catId);
			     loadChild(sub_menu);
			     i++;
			     laptopCollection.put(laptop, childList); // adding into the second level/children
			    }
			}
			/**
			 * Copies the array into a new list stored in the childList field, which
			 * createCollection then reads.
			 */
			private void loadChild(String[] laptopModels) {
			    childList = new ArrayList<String>();
			    for (String model : laptopModels)
			     childList.add(model);
			}
	
	
	/**
	 * Builds one Group per name from repurchase_menu, in order, with one Child per name returned
	 * by repurchase_sub_menu for that group. An empty menu gives an empty list, and a group with
	 * no sub-items gets an empty child list.
	 */
	public ArrayList<Group> SetStandardGroups() {
	    String[] group_names   = dbhelper.repurchase_menu();
	    ArrayList<Group> list=new ArrayList<Group>();
	    for (String group_name : group_names) {
	     Group gru= new Group();
	     gru.setName(group_name);
	     String[] country_names=dbhelper.repurchase_sub_menu(group_name);
	     final int size = country_names.length;
		 ArrayList<Child> ch_list = new ArrayList<Child>();
		 for(int j=0; j<size; j++){
		     Child ch= new Child();
		     ch.setName(country_names[j]);
		     ch_list.add(ch);
		 }
		 gru.setItems(ch_list);
		 list.add(gru);}
		 return list;}
	
	/**
	 * A BackgroundTask is started each time the menu is built. The cart count is read only when
	 * online, and Integer.valueOf throws if the stored count is not numeric.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		RelativeLayout badgeLayout =
                (RelativeLayout) menu.findItem(R.id.settingButton)
                .getActionView();
        mCounter = (TextView) badgeLayout.findViewById(R.id.counter);
        BackgroundTask task = new BackgroundTask(this);
       task.execute();
       if(InternetCheck()){
           final String cart_count=dbhelper.fetch_cart_count_repurchase();
    	   // A positive count shows the badge. Zero or less hides it, but the text and background
    	   // are still set.
    	   if(Integer.valueOf(cart_count)>0){
           mCounter.setVisibility(View.VISIBLE);
           mCounter.setText(cart_count);
           mCounter.setBackgroundResource(R.drawable.cart_round_bg);
    	   }
    	   else{
        	   mCounter.setVisibility(View.GONE);
        	   mCounter.setText(cart_count);
        	   mCounter.setBackgroundResource(R.drawable.cart_round_bg); 
           }
    	   final MenuItem item = menu.findItem(R.id.settingButton);
           // The click listener is attached only if the device was online when the menu was built.
           item.getActionView().setOnClickListener(new OnClickListener(){
       		@Override 
       		public void onClick(View v)	{
       		// The badge tap does not reach onOptionsItemSelected, so it is routed here.
       		
       	       if(Global.paid_id==null){
       	    		new Handler().postDelayed(new Runnable() {
       	    			public void run() {
       	    				 Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
       	    				 repurchase_main_page.this.startActivity(mainIntent);
       	    				 repurchase_main_page.this.finish();}
       	    		},2500);}
       	    	else{
       	    		 int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
       	    	if(cart_status==0){ new Handler().postDelayed(new Runnable() {
       			public void run() {
       				 Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
       				 repurchase_main_page.this.startActivity(mainIntent);
       				 repurchase_main_page.this.finish(); }},2500);}
       	    	else if(cart_status>0){ new Handler().postDelayed(new Runnable() {
    	    	public void run() {
    	    		 Intent mainIntent = new Intent(repurchase_main_page.this,repurchase_cart_summary.class);
    	    		 repurchase_main_page.this.startActivity(mainIntent);
    	    		 repurchase_main_page.this.finish(); 	}},2500); 	}}}});}
       else if(!InternetCheck()){
			Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();}
		// The search icon, close button and text field are looked up by platform id names at
		// runtime, because they belong to the framework's SearchView layout.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		searchView.setIconified(true);
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		ImageView searchImg = (ImageView)searchView.findViewById(searchImgId);
		searchImg.setImageResource(R.drawable.ic_action_search);
		int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
		ImageView searchDeleteImg = (ImageView)searchView.findViewById(searchDeleteImgId);
		searchDeleteImg.setImageResource(R.drawable.ic_action_delete);
		int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		EditText searchEditText = (EditText)searchView.findViewById(searchSrcTextId);
		searchEditText.setTextColor(Color.WHITE);
		searchEditText.setHintTextColor(Color.WHITE);
		searchEditText.setHint("Search Here");
		// Submitting only shows the keyword in a toast and returns true to mark it handled. Text
		// changes return false, so SearchView keeps its default behaviour.
		searchView.setOnQueryTextListener(new  OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String s) {
			Toast toast = Toast.makeText(getApplicationContext(),"Entered Keyword is "+s, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();
		  return true;
		}@Override
		public boolean onQueryTextChange(String s) {
		  return false;
		}});
		return true;}
	/**
	 * A BackgroundTask is started for every selection. onPostExecute(null) is called directly on
	 * the drawer-toggle, offline and default paths; the other paths leave the task as started.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		BackgroundTask task = new BackgroundTask(this);
	       task.execute();
		// The null check lets selections made before the delayed setup skip the toggle and go
		// straight to the switch.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			task.onPostExecute(null);
		}
		else {
			switch (item.getItemId()) {
	   	// Both buttons share the routing used by the badge click, adding a connectivity check and
	   	// an offline toast.
	   	case R.id.settingButton:
	   	case R.id.refreshButton:
			if(InternetCheck()){
	   	    	if(Global.paid_id==null){
	   	    		new Handler().postDelayed(new Runnable() {
	   	    			public void run() {
	   	    				 Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
	   	    				 repurchase_main_page.this.startActivity(mainIntent);
	   	    				 repurchase_main_page.this.finish();}
	   	    		},2500);}
	   	    	else{
	   	    		 int cart_status=dbhelper.repurchase_fetch_cart_status(Global.paid_id);
	   	    		if(cart_status==0){
	   	    			new Handler().postDelayed(new Runnable() {
	   	    			public void run() {
	   	    				 Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
	   	    				 repurchase_main_page.this.startActivity(mainIntent);
	   	    				 repurchase_main_page.this.finish();}
	   	    			 },2500);}
	   	    		else if(cart_status>0)
	   	    		{
	   	    			new Handler().postDelayed(new Runnable() {
	   	    	   	    	public void run() {
	   	    	   	    		 Intent mainIntent = new Intent(repurchase_main_page.this,repurchase_cart_summary.class);
	   	    	   	    		 repurchase_main_page.this.startActivity(mainIntent);
	   	    	   	    		 repurchase_main_page.this.finish(); 	}},2500); 
	   	    	}	
	   	    			}	}
			else if(!InternetCheck()){
				task.onPostExecute(null);
				Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();}
		 
	            break;
	   	
	    // Online, this restarts the same activity after 2500 ms and finishes the current one. It
	    // returns true directly instead of breaking out of the switch.
	    case R.id.home:{
	    	if(InternetCheck()){
		    	new Handler().postDelayed(new Runnable() {
	   			public void run() {
	   				 Intent mainIntent = new Intent(repurchase_main_page.this, repurchase_main_page.class);
	   				 repurchase_main_page.this.startActivity(mainIntent);
	   				 repurchase_main_page.this.finish();}
	   			},2500);}	
			else if(!InternetCheck()){
					Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();}
		    		return true; }
	    // With no queued prospect, this goes straight to distributor_login. Otherwise a
	    // confirmation dialog appears: YES goes to distributor_login after 2500 ms, and NO only
	    // closes the dialog.
	    case R.id.newprocept:
			 if(Global.prospectID==null){
	    			new Handler().postDelayed(new Runnable() {
	    	    		public void run() {
	    					 Intent mainIntent = new Intent(repurchase_main_page.this, distributor_login.class);
	    					 repurchase_main_page.this.startActivity(mainIntent);
	    					 repurchase_main_page.this.finish();}
	    			  },2500);}
		    	else{
		    			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		    			alertDialog.setTitle("Confirm to Continue...");
		    			alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
		    			alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    	    			new Handler().postDelayed(new Runnable() {
		    	    				public void run() {
					    					 Intent mainIntent = new Intent(repurchase_main_page.this, distributor_login.class);
					    					 repurchase_main_page.this.startActivity(mainIntent);
					    					 repurchase_main_page.this.finish();  }
		    	    				},2500);
		    			
		    			}});alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    				dialog.cancel();
		    			}});
		    			alertDialog.show();}
	    	
	    	break;
	      // fetch_prospect_status must return "EXIST" or "NOT EXIST". Any other value, or a null
	      // paid_id, is handled by the branches below, and an unmatched string starts nothing.
	      case R.id.Settings:
		    	if(Global.paid_id==null) {
		    		new Handler().postDelayed(new Runnable() {
		    			public void run() {
		    				 Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
		    				 repurchase_main_page.this.startActivity(mainIntent);
		    				 repurchase_main_page.this.finish(); }
		    			},2500);}
		    	else{ 
		    		  String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
	                       if(cart_status.equals("NOT EXIST")){	    new Handler().postDelayed(new Runnable() {
	                    	   public void run() {
	                    		   Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
	                    		   repurchase_main_page.this.startActivity(mainIntent);
	                    		   repurchase_main_page.this.finish(); }
	                    	   },2500);}
	                       else if(cart_status.equals("EXIST")){  new Handler().postDelayed(new Runnable() {
	                    	   public void run() {
  		    				 Intent mainIntent = new Intent(repurchase_main_page.this,prospect_summary.class);
	                    		 repurchase_main_page.this.startActivity(mainIntent);
	                    		 repurchase_main_page.this.finish(); }
	                    	   },2500);}	    	}
	    	break;
	    // Same routing as Settings, but it uses the completed-prospect status and opens
	    // complate_prospect_summary.
	    case R.id.Complete:
	    	
	    	if(Global.paid_id==null) {
	    		new Handler().postDelayed(new Runnable() {
	    			public void run() {
	    				Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
	    				repurchase_main_page.this.startActivity(mainIntent);
	    				repurchase_main_page.this.finish(); }
	    			},2500);}
	    	else{ 
	    		  String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
                if(cart_status.equals("NOT EXIST")){	    new Handler().postDelayed(new Runnable() {
                	public void run() {
                		Intent mainIntent = new Intent(repurchase_main_page.this, no_record.class);
                		repurchase_main_page.this.startActivity(mainIntent);
                		repurchase_main_page.this.finish(); }
                	},2500);}
                else if(cart_status.equals("EXIST")){  new Handler().postDelayed(new Runnable() {
                	public void run() {
		    				 Intent mainIntent = new Intent(repurchase_main_page.this,complate_prospect_summary.class);
                		repurchase_main_page.this.startActivity(mainIntent);
                		repurchase_main_page.this.finish(); }
                	},2500);}	    	}
	    	break;
	    // The timestamp joins two strings with a space after the one that getTodaysDate already
	    // appends, giving a form like "3/5/2024  9:5:7" with two spaces. The sync runs on the main
	    // thread, and only the exact string "true" counts as success.
	    case R.id.action_Synchronize:
	    	if(InternetCheck()){
	    		String result=dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
	    		if(result.equals("true")){
	    			Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
	    			toast.setGravity(Gravity.TOP, 0, 60);
	    			toast.show();
	    		}
	    		else
	    		{
	    			Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!",Toast.LENGTH_SHORT);
	    			toast.setGravity(Gravity.TOP, 0, 60);
	    			toast.show();}	}
	    	
	    	else if(!InternetCheck()){
				task.onPostExecute(null);
				Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();}
	    	break;
	      // Unhandled ids go to the framework; every handled case falls through to return true.
	      default:
	    	  task.onPostExecute(null);
	    	  return super.onOptionsItemSelected(item);
	            	}
	        	}
			return true;
				}
	/**
	 * Builds a new ConnectionDetector on each call, so every check reflects the current network
	 * state.
	 */
	private boolean InternetCheck() { Boolean isInternetPresent=false;
		       	ConnectionDetector cd= new ConnectionDetector(getApplicationContext());
				 isInternetPresent=cd.isConnectingToInternet();
				  return isInternetPresent;}
	/**
	 * mDrawerToggle is still null here, because it is built in the delayed runnable, which ends by
	 * calling syncState.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		   
		}
	
	    	
	    }
