/*
 * Collects a shipping address for the current prospect, stores it in the local database and then
 * opens the payment screen; it also hosts the action bar menu that leads to the cart, the prospect
 * summaries, a new prospect and synchronization. onCreate opens the database through
 * Databasehelper, prefills the name, mobile and pincode fields from Global, looks up city and
 * state for that pincode, and locks those fields. The Save listener checks the fields in a fixed
 * order and shows a toast for the first failure; only a pincode whose status is "EXIST" reaches
 * insertCourierDetail. The menu and drawer handlers branch on Global.prospectID, Global.paid_id
 * and status strings returned by dbhelper.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class fill_address extends Activity {
	/**
	 * Opened in onCreate and used by the Save listener and every menu handler; onCreateOptionsMenu
	 * reads the cart count through it, so it has to be open before the menu is built.
	 */
	Databasehelper dbhelper;
	public ProgressDialog dialog;
	Spinner title;
	EditText fullname,middlename,lastname,address,pincode,city,phone,Landmark;
	EditText state;
	Button save;
	/**
	 * Set once in onCreate; the insert and Synchronize build their own fresh timestamps instead of
	 * reading these fields.
	 */
	String date="",time="";
	List<String> groupList, childList, catList, sub_list;
	Map<String, List<String>> laptopCollection, catCollections;
	
	//Navigationdrawer
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private TextView mCounter;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_address);
        getActionBar().setDisplayShowTitleEnabled(false);
        IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		registerReceiver(receiver, intentFilter);
        dbhelper=new Databasehelper(this);
	     try {
	    	 // createDatabase has to run before openDatabase; the Error thrown on IOException sits
	    	 // outside the try below, so it ends the activity rather than being caught there.
	    	 dbhelper.createDatabase();
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}
			try {
				// An SQLException is rethrown unchanged, which also leaves the screen before any
				// view is set up.
				dbhelper.openDatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			// Every exception in this block is caught at the end of onCreate, logged, and the screen closed.
			try{
				dbhelper.fetch_ID();
				   title=(Spinner)findViewById(R.id.title);
				   save=(Button)findViewById(R.id.button);
				   state=(EditText)findViewById(R.id.State);
				   fullname=(EditText)findViewById(R.id.fullname);
				   middlename=(EditText)findViewById(R.id.middlename);
				   lastname=(EditText)findViewById(R.id.lastname);
				   address=(EditText)findViewById(R.id.address); 
				   pincode=(EditText)findViewById(R.id.pincode); 
				   city=(EditText)findViewById(R.id.city);
				   // The mobile number is held in the view whose id is usrename.
				   phone=(EditText)findViewById(R.id.usrename);
				   Landmark=(EditText)findViewById(R.id.Landmark);
				   // Name, middle name, last name, mobile and pincode come from Global and must
				   // have been set before this screen opens.
				   fullname.setText(Global.ProsName);
				   lastname.setText(Global.ProsLName);
				   middlename.setText(Global.ProsMName);
				   phone.setText(Global.ProsMobile);
				   pincode.setText(Global.pincode);
				   // Must run after title is looked up, because it sets the adapter on that
				   // Spinner.
				   loadSpinnerData();
				   
				   // Pincode, mobile, first name, city and state end up locked; middle name, last
				   // name, address, landmark and title stay editable.
				   pincode.setEnabled(false);
				   phone.setEnabled(false);
				   fullname.setEnabled(false);
				   // getState must return the city at index 0 and the state at index 1. With fewer
				   // than two entries, get throws, and the catch at the end of onCreate logs it and
				   // closes the screen, as the save listener and the drawer are never attached.
				   List<String> lables = dbhelper.getState(Global.pincode);
				   city.setText(lables.get(0).toString());
				   state.setText(lables.get(1).toString());
				   city.setEnabled(false);
				   state.setEnabled(false);
				   
				   date=getTodaysDate();
				   time=getCurrentTime();
			
				
				   save.setOnClickListener(new View.OnClickListener() {
					 
						@Override
						public void onClick(View arg0) {
							// A new task is started on every tap, and most failure branches below
							// end it by calling onPostExecute(null) on it directly.
							final BackgroundTask task = new BackgroundTask(fill_address.this);
							task.execute();
							
							// State is read once here and the same string is both checked and
							// saved.
							String state_name=state.getText().toString();
							// Checks run in order (name, address, pincode, city, state, phone,
							// title), and only the first failure is reported; with the name filled
							// and the address empty, the user sees "Address is required!!!" and
							// nothing later is checked.
							if(fullname.getText().toString().length()==0)
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"Name is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							else if(address.getText().toString().length()==0)
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"Address is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							else if(pincode.getText().toString().length()==0)
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"Pincode is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							else if(city.getText().toString().length()==0)
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"City is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							else if(state_name.equals(""))
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"State is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							else if(phone.getText().toString().length()==0)
			                {
			                	task.onPostExecute(null);
			                	Toast toast = Toast.makeText(getApplicationContext(),"Phone is required!!!", Toast.LENGTH_SHORT);
			                    toast.setGravity(Gravity.TOP, 0, 60);
								toast.show();
			                }
							
							else if(title.getSelectedItem().toString() == "Select") {
									Toast toast = Toast.makeText(getApplicationContext(),"Title required !!!", Toast.LENGTH_SHORT);
		                            toast.setGravity(Gravity.TOP, 0, 60);
		                            toast.show();
							}
							
			                else
			                {
			                	// Format checks run only after every presence check has passed, so
			                	// an empty phone never reaches isValidMobile.
			                	String mobile_txt=phone.getText().toString();
			                	if(!isValidMobile(mobile_txt))
								{
			                		task.onPostExecute(null);
			                		phone.setText("");
									Toast toast = Toast.makeText(getApplicationContext(),"Invalid Mobile No.!!!", Toast.LENGTH_SHORT);
				                    toast.setGravity(Gravity.TOP, 0, 60);
									toast.show();	
								}
								else if(pincode.getText().toString().trim().length()!=6)
								{
									task.onPostExecute(null);
									pincode.setText("");
									Toast toast = Toast.makeText(getApplicationContext(),"Invalid Pincode!!!", Toast.LENGTH_SHORT);
				                    toast.setGravity(Gravity.TOP, 0, 60);
									toast.show();
								}
								
								else
								{
									// Only "EXIST" saves and only "NOT EXIST" shows a message; any
									// other returned string shows nothing and saves nothing.
									String PIN_status=dbhelper.fetch_status_PIN(pincode.getText().toString());
									if(PIN_status.equals("NOT EXIST"))
									{
										pincode.setText("");
										Toast toast = Toast.makeText(getApplicationContext(),"Unable to deliver Courier in this Pincode !!!" , Toast.LENGTH_SHORT);
			                            toast.setGravity(Gravity.TOP, 0, 60);
		                                toast.show();
									}
									else if(PIN_status.equals("EXIST"))
									{
										// The timestamp is date plus a space plus time.
										// getTodaysDate already ends in a space, so 9:05:03 on
										// month 3, day 7 gives "3/7/<year>  9:5:3" with two
										// spaces, taken when Save is pressed.
										Long insert=dbhelper.insertCourierDetail(fullname.getText().toString(),lastname.getText().toString(),address.getText().toString(),pincode.getText().toString(),city.getText().toString(),state_name,phone.getText().toString(),Global.prospectID,Landmark.getText().toString(),getTodaysDate()+" "+getCurrentTime(),title.getSelectedItem().toString(),middlename.getText().toString());
										// A row id above zero counts as success, and only then
										// does the payment screen start; zero or a negative value
										// shows the error toast and stays here.
										if(insert > 0) {
											Toast toast = Toast.makeText(getApplicationContext(),"Shipping address detail saved successfully!!!", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.TOP, 0, 60);
												toast.show();
												Intent viewIntent=new Intent(getApplicationContext(),payment.class);
												startActivity(viewIntent);
										} else {
											Toast toast = Toast.makeText(getApplicationContext(),"Some error occurs !!!", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.TOP, 0, 60);
											toast.show();
										}
									}	
								}  	
			                }
						}
					});
				   //Navigation Bar
					mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
					
					getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861"))); 
					this.getActionBar().setIcon(R.drawable.ic_launcher);
					getActionBar().setHomeButtonEnabled(true);
					getActionBar().setDisplayHomeAsUpEnabled(true);
					// Opening the drawer starts cart_summary instead of showing a list; closing
					// and the other toggle callbacks keep their default behavior.
					mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_back, R.string.drawer_open, R.string.drawer_close) {

			            @Override
			            public void onDrawerOpened(View drawerView) {
			            	Intent viewIntent=new Intent(getApplicationContext(),cart_summary.class);
							startActivity(viewIntent);
			            }
			        };
					try {
						   // Sets ViewConfiguration's private sHasPermanentMenuKey flag to false,
						   // so the device is reported as having no hardware menu key; if the
						   // field is absent, getDeclaredField throws and the catch only prints
						   // the trace, leaving onCreate to continue.
						   ViewConfiguration config = ViewConfiguration.get(this);
		
						   Field menuKeyField = ViewConfiguration.class
						     .getDeclaredField("sHasPermanentMenuKey");
		
						   if(menuKeyField != null) {
						    menuKeyField.setAccessible(true);
						    menuKeyField.setBoolean(config, false);
						   }
						  }
						  catch (Exception e) {
						   e.printStackTrace();
						 }
		        // The toggle is attached to the layout last, so onPostCreate can sync it once
		        // onCreate has completed normally.
		        mDrawerToggle.setDrawerIndicatorEnabled(true);
		  		mDrawerLayout.setDrawerListener(mDrawerToggle);
				}
				catch(Exception e) {
					e.printStackTrace();
					finish();
				}
	      }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
    /**
     * Fills the title Spinner with four fixed entries; index 0, "Select", is the placeholder that
     * the Save listener treats as no title chosen.
     */
    private void loadSpinnerData() {
        // database handler
        Databasehelper db = new Databasehelper(getApplicationContext());
 
        // Spinner Drop down elements
        List<String> lables = new ArrayList<String>();
        lables.add("Select");
        lables.add("Mr.");
        lables.add("Mrs.");
        lables.add("Miss.");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
 
        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        title.setAdapter(dataAdapter);
    }
    /**
     * Calendar months start at zero, so one is added, and no part is zero-padded; December 25
     * gives "12/25/<year> " with a trailing space.
     */
    private String getTodaysDate() {
		 
	    final Calendar c = Calendar.getInstance();
	    String correctedDate = "" + (c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH)+"/"+c.get(Calendar.YEAR)+" ";
	    return(correctedDate);
	}
    /**
     * Uses the 24-hour clock without padding, so 14:07:09 gives "14:7:9".
     */
    private String getCurrentTime() {
		 
	    final Calendar c = Calendar.getInstance();
	    String correctTime = "" + c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+":" + c.get(Calendar.SECOND);
	    return correctTime;
	}
    /**
     * Trims the input, then requires exactly ten ASCII digits, because matches() must consume the
     * whole string. " 0123456789 " passes, while "+910123456789" and "01234-56789" fail.
     */
    private boolean isValidMobile(String mobile) 
    {
    	String MOBILE_PATTERN="^[0-9]{10}";
    	Pattern pattern = Pattern.compile(MOBILE_PATTERN);
		Matcher matcher = pattern.matcher(mobile.trim());
		return matcher.matches();
    }
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// The OK listener has an empty body, so tapping it only dismisses the dialog, as
		// AlertDialog buttons do by default.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
					 
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	
		    }
		});
		// Showing Alert Message
		alertDialog.show();
	}
    //Dipstopixel
    public int getDipsFromPixel(float pixels)
    {
    // Get the screen's density scale
    final float scale = getResources().getDisplayMetrics().density;
    // Convert the dps to pixels, based on density scale
    return (int) (pixels * scale + 0.5f);
    } 
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  getMenuInflater().inflate(R.menu.main, menu);
	  MenuItem searchMenuItem = menu.findItem(R.id.action_search);
	  
	  //Navigation drawer
	 
	  mCounter= (TextView) ((RelativeLayout) menu.findItem(R.id.settingButton).getActionView()).findViewById(R.id.counter);
	  // The count comes back as a string and goes through Integer.valueOf, so a non-numeric value
	  // throws NumberFormatException. A count of "3" shows the badge reading 3, and "0" hides it,
	  // though its text is still set.
	  String cart_count=dbhelper.fetch_cart_count_prospect();
		if (Integer.valueOf(cart_count)>0) {
	          mCounter.setVisibility(View.VISIBLE);
	
	          mCounter.setText(cart_count);
	          mCounter.setBackgroundResource(R.drawable.cart_round_bg);
	      } else {
	          mCounter.setVisibility(View.GONE);
	          mCounter.setText(cart_count);
	          mCounter.setBackgroundResource(R.drawable.cart_round_bg);
	      }  
	  
	  		final MenuItem item = menu.findItem(R.id.settingButton);
			item.getActionView().setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View arg0) {
	              // A custom action view does not reach onOptionsItemSelected, so the tap is
	              // routed here.
	              if (Global.prospectID == null)
	    		  {
	    			  Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
	    				 startActivity(viewIntent1);
	    		  }
	    		  else
	    		  {
		    		  // Only the exact strings "NOT EXIST" and "EXIST" start a screen; any other
		    		  // status leaves the tap with no effect.
		    		  String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
		  				if (cart_status.equals("NOT EXIST"))
		  				{
		  					Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
		  					startActivity(viewIntent1);
		  				} 
		  				else if (cart_status.equals("EXIST"))
		  				{
		  					Intent viewIntent1=new Intent(getApplicationContext(),cart_summary.class);
		  					startActivity(viewIntent1);
		  				}
	    		  }
	              }
	         });
		  
	  
	  // Get the SearchView
	  SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
	 
	  // The search button, close button and text field are private child views of SearchView, so
	  // they are found by their platform id names through getIdentifier.
	  searchView.setIconified(true);
	  // search button
	  int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
	  ImageView searchImageView = (ImageView) searchView.findViewById(searchImgId);
	  searchImageView.setImageResource(R.drawable.ic_action_search);
	  // search delete
	  int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
	  ImageView searchDeleteImageView = (ImageView) searchView.findViewById(searchDeleteImgId);
	  searchDeleteImageView.setImageResource(R.drawable.ic_action_delete);
	  //search edittext text color
	  int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
	  EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
	  searchEditText.setTextColor(Color.WHITE);
	  searchEditText.setHintTextColor(Color.WHITE);
	  searchEditText.setHint("Search Here");
	  // Submitting only echoes the keyword in a toast, and returning true marks the query as
	  // handled; returning false from onQueryTextChange leaves typing to SearchView's default
	  // handling.
	  searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	      @Override
	      public boolean onQueryTextSubmit(String s) {
	    	Toast toast = Toast.makeText(getApplicationContext(),"Entered Keyword is "+s, Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.TOP, 0, 60);
			toast.show();
	        return true;
	      }

	      @Override
	      public boolean onQueryTextChange(String s) {
	      
	          return false;

	      }
	  });
	  return true;
	 }
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		// A task is started for every menu selection; of the branches below, only the default one
		// calls onPostExecute(null) on it.
		final BackgroundTask task = new BackgroundTask(this);
		task.execute();
		 // The drawer toggle sees the item first, and a tap on the home icon is consumed here
		 // before the switch runs.
		 if (mDrawerToggle.onOptionsItemSelected(item)) {
			 return true;
         }
         // Handle action bar actions click
	         switch (item.getItemId()) {
	         	case R.id.home:
				Intent viewIntent2=new Intent(getApplicationContext(),index.class);
				startActivity(viewIntent2); 
			 return true;
	         // refreshButton has no body of its own and falls through to the settingButton case,
	         // so both open the same cart screens.
	         case R.id.refreshButton:
	         case R.id.settingButton:
	        	 	
	        	 	if (Global.prospectID == null)
		    		{
	        	 		Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
		    			startActivity(viewIntent1);
		    		}
	        	 	else
	        	 	{
					String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
						if (cart_status.equals("NOT EXIST"))
						{
							Intent viewIntent1=new Intent(getApplicationContext(),no_record.class);
							startActivity(viewIntent1);
						} 
						else if (cart_status.equals("EXIST"))
						{
							Intent viewIntent1=new Intent(getApplicationContext(),cart_summary.class);
							startActivity(viewIntent1);
						}
	        	 	}
				 return true;
			 // With no current prospect, the login screen opens at once; otherwise the user must
			 // confirm with YES, and NO only cancels the dialog.
			 case R.id.newprocept:
				 if(Global.prospectID == null){
					 Intent viewIntent3=new Intent(getApplicationContext(),distributor_login.class);
					 startActivity(viewIntent3);
				 } else {
					 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
 				 
					// Setting Dialog Title
						alertDialog.setTitle("Confirm to Continue...");
						alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent viewIntent3=new Intent(getApplicationContext(),distributor_login.class);
								startActivity(viewIntent3);
							}
						});
						alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
					});
						alertDialog.show();
				 }
			 return true;
			
			 // Settings and Complete check Global.paid_id rather than prospectID, and each asks
			 // dbhelper a different status question before choosing the summary screen.
			 case R.id.Settings:
				 if (Global.paid_id == null)
		    		{
					 Intent viewIntent=new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent);
		    		}
				 else
				 {
					String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
						if (cart_status.equals("NOT EXIST"))
						{
							Intent viewIntent=new Intent(getApplicationContext(),no_record.class);
							startActivity(viewIntent);
						} 
						else if (cart_status.equals("EXIST"))
						{
							Intent viewIntent=new Intent(getApplicationContext(),prospect_summary.class);
							startActivity(viewIntent);
						}
				 }
			  return true;
			 case R.id.Complete:
				 if (Global.paid_id == null)
		    		{
					 Intent viewIntent=new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent);
		    		}
				 else
				 {
					String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
						if (cart_status.equals("NOT EXIST"))
						{
							Intent viewIntent=new Intent(getApplicationContext(),no_record.class);
							startActivity(viewIntent);
						} 
						else if (cart_status.equals("EXIST"))
						{
							Intent viewIntent=new Intent(getApplicationContext(),complate_prospect_summary.class);
							startActivity(viewIntent);
						}
				 }
			  return true;
			 case R.id.action_Synchronize:
				 if(InternetCheck())
			        {
					 // Synchronize receives the time it runs. Only the exact
					 // string "true" counts as success.
					 String val=dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
					 if(val.equals("true"))
					 {
						Toast toast = Toast.makeText(getApplicationContext(),"Synchronization has been completed !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					 }
					 else
					 {
						Toast toast = Toast.makeText(getApplicationContext(),"Some error in Synchronization !!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show(); 
					 }
			        }
					else if(!InternetCheck())
					{
					 Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 60);
						toast.show();
					}
				 return true;
			 default:
				 task.onPostExecute(null);
				 return super.onOptionsItemSelected(item);
	         }
	         
	         
         
	}
	/**
	 * Delegates to ConnectionDetector.isConnectingToInternet, creating a new detector on each
	 * call; the Boolean result is unboxed on return.
	 */
	private boolean InternetCheck() { 
		 Boolean isInternetPresent=false; 
		 ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
		 isInternetPresent = cd.isConnectingToInternet(); 
		 return isInternetPresent; 
		 } 
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}
}
