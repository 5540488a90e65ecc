/*
 * Shows a grid of repurchase cosmetic products, a navigation drawer of product categories and a
 * cart badge in the action bar. onCreate registers a connectivity receiver and creates the
 * database, then after 2500 ms opens it, builds the drawer lists and wires the grid, drawer and
 * toggle. Static fields on Global carry state between this screen, its adapter and other
 * activities: Pro_ID picks which products the grid loads, and repurchase_status "Click" plus
 * repurchase_PID mark a pending add-to-cart that fetch_amount resolves. Most navigation waits 2500
 * ms, starts the next activity and finishes this one, and most database work is gated on
 * InternetCheck.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class repurchase_CosmeticShow extends Activity {
	/**
	 * Drawer group titles, filled by createGroupList from the even positions of the menu query;
	 * index i here lines up with index i of catList.
	 */
	List<String> groupList;
	List<String> sub_list;
	/**
	 * Scratch list that loadChild replaces with a new instance on each call, so every group in
	 * laptopCollection keeps its own list.
	 */
	List<String> childList;
	/**
	 * Both are looked up inside the delayed runnable in onCreate and stay null until it runs;
	 * fetch_BV writes the BV total into acquired_amount.
	 */
	TextView acquired_amount,acqu;
	/**
	 * Group title to child list, kept in groupList order because it is a LinkedHashMap; two equal
	 * titles would share one key, and the later put wins.
	 */
	Map<String, List<String>> laptopCollection;
	/**
	 * Category ids from the odd positions of the menu query, used by createCollection to fetch
	 * each group's submenu.
	 */
	List<String> catList;
	Map<String, List<String>> catCollections;
	public  ProgressDialog dialog;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver;
	Databasehelper dbhelper;
	Button add_cart;
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	Bitmap bitmap;
    /**
     * Set by fetch_amount only while an add-to-cart is pending, in the formats of getTodaysDate
     * and getCurrentTime.
     */
    String date = "";
	String time = "";
	/**
	 * Cart badge, assigned in onCreateOptionsMenu; the grid's add-to-cart listener updates it, so
	 * it depends on the menu having been created first.
	 */
	private TextView mCounter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repurchase_cosmetic_main);
		getActionBar().setDisplayShowTitleEnabled(false);
		// Watches connectivity changes for the life of the activity; onDestroy removes the
		// receiver.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		registerReceiver(receiver, filter);
		dbhelper = new Databasehelper(this);
		
		// A failed database creation becomes an Error, which ends the activity instead of letting
		// it run without data.
		try {
			dbhelper.createDatabase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}
		// Opening the database, view lookups and all data loading run 2500 ms later on the main
		// thread; until then the view and list fields are null.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				try {
					dbhelper.openDatabase();
				}catch(SQLException sqle){
					throw sqle;
				}
				// Any exception during setup is printed and the activity finishes, so a half-built
				// screen is not left showing.
				try{
					dbhelper.fetch_ID();
					// createGroupList must run before createCollection, because the latter
					// iterates groupList and indexes catList in step with it.
					createGroupList();
					createCollection();
					acquired_amount = (TextView) findViewById(R.id.TextView08);
					acqu = (TextView) findViewById(R.id.TextView05);
				    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
					
					// The adapter constructor reads Global.Pro_ID, so the grid shows the products
					// of whichever submenu was chosen last.
					GridView gridViewinner = (GridView)findViewById(R.id.cosmetic);
				    gridViewinner.setAdapter(new MyAdapterInner_cosmetic(repurchase_CosmeticShow.this));			
					
				    final ExpandableListAdapter expListAdapter = new  ExpandableListAdapter( repurchase_CosmeticShow.this, groupList, catList,laptopCollection,catCollections);
				    mDrawerList.setAdapter(expListAdapter);
				    // Resolves an add-to-cart that was marked pending before this screen loaded,
				    // and shows the BV total.
				    fetch_amount();
				    // A child click stores the chosen child in Global.Pro_ID and fetches its
				    // status. Status "2" rebuilds the grid here with a new adapter, which reads
				    // the new Pro_ID; any other status opens productdisplay. Returning true
				    // consumes the click.
				    mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				    	@Override
				    	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
				    			long id) {

				    		if (InternetCheck()) {
				    			Global.Pro_ID = (String) expListAdapter.getChild(groupPosition, childPosition);
								Global.Prostatus = dbhelper.fetch_subMenu2_repurchase(Global.Pro_ID);
								if(Global.Prostatus.equals("2")){
									
									   GridView gridViewinner = (GridView)findViewById(R.id.cosmetic);
								   	   gridViewinner.setAdapter(new MyAdapterInner_cosmetic(repurchase_CosmeticShow.this));
								}else{
									
									  final Intent viewIntent = new Intent(getApplicationContext(),productdisplay.class);
									  startActivity(viewIntent);
								}
				    		}
				    		else if (!InternetCheck()) {
				    			Toast toast = Toast.makeText(getApplicationContext(),
				    					"You don't have internet connection.", Toast.LENGTH_SHORT);
				    			toast.setGravity(Gravity.TOP, 0, 60);
				    			toast.show();
				    		}
				    		return true;
				    	}
				    }); 
					getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
					//Enabling icon on actionBar
					getActionBar().setIcon(R.drawable.ic_launcher);
					//setting a Home button on action bar
					getActionBar().setHomeButtonEnabled(true);
					getActionBar().setDisplayHomeAsUpEnabled(true);
					//setting listener

					mDrawerToggle = new ActionBarDrawerToggle(
							repurchase_CosmeticShow.this, /* host Activity */
							mDrawerLayout, /* DrawerLayout object */
							R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
							R.string.drawer_open, /* "open drawer" description for accessibility */
							R.string.drawer_close /* "close drawer" description for accessibility */
							) {
						public void onDrawerClosed(View view) {
							getActionBar().setTitle("");
							invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
						}

						public void onDrawerOpened(View drawerView) {
							getActionBar().setTitle("Menu Opened");
							invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
						}
					};

	
					// Sets the private framework field sHasPermanentMenuKey to false through
					// reflection, so the framework treats the device as having no hardware menu
					// key and shows the overflow menu in the action bar. A failure only prints its
					// stack trace.
					try {
					    ViewConfiguration config = ViewConfiguration.get(repurchase_CosmeticShow.this);
					    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
					    if (menuKeyField != null) {
					        menuKeyField.setAccessible(true);
					        menuKeyField.setBoolean(config, false);
					    }
					} catch (Exception e) {
					    e.printStackTrace();
					}

					// The toggle becomes the drawer listener so its callbacks above fire;
					// syncState matches the indicator to the drawer's current open or closed
					// state.
					mDrawerToggle.setDrawerIndicatorEnabled(true);
					mDrawerLayout.setDrawerListener(mDrawerToggle);
					mDrawerToggle.syncState();
				}catch(Exception e){
					e.printStackTrace();
					finish();
				}
			}
		}, 2500); 
	}
	/**
	 * Fetches the BV total for Global.paid_id as a string and parses it with Integer.valueOf, so a
	 * non-numeric value throws NumberFormatException. For "150" the label reads "150 BV".
	 * acquired_amount must already be looked up, which the delayed setup in onCreate does.
	 */
	public void fetch_BV(){
		if (InternetCheck()) {
		   String BV = dbhelper.repurchase_fetch_BV(Global.paid_id);
		   Global.repurchase_acquired_amount = Integer.valueOf(BV);
		   acquired_amount.setText(Global.repurchase_acquired_amount+" BV");
    	}
    	else if (!InternetCheck()) {
    		Toast toast = Toast.makeText(getApplicationContext(),
    				"You don't have internet connection.", Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.TOP, 0, 60);
    		toast.show();
    		
    	}
	}
	
			/**
			 * Removes the receiver registered in onCreate; unregistering one that was never
			 * registered would throw IllegalArgumentException.
			 */
			@Override
			protected void onDestroy() {
				super.onDestroy();
				unregisterReceiver(receiver); 
			}
			/**
			 * Resolves a pending add-to-cart, then refreshes the BV total. When offline it only
			 * shows a toast, leaving the status and the BV label unchanged.
			 */
			public void fetch_amount(){
				if (InternetCheck()) {
					
					// A reference comparison: it holds when the status was assigned the literal
					// "Click", as the add-to-cart listener does, because identical string literals
					// share one interned instance.
					if(Global.repurchase_status=="Click"){
						 // The date and time are only stored in fields; status_pro receives
						 // nothing but the product id.
						 date = getTodaysDate();
				          time = getCurrentTime();
					      String status_pro = dbhelper.status_pro(Global.repurchase_PID);

				        // "exists" opens the cart summary, "not exist" shows a success toast and
				        // "Out of Stock" shows a dialog; each resets the status to "UnClick". Any
				        // other reply shows an error toast and leaves the status at "Click", so
				        // the next call tries again.
				        if(status_pro.equals("exists")){
				        	  Global.repurchase_status="UnClick";
			            	   final Intent viewIntent = new Intent(getApplicationContext(),repurchase_cart_summary.class);
								startActivity(viewIntent);
				        }else if(status_pro.equals("not exist")){
				        	 Global.repurchase_status="UnClick";
			            	   Toast toast = Toast.makeText(getApplicationContext(),
										"Add to cart successfully!!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
				        }else if(status_pro.equals("Out of Stock")){
				        	 Global.repurchase_status="UnClick";
			            	   // Built on the activity context, since a dialog needs a window
			            	   // token; the OK button only closes it.
			            	   AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			                   alertDialog.setTitle("Status...");
			                   alertDialog.setMessage("Out Of Stock !!!");
			                   alertDialog.setIcon(R.drawable.delete);
			                   alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			               	    public void onClick(DialogInterface dialog, int which) {
			               	       
			               	    }
			               	   });
			               	  Toast.makeText(getApplicationContext(), "You clicked on not OK", Toast.LENGTH_SHORT).show();
			               	   alertDialog.show();
				        }else{
				        	Toast toast = Toast.makeText(getApplicationContext(),
									"Some error occurs !!!", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP, 0, 60);
							toast.show();
				        }
					}else{
						  // Any status other than "Click" is normalised to "UnClick".
						  Global.repurchase_status="UnClick";
					}
					
					
					// The BV total is refreshed after every online call, whether or not an
					// add-to-cart was pending.
					fetch_BV();
				}
				else if (!InternetCheck()) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"You don't have internet connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
					
				}
			}
			
			
			
			/**
			 * Calendar.MONTH counts from 0, hence the +1; month index 2 becomes "3". Parts are not
			 * zero-padded, and the result ends with a space.
			 */
			private String getTodaysDate() {

		        final Calendar c = Calendar.getInstance();
		        String date_now = String.valueOf(c.get(Calendar.MONTH) +1)+ "/"+String.valueOf(c.get(Calendar.DAY_OF_MONTH))+ "/"+String.valueOf(c.get(Calendar.YEAR))+" ";
		        
		        return (date_now);


		    }
			/**
			 * Uses the 24-hour field with no padding; hour 9, minute 5 and second 7 give "9:5:7".
			 */
			private String getCurrentTime() {

		        final Calendar c = Calendar.getInstance();
		       
		        String time_now = String.valueOf(c.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(c.get(Calendar.MINUTE))+":"+String.valueOf(c.get(Calendar.SECOND));
		        
		       
		        return (time_now);
		    }
			/**
			 * Builds and shows a one-button dialog on the given context; OK dismisses it with no
			 * other action.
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
			
			

			/**
			 * The menu query returns one flat list of alternating label and category id, read two
			 * at a time. ["Skin","4","Hair","7"] gives groupList [Skin, Hair] and catList [4, 7].
			 * A list of odd length throws IndexOutOfBoundsException on its last pair.
			 */
			private void createGroupList() {
				List<String> lables = dbhelper.repurchase_fetch_menu();
				groupList = new ArrayList<String>();
				catList = new ArrayList<String>();
				
				for(int i=0;i<(lables.size());i+=2){
					groupList.add(lables.get(i).toString());
					catList.add(lables.get(i+1).toString());
				}

			}

			/**
			 * The counter i pairs each group title with its category id at the same position in
			 * catList; each submenu array is copied into a fresh list by loadChild and stored
			 * under that title.
			 */
			private void createCollection() {
				
				laptopCollection = new LinkedHashMap<String, List<String>>();
				int i=0;
				
				for (String laptop : groupList) {
					String catId = catList.get(i).toString();
					String[] sub_menu = dbhelper.fetch_subMenu_repurchase(catId);
					loadChild(sub_menu);
					i++;
					laptopCollection.put(laptop, childList);
				}
	
			}

			/**
			 * Copies the array into a new list; a null array would throw NullPointerException in
			 * the loop.
			 */
			private void loadChild(String[] laptopModels) {
				childList = new ArrayList<String>();
				for (String model : laptopModels)
					childList.add(model);
			}


			private void setGroupIndicatorToRight() {
				/* Get the screen width */
				DisplayMetrics dm = new DisplayMetrics();
				// Puts the group expand indicator at the right edge, between 35 and 5 density
				// units in from the screen width.
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				// getDipsFromPixel multiplies by the display density and rounds by adding 0.5
				// before truncating. At density 2.0 on a 1080-pixel-wide screen, 35 becomes 70 and
				// 5 becomes 10, so the bounds are 1010 to 1070.
				mDrawerList.setIndicatorBounds(width - getDipsFromPixel(35), width
						- getDipsFromPixel(5));
			}
			// Convert dips to pixels
			public int getDipsFromPixel(float pixels) {
				// Get the screen's density scale
				final float scale = getResources().getDisplayMetrics().density;
				// Convert the dps to pixels, based on density scale
				return (int) (pixels * scale + 0.5f);
			}
			/**
			 * Runs when the menu is first created and again after every invalidateOptionsMenu, so
			 * the badge count is re-queried each time.
			 */
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.main, menu);
				MenuItem searchMenuItem = menu.findItem(R.id.action_search);
				// The settingButton item uses a custom RelativeLayout action view that holds the
				// counter badge.
				final RelativeLayout badgeLayout = (RelativeLayout) menu.findItem(R.id.settingButton).getActionView();
			    mCounter = (TextView) badgeLayout.findViewById(R.id.counter);
			    if (InternetCheck()) {
			    	final BackgroundTask task= new BackgroundTask(repurchase_CosmeticShow.this);
			    	task.execute();
			    	String cart_count =  dbhelper.fetch_cart_count_repurchase();
			    	// The count comes back as a string and is parsed with Integer.valueOf; a count
			    	// above zero shows the badge, otherwise it is hidden but still given the text.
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
			    	// paid_id null or cart status 0 both lead to no_record, and a status above 0
			    	// leads to the cart summary, each after 2500 ms and then finishing this
			    	// activity. A negative status does nothing.
			    	item.getActionView().setOnClickListener(new View.OnClickListener() {

			    		@Override
			    		public void onClick(View v) {
			    			// The badge is a custom action view and does not trigger the normal
			    			// item click, so the listener routes it itself.
			    			if (Global.paid_id==null) {
			    				new Handler().postDelayed(new Runnable() {
			    					public void run() {
					    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
					    				repurchase_CosmeticShow.this.startActivity(mainIntent);
					    				repurchase_CosmeticShow.this.finish();
				    				}
					    			}, 2500); 
			    			}else{
						    	  int cart_status = dbhelper.repurchase_fetch_cart_status(Global.paid_id);
						    	  if(cart_status==0){
				    				new Handler().postDelayed(new Runnable() {
				    					public void run() {
						    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
						    				repurchase_CosmeticShow.this.startActivity(mainIntent);
						    				repurchase_CosmeticShow.this.finish();
					    				}
						    			}, 2500);
				    			}
						    	else if(cart_status>0){
				    				new Handler().postDelayed(new Runnable() {
				    					public void run() {
						    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,repurchase_cart_summary.class);
						    				repurchase_CosmeticShow.this.startActivity(mainIntent);
						    				repurchase_CosmeticShow.this.finish();
					    				}
						    			}, 2500);
				    			}
			    			}
			    		}
			    	});

			    }
			    else if (!InternetCheck()) {
    				Toast toast = Toast.makeText(getApplicationContext(),
    						"You don't have internet connection.", Toast.LENGTH_SHORT);
    				toast.setGravity(Gravity.TOP, 0, 60);
    				toast.show();
    						
    			}

				

				// The SearchView's inner views are found by framework resource name at runtime,
				// because their ids are not public constants, and are then given the app's icons
				// and white text.
				SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
				searchView.setIconified(true);
				int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
				ImageView searchImg = (ImageView) searchView.findViewById(searchImgId);
				searchImg.setImageResource(R.drawable.ic_action_search);
				int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
				ImageView searchDeleteImg = (ImageView) searchView.findViewById(searchDeleteImgId);
				searchDeleteImg.setImageResource(R.drawable.ic_action_delete);
				
				int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		        EditText searchEditText = (EditText)searchView.findViewById(searchSrcTextId);
		        searchEditText.setTextColor(Color.WHITE);
		        searchEditText.setHintTextColor(Color.WHITE);
		        searchEditText.setHint("Search Here");
				
				// Submitting a query is consumed and does nothing else; text changes return false,
				// leaving them to the default handling.
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						return true;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						return false;
					}
				});

				// Returning true makes the inflated menu visible.
				return true;
			}

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				// A BackgroundTask starts for every item selection. On the drawer-toggle and
				// default paths its onPostExecute(null) is then called directly on the UI thread.
				final BackgroundTask task= new BackgroundTask(repurchase_CosmeticShow.this);
		    	task.execute();
				// Activate the navigation drawer toggle
				if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
					task.onPostExecute(null);
			
					return true;
				}
				// Handle action buttons
				switch(item.getItemId()) {

				// The refresh and cart items share one routing: no paid_id or an empty cart opens
				// no_record, and a non-empty cart opens the summary.
				case R.id.refreshButton:
				case R.id.settingButton:
					if (InternetCheck()) {		
						if (Global.paid_id==null) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
				    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
				    				repurchase_CosmeticShow.this.startActivity(mainIntent);
				    				repurchase_CosmeticShow.this.finish();
			    				}
				    			}, 2500); 
						}else{
					    	  int cart_status = dbhelper.repurchase_fetch_cart_status(Global.paid_id);
					    	  if(cart_status==0){
			    				new Handler().postDelayed(new Runnable() {
			    					public void run() {
					    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
					    				repurchase_CosmeticShow.this.startActivity(mainIntent);
					    				repurchase_CosmeticShow.this.finish();
				    				}
					    			}, 2500);
			    			}
					    	else if(cart_status>0){
			    				new Handler().postDelayed(new Runnable() {
			    					public void run() {
					    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,repurchase_cart_summary.class);
					    				repurchase_CosmeticShow.this.startActivity(mainIntent);
					    				repurchase_CosmeticShow.this.finish();
				    				}
					    			}, 2500);
			    			}
						}
					}
	    			else if (!InternetCheck()) {
	    				Toast toast = Toast.makeText(getApplicationContext(),
	    						"You don't have internet connection.", Toast.LENGTH_SHORT);
	    				toast.setGravity(Gravity.TOP, 0, 60);
	    				toast.show();
	    						
	    			}
					return true; 
				// Matches the app's own R.id.home item; when online it returns to
				// repurchase_main_page after 2500 ms.
				case R.id.home:
					if (InternetCheck()) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
			    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,repurchase_main_page.class);
			    				repurchase_CosmeticShow.this.startActivity(mainIntent);
			    				repurchase_CosmeticShow.this.finish();
		    				}
			    			}, 2500); 
					}
	    			else if (!InternetCheck()) {
	    				Toast toast = Toast.makeText(getApplicationContext(),
	    						"You don't have internet connection.", Toast.LENGTH_SHORT);
	    				toast.setGravity(Gravity.TOP, 0, 60);
	    				toast.show();
	    						
	    			}
			       return true;
				// With no prospect queued it goes straight to distributor_login; otherwise a
				// YES/NO dialog asks first, YES taking the same route and NO only closing the
				// dialog.
				case R.id.newprocept:
					if (Global.prospectID==null) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
			    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,distributor_login.class);
			    				repurchase_CosmeticShow.this.startActivity(mainIntent);
			    				repurchase_CosmeticShow.this.finish();
		    				}
			    			}, 2500); 
					}
					else{
				    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		        	  	// Setting Dialog Title
		                alertDialog.setTitle("Confirm to Continue...");
		                // Setting Dialog Message
		                alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
		             
		                // Setting Positive "Yes" Button
		                alertDialog.setPositiveButton("YES",
		                        new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog,int which) {
			                	         
		                            	new Handler().postDelayed(new Runnable() {
		        							public void run() {
		        			    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,distributor_login.class);
		        			    				repurchase_CosmeticShow.this.startActivity(mainIntent);
		        			    				repurchase_CosmeticShow.this.finish();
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
					return true;
				// Unlike the cart items, this branch does not check connectivity. "NOT EXIST"
				// opens no_record, "EXIST" opens prospect_summary, and any other reply does
				// nothing.
				case R.id.Settings:
					if (Global.paid_id==null) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
			    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
			    				repurchase_CosmeticShow.this.startActivity(mainIntent);
			    				repurchase_CosmeticShow.this.finish();
		    				}
			    			}, 2500); 
					
					}
					else{
					    String cart_status = dbhelper.fetch_prospect_status(Global.paid_id);
					    if(cart_status.equals("NOT EXIST")){
							new Handler().postDelayed(new Runnable() {
								public void run() {
				    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
				    				repurchase_CosmeticShow.this.startActivity(mainIntent);
				    				repurchase_CosmeticShow.this.finish();
			    				}
				    			}, 2500);
						}
						else if(cart_status.equals("EXIST")){
							new Handler().postDelayed(new Runnable() {
								public void run() {
				    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,prospect_summary.class);
				    				repurchase_CosmeticShow.this.startActivity(mainIntent);
				    				repurchase_CosmeticShow.this.finish();
			    				}
				    			}, 2500);
						}
				    }
				       
					
					 return true;
				// Same routing as Settings, but queries the completed-prospect status and opens
				// complate_prospect_summary for "EXIST".
				case R.id.Complete:
					if (Global.paid_id==null) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
			    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
			    				repurchase_CosmeticShow.this.startActivity(mainIntent);
			    				repurchase_CosmeticShow.this.finish();
		    				}
			    			}, 2500);
					}
					else{
					    String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);
					    if(cart_status.equals("NOT EXIST")){
							new Handler().postDelayed(new Runnable() {
								public void run() {
				    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,no_record.class);
				    				repurchase_CosmeticShow.this.startActivity(mainIntent);
				    				repurchase_CosmeticShow.this.finish();
			    				}
				    			}, 2500);
						}
						else if(cart_status.equals("EXIST")){
							new Handler().postDelayed(new Runnable() {
								public void run() {
				    				Intent mainIntent = new Intent(repurchase_CosmeticShow.this,complate_prospect_summary.class);
				    				repurchase_CosmeticShow.this.startActivity(mainIntent);
				    				repurchase_CosmeticShow.this.finish();
			    				}
				    			}, 2500);
						}
				    }       
					return true;
				case R.id.action_Synchronize:
					if (InternetCheck()) {
					// The timestamp joins a date that already ends in a space with another space,
					// giving text like "3/5/… 9:5:7" with two spaces between the parts. Only a
					// reply of exactly "true" counts as success.
					if(dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime()).equals("true")){
						Toast toast = Toast.makeText(getApplicationContext(),
								"Synchronization has been completed !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}else{
						Toast toast = Toast.makeText(getApplicationContext(),
								"Some error in Synchronization !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}
					
					}
	    			else if (!InternetCheck()) {
	    				Toast toast = Toast.makeText(getApplicationContext(),
	    						"You don't have internet connection.", Toast.LENGTH_SHORT);
	    				toast.setGravity(Gravity.TOP, 0, 60);
	    				toast.show();
	    						
	    			}
				       return true;
				// Items not handled above go to the framework's default handling.
				default:
					task.onPostExecute(null);
					return super.onOptionsItemSelected(item);
				}
			}
			/**
			 * Builds a new ConnectionDetector on every call and unboxes its Boolean result.
			 */
			private boolean InternetCheck() {
				Boolean network = false;
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				network = cd.isConnectingToInternet();
				return network;
			}

			/**
			 * Only calls super; the toggle's syncState runs in the delayed setup in onCreate
			 * instead.
			 */
			@Override
			protected void onPostCreate(Bundle savedInstanceState) {
				super.onPostCreate(savedInstanceState);
			}

			/**
			 * Grid adapter whose constructor loads every product row at once; the data is fixed
			 * until a new adapter is built.
			 */
			private class MyAdapterInner_cosmetic extends BaseAdapter {

				private List<Item> items = new ArrayList<Item>();
				private LayoutInflater inflater;

				public MyAdapterInner_cosmetic(Context context) {
					inflater = LayoutInflater.from(context);
				
					dbhelper.openDatabase();
			        final String Pro_ID=Global.Pro_ID;
			        if (InternetCheck()) {
			        	// Each product takes seven consecutive entries: name, image string, MRP,
			        	// discount, DP, BV and product id.
			        	// ["Cream","img","250","10","225","30","P1"] yields "DP: Rs.225", "10%
			        	// off", "MRP: Rs.250", BV "30" and id "P1".
			        	List<String> lables = dbhelper.repurchase_fetch_data2(Pro_ID);
							for(int i=0;i<(lables.size());i+=7){
								final String display_name=lables.get(i).toString();
								final String mDrawableName=lables.get(i+1).toString();
								// Looks up a drawable resource with the same name as the image
								// string; the result is 0 when none exists.
								int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
								final String dpText="DP: Rs."+lables.get(i+4).toString();
								final String discount=lables.get(i+3).toString()+"% off";						
								final String mrpText="MRP: Rs."+lables.get(i+2).toString();
								final String BV=lables.get(i+5).toString();
								final String PID=lables.get(i+6).toString();
								items.add(new Item(display_name,dpText,mrpText,discount,resID,BV,PID,mDrawableName));
							}
			    	}
			    	else if (!InternetCheck()) {
			    		Toast toast = Toast.makeText(getApplicationContext(),
			    				"You don't have internet connection.", Toast.LENGTH_SHORT);
			    		toast.setGravity(Gravity.TOP, 0, 60);
			    		toast.show();
			    		
			    	}

			              
				}

				@Override
				public int getCount() {
					return items.size();
				}

				@Override
				public Object getItem(int position) {
					return items.get(position);
				}

				@Override
				public long getItemId(int position) {
					// Returns that looked-up resource id, which is 0 when no drawable of that name
					// exists, so several items can share one id.
					return items.get(position).drawableId;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = convertView;
					// Child views are cached as tags keyed by their own ids, so recycled rows skip
					// findViewById.
					if (v == null) {
						v = inflater.inflate(R.layout.repurchase_cosmetic, parent, false);
						v.setTag(R.id.picture, v.findViewById(R.id.picture));
						v.setTag(R.id.textView1, v.findViewById(R.id.textView1));
						v.setTag(R.id.textView2, v.findViewById(R.id.textView2));
						v.setTag(R.id.textView3, v.findViewById(R.id.textView3));
						v.setTag(R.id.textView4, v.findViewById(R.id.textView4));
						v.setTag(R.id.textView5, v.findViewById(R.id.textView5));
						
						v.setTag(R.id.button, v.findViewById(R.id.button));
						

					}          
					final TextView name = (TextView) v.getTag(R.id.textView1);
				    final TextView name1 = (TextView) v.getTag(R.id.textView2);
				    final TextView name2 = (TextView) v.getTag(R.id.textView3);
				    final TextView name3 = (TextView) v.getTag(R.id.textView4);
				    final TextView name4 = (TextView) v.getTag(R.id.textView5);
				    final Button addToCart =(Button) v.getTag(R.id.button);
				    final ImageView picture = (ImageView) v.getTag(R.id.picture);

					Item item = (Item) getItem(position);
					name.setText(item.name);
					name1.setText(item.name1);
					name2.setText(item.name2);
					name3.setText(item.name3);
					name4.setText(item.BV+" BV");
					
					 // The image string is opened as a URL and decoded on each bind, on the
					 // calling thread. Any exception leaves bitmap null, which clears the picture.
					 // The bitmap field is shared across all rows.
					 bitmap = null;
					 try {
				           
				            bitmap = BitmapFactory.decodeStream((InputStream)new URL(item.drawableName).getContent());

				        } catch (Exception e) {
				              // log the error
				              e.printStackTrace();
				        }
					picture.setImageBitmap(bitmap);
					// The tags hold the bound item's BV and product id, so a click on a recycled
					// row reads the id of the item currently shown.
					name3.setTag(item.BV);
					name2.setTag(item.PID);
					
				   
				    // A new listener is set on every bind and replaces the one from the row's
				    // previous item.
				    addToCart.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final BackgroundTask task= new BackgroundTask(repurchase_CosmeticShow.this);
					    	task.execute();
							if (InternetCheck()) {
								
								// With a paid_id, the product is marked as a pending add-to-cart
								// and fetch_amount resolves it at once; without one, only the
								// badge is refreshed.
								if(Global.paid_id!=null){
									Global.repurchase_PID = (String) name2.getTag();
									Global.repurchase_status = "Click";
									fetch_amount();
								}
								
								String cart_count =  dbhelper.fetch_cart_count_repurchase();
						    	if(Integer.valueOf(cart_count)>0)
								{
									
									mCounter.setVisibility(View.VISIBLE);
									mCounter.setText(cart_count);
									mCounter.setBackgroundResource(R.drawable.cart_round_bg);
									// The badge animates only when the count becomes exactly 1,
									// for example when the first product enters an empty cart.
									if(Integer.valueOf(cart_count)==1){
								    	final Animation animation = AnimationUtils.loadAnimation(repurchase_CosmeticShow.this, R.drawable.autorotated);
								    	mCounter.startAnimation(animation);
								    }
								    
								    
									
								}
								else
								{
									
									mCounter.setVisibility(View.GONE); 
									mCounter.setText(cart_count);
									mCounter.setBackgroundResource(R.drawable.cart_round_bg);
									
								}
							}
							else if (!InternetCheck()) {
								Toast toast = Toast.makeText(getApplicationContext(),
										"You don't have internet connection.", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
								
							}
						}
					});
						
					return v;
				}

				/**
				 * One grid cell's display text: name is the product name, name1 the DP label,
				 * name2 the MRP label and name3 the discount label, alongside the BV, product id
				 * and image string.
				 */
				private class Item {
					final String name;
					final String name1;
					final String name2;
					final String name3;
					final String BV;
					final String PID;
					final String drawableName;

					final int drawableId;
					Item(String name,String name1, String name2, String name3, int drawableId,final String BV,final String PID,final String drawableName) {
						this.name = name;
						this.name1 = name1;
						this.name2 = name2;
						this.name3 = name3;
						this.BV=BV;
						this.PID=PID;
						this.drawableId = drawableId;
						this.drawableName= drawableName;
					}
				}
			}

}
