/*
 * Shows one prospect's order. On creation it opens the local database and reads a flat list of
 * order fields from dbhelper.Prospect_Order() into the header text views. It then fills a grid of
 * ordered products through MyAdapter and clears the shared Global order and prospect fields. The
 * flat lists are read as fixed-size records: 14 values for courier orders, 7 for others, and 5 per
 * product. A connectivity receiver is registered in onCreate and unregistered in onDestroy. The
 * options menu opens other screens based on Global.prospectID, Global.paid_id and database status
 * strings, and runs a synchronization when a connection is present.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class prospect_order_detail extends Activity
{
	
private DrawerLayout mDrawerLayout;
private ActionBarDrawerToggle mDrawerToggle;
private ExpandableListView mDrawerList; 

List<String> groupList;
List<String> childList;

List<String> sub_list;

Map<String,List<String>> catCollections;
List<String> catList;

Map<String,List<String>> laptopCollection;

Databasehelper dbhelper;

Bitmap bitmap;

public ProgressDialog dialog;

String type;

String date = "", time = "";

TextView name,address,landmark,city,state_pin,phone,items,details;

TextView order_no,order_date,amount,TotBV;

LinearLayout ll1;

private NetworkConnectivityListener receiver;


protected void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
setContentView(R.layout.prospect_order_detail);


getActionBar().setDisplayShowTitleEnabled(false);

final IntentFilter filter = (new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

receiver = (new NetworkConnectivityListener());
// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as this
// activity instance.
registerReceiver(receiver,filter);

dbhelper = new Databasehelper(this);

try { 
	// An IOException here is rethrown as an Error outside the try block below, so it propagates
	// out of onCreate instead of just finishing the screen.
	dbhelper.createDatabase(); 
	} 

catch (IOException ioe) { throw new Error("Unable to create database"); }

try { 
	dbhelper.openDatabase(); 
	}

catch(SQLException sqle) { throw sqle; }

 // Any exception in this block is logged and closes the screen, as the grid and the empty() call
 // below are skipped.
 try
 {
 dbhelper.fetch_ID();
 
 
 name    	= (TextView) findViewById(R.id.name);
 address 	= (TextView) findViewById(R.id.address);
 landmark	= (TextView) findViewById(R.id.landmark);
 city		= (TextView) findViewById(R.id.city);
 state_pin	= (TextView) findViewById(R.id.state_pin);
 phone		= (TextView) findViewById(R.id.phone);
 details    = (TextView) findViewById(R.id.details);
 
 order_no		= (TextView) findViewById(R.id.order_no);
 order_date	= (TextView) findViewById(R.id.order_date);
 items		= (TextView) findViewById(R.id.items);
 amount		= (TextView) findViewById(R.id.amount);
 TotBV		= (TextView)findViewById(R.id.TotBV);
 
 ll1			= (LinearLayout)findViewById(R.id.linearLayout1);
 
 
 mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
 
 
 
 getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#72C861")));
 getActionBar().setIcon(R.drawable.ic_launcher); //your logo
 getActionBar().setHomeButtonEnabled(false);
 getActionBar().setDisplayHomeAsUpEnabled(false);
 
 // The anonymous subclass overrides nothing; the toggle is synced in onPostCreate and asked first
 // in onOptionsItemSelected.
 mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_back, R.string.drawer_open, R.string.drawer_close) {
	    };

	    // Force the overflow menu even on devices with a hardware menu key
	    try {
	    ViewConfiguration config = ViewConfiguration.get(this);
	    // sHasPermanentMenuKey is a private static field read through reflection; if it is absent,
	    // getDeclaredField throws and the catch only logs, leaving the menu behaviour unchanged.
	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	    if(menuKeyField != null) {
	    menuKeyField.setAccessible(true);
	    menuKeyField.setBoolean(config, false);
	    }
	    } catch (Exception ex) {
	    ex.printStackTrace();
	    }
	    
	    mDrawerToggle.setDrawerIndicatorEnabled(true);
	    mDrawerLayout.setDrawerListener(mDrawerToggle);
 
date = getTodaysDate(); 
time = getCurrentTime();

// Element 0 selects the record layout. "Courier" means 14 values per record, including an address;
// anything else means 7. An empty list makes get(0) throw, which the catch turns into finish().
List<String> lables = dbhelper.Prospect_Order();

if(lables.get(0).toString().equals("Courier"))
{
ll1.setVisibility(View.VISIBLE);

// Each pass overwrites the same views, so with several records only the last one stays visible.
// One courier record (size 14) runs once with i = 0 and reads indices 1 to 13. A size that is not
// a multiple of 14 throws out of range on the last pass.
for (int i = 0 ; i < lables.size(); )
{
 name.setText(lables.get(i + 5).toString());
 address.setText(lables.get(i + 7).toString());
 city.setText(lables.get(i + 8).toString());
 landmark.setText(lables.get(i + 9).toString());
 
 // Only an exact empty string hides the landmark line; any other text, including spaces, keeps it
 // visible.
 if(lables.get(i + 9).toString().equals(""))
 {
	 landmark.setVisibility(View.GONE);
 }
 else
 {
	 landmark.setVisibility(View.VISIBLE);
 }
 
 // Index 6 is shown before, and index 10 after, a " - " separator on one line.
 state_pin.setText(lables.get(i + 6).toString() + " - " +lables.get(i + 10).toString());
 phone.setText("Ph: "+lables.get(i + 11).toString());
 
 // The amount text is parsed as a double and shown with two decimals, so "1500" becomes "1500.00"
 // and "12.345" becomes "12.35". Non-numeric text throws NumberFormatException, which ends the
 // screen. String.format uses the default locale, which decides the decimal separator.
 String grand_amount = String.format("%.2f", Double.valueOf(lables.get(i + 1).toString()));
 
 details.setText("Rs. " +grand_amount+" Paid through "+lables.get(i + 2).toString());
 
 order_no.setText(lables.get(i + 3).toString());
 order_date.setText(lables.get(i + 4).toString());
 
 items.setText(lables.get(i + 12).toString() + " Items");
 amount.setText(grand_amount);
 TotBV.setText(lables.get(i + 13).toString()); 
 
 i = i + 14;
 
}
}
else
{
// Non-courier record: 1 amount, 2 payment mode, 3 order number, 4 order date, 5 item count, 6 BV;
// index 0 is the type value tested above.
for (int i = 0 ; i < lables.size(); )
{

ll1.setVisibility(View.GONE);

 String grand_amount = String.format("%.2f", Double.valueOf(lables.get(i + 1).toString()));

 details.setText("Rs. " +grand_amount+" Paid through "+lables.get(i + 2).toString());
 
 order_no.setText(lables.get(i + 3).toString());
 order_date.setText(lables.get(i + 4).toString());
 
 items.setText(lables.get(i + 5).toString() + " Items");
 amount.setText(grand_amount);
 TotBV.setText(lables.get(i + 6).toString());
 
 i = i + 7;
}
} 

GridView gridview2 = (GridView) findViewById(R.id.gridview);
// The grid is built only after the header parsed without error; its adapter reads the product rows
// in its constructor.
gridview2.setAdapter(new MyAdapter(this));
 
// Reached only when everything above succeeded. On an exception the Global fields keep their
// values.
empty();
 
} catch (Exception e)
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

/**
 * Numeric totals go to 0 and every other listed field to null. Global.paid_id is not touched, so
 * the Settings and Complete menu items keep using it after this runs.
 */
