/*
 * Shows a grid of completed prospect records for the current Global.paid_id and routes the
 * action-bar menu to other screens. onCreate registers a connectivity receiver, then creates and
 * opens the database through Databasehelper. It then builds the grid, whose adapter reads one flat
 * string list and groups it into records. Last, it wires a drawer toggle whose opening starts the
 * index screen. Menu handlers pick a target screen from Global.prospectID or Global.paid_id and
 * from the "EXIST"/"NOT EXIST" strings the helper returns. Synchronize first checks connectivity
 * and reports its result in a toast. The receiver registered in onCreate is released in onDestroy.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class complate_prospect_summary extends Activity {
	
	/**
	 * Shared by onCreate, the adapter constructor and the menu handlers; it is opened in onCreate
	 * and opened again by MyAdapter before it reads.
	 */
	Databasehelper dbhelper;
	TextView name,mobile_no,emial_id,gender,grand_total,items;
	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> catCollections;
	List<String> catList;
	List<String> sub_list;
	/**
	 * Filled once in onCreate with the creation-time date and time, using the formats of
	 * getTodaysDate and getCurrentTime.
	 */
	String date = "",time = "",type;
	private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Registered in onCreate before any database work, so onDestroy can unregister it even when a
     * later step fails.
     */
    private NetworkConnectivityListener receiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.complete_prospect_summary_main);		
		getActionBar().setDisplayShowTitleEnabled(false);
		// Listens for connectivity broadcasts while the activity exists; the matching
		// unregisterReceiver call is in onDestroy.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkConnectivityListener();
        registerReceiver(receiver, filter);
		dbhelper = new Databasehelper(this);	
		try {
			// A failure to create the database becomes an Error, which is not caught below, so the
			// activity cannot start without its database.
			dbhelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}

		try {
			dbhelper.openDatabase();

		} catch (SQLException sqle) {
			// The SQLException is rethrown unchanged, so a failed open ends onCreate before any
			// view is set up.
			throw sqle;
		}
        // Every step from here on shares one catch that logs the exception and closes the
        // screen: if an early step fails, later views and mDrawerToggle stay unassigned, yet
        // onPostCreate and onOptionsItemSelected use mDrawerToggle.
        try {
			dbhelper.fetch_ID();
		    name=(TextView)findViewById(R.id.TextView04); 
		    mobile_no=(TextView)findViewById(R.id.mobile_no); 
		    emial_id=(TextView)findViewById(R.id.emial_id);
		    gender = (TextView) findViewById(R.id.gender);
		    grand_total = (TextView) findViewById(R.id.grand_total);
		    items = (TextView) findViewById(R.id.items);
			// Date and time are captured when the screen is created. Synchronize stamps the
			// moment the menu item is tapped instead.
			date = getTodaysDate();
			time = getCurrentTime();		
			 GridView gridview2 = (GridView) findViewById(R.id.prosspect_summary_detail);
			 // The adapter constructor queries the database at once, so the grid's rows are loaded
			 // synchronously here, on the thread running onCreate.
			 gridview2.setAdapter(new MyAdapter(this));
			 
			 mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	         mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
		      
	         
	         
	         // Sets the action bar colour from a hex string; the title was hidden earlier, so only
	         // the icon and toggle remain.
	         getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
		    getActionBar().setIcon(R.drawable.ic_launcher);
		    
		    
		    getActionBar().setHomeButtonEnabled(true);
		    getActionBar().setDisplayHomeAsUpEnabled(true);  
		    
		        // ActionBarDrawerToggle ties together the the proper interactions
		        // between the sliding drawer and the action bar app icon
		        mDrawerToggle = new ActionBarDrawerToggle(
		                this,                  /* host Activity */
		                mDrawerLayout,         /* DrawerLayout object */
		                R.drawable.ic_back,  /* nav drawer image to replace 'Up' caret */
		                R.string.drawer_open,  /* "open drawer" description for accessibility */
		                R.string.drawer_close  /* "close drawer" description for accessibility */
		                ) {
		            // Opening the drawer starts the index activity instead of showing drawer
		            // content. Because super is not called, the toggle's own opened handling is
		            // replaced rather than extended.
		            public void onDrawerOpened(View drawerView) {
		                Intent viewIntent = new Intent(getApplicationContext(), index.class);
		    	    	startActivity(viewIntent);
		            }		           
		        };
		        
		        try{        	
		        	ViewConfiguration config = ViewConfiguration.get(this);
		            // Uses reflection to set the platform's private sHasPermanentMenuKey flag to
		            // false, so the overflow menu shows in the action bar even on devices with a
		            // hardware menu key. getDeclaredField throws rather than returning null when
		            // the field is absent, so that case lands in the catch below, which only
		            // prints.
		            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		            if(menuKeyField != null) {
		                menuKeyField.setAccessible(true);
		                menuKeyField.setBoolean(config, false);
		                
		            }
		        }catch(Exception e){
		        	e.printStackTrace();
		        }     
		        mDrawerToggle.setDrawerIndicatorEnabled(true); 
		        
		        // Without this listener the toggle never receives drawer events, and the
		        // onDrawerOpened override above would not run.
		        mDrawerLayout.setDrawerListener(mDrawerToggle);
		       
				
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}		
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();	
		// Balances registerReceiver in onCreate; unregistering a receiver that was never
		// registered would throw.
		unregisterReceiver(receiver);
	}	
	
	/**
	 * Multiplies by the display density and rounds half up by adding 0.5 before truncating. For
	 * example, 7 at density 1.5 gives 10.5 + 0.5 = 11. Negative inputs truncate toward zero
	 * instead.
	 */
	public int getDipsFromPixel(float pixels)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}
	
	/**
	 * Builds and shows a dialog with one OK button; the listener is empty, and the dialog's own
	 * button handling dismisses it.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) 
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);		
		alertDialog.setMessage(message);	
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{			
			}
		});	
		alertDialog.show();
	}
	
	private String getTodaysDate() 
	{
		final Calendar c = Calendar.getInstance();
		return (c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH)+"/"+c.get(Calendar.YEAR)+" ";
	}
	
	private String getCurrentTime() 
	{
		final Calendar c = Calendar.getInstance();
	    // Uses the 24-hour clock with no padding, so 9:05:07 becomes "9:5:7".
	    return  c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND);
	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.main, menu); 		
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
	    SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
	    searchView.setIconified(true);
        // Looks up SearchView's internal child views by their platform id names to swap the search
        // and close icons and to restyle the text field. getIdentifier returns 0 when a name is
        // not found.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search); 
        int search_close_btn = getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeImage = (ImageView) searchView.findViewById(search_close_btn);
        closeImage.setImageResource(R.drawable.ic_action_delete); 
        int id = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchPlate = (EditText)searchView.findViewById(id);      
        searchPlate.setTextColor(Color.WHITE);
        searchPlate.setHintTextColor(Color.WHITE);
        searchPlate.setHint("Search Here");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only shows the keyword in a toast near the top; returning true marks
                // the query as handled.
                Toast toast = Toast.makeText(getApplicationContext(), "Entered Keyword is "+query, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP,0,60);
				toast.show();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {                
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
	    return true;
	}		
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		 // A BackgroundTask is created and executed on every menu selection, before any routing.
		 // Its onPostExecute is also called directly in the toggle, no-internet and default
		 // branches, but not in the others.
		 BackgroundTask task = new BackgroundTask(this);
        task.execute();
        String cart_status;
        // The toggle consumes taps on the home/drawer icon first, so those never reach the switch
        // below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            task.onPostExecute(null);
            return true;
        }      
        
        switch (item.getItemId()) {
        	    case R.id.home:
        	    	Intent viewIntent2 = new Intent(getApplicationContext(), index.class);
				     startActivity(viewIntent2);
        	        return true;
        	        
        	    case R.id.newprocept:
        	    	// With no prospect in progress, the app goes straight to distributor_login;
        	    	// otherwise the user must confirm before starting a new prospect.
        	    	if(Global.prospectID == null)
        	    	{
        	    		Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
					     startActivity(viewIntent3);
        	    	}
        	    	else
        	    	{
        	    		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
					 	alertDialog.setTitle("Confirm to Continue...");
					 	alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
					 	alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
					 	{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						  {
							    Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
							     startActivity(viewIntent3);
						  }
						});
					 	alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
					 	{
						 @Override
						 public void onClick(DialogInterface dialog, int which) 
						 {
							 dialog.cancel(); 
						}
						});
					 	alertDialog.show();
        	    	}		        	    	
        	    	return true;       	        
        	        
        	    case R.id.Complete:
        	    	   // Each status check follows the same pattern: a null id shows no_record,
        	    	   // and the helper's string chooses the screen. Any result other than "EXIST"
        	    	   // or "NOT EXIST" starts nothing. Here "EXIST" starts a new instance of this
        	    	   // same activity on top of the current one.
        	    	   if(Global.paid_id == null)
   					    {
        	    		    Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
   					    	startActivity(viewIntent);
   					    }
        	    	   else
        	    	   {
   						cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);
   						if (cart_status.equals("NOT EXIST")) 
   						{
   							Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
   	    					startActivity(viewIntent);
   						}
   						else if (cart_status.equals("EXIST")) 
   						{
   							Intent viewIntent = new Intent(getApplicationContext(), complate_prospect_summary.class);
   	    					startActivity(viewIntent);
   						}
   					  }  
					   return true;      	    	
        	        
        	    case R.id.Settings:    
					    if(Global.paid_id == null)
					    {
					    	 Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
						    	startActivity(viewIntent);
					    }
					    else
					    {
						// Uses fetch_prospect_status rather than the completed-prospect lookup,
						// and opens prospect_summary when a record exists.
						cart_status = dbhelper.fetch_prospect_status(Global.paid_id);
						if (cart_status.equals("NOT EXIST")) 
						{
							Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
					    	startActivity(viewIntent);
						}
						else if (cart_status.equals("EXIST")) 
						{
							Intent viewIntent = new Intent(getApplicationContext(), prospect_summary.class);
					    	startActivity(viewIntent);
						}
					  }					
					
				return true;
								
			    // Both buttons share the cart flow, keyed by Global.prospectID rather than
			    // paid_id, and end in cart_summary.
			    case R.id.refreshButton: 
        	    case R.id.settingButton:
    				  if(Global.prospectID == null)
    				    {
    				    	 Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
    				    	startActivity(viewIntent);
    				    }
    				    else
    				    {
    					cart_status = dbhelper.fetch_cart_status(Global.prospectID);
    					if (cart_status.equals("NOT EXIST")) 
    					{
    						Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
    				    	startActivity(viewIntent);
    					}
    					else if (cart_status.equals("EXIST")) 
    					{
    						Intent viewIntent = new Intent(getApplicationContext(), cart_summary.class);
    				    	startActivity(viewIntent);
    					}
    				  }	    				    
    				return true;        	    	
        	        
        	    case R.id.action_Synchronize:        	    	
        	    	  if(InternetCheck())
				        {
					        // Synchronize gets a fresh timestamp taken at tap time, and success is
					        // detected only by its returned string equalling "true".
					        if(dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime()).equals("true"))
				    	    {
				    	    	Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
   						        toast.setGravity(Gravity.TOP,0,60);
   						        toast.show();
   						    }
				    	    else	
				    	    {
				    	    	Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!", Toast.LENGTH_SHORT);
   						        toast.setGravity(Gravity.TOP,0,60);
   						        toast.show();
				    	    }
					    }
				        else if(!InternetCheck())
   						{
   							task.onPostExecute(null);
   				            Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
   				            toast.setGravity(Gravity.TOP,0,60);
   				            toast.show();
   				        } 
        	    	  return true;

            default:
            	task.onPostExecute(null);
               // Unhandled items go to the Activity default after the task's onPostExecute is
               // called.
               return super.onOptionsItemSelected(item);        		        	
        }       	
     }
	
	
	/**
	 * Wraps ConnectionDetector. Its Boolean result is auto-unboxed on return, so a null would
	 * throw there.
	 */
	private boolean InternetCheck() 
    {
        Boolean isInternetPresent = false;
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
	
	 /**
	  * Loads every record once, in its constructor; the list is not reloaded afterwards, so the
	  * grid shows the data as it was when the screen was created.
	  */
	 private class MyAdapter extends BaseAdapter
	    {
	        private LayoutInflater inflater; 
		    private List<Item>items = new ArrayList<Item>();		    
		   
			public MyAdapter( Context context)
		    {				        
				inflater   = LayoutInflater.from(context);				
				// Reopens the database before the query, and reads records for Global.paid_id,
				// which may be null here.
				dbhelper.openDatabase();
				List<String> lables = dbhelper.fetch_complete_prospect_summary(Global.paid_id);
				// Each record spans 11 consecutive entries
	    		for (int i = 0; i < lables.size(); i = i + 11)
				{					
					// Entry 0 of each record becomes the count shown as "N Items".
					String count = lables.get(i).toString();
					// Entry 1 of each record is not used.
					String name = lables.get(i + 2).toString();
					String email = lables.get(i + 3).toString();
					String mobile = lables.get(i + 4).toString();
					String Gender = lables.get(i + 5).toString();
					// The amount must parse as a double, or NumberFormatException is thrown. It is
					// formatted to two decimals, so "1234.5" becomes "1234.50", using the default
					// locale's decimal separator.
					String total_amount = String.format("%.2f", Double.valueOf(lables.get(i + 6).toString()));
					String total_BV = lables.get(i + 7).toString();
					String c_date = lables.get(i + 8).toString();
					String status = lables.get(i + 9).toString();
					String courier_status = lables.get(i + 10).toString();					
					items.add(new Item(count,name,email,mobile,Gender,total_amount,total_BV,c_date,status,courier_status));
				}		   			    
		    }
							
			@Override
			public int getCount() 
			{			
				return items.size();
			}
	
			@Override
			public Object getItem(int position) 
			{			
				return items.get(position);
			}
	
			@Override
			public long getItemId(int position) 
			{			
				// Every row reports id 1, so ids cannot tell rows apart; the adapter does not
				// override hasStableIds.
				return 1;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View v = convertView;
				
				if (v == null) 
				{
					// New rows store each child TextView as a tag keyed by its view id, so
					// recycled rows skip findViewById and read the same views back through getTag.
					v = inflater.inflate(R.layout.complete_prospect_summary, parent, false);
					v.setTag(R.id.TextView04, v.findViewById(R.id.TextView04));
					v.setTag(R.id.mobile_no, v.findViewById(R.id.mobile_no));
					v.setTag(R.id.emial_id, v.findViewById(R.id.emial_id));
					v.setTag(R.id.gender, v.findViewById(R.id.gender));
					v.setTag(R.id.grand_total, v.findViewById(R.id.grand_total));
					v.setTag(R.id.items, v.findViewById(R.id.items));
					v.setTag(R.id.date, v.findViewById(R.id.date));					
				}					
				TextView name = (TextView) v.getTag(R.id.TextView04);
				TextView name2 = (TextView) v.getTag(R.id.mobile_no);
				TextView name3 = (TextView) v.getTag(R.id.emial_id);
				TextView name4 = (TextView) v.getTag(R.id.gender);
				TextView total = (TextView) v.getTag(R.id.grand_total);
				TextView itemCount = (TextView) v.getTag(R.id.items);
				TextView date = (TextView) v.getTag(R.id.date);
				Item item = (Item) getItem(position);
				name.setText(item.name);
				name2.setText(item.mobile);
				name3.setText(item.email);
				name4.setText(item.gender);
				// Displays values with fixed suffixes, for example "1234.50/-" and "3 Items".
				total.setText(item.total_amount+"/-");
				itemCount.setText(item.count+" Items");
				date.setText(item.c_date);				
				return v;
			}
			
			/**
			 * Immutable holder for one 11-entry record, minus the unused entry 1; all fields are
			 * set once by the constructor.
			 */
			private class Item 
		    {
		   	    final String name;
		   	    final String email;
		   	    final String mobile;
		   	    final String gender;
		   	    final String total_amount;
		   	    final String total_BV;
		   	    final String count;
		   	    final String c_date;
		   	    final String status;
		   	    final String courier_status;
				Item(String count, String name, String email,String mobile,String gender,String total_amount,String total_BV,String c_date,String status,String courier_status) 
			   	    {
			   	    	this.count = count;
			   	    	this.name = name;
			   	    	this.email = email;
			   	    	this.mobile = mobile;
			   	    	this.gender = gender;
			   	    	this.total_amount = total_amount;
			   	    	this.total_BV = total_BV;
			   	    	this.c_date = c_date;
			   	    	this.status = status;
			   	    	this.courier_status = courier_status;						
					}
		   }
			
	    }

}
