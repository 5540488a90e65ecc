/*
 * Hosts the main action bar menu and a drawer toggle whose drawer opening jumps to the index
 * screen. onCreate creates and opens the database, loads IDs, then wires the drawer toggle; the
 * Databasehelper opened there serves every later menu query. Each menu choice first starts a
 * BackgroundTask, then routes by Global.prospectID or Global.paid_id and a status string from the
 * database to a summary screen, the login flow or a fresh copy of this screen. Synchronize runs
 * only when ConnectionDetector reports a connection, and its result is shown as a toast.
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
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class no_record extends Activity 
{
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	Map<String,List<String>> catCollections;
	Map<String,List<String>> laptopCollection;
	Databasehelper dbhelper;
	String date = "";
	String time = "";
	private NetworkConnectivityListener receiver;
	List<String> catList;
	List<String> groupList,sub_list,childList;
	private ExpandableListView mDrawerList;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_record);
		getActionBar().setDisplayShowTitleEnabled(false);
	    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    receiver = new NetworkConnectivityListener();
	    registerReceiver(receiver, filter);
	    dbhelper = new Databasehelper(this);
		try 
		{
			// An IOException is turned into an Error, which no catch in this method handles, so it
			// escapes onCreate before the drawer is set up.
			dbhelper.createDatabase();
		} 
		catch (IOException e) 
		{
			throw new Error("Unable to create database");
		}
	   try 
	   {
		   dbhelper.openDatabase();
       }
	   catch (SQLException sqle)
	   {
		   throw sqle;
       }
	  // Any exception in this block is logged and closes the screen, as onPostCreate and
	  // onOptionsItemSelected both use the mDrawerToggle set here.
	  try
	  {
		  dbhelper.fetch_ID();
	  		// Captured at creation; Synchronize sends the time the sync runs instead.
	  		date = getTodaysDate();
	  		time = getCurrentTime();
	  		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	  	    mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
	  	    getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
	  		getActionBar().setIcon(R.drawable.ic_launcher);
	  		getActionBar().setHomeButtonEnabled(true);
	  		getActionBar().setDisplayHomeAsUpEnabled(true);
	  		// The only override starts index whenever the drawer finishes opening; this screen is
	  		// not finished, so it stays on the back stack beneath index.
	  		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_back,R.string.drawer_open,R.string.drawer_close) 
	  		{
	  				public void onDrawerOpened(View drawerView)
	  				{
	  					Intent viewIntent = new Intent(getApplicationContext(),index.class);
						startActivity(viewIntent);
	  				}
	  		};
	  		try 
	  		{
	  		    ViewConfiguration config = ViewConfiguration.get(this);
	  		    // Reflection clears ViewConfiguration's static sHasPermanentMenuKey so the
	  		    // overflow menu shows in the action bar even on devices with a hardware menu key.
	  		    // Because the field is static, the config argument is ignored, and any failure is
	  		    // only printed.
	  		    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	  		    if(menuKeyField != null) 
	  		    {
	  		        menuKeyField.setAccessible(true);
	  		        menuKeyField.setBoolean(config, false);
	  		    }
	  		} 
	  		catch (Exception ex) 
	  		{ 
	  			ex.printStackTrace();
	  		}
	  		mDrawerToggle.setDrawerIndicatorEnabled(true);
	  		mDrawerLayout.setDrawerListener(mDrawerToggle);
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
		  finish();
	  }
	}
	@Override
	   protected void onDestroy() 
	{
	      super.onDestroy();
	      unregisterReceiver(receiver);
	}
	public void showAlertDialog(Context context, String title, String message, Boolean status)
	{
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
	public int getDipsFromPixel(float pixels)
	{
		final float scale = getResources().getDisplayMetrics().density;
		// Multiplies by display density and adds 0.5 before truncating, which rounds to nearest
		// for non-negative input: 7 at density 1.5 gives 10.5 + 0.5 = 11.
		return (int) (pixels * scale + 0.5f);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.order_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// A new BackgroundTask is started for every menu selection, before the toggle or the
		// switch decide anything, even for items that only navigate.
		BackgroundTask task = new BackgroundTask(no_record.this);
		task.execute();
			// The toggle consumes taps on the action bar home icon by toggling the drawer, and
			// opening it then starts index through onDrawerOpened.
			if (mDrawerToggle.onOptionsItemSelected(item))
			{
			  return true;
			}
			switch(item.getItemId())
			{
				case R.id.home:
				{
					Intent viewIntent = new Intent(getApplicationContext(),index.class);
					startActivity(viewIntent);
					return true;
				}
				case R.id.refreshButton:
					// With no prospect ID, or a status of NOT EXIST, this screen starts a new copy
					// of itself. Any status other than EXIST or NOT EXIST starts nothing but still
					// returns true. settingButton below follows the same rules.
					if(Global.prospectID == null)
					{
						Intent viewIntent4 = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent4);
					}
					else
					{	        
				        String cart_status = dbhelper.fetch_cart_status(Global.prospectID);
				        if(cart_status.equals("NOT EXIST"))
			            {
			            	Intent viewIntent4 = new Intent(getApplicationContext(),no_record.class);
			      			startActivity(viewIntent4);
			            }
			            else if(cart_status.equals("EXIST"))
			            {
			            	Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
							startActivity(viewIntent);
			            }
					}
					return true;
				case R.id.settingButton:
					if(Global.prospectID == null)
					{
						Intent viewIntent4 = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent4);
					}
					else
					{	        
					    String cart_status = dbhelper.fetch_cart_status(Global.prospectID);
				        if(cart_status.equals("NOT EXIST"))
			            {
			            	Intent viewIntent4 = new Intent(getApplicationContext(),no_record.class);
			      			startActivity(viewIntent4);
			            }
			            else if(cart_status.equals("EXIST"))
			            {
			            	Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
							startActivity(viewIntent);
			            }
					}
					return true;
				case R.id.newprocept:
					if(Global.prospectID == null)
					{
						Intent viewIntent1 = new Intent(getApplicationContext(),distributor_login.class);
						startActivity(viewIntent1);
					}
					else
					{
						// With a prospect already set, a confirmation is required: YES opens
						// distributor_login, and NO only cancels the dialog, leaving
						// Global.prospectID untouched here.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(no_record.this);
						alertDialog.setTitle("Confirm to Continue...");
						alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
						alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which) 
							{
								Intent viewIntent = new Intent(getApplicationContext(),distributor_login.class);
								startActivity(viewIntent);
							}
						});
						alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which) 
							{
								dialog.cancel();
							}
						});
						alertDialog.show();
					}
					return true;
				case R.id.Settings:
					// Keyed on Global.paid_id rather than prospectID; routing follows the
					// refreshButton pattern, but EXIST opens prospect_summary.
					if(Global.paid_id == null)
					{
						Intent viewIntent5 = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent5);
					}
					else
					{	        
				        String cart_status = dbhelper.fetch_prospect_status(Global.paid_id);
				        if(cart_status.equals("NOT EXIST"))
			            {
			            	Intent viewIntent5 = new Intent(getApplicationContext(),no_record.class);
				            startActivity(viewIntent5);
			            }
			            else if(cart_status.equals("EXIST"))
			            {
			            	Intent viewIntent = new Intent(getApplicationContext(),prospect_summary.class);
							startActivity(viewIntent);
			            }
					}
					return true;
				case R.id.Complete:
					// Same as Settings, but the status comes from fetch_complete_prospect_status
					// and EXIST opens complate_prospect_summary.
					if(Global.paid_id == null)
					{
						Intent viewIntent5 = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent5);
					}
					else
					{	        
				        String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);
				        if(cart_status.equals("NOT EXIST"))
			            {
			            	Intent viewIntent5 = new Intent(getApplicationContext(),no_record.class);
				            startActivity(viewIntent5);
			            }
			            else if(cart_status.equals("EXIST"))
			            {
			            	Intent viewIntent = new Intent(getApplicationContext(),complate_prospect_summary.class);
							startActivity(viewIntent);
			            }
					}
					return true;
				case R.id.action_Synchronize:
					if(InternetCheck())
					{
						// The timestamp is built at the moment of the tap. getTodaysDate already
						// ends with a space, so the string holds two spaces between date and time.
						// Only the exact string true counts as success.
						String Synchro_status = dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
						if(Synchro_status.equals("true"))
						{
							Toast toast = Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP, 0 , 60);
							toast.show();
						}
						else 
						{
							Toast toast = Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP, 0 , 60);
							toast.show();
						}
					}
					else if(!InternetCheck())
					{
						Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0 , 60);
						toast.show();
					}
					return true;
			}
			// Reached only by item IDs that no case handles, since every case returns. The task's
			// onPostExecute is then called directly with null before deferring to the superclass.
			task.onPostExecute(null);
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) 
	{
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's open or closed state once the
        // activity's state has been restored.
        mDrawerToggle.syncState();
    }
	private String getTodaysDate() 
	{

			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so month index 2 becomes 3. No field is zero-padded,
			// and the trailing space is part of the returned value.
			return (month + 1) + "/" + day + "/" + year + " ";
	 }
	 private String getCurrentTime() 
	 {

			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int min = c.get(Calendar.MINUTE);
			int seconds = c.get(Calendar.SECOND);
			// HOUR_OF_DAY runs from 0 to 23, and no part is zero-padded, so 9 hours, 5 minutes and
			// 3 seconds becomes 9:5:3.
			return hour + ":" + min + ":" + seconds;
	 }
	private boolean InternetCheck()
	{
		Boolean isInternetPresent = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		return isInternetPresent;
	}
}