public void empty()
{
Global.acquired_bv    = 0;
Global.PID 			  = null;
Global.acquired_amount= 0;
Global.status 		  = null;
Global.courier_status = null;            
Global.total_weight   = null;
Global.district       = null;
Global.pincode        = null;
Global.courier_RS     = null;
Global.grand_total    = null;
Global.deliver_type   = null;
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

/**
 * Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded and the result ends with a
 * space; for example, month index 2 and day 5 give "3/5/" followed by the year and " ".
 */
private String getTodaysDate() 
{ 
    final Calendar c = Calendar.getInstance(); 
    
    return ((c.get(Calendar.MONTH) + 1) + "/" + 
    		(c.get(Calendar.DAY_OF_MONTH)) + "/" + 
    		c.get(Calendar.YEAR) + " ");
}

/**
 * 24-hour time without zero padding, so 09:05:07 gives "9:5:7".
 */
private String getCurrentTime()
{
    
    final Calendar c = Calendar.getInstance(); 
   
    int seconds = c.get(Calendar.SECOND); 

    int minutes = c.get(Calendar.MINUTE);

    int hours = c.get(Calendar.HOUR_OF_DAY);
    
    return (hours+":"+minutes+":"+seconds);
}

/**
 * The OK listener does nothing, so the button only dismisses the dialog; the status argument is
 * not read.
 */
@SuppressWarnings("deprecation")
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

/**
 * Multiplies by the display density and rounds half up by adding 0.5 before the int cast: 7 at
 * density 1.5 gives 10.5 + 0.5 = 11.
 */
public int getDipsFromPixel(float pixels)

{
// Get the screen's density scale

final float scale = getResources().getDisplayMetrics().density;

// Convert the dps to pixels, based on density scale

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

	// A BackgroundTask is started for every selection. The drawer-toggle branch, the no-connection
	// branch of Synchronize and the default branch call its onPostExecute(null) directly; the
	// other branches leave it running.
	BackgroundTask task = new BackgroundTask(prospect_order_detail.this) ;  

	  task.execute();
	
	
// Activate the navigation drawer toggle

	boolean returnvalue;

// The drawer toggle gets the item first; only items it rejects reach the switch.
if (mDrawerToggle.onOptionsItemSelected(item)) 
{
	task.onPostExecute(null); 

returnvalue= true;

}

else
{

switch (item.getItemId()) 
{

case R.id.home:

Intent viewIntent2 = new Intent(getApplicationContext(), index.class);

startActivity(viewIntent2);

returnvalue= true;
break;



case R.id.newprocept:
// With no queued prospect the login screen opens at once; otherwise a YES/NO dialog asks first,
// and NO only cancels the dialog.
if(Global.prospectID == null)
{
	Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
	 startActivity(viewIntent3);
}
else
{
	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(prospect_order_detail.this);
	 
       alertDialog.setTitle("Confirm to Continue...");
        alertDialog.setMessage("One prospect is already in queue , do you want to continue with new prospect !!!");
         
           alertDialog.setPositiveButton("YES", 
            new DialogInterface.OnClickListener() 
           {
                   public void onClick(DialogInterface dialog, int which) 
                   {
                	   Intent viewIntent3 = new Intent(getApplicationContext(), distributor_login.class);
           			 startActivity(viewIntent3);
                   }
           });
         
        	   alertDialog.setNegativeButton("NO", 
                   new DialogInterface.OnClickListener() 
            {
                       public void onClick(DialogInterface dialog, int which) 
                       {
                       dialog.cancel();               
                       }
               });
         
        alertDialog.show();
}
returnvalue= true;
break;

case R.id.Settings:

// A null paid_id or "NOT EXIST" opens no_record, and "EXIST" opens the summary; any other returned
// string opens nothing.
if(Global.paid_id == null)
{
	Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
	startActivity(viewIntent);
}
else
{
String cart_status = dbhelper.fetch_prospect_status(Global.paid_id);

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

returnvalue= true;
break;

case R.id.Complete:

// Same routing as Settings, but it uses the completed-prospect status query and the completed
// summary screen.
if(Global.paid_id == null)
{
	Intent viewIntent = new Intent(getApplicationContext(), no_record.class);
	startActivity(viewIntent);
}
else
{
String cart_status = dbhelper.fetch_complete_prospect_status(Global.paid_id);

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

returnvalue= true;
break;

case R.id.action_Synchronize:

	
	// Synchronize runs here on the UI thread and is taken as successful only when it returns the
	// exact string "true".
	if(InternetCheck())
	{
		
		// Because getTodaysDate already ends with a space, the timestamp passed has two spaces
		// between date and time, e.g. "3/5/" plus the year, then "  9:5:7".
		String status = dbhelper.Synchronize(getTodaysDate()+" "+getCurrentTime());
		
		if(status.equals("true"))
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
		task.onPostExecute(null); 
		Toast toast = Toast.makeText(getApplicationContext(),"You don't have internet connection.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 60);
        toast.show();
	}
	
returnvalue= true;
break;


default:
task.onPostExecute(null); 
returnvalue= super.onOptionsItemSelected(item);
break;
}

}

return returnvalue;

}

/**
 * The check is delegated to ConnectionDetector; the Boolean result is unboxed on return.
 */
private boolean InternetCheck()
{
	Boolean isInternetPresent = false;

	// creating connection detector class instance
	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

	isInternetPresent = cd.isConnectingToInternet();

	return isInternetPresent;
}

@Override

protected void onPostCreate(Bundle savedInstanceState) {

// Sync the toggle state after onRestoreInstanceState has occurred.

super.onPostCreate(savedInstanceState);

mDrawerToggle.syncState();

}

/**
 * Backs the product grid. It loads all rows once in its constructor and serves them by position,
 * with no further database access while scrolling.
 */
private class MyAdapter extends BaseAdapter {
    private class Item {
        final String ProductUnitPrice;
        final String PurchaseQty;
        final String name;
        final String bv; 
        final int resID;

        Item(String ProductUnitPrice, String PurchaseQty, String name,String bv, int resID) {
            this.ProductUnitPrice = ProductUnitPrice;
            this.PurchaseQty = PurchaseQty;
            this.name = name;
            this.bv = bv; 
            this.resID = resID;
        }
    }

    private List<Item> items = new ArrayList<Item>();
    private LayoutInflater inflater;

    public MyAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        // Opens the database again even though onCreate already opened it. Each product is read as
        // 5 values: 0 unit price, 1 quantity, 2 name, 3 image file name, 4 BV.
        dbhelper.openDatabase();
        List<String> lables = dbhelper.Prospect_Order_detail();
        for (int i = 0; i < lables.size(); ) {
        	
        	 String ProductUnitPrice 	= "Kit Price: Rs."+lables.get(i).toString();
             String PurchaseQty 		= "Quantity :"+lables.get(i+1).toString();
             String name 				= lables.get(i+2).toString();
             String bv                  = lables.get(i+4).toString();
             
             // The image file name is turned into a drawable name; for example, "kit1.png" becomes
             // "R.drawable.kit1.png", then "R.drawable.kit1", then "kit1". Both replaceAll
             // patterns are regular expressions.
             String mDrawableName 	    = ("R.drawable." + lables.get(i+3).toString()).replaceAll(".png", "").replaceAll("R.drawable.","");
             // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as the
             // item's image and id.
             int   resID 			    = getResources().getIdentifier(mDrawableName , "drawable", getPackageName());
             
           items.add(new Item(ProductUnitPrice,PurchaseQty,name,bv,resID));
           
           i = i + 5;
        	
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
        // The drawable resource id serves as the row id, so products sharing an image report the
        // same id.
        return items.get(i).resID;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        ImageView picture;
        TextView txt_name,txt_sell,txt_bv,txt_qty;

        // Only newly inflated cells look up their child views. The views are cached as tags keyed
        // by their own ids, so recycled cells reuse them without calling findViewById again.
        if (v == null) {
            v = inflater.inflate(R.layout.prospect_order_detail_gridview, viewGroup, false);
            v.setTag(R.id.txt_name, v.findViewById(R.id.txt_name));
            v.setTag(R.id.txt_sell, v.findViewById(R.id.txt_sell));
            v.setTag(R.id.txt_bv, v.findViewById(R.id.txt_bv));
            v.setTag(R.id.txt_qty, v.findViewById(R.id.txt_qty));
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
        }

        picture = (ImageView) v.getTag(R.id.picture);
        txt_name = (TextView) v.getTag(R.id.txt_name);
        txt_sell = (TextView) v.getTag(R.id.txt_sell);
        txt_bv = (TextView) v.getTag(R.id.txt_bv);
        txt_qty = (TextView) v.getTag(R.id.txt_qty);
        
        Item item = (Item) getItem(i);

        txt_name.setText(item.name);
        txt_sell.setText(item.ProductUnitPrice);
        // The BV value gets a " BV" suffix here; price and quantity already carry their labels
        // from the constructor.
        txt_bv.setText(item.bv+" BV");
        txt_qty.setText(item.PurchaseQty);
        picture.setImageResource(item.resID);

        return v;
    }
}




}
