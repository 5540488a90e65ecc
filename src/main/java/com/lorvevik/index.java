/*
 * Runs the home screen of a catalogue-and-cart flow: it opens the local database through
 * Databasehelper, builds an expandable drawer of menu groups and their items, fills a grid of home
 * images and shows acquired BV against a 16000 BV target. onCreate must prepare and open the
 * database before any query, then build the group lists, the amount display and the adapters in
 * that order. fetch_amount adds a pending BV amount from Global to the running total, records a
 * cart row and resets Global.status. Menu actions and grid taps read shared state in Global
 * (prospectID, paid_id, Pro_ID, Prostatus) to choose which screen to start.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class index extends Activity {
	Button add_cart;
	TextView balance_amount;
	TextView acquired_amount;
	TextView acqu;
	TextView bala;
	/**
	 * Static fields are set from Global once, when the class is first loaded; fetch_amount later
	 * reassigns aqui_bv, while aquired keeps its load-time value.
	 */
	static int aquired = Global.acquired_amount;
	static int aqui_bv=Global.acquired_bv;
	Databasehelper dbhelper;
	private ExpandableListView mDrawerList;
	/**
	 * Maps each drawer group label to its list of child strings; filled by createCollection and
	 * passed to the drawer adapter.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> catCollections;
	List<String> groupList;
	List<String> childList;
	List<String> catList;
	List<String> sub_list;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private TextView mCounter;
	/**
	 * Filled by fetch_amount just before a cart row is inserted, so they hold the time of the
	 * latest insert.
	 */
	String date = "";
	String time = "";
	/**
	 * Registered in onCreate before any database work and unregistered in onDestroy, so each
	 * created instance has exactly one registration to undo.
	 */
	private NetworkConnectivityListener receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.index);
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		// The receiver is registered before the try block below, so it is registered even when a
		// later step fails and finish() is called.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectivityListener();
		registerReceiver(receiver, filter);

		dbhelper = new Databasehelper(this);
		try {

			// Creation must finish before openDatabase; an IOException here ends the activity with
			// an Error instead of continuing without data.
			dbhelper.createDatabase();

		} catch (IOException e) {

			throw new Error("Unable to create database");

		}

		try {

			dbhelper.openDatabase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		try{
			// Everything from here to the drawer listener shares one catch: any exception is
			// printed and the activity finishes.
			dbhelper.fetch_ID();
		// The two list builders read the same menu query in pairs, and createCollection indexes
		// catList by group position, so both lists must exist before it runs.
		createGroupList();
		createGroupList_cat();
		createCollection();
		acquired_amount = (TextView) findViewById(R.id.TextView08);
		balance_amount = (TextView) findViewById(R.id.TextView09);
		acqu = (TextView) findViewById(R.id.TextView05);
		bala = (TextView) findViewById(R.id.TextView06);
		// Needs the four TextViews found just above, because fetch_amount writes text and colours
		// into them.
		fetch_amount();
		GridView gridView = (GridView) findViewById(R.id.indexitem);
		gridView.setAdapter(new MyAdapterInner(this));

		// get the listview
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);

		// preparing list data
		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				this, groupList, catList, laptopCollection, catCollections);
		mDrawerList.setAdapter(expListAdapter);
		GridView gridViewinner = (GridView) findViewById(R.id.indexitem);
		gridViewinner.setAdapter(new MyAdapterInner(this));
		mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The child string becomes the product key used by later screens through
				// Global.Pro_ID.
				Global.Pro_ID = (String) expListAdapter.getChild(
						groupPosition, childPosition);
				Global.Prostatus = dbhelper.fetch_subMenu2(Global.Pro_ID);
				// products with status "2" are not opened
				if (!Global.Prostatus.equals("2")) {
					Intent viewIntent = new Intent(getApplicationContext(),
							productdisplay.class);
					// When the status is "2" nothing is started, but the click still counts as
					// handled because true is returned.
					startActivity(viewIntent);
				}
				return true;
			}
		});

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#72C861")));
		bar.setIcon(R.drawable.ic_launcher);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(
		// host Activity
				this,
				// DrawerLayout object
				mDrawerLayout,
				// nav drawer icon to replace 'Up' caret
				R.drawable.ic_drawer,
				// "open drawer" description
				R.string.drawer_open,
				// "close drawer" description
				R.string.drawer_close) {

			// called when a drawer has settled in a completely closed state
			public void onDrawerClosed(View view) {
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}

			// called when a drawer has settled in a completely open state
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}
		};
		// force the overflow menu to show even on devices with a menu key
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// getDeclaredField throws NoSuchFieldException rather than returning null, so a
			// missing field ends up in the catch below and the menu-key setting is left as it was.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The drawer listener is set last, after the toggle exists, so open and close events
		// redraw the options menu.
		mDrawerToggle.setDrawerIndicatorEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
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
		// Pairs with registerReceiver in onCreate; leaving it out would keep the receiver
		// registered after the activity is gone.
		unregisterReceiver(receiver);
	}
	/**
	 * Keeps the even-indexed entries of the menu query, which come in pairs; for [A, 1, B, 2]
	 * groupList becomes [A, B].
	 */
	private void createGroupList() {
		
		
			List<String> lables= dbhelper.fetch_menu();

			groupList = new ArrayList<String>();
			for (int i = 0; i < lables.size(); i=i+2) {
				groupList.add(lables.get(i).toString());

			}
			
		}
	/**
	 * Keeps the odd-indexed entries of the same pairs; for [A, 1, B, 2] catList becomes [1, 2]. An
	 * odd-length result makes get(i + 1) throw IndexOutOfBoundsException.
	 */
	private void createGroupList_cat() {
		
		
		List<String> lables= dbhelper.fetch_menu();

		catList = new ArrayList<String>();
		for (int i = 0; i < lables.size(); i=i+2) {
			catList.add(lables.get(i + 1).toString());

		}
		
	}

	/**
	 * Walks groupList and catList in step: group i gets the submenu fetched for catList[i]. The
	 * LinkedHashMap keeps drawer order, and a repeated group label replaces the earlier entry.
	 */
	private void createCollection() {
		int i=0;
		laptopCollection = new LinkedHashMap<String, List<String>>();

		for (String laptop : groupList) {
			String catId = catList.get(i).toString();
			String[] sub_menu = dbhelper.fetch_subMenu(catId);
			// loadChild makes a new childList each time, so every map entry holds its own list.
			loadChild(sub_menu);
			i++;
			laptopCollection.put(laptop, childList);
		}
	}
	
	/**
	 * Two paths chosen by Global.status. "Click" adds Global.acquired_bv to
	 * Global.acquired_amount, shows the total and inserts a cart row; any other value only
	 * displays the stored total. Both paths end with status "UnClick", so recursive calls take the
	 * display path and stop there.
	 */
	public void fetch_amount() {
		if (Global.status == "Click") {

			aqui_bv=Global.acquired_bv;
			// Only a positive pending BV is added. Zero or less goes back to "UnClick" and shows
			// the stored total without touching Global.acquired_amount.
			if(aqui_bv>0)
			{
				aqui_bv=aqui_bv+Global.acquired_amount;
				Global.acquired_amount=aqui_bv;
				acquired_amount.setText(String
						.valueOf(aqui_bv) + " BV");

				// Reaching the target turns the labels green and opens the cart summary before the
				// cart row below is inserted.
				if (aqui_bv >= 16000) {
					balance_amount.setText("0 BV");

					balance_amount.setTextColor(Color.rgb(0, 168, 2));
					acqu.setTextColor(Color.rgb(0, 168, 2));
					bala.setTextColor(Color.rgb(0, 168, 2));

					acquired_amount.setTextColor(Color.rgb(0, 168, 2));

					Intent viewIntent = new Intent(getApplicationContext(),
							cart_summary.class);
					startActivity(viewIntent);
				}
				else {
					// Example: a stored total of 12000 and a pending 3000 give aqui_bv 15000 and a
					// balance of 1000 BV.
					int balance = 16000 - aqui_bv;

				balance_amount.setText(String
							.valueOf(balance) + " BV");
				}
				date = getTodaysDate();
				time = getCurrentTime();
				long id = dbhelper.insertCartDetail(Global.prospectID,
						Global.PID, date + " " + time);
				// A positive row id means the insert succeeded. Either way the status is reset to
				// "UnClick", so a later call takes the display-only path; a failed insert first takes
				// the pending BV off the total again.
				if (id > 0) {
					Global.status = "UnClick";
					if (aqui_bv >= 16000) {

						Toast.makeText(getApplicationContext(),
								"Your 16000 BV is complete!!!", Toast.LENGTH_LONG)
								.show();
					} 
					else {
						int balance = 16000 - aqui_bv;
						balance_amount.setText(String
								.valueOf(balance) + " BV");
						Toast.makeText(getApplicationContext(),
								"Add to cart successfully!!!", Toast.LENGTH_LONG)
								.show();

					}

				} else {

					// Takes the pending amount back off; with the example above the total returns
					// from 15000 to 12000, and the recursive call then shows 12000 with a 4000 BV
					// balance.
					Global.acquired_amount = Global.acquired_amount - Global.acquired_bv;
					Global.status = "UnClick";
					fetch_amount();
					Toast.makeText(getApplicationContext(),
							"Some error occurs !!!", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Global.status = "UnClick";
				fetch_amount();
			}
			
			
		} else {
			acquired_amount.setText(String
					.valueOf(Global.acquired_amount) + " BV");
			Global.status = "UnClick";
			// The same green styling as the "Click" path, but without opening the cart summary.
			if (Global.acquired_amount >= 16000) {
				balance_amount.setText("0 BV");

				balance_amount.setTextColor(Color.rgb(0, 168, 2));
				acqu.setTextColor(Color.rgb(0, 168, 2));
				bala.setTextColor(Color.rgb(0, 168, 2));

				acquired_amount.setTextColor(Color.rgb(0, 168, 2));
			} else {
				int balance = 16000 - Global.acquired_amount;

				balance_amount.setText(String
						.valueOf(balance) + " BV");
			}

		}

	}
	/**
	 * Builds month/day/year without zero padding; Calendar months start at 0, hence the +1. The
	 * trailing space means date + " " + time holds two spaces.
	 */
	private String getTodaysDate() {
		final Calendar c = Calendar.getInstance();

		return ((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE) + "/" + c
				.get(Calendar.YEAR) + " ");
	}

	/**
	 * Uses the 24-hour field with no padding, so 09:05:03 becomes "9:5:3".
	 */
	private String getCurrentTime() {
		final Calendar c = Calendar.getInstance();

		return (c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c
				.get(Calendar.SECOND));
	}

	/**
	 * The status argument does not change the dialog; the OK listener is empty, so pressing it
	 * only closes the dialog.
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
	 * Copies the array into a fresh list assigned to childList, which createCollection then stores
	 * in the map.
	 */
	private void loadChild(String[] laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add(model);
	}

	/**
	 * Moves the group expand indicator to the right edge: from 35 to 5 density units in from the
	 * screen width.
	 */
	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		mDrawerList.setIndicatorBounds(width - getDipsFromPixel(35), width
				- getDipsFromPixel(5));
	}

	// Convert pixel to dip
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// retrieve the SearchView
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		// The cart counter lives inside the custom action view of settingButton, so it is found
		// there rather than in the activity layout.
		mCounter = (TextView) ((RelativeLayout) menu.findItem(R.id.settingButton).getActionView())
				.findViewById(R.id.counter);

		// Set the initial notification values.
		String cart_count = dbhelper.fetch_cart_count_prospect();
		// The count must be a numeric string, or Integer.valueOf throws NumberFormatException; the
		// badge is shown only when it is above zero.
		if (Integer.valueOf(cart_count) > 0) {
			mCounter.setVisibility(View.VISIBLE);
			mCounter.setText(cart_count);
			mCounter.setBackgroundResource(R.drawable.cart_round_bg);
		} else {

			mCounter.setVisibility(View.GONE);
			mCounter.setText(cart_count);
			mCounter.setBackgroundResource(R.drawable.cart_round_bg);
		}
		// Add item click listener.
		final MenuItem item = menu.findItem(R.id.settingButton);
		// Clicks on a custom action view do not reach onOptionsItemSelected on their own, so the
		// listener routes them itself.
		item.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same routing as the settingButton case in onOptionsItemSelected; a cart status
				// other than "EXIST" or "NOT EXIST" starts nothing.
				if (Global.prospectID == null) {
					Intent viewIntent1 = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent1);
				} else {
					String cart_status = dbhelper
							.fetch_cart_status(Global.prospectID);
					if (cart_status.equals("NOT EXIST")) {

						Intent viewIntent1 = new Intent(getApplicationContext(),
								no_record.class);
						startActivity(viewIntent1);
						
					} else if (cart_status.equals("EXIST")) {

						Intent viewIntent1 = new Intent(getApplicationContext(),
								cart_summary.class);
						startActivity(viewIntent1);
					}

				}

			}
		});

		// configure the searchView
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchMenuItem);
		searchView.setIconified(true);

		// change the icons
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		ImageView v = (ImageView) searchView.findViewById(searchImgId);
		v.setImageResource(R.drawable.ic_action_search);

		int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
		ImageView v2 = (ImageView) searchView.findViewById(searchDeleteImgId);
		v2.setImageResource(R.drawable.ic_action_delete);
		// change to white text

		int searchSrcTextId = getResources().getIdentifier(
				"android:id/search_src_text", null, null);
		EditText searchEditText = (EditText) searchView
				.findViewById(searchSrcTextId);
		searchEditText.setTextColor(Color.WHITE);
		searchEditText.setHintTextColor(Color.WHITE);
		searchEditText.setHint("Search Here");

		// add an event to submit action

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {
				Toast.makeText(getApplicationContext(),
						"Entered Keyword is " + s, Toast.LENGTH_LONG).show();
				// Returning true marks the submit as handled; the text-change handler returns
				// false, leaving changes to the SearchView's default behaviour.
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
		
		// A BackgroundTask is started for every selected item, before the drawer toggle gets the
		// chance to consume the event.
		BackgroundTask asynctask = new BackgroundTask(index.this);
		asynctask.execute();
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case R.id.action_Synchronize:
			// Synchronization runs only with a connection; the sync string is stamped with the
			// current date and time, and only the result "true" counts as success.
			if (InternetCheck() == true) {
				// The sync is stamped with the time it runs.
				String result = dbhelper.Synchronize(getTodaysDate() + " " + getCurrentTime());
				if (result.equals("true")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Synchronization has been completed !!!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Some error in Synchronization !!!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 60);
					toast.show();
				}

			} else if (InternetCheck() == false) {
				Toast toast = Toast.makeText(getApplicationContext(), "You don't have internet connection.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 60);
				toast.show();
			}
			return true;
		case R.id.newprocept:
			// Without a prospect in Global the login screen opens at once; otherwise the user
			// confirms before starting with a new prospect.
			if (Global.prospectID == null) {
				Intent viewIntent = new Intent(getApplicationContext(),
						distributor_login.class);
				startActivity(viewIntent);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(index.this);
				alertDialog.setTitle("Confirm to Continue...");
				alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");

				
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent viewIntent = new Intent(getApplicationContext(),distributor_login.class);
								startActivity(viewIntent);
							}
						});

				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									int which) {

								dialog.cancel();
							}
						});
				alertDialog.show();

			}
			return true;
		case R.id.Complete:
			// Both this case and Settings key on Global.paid_id, not prospectID, and open a
			// summary only when the status lookup returns "EXIST".
			if (Global.paid_id == null) {
				Intent viewIntent1 = new Intent(getApplicationContext(),
						no_record.class);
				startActivity(viewIntent1);
			} else {
				String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);
				if (cart_status.equals("NOT EXIST")) {

					Intent viewIntent1 = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent1);
					
				} else if (cart_status.equals("EXIST")) {

					Intent viewIntent1 = new Intent(getApplicationContext(),
							complate_prospect_summary.class);
					startActivity(viewIntent1);
				}

			}
			return true;
		case R.id.Settings:
			if (Global.paid_id == null) {
				Intent viewIntent = new Intent(getApplicationContext(),
						no_record.class);
				startActivity(viewIntent);
			} else {
				String cart_status = dbhelper
						.fetch_prospect_status(Global.paid_id);
				if (cart_status.equals("NOT EXIST")) {

					Intent viewIntent1 = new Intent(getApplicationContext(),
							no_record.class);
					startActivity(viewIntent1);
					
				} else if (cart_status.equals("EXIST")) {

					Intent viewIntent1 = new Intent(getApplicationContext(),
							prospect_summary.class);
					startActivity(viewIntent1);
				}

			}
			return true;
		case R.id.home:
			Intent viewIntent2 = new Intent(getApplicationContext(), index.class);
			startActivity(viewIntent2);
			return true;
		case R.id.refreshButton:
		case R.id.settingButton:
			if (Global.prospectID == null) {
				Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
				startActivity(viewIntent1);
			} else {
				String cart_status = dbhelper.fetch_cart_status(Global.prospectID);
				if (cart_status.equals("NOT EXIST")) {
					Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
					startActivity(viewIntent1);
					
				} else if (cart_status.equals("EXIST")) {
					Intent viewIntent1 = new Intent(getApplicationContext(),cart_summary.class);
					startActivity(viewIntent1);
				}
			}
			return true;
		}
		// Reached only when no case above matched; the item then goes to the default Activity
		// handling.
		asynctask.onPostExecute(null);
		return super.onOptionsItemSelected(item);
	}
	private boolean InternetCheck()
	{
		// Delegates to ConnectionDetector; the boxed result is unboxed on return.
		Boolean isInternetPresent = false;

		// Connection detector class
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
	 * Builds its items once, in the constructor, from the home query; getView then only binds the
	 * cached items to recycled views.
	 */
	private class MyAdapterInner extends BaseAdapter {
		private List<Item> items = new ArrayList<Item>();
		private LayoutInflater inflater;

		public MyAdapterInner(Context context) {

			inflater = LayoutInflater.from(context);
			// Opens the database again, since the adapter may query before or independently of the
			// activity's own open.
			dbhelper.openDatabase();
			List<String> lables = dbhelper.fetch_homedata();
			// The home query returns pairs: an image name then an ID. For an entry "a1.png" the
			// name becomes "R.drawable.a1.png" and is stripped back to "a1" before lookup.
			for (int i = 0; i < lables.size(); i = i + 2) {
				String thumb = "R.drawable." + lables.get(i).toString();
				String ID = lables.get(i + 1).toString();
				String mDrawableName = thumb.replaceAll(".png", "").replaceAll(
						"R.drawable.", "");

				// getIdentifier returns 0 when no drawable has that name, and that 0 is stored as
				// the item's image id.
				int resID = getResources().getIdentifier(mDrawableName,
						"drawable", getPackageName());

				items.add(new Item(resID, ID));

			}

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The drawable resource id doubles as the row id.
			return items.get(i).drawableId;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View v = view;
			ImageView picture;

			if (v == null) {
				v = inflater.inflate(R.layout.index_item, viewGroup, false);
				// The ImageView is cached in the row's tag under R.id.picture, so recycled rows
				// skip findViewById.
				v.setTag(R.id.picture, v.findViewById(R.id.picture));
			}

			picture = (ImageView) v.getTag(R.id.picture);
			Item item = (Item) getItem(i);
			picture.setImageResource(item.drawableId);
			// The item ID rides on the picture's tag and is read back in the click handler to
			// query the products for that tile.
			picture.setTag(item.ID);
			picture.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				
					CharSequence[] indexItems = dbhelper.fetch_index_item(picture
							.getTag().toString());
					if (indexItems.length > 0) {
						BackgroundTask asynctask = new BackgroundTask(index.this);
						asynctask.execute();
						// every second entry holds a product name
						CharSequence[] productNames = new String[indexItems.length / 2];
						int i = 0;
						for (int j = 1; j < indexItems.length; j = j + 2) {
							productNames[i] = indexItems[j];
							i = i + 1;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(
								index.this);
						builder.setTitle("Select Product");
						builder.setItems(productNames,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										BackgroundTask asynctask = new BackgroundTask(index.this);
										asynctask.execute();
										// The chosen name becomes Global.Pro_ID, the same key the
										// drawer sets, and status "2" again blocks opening the
										// product screen.
										Global.Pro_ID = productNames[which]
												.toString();
										Global.Prostatus = dbhelper
												.fetch_subMenu2(Global.Pro_ID);
										if (!Global.Prostatus.equals("2")) {
											Intent viewIntent = new Intent(
													getApplicationContext(),
													productdisplay.class);
											startActivity(viewIntent);
										}

									}
								});

						builder.show();
					}

				}
			});

			return v;

		}

		/**
		 * Immutable pair of image resource id and the ID string from the home query.
		 */
		private class Item {
			final int drawableId;
			final String ID;

			Item(int drawableId, String ID) {
				this.drawableId = drawableId;
				this.ID = ID;
			}

		}

	}

}
