/*
 * Shows a product catalog screen backed by a local database through Databasehelper. It has a
 * drawer of expandable categories built from the menu tables, a grid of products for the entry in
 * Global.Pro_ID, and a grid of offers for the same entry. Tapping a product's add button checks
 * for a registered prospect, writes a cart row and updates a running BV total. fetch_amount keeps
 * that total in Global.acquired_amount and shows it against 16000. State is shared through static
 * Global fields (Pro_ID, PID, prospectID, status, acquired_bv, acquired_amount), so the handlers
 * set those fields before calling fetch_amount or building adapters. The action bar holds a cart
 * counter, a search box and entries that route to other screens depending on database lookups.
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class productdisplay extends Activity {	
	/**
	 * Maps each drawer group label to its child entries, filled by createCollection in menu order;
	 * LinkedHashMap keeps that order for the drawer.
	 */
	Map<String, List<String>> laptopCollection;
	/**
	 * groupList holds the first value of each pair from fetch_menu and catList the second, so the
	 * same index in both belongs to one pair.
	 */
	List<String> groupList;
	List<String> catList;
	List<String> sub_list;
	/**
	 * Scratch list replaced on every loadChild call; createCollection stores it right after, so
	 * each group keeps its own list.
	 */
	List<String> childList;
	Map<String, List<String>> catCollections;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private NetworkConnectivityListener receiver; 
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;	
	Databasehelper dbhelper;
	TextView acquired_amount,balance_amount,acqu,bala;	
	/**
	 * Copied from Global once, when the class is first loaded, not per activity; fetch_amount
	 * overwrites aqui_bv before using it.
	 */
	static int aquired= Global.acquired_amount;
	static int aqui_bv= Global.acquired_bv;
	Button add_cart;
	String date="";
	String time="";
	public ProgressDialog dialog;
	/**
	 * Cart count badge inside the settingButton action view; it is assigned in
	 * onCreateOptionsMenu, so code that touches it relies on the menu having been built.
	 */
	private TextView mCounter;
	
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productshow);
		getActionBar().setDisplayShowTitleEnabled(false); 
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); 
		receiver = new NetworkConnectivityListener();
		registerReceiver(receiver, filter);		
		dbhelper=new Databasehelper(this);
		// A failure to create the database becomes an Error, which ends the activity outright
		// instead of reaching the catch further down.
		try {
			dbhelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			dbhelper.openDatabase();
		}catch(SQLException sqle){
			throw sqle;
		}
        // Any exception from here on is printed and the activity closes via finish(), so a failed
        // lookup or missing view ends the screen rather than leaving it half built.
        try{
        	dbhelper.fetch_ID();
        	// These three calls must run in this order, because createCollection walks groupList
        	// and indexes catList in step with it.
        	createGroupList();
    		createGroupList_cat();
    		
    		createCollection();
    		
        	  acquired_amount  = (TextView) findViewById(R.id.TextView08);
    	      balance_amount  = (TextView) findViewById(R.id.TextView09);
    	      acqu  = (TextView) findViewById(R.id.TextView05);
    	      bala  = (TextView) findViewById(R.id.TextView06);
    	      mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	      mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
    		GridView gridViewinner = (GridView) findViewById(R.id.gridviewinner);
    	    // Both grid adapters read Global.Pro_ID in their constructors, so they show whatever
    	    // entry was last stored there, even by an earlier screen.
    	    gridViewinner.setAdapter(new MyAdapterInner(this));
    		GridView gridView = (GridView) findViewById(R.id.gridview);	   
    	    gridView.setAdapter(new MyAdapter(this));      
    		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(this, groupList, catList, laptopCollection,catCollections);
    		mDrawerList.setAdapter(expListAdapter);    	
    		// Runs after the TextViews are found, since fetch_amount writes into them.
    		fetch_amount();
    		 mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
    	            public boolean onChildClick(ExpandableListView parent, View v,
    	                    int groupPosition, int childPosition, long id) {
    	            	
    	        		// The child object is the entry id string; storing it in Global.Pro_ID
    	        		// first is what makes the adapters built below load that entry.
    	        		Global.Pro_ID=(String) expListAdapter.getChild(groupPosition,childPosition);
    	        		Global.Prostatus=dbhelper.fetch_subMenu2(Global.Pro_ID);
    	        		// A status of "2" leaves both grids as they are; any other value rebuilds
    	        		// them with fresh adapters.
    	        		if(Global.Prostatus.equals("2"))
    	        		{
    	        			
    	        		}
    	        		else
    	        		{	     	        			
    	        			// Looked up again because the grid locals from onCreate are not in
    	        			// scope inside the listener.
    	        			GridView gridViewinner = (GridView) findViewById(R.id.gridviewinner);
    	                    gridViewinner.setAdapter(new MyAdapterInner(productdisplay.this));
    	            		GridView gridView = (GridView) findViewById(R.id.gridview);  	    	    				
    	            	    gridView.setAdapter(new MyAdapter(productdisplay.this)); 
    	        		}
    	        		
    	                return true;
    	            }
    	        });
    	   
    		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
    		getActionBar().setIcon(R.drawable.ic_launcher);
    		getActionBar().setHomeButtonEnabled(true);
    		getActionBar().setDisplayHomeAsUpEnabled(true);
    		mDrawerToggle = new ActionBarDrawerToggle(this,
    				mDrawerLayout,
    				R.drawable.ic_drawer, 
    				R.string.drawer_open, 
    				R.string.drawer_close) { 
    			public void onDrawerClosed(View view) {
    				getActionBar().setTitle("");
    				invalidateOptionsMenu();
    			}
    			public void onDrawerOpened(View drawerView) {
    				getActionBar().setTitle("Menu Opened");
    				invalidateOptionsMenu();
    			}
    		};
    		// Setting the hidden sHasPermanentMenuKey field to false makes ViewConfiguration
    		// report no hardware menu key, so the action bar shows its overflow menu on such
    		// devices. getDeclaredField throws when the field is absent rather than returning
    		// null, and the catch only logs it.
    		try{
				ViewConfiguration config = ViewConfiguration.get(this);
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if(menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    		
    		// The toggle reacts to drawer slides only once it is registered as the layout's
    		// listener.
    		mDrawerToggle.setDrawerIndicatorEnabled(true);  
    		mDrawerLayout.setDrawerListener(mDrawerToggle);
        }
        
        	 catch(Exception ex)
        	 {   
        		 ex.printStackTrace();
        		 finish();
        	 }
	}
	
	@Override
      protected void onDestroy() { 	
            super.onDestroy();            
            unregisterReceiver(receiver);      
      } 	
	public void fetch_amount()
	{
		// The "Click" path adds the item's BV to the total and writes a cart row; any other status
		// only redraws the stored total.
		if(Global.status=="Click")
    	{
    		aqui_bv=Global.acquired_bv;
    		// An item BV of zero or less adds nothing. The status goes back to "UnClick", the
    		// stored total is shown, and no cart row is written.
    		if(aqui_bv > 0)
    		{
    				// Example: a stored total of 12000 and an item BV of 1500 give 13500. This is
    				// saved back to Global.acquired_amount, shown as "13500 BV", and leaves a
    				// balance of 2500.
    				aqui_bv= aqui_bv+Global.acquired_amount;
    				Global.acquired_amount=aqui_bv;
    				acquired_amount.setText(aqui_bv +" BV");
    				// A total of 16000 or more shows a zero balance, turns all four labels green
    				// and opens cart_summary, all before the cart row below is written.
    				if(aqui_bv >= 16000)
    				{
    					balance_amount.setText("0 BV");
    					balance_amount.setTextColor(Color.rgb(00,168,02));
    					acqu.setTextColor(Color.rgb(00,168,02));
    					bala.setTextColor(Color.rgb(00,168,02));
    					acquired_amount.setTextColor(Color.rgb(00,168,02));
    					Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
        				startActivity(viewIntent);
    				}
    				else
    				{
    					int balance=16000 - aqui_bv;
    					balance_amount.setText(balance +" BV");
    				}	
    				
    				// The timestamp is that of the add.
    				date=getTodaysDate();
    				time=getCurrentTime();        
    				// The row links Global.prospectID with Global.PID; the returned value is
    				// tested as a row id, where a positive value counts as success.
    				long status=dbhelper.insertCartDetail(Global.prospectID,Global.PID,(date +" "+time));
    				// A positive insert result resets the status to "UnClick" and shows the success
    				// toast. A failed one takes the BV off the total again and resets the status too.
    				if(status > 0)
    				{
    					Global.status ="UnClick";
    					// The balance text is set again here with the same value computed above.
    					if(aqui_bv >= 16000)
        				{
        				Toast toast= Toast.makeText(getApplicationContext(), "Your 16000 BV is complete!!!" , Toast.LENGTH_SHORT);  
        			    toast.setGravity(Gravity.TOP, 0, 60);
        				toast.show();
        				}
        			 else
        			 {
        				int balance=16000 - aqui_bv;
       					balance_amount.setText(balance +" BV");
       					Toast toast= Toast.makeText(getApplicationContext(), "Add to cart successfully!!!" , Toast.LENGTH_SHORT);  
       				    toast.setGravity(Gravity.TOP, 0, 60);
       					toast.show();
        			 }
    										
    					
    				}
    				else
    				{
    					// Global.acquired_bv still holds the item's BV, so subtracting it undoes
    					// the add above; for example 13500 minus 1500 gives back 12000. The
    					// recursive call then takes the display-only branch, since status is no
    					// longer "Click", and redraws the restored total.
    					Global.acquired_amount=Global.acquired_amount-Global.acquired_bv;
    					Global.status ="UnClick";
    					fetch_amount();
    					Toast toast= Toast.makeText(getApplicationContext(), "Some error occurs !!!" , Toast.LENGTH_SHORT);  
    				    toast.setGravity(Gravity.TOP, 0, 60);
    					toast.show();
    				}
    						
    		}
    		else
    		{
    			Global.status ="UnClick";
    			// With the status reset, this recursive call only redraws the current total and
    			// stops there.
    			fetch_amount();
    		}
    	}
    	else  
    	{   		
    		// Display-only path: the stored total is shown and compared with 16000. A total of
    		// 9000 gives a balance text of "7000 BV".
    		acquired_amount.setText(Global.acquired_amount +" BV");
    		Global.status ="UnClick";
    		 if(Global.acquired_amount >= 16000)
				{
				balance_amount.setText("0 BV");
				balance_amount.setTextColor(Color.rgb(00,168,02));
				acqu.setTextColor(Color.rgb(00,168,02));
				bala.setTextColor(Color.rgb(00,168,02));
				acquired_amount.setTextColor(Color.rgb(00,168,02));
				}
			 else
			 {
				int balance=16000 - Global.acquired_amount;
				balance_amount.setText(balance +" BV");
			 }
    	}
	}
	private String getTodaysDate() {
		
	    // Calendar.MONTH counts from zero, hence the +1. The result is month/day/year without zero
	    // padding and ends in a space, so callers that add another space produce two.
	    final Calendar c = Calendar.getInstance();
	    return(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH) +"/"+c.get(Calendar.YEAR)+" ";

	}
	private String getCurrentTime() {
		   final Calendar c = Calendar.getInstance();
		   int seconds = c.get(Calendar.SECOND);
		   int minutes = c.get(Calendar.MINUTE);
		   int hours = c.get(Calendar.HOUR_OF_DAY);
		   // Fields are not zero padded: 9 hours, 5 minutes and 7 seconds give "9:5:7".
		   return hours +":"+ minutes +":"+ seconds;
		}	 
	/**
	 * Shows a one-button dialog whose OK handler adds nothing beyond the default dismiss.
	 */
	public void showAlertDialog(Context context,String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);        
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            	}
        });
        alertDialog.show();
    }	
	private void createGroupList() {
		// fetch_menu returns one flat list of pairs; stepping by two takes the first value of each
		// pair as a group label, so [A, 1, B, 2] gives groups [A, B].
		List<String> lables = dbhelper.fetch_menu();
		groupList = new ArrayList<String>();
		for(int i=0;i<lables.size();i=i+2)
		{
			groupList.add(lables.get(i).toString());		
		}
	}
	private void createGroupList_cat() {
		List<String> lables = dbhelper.fetch_menu();
		catList = new ArrayList<String>();
		// Reads the same list as createGroupList but takes the second value of each pair, so [A,
		// 1, B, 2] gives [1, 2]. An odd-length list makes get(i+1) throw
		// IndexOutOfBoundsException.
		for(int i=0;i<lables.size();i=i+2)
		{
			catList.add(lables.get(i+1).toString());		
			
		}
		
		
	}
	/**
	 * Pairs each group label with the children fetched for the category id at the same index,
	 * using i to keep the two lists in step. A repeated label overwrites the earlier children but
	 * keeps its first position in the map.
	 */
	private void createCollection() {
			laptopCollection = new LinkedHashMap<String, List<String>>();
			int i=0;
			for (String laptop : groupList) 
			{
				String catId=catList.get(i).toString();
				String []	sub_menu=dbhelper.fetch_subMenu(catId);				
				loadChild(sub_menu);
				i++;
				// childList was just replaced by loadChild, so each group stores a fresh list.
				laptopCollection.put(laptop, childList);
			}
	}
	private void loadChild(String[] laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels)
		childList.add(model);
				
				
	}
	/**
	 * Places the expand indicator near the right edge: with a width of 1080 pixels and density
	 * 2.0, the bounds come to 1010 and 1070.
	 */
	private void setGroupIndicatorToRight() {       
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		 
		int width = dm.widthPixels;
		mDrawerList.setIndicatorBounds(width - getDipsFromPixel(35), width - getDipsFromPixel(5));
	}
	/**
	 * The 0.5 rounds to nearest before the int cast truncates; 35 at density 1.5 gives 52.5 + 0.5
	 * = 53.
	 */
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}		
	
	/**
	 * Grid adapter for the products of the entry in Global.Pro_ID. It is filled once in the
	 * constructor, so showing another entry needs a new adapter.
	 */
	private class MyAdapterInner extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Item> items = new ArrayList<Item>();

		public MyAdapterInner(Context context) {
			inflater = LayoutInflater.from(context);	
			// The database is opened again on every adapter build, including the rebuilds from the
			// drawer click.
			dbhelper.openDatabase();
			String Pro_ID=Global.Pro_ID;   		
			// fetch_data returns a flat list of seven values per product: name at 0, image file at
			// 1, selling price at 2, kit price at 4, BV at 5 and product id at 6.
			List<String> lables =dbhelper.fetch_data(Pro_ID);   		
			  for(int i=0;i<lables.size();i=i+7)
	   	   		{
	   	   			String P_NAME=lables.get(i).toString();
	   	   			String P_row_id=("R.drawable." + lables.get(i+1).toString());
	   	   			
	   	   			// The added prefix is stripped again, leaving the file name without its
	   	   			// extension, so "soap.png" becomes "soap"; getIdentifier returns 0 when no
	   	   			// drawable of that name exists.
	   	   			String mDrawableName = P_row_id.replaceAll(".png","").replaceAll("R.drawable.", "");   	   		
	   	   			int resID = getResources().getIdentifier(mDrawableName , "drawable", getPackageName());
	   	   			
	   	   			// Example: a kit price of 450 and a selling price of 500 give "Kit Price :
	   	   			// 450/-" and "Rs. 500".
	   	   			String kitPrice="Kit Price : " + lables.get(i+4).toString() +"/-";
	   	   			String sellprice="Rs. " + lables.get(i+2).toString();
	   	   			String BV=lables.get(i+5).toString();
	   	   			String PID=lables.get(i+6).toString();	   	   			
	   	   			items.add(new Item(P_NAME,kitPrice,sellprice,resID,BV,PID));
	   	   		}
		   
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// The drawable id doubles as the item id, so products that share an image share an id.
			return items.get(i).drawableId;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			// A freshly inflated view caches its child views as tags keyed by their ids, so
			// recycled views skip findViewById.
			if (v == null) {
				v = inflater.inflate(R.layout.gridview_item_inner, vg, false);
				v.setTag(R.id.picture, v.findViewById(R.id.picture));
				v.setTag(R.id.textView1, v.findViewById(R.id.textView1));
				v.setTag(R.id.textView2, v.findViewById(R.id.textView2));
				v.setTag(R.id.textView3, v.findViewById(R.id.textView3));
				v.setTag(R.id.textView4, v.findViewById(R.id.textView4));
				v.setTag(R.id.button, v.findViewById(R.id.button));
				
			}
			
			final TextView name = (TextView)v.getTag(R.id.textView1);
			final TextView name1 = (TextView)v.getTag(R.id.textView2);
			final TextView name2 = (TextView)v.getTag(R.id.textView3);
			final TextView name3 = (TextView)v.getTag(R.id.textView4);
			Button addToCart=(Button) v.getTag(R.id.button);
			ImageView picture = (ImageView)v.getTag(R.id.picture);
			// textView4 stays hidden and only carries the BV as its tag, while textView3 carries
			// the product id. The click handler reads both back from the row it was bound to.
			name3.setVisibility(View.GONE);		
			Item item = (Item)getItem(i);
			name.setText(item.name);
			name1.setText(item.name1);			
			name2.setText(item.BV + " BV");			
			picture.setImageResource(item.drawableId);
			name3.setTag(item.BV);
			name2.setTag(item.PID);		
			// A new listener is set on every bind, replacing the one left from the row's previous
			// position.
			addToCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {  
					BackgroundTask task = new BackgroundTask(productdisplay.this);
		    		task.execute();
		    		// Adding requires a registered prospect; without one a toast is shown and
		    		// distributor_login opens.
		    		if(Global.prospectID != null)
	    			{
		    			
		    			String PID = (String) name2.getTag(); 
						Global.PID=PID;
		    		    // A product already in this prospect's cart opens cart_summary instead of
		    		    // being added again; a status other than the two tested does nothing.
		    		    String product_status=dbhelper.fetch_prospectProductStatus(Global.PID);		    		  
						if(product_status.equals("EXIST"))
						{							
							Intent viewIntent = new Intent(getApplicationContext(),cart_summary.class);
		        				startActivity(viewIntent);
						}
						else if(product_status.equals("NOT EXIST"))
						{							
							String val = (String) name3.getTag(); 
							// Integer.valueOf throws NumberFormatException for a non-numeric BV.
							// Setting acquired_bv and the "Click" status first is what makes
							// fetch_amount take the add path.
							Global.acquired_bv=Integer.valueOf(val);
							Global.status ="Click";
							fetch_amount();
							String cart_count=dbhelper.fetch_cart_count_prospect();
							// The badge is shown only for a positive count, and the animation
							// plays only when the count is exactly one.
							if(Integer.valueOf(cart_count) > 0)
							{								
								
								mCounter.setVisibility(View.VISIBLE);
								mCounter.setText(cart_count);
								mCounter.setBackgroundResource(R.drawable.cart_round_bg);
								if(Integer.valueOf(cart_count) == 1)
								{
									Animation shakeAnimation = AnimationUtils.loadAnimation(productdisplay.this, R.drawable.autorotated);
									mCounter.startAnimation(shakeAnimation);
								}
							}	
							else
							{
								mCounter.setVisibility(View.GONE);
								mCounter.setText(cart_count);
								mCounter.setBackgroundResource(R.drawable.cart_round_bg);
							}
							
						}
	    			}
		    		else
		    		{
		    			Toast toast= Toast.makeText(getApplicationContext(), "Without Prospect Registration add to cart is not allowed!!!" , Toast.LENGTH_SHORT);  
		    			toast.setGravity(Gravity.TOP, 0, 60);
		    			toast.show();
		    			Intent viewIntent = new Intent(getApplicationContext(),distributor_login.class);
		    			startActivity(viewIntent);
		    		}
				}             
			});
			return v;
		}

		/**
		 * Row data: name is the product name, name1 the kit price text, name2 the selling price
		 * text, and BV and PID are the strings read from the database.
		 */
		private class Item {
			final int drawableId;
			final String name;
			final String name1;
			final String name2;
			final String BV;
			final String PID;

			Item(String name, String name1,String name2,int drawableId,String BV,String PID) {
				this.name = name;
				this.name1 = name1;
				this.name2 = name2;
				this.BV = BV;
				this.PID = PID;
				this.drawableId = drawableId;
			}
		}
}
	
	
	/**
	 * Grid adapter for the offers of the entry in Global.Pro_ID, showing an image and a name per
	 * offer.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Item> items = new ArrayList<Item>();

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);	
			dbhelper.openDatabase();
			String Pro_ID=Global.Pro_ID;   		
			// fetch_offer_data returns pairs of image file name and offer name; the image resolves
			// as in MyAdapterInner, giving 0 for an unknown name.
			List<String> lables =dbhelper.fetch_offer_data(Pro_ID);
			 
			  for(int i=0;i<lables.size();i=i+2)
	   	   		{
	   	   			String P_row_id=("R.drawable." + lables.get(i).toString());
	   	   			String P_NAME=lables.get(i+1).toString();
	   	   			String mDrawableName = P_row_id.replaceAll(".png","").replaceAll("R.drawable.", "");   	   		
	   	   			int resID = getResources().getIdentifier(mDrawableName , "drawable", getPackageName());
	   	   			items.add(new Item(resID,P_NAME));
	   	   		}
		   
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return items.get(i).drawableId;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			if (v == null) {
				v = inflater.inflate(R.layout.gridview_item, vg, false);
				v.setTag(R.id.picture, v.findViewById(R.id.picture));
				v.setTag(R.id.textView1, v.findViewById(R.id.textView1));
			}
			ImageView picture = (ImageView)v.getTag(R.id.picture);
			TextView name = (TextView)v.getTag(R.id.textView1);
			Item item = (Item)getItem(i);
			name.setText(item.name);
			picture.setImageResource(item.drawableId);
			return v;
		}

		private class Item {
			final int drawableId;
			final String name;
			Item(int drawableId,String name) {
				this.drawableId = drawableId;
				this.name=name;
			}
		}
	}
	
	/**
	 * Builds the action bar: the cart counter in the settingButton action view, the routing for
	 * its tap, and a restyled search box.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.    			
		getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);  
        final MenuItem item = menu.findItem(R.id.settingButton);
        // Assigning mCounter here is what lets the add handler update the badge later.
        mCounter=(TextView) ((RelativeLayout) item.getActionView()).findViewById(R.id.counter);
        String cart_count=dbhelper.fetch_cart_count_prospect();
		// Integer.valueOf throws if the count is not numeric; a count of 0 hides the badge.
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
		 item.getActionView().setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
           	  // A custom action view does not trigger menu selection itself, so the tap is routed
           	  // here.
           	  if(Global.prospectID == null)
     			{
           		Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
     			startActivity(viewIntent1);
     			}
           	  else
           	  {
           		String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
           		if(cart_status.equals("NOT EXIST"))
     			{
           			Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
         			startActivity(viewIntent1);
     			}
     			else if(cart_status.equals("EXIST"))
     			{
     				
     				Intent viewIntent1 = new Intent(getApplicationContext(),cart_summary.class);
         			startActivity(viewIntent1);
    			
     			}	
           	  }
              	
             }
		 });
        
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setIconified(true);
        
        
        // Platform SearchView child ids are looked up by name to swap the icons and text colors;
        // getIdentifier returns 0 for a name it does not know.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        	ImageView v = (ImageView) searchView.findViewById(searchImgId);
        	v.setImageResource(R.drawable.ic_action_search);
        int searchDeleteImgId = getResources().getIdentifier("android:id/search_close_btn", null, null);
    	v = (ImageView) searchView.findViewById(searchDeleteImgId);
    	v.setImageResource(R.drawable.ic_action_delete);
        
    	int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setHint("Search Here");
        // Submitting returns true, which consumes the query with no further action; text changes
        // return false so the SearchView applies its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {            	
               
                return true;
            }
     
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        
        return true;
    }
    
	/**
	 * A BackgroundTask is started on every selection; the drawer toggle, offline and default paths
	 * call its onPostExecute directly.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		final BackgroundTask task = new BackgroundTask(this);
		task.execute();
		// The toggle claims the home tap when it opens or closes the drawer, so the switch below
		// only sees other items.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			task.onPostExecute(null);
			  return true;
			} else {			
				   switch (item.getItemId()) {

			        case R.id.home:
			        	Intent viewIntent2 = new Intent(getApplicationContext(),index.class);
						startActivity(viewIntent2);
						return true;
					// Both ids use the same cart routing as the counter's click listener in
					// onCreateOptionsMenu.
					case R.id.settingButton:
			        case R.id.refreshButton:	
			        	if(Global.prospectID == null)
            			{
            			Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
            			startActivity(viewIntent1);
            			}
            			 else
            			 {
            				String cart_status=dbhelper.fetch_cart_status(Global.prospectID);
                    		if(cart_status.equals("NOT EXIST"))
                 			{
                    			Intent viewIntent1 = new Intent(getApplicationContext(),no_record.class);
                     			startActivity(viewIntent1);
                 			}
                 			else if(cart_status.equals("EXIST"))
                 			{
                 				
                 				Intent viewIntent1 = new Intent(getApplicationContext(),cart_summary.class);
                     			startActivity(viewIntent1);
                				
                 			}	
            				 
            			 }
				       return true;
				        
				     case R.id.newprocept:		
						// Without a prospect the login screen opens directly; with one, a YES/NO
						// dialog asks before it opens.
						if(Global.prospectID == null)
		    			{
						  Intent viewIntent3 = new Intent(getApplicationContext(),distributor_login.class);
						  startActivity(viewIntent3);
		    			}
						else
						{
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				           
				            // Setting Dialog Title
				            alertDialog.setTitle("Confirm to Continue...");
				     
				            // Setting Dialog Message
				            alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
				     
				            // Setting Positive "Yes" Button
				            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {	     
				                  Intent viewIntent3 = new Intent(getApplicationContext(),distributor_login.class);
								  startActivity(viewIntent3);
				                }
				            });
				            // Setting Negative "NO" Button
				            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                    dialog.cancel();
				                }
				            });
				     
				            // Showing Alert Message
				            alertDialog.show();
						}
						return true;
					case R.id.Settings:  
						// Settings and Complete both key on Global.paid_id and open their summary
						// screens only when the lookup returns "EXIST".
						if(Global.paid_id == null)
						{
				    	Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent);
						}
						else
						{
							 String cart_status=dbhelper.fetch_prospect_status(Global.paid_id);
		            		if(cart_status.equals("NOT EXIST"))
		         			{
		            			Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
		    					startActivity(viewIntent);
		         			}
		         			else if(cart_status.equals("EXIST"))
		         			{
		         				Intent viewIntent = new Intent(getApplicationContext(),prospect_summary.class);
		    					startActivity(viewIntent);		        				        				
		         			}
							
						}
						return true;
					case R.id.Complete:	
						if(Global.paid_id == null)
						{
				    	Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
						startActivity(viewIntent);
						}
						else
						{
							 String cart_status=dbhelper.fetch_complete_prospect_status(Global.paid_id);
		            		if(cart_status.equals("NOT EXIST"))
		         			{
		            			Intent viewIntent = new Intent(getApplicationContext(),no_record.class);
		    					startActivity(viewIntent);
		         			}
		         			else if(cart_status.equals("EXIST"))
		         			{
		         				Intent viewIntent = new Intent(getApplicationContext(),complate_prospect_summary.class);
		    					startActivity(viewIntent);		        				        				
		         			}
							
						}
						return true;
					case R.id.action_Synchronize:
						if(InternetCheck() == true)
						{
						  // The sync is stamped with the time it runs.
						  String ack= dbhelper.Synchronize(getTodaysDate() +" "+getCurrentTime());
						  // Only the exact string "true" counts as a successful sync; any other
						  // reply shows the error toast.
						  if(ack.equals("true"))
						  {
							  Toast toast= Toast.makeText(getApplicationContext(), "Synchronization has been completed !!!" , Toast.LENGTH_SHORT);  
							  toast.setGravity(Gravity.TOP, 0, 60);
							  toast.show();
						  }
						  else
						  {
							  Toast toast= Toast.makeText(getApplicationContext(), "Some error in Synchronization !!!" , Toast.LENGTH_SHORT);  
						      toast.setGravity(Gravity.TOP, 0, 60);
							  toast.show();
						  }
						}
						else if(InternetCheck() == false)
		        		{
		        			task.onPostExecute(null);
		        			Toast toast= Toast.makeText(getApplicationContext(), "You don't have internet connection." , Toast.LENGTH_SHORT);  
		            	    toast.setGravity(Gravity.TOP, 0, 60);
		                    toast.show();
		        		}		
						
						return true;
					  default:
					  task.onPostExecute(null);
			        return super.onOptionsItemSelected(item);
			    }
			}
		}
	/**
	 * Delegates to ConnectionDetector with the application context; the boxed result is unboxed on
	 * return.
	 */
	private boolean InternetCheck()
	{
		Boolean status=false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		 status = cd.isConnectingToInternet();
		 return status;
	} 
	/**
	 * mDrawerToggle is created inside onCreate's try block, so this relies on onCreate having
	 * reached that point.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}
  }
