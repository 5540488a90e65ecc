package com.lorvevik;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The phone's records, in the local database made from the script in assets, and the calls to
 * the company's server: each a POST of form fields to server_url + the method's name, answered
 * in plain text, one value a line.
 */
public class Databasehelper
{
	private static final String DB_NAME = "lorvevik.db";
	private static final String DB_SCRIPT = "lorvevik.sql";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public Databasehelper(Context context)
	{
		this.myContext = context;
	}

	private File dbFile()
	{
		return myContext.getDatabasePath(DB_NAME);
	}

	public boolean checkDataBase()
	{
		return dbFile().exists();
	}

	/**
	 * Creates the local database from the script in assets, once.
	 */
	public void createDatabase() throws IOException
	{
		if (checkDataBase())
			return;
		StringBuilder script = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(myContext.getAssets().open(DB_SCRIPT), "UTF-8"));
		try
		{
			for (String line; (line = in.readLine()) != null; )
				script.append(line).append('\n');
		}
		finally
		{
			in.close();
		}
		dbFile().getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile(), null);
		try
		{
			db.beginTransaction();
			for (String statement : script.toString().split(";\\s*\n"))
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}

	public void openDatabase()
	{
		if (myDataBase == null || !myDataBase.isOpen())
			myDataBase = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private SQLiteDatabase db()
	{
		openDatabase();
		return myDataBase;
	}

	/**
	 * Asks the server: a POST of the given name, value pairs to server_url + method. The answer's
	 * lines, or "false" when the server can't be reached.
	 */
	private List<String> post(String method, String... fields)
	{
		List<String> lines = new ArrayList<String>();
		try
		{
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2)
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) new URL(myContext.getString(R.string.server_url) + method).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream body = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(body, "UTF-8"));
			for (String line; (line = in.readLine()) != null; )
				lines.add(line);
			in.close();
		}
		catch (IOException e)
		{
			lines.clear();
			lines.add("false");
		}
		if (lines.isEmpty())
			lines.add("");
		return lines;
	}

	private String ask(String method, String... fields)
	{
		return post(method, fields).get(0);
	}

	// ---- Registration and the distributor ----

	public String insert_OTP(String id, String mobile, String password)
	{
		return ask("insert_OTP", "id", id, "mobile", mobile, "password", password);
	}

	public String check_OTP(String otp, String mobile, String id, String mode)
	{
		return ask("check_OTP", "otp", otp, "mobile", mobile, "id", id, "mode", mode);
	}

	public long insertEntry(String paid_id, String name, String dt, String count, String mobile,
			String mname, String lname, String mobile_account)
	{
		ContentValues values = new ContentValues();
		values.put("paid_id", paid_id);
		values.put("name", name);
		values.put("dt", dt);
		values.put("count", count);
		values.put("mobile", mobile);
		values.put("mname", mname);
		values.put("lname", lname);
		values.put("mobile_account", mobile_account);
		values.put("status", "Active");
		return db().insert("distributor", null, values);
	}

	/**
	 * The registered distributor as "paid_id,name,count,mobile", or "NOT EXIST"; sets the Global
	 * fields the screens read.
	 */
	public String fetch_ID()
	{
		Cursor c = db().rawQuery("SELECT paid_id, name, count, mobile, mname, lname, mobile_account, status FROM distributor", null);
		try
		{
			if (!c.moveToFirst())
				return "NOT EXIST";
			Global.paid_id = c.getString(0);
			Global.paidID_name = c.getString(1);
			Global.count = c.getString(2);
			Global.paid_mobile = c.getString(3);
			Global.paidID_mname = c.getString(4);
			Global.paidID_lname = c.getString(5);
			Global.paid_mobile_account = c.getString(6);
			Global.distributor_status = c.getString(7);
			return c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getString(3);
		}
		finally
		{
			c.close();
		}
	}

	/**
	 * Sends the server what it has not had yet and takes back the distributor's status.
	 * "true" when the server took it all.
	 */
	public String Synchronize(String dt)
	{
		List<String> answer = post("Synchronize", "paid_id", Global.paid_id, "dt", dt);
		if (!answer.get(0).equals("true") || answer.size() < 2)
			return "false";
		ContentValues values = new ContentValues();
		values.put("status", answer.get(1));
		db().update("distributor", values, "paid_id = ?", new String[] { Global.paid_id });
		Global.distributor_status = answer.get(1);
		return "true";
	}

	// ---- Prospects and the local catalogue (issue 3) ----

	/** Each row's columns, one after another; the answers the screens read in fixed widths. */
	private List<String> rows(String sql, String... args)
	{
		List<String> values = new ArrayList<String>();
		Cursor c = db().rawQuery(sql, args);
		while (c.moveToNext())
			for (int i = 0; i < c.getColumnCount(); i++)
				values.add(c.getString(i));
		c.close();
		return values;
	}

	private String exists(String sql, String... args)
	{
		return rows(sql, args).isEmpty() ? "NOT EXIST" : "EXIST";
	}

	/**
	 * Stores the prospect for the distributor, not yet complete, and makes it the current one
	 * (Global.prospectID). The new prospect's id, or -1.
	 */
	public long insertProspect(String name, String mobile, String gender, String paid_id, String dt,
			String count, String email, String mname, String lname)
	{
		ContentValues values = new ContentValues();
		values.put("paid_id", paid_id);
		values.put("name", name);
		values.put("mname", mname);
		values.put("lname", lname);
		values.put("mobile", mobile);
		values.put("email", email);
		values.put("gender", gender);
		values.put("count", count);
		values.put("dt", dt);
		values.put("status", "Incomplete");
		long id = db().insert("prospect", null, values);
		if (id > 0)
			Global.prospectID = String.valueOf(id);
		return id;
	}

	public List<String> fetch_menu()
	{
		List<String> menu = new ArrayList<String>();
		Cursor c = db().rawQuery("SELECT name, cat_id FROM menu ORDER BY cat_id", null);
		while (c.moveToNext())
		{
			menu.add(c.getString(0));
			menu.add(c.getString(1));
		}
		c.close();
		return menu;
	}

	public String[] fetch_subMenu(String cat_id)
	{
		List<String> names = new ArrayList<String>();
		Cursor c = db().rawQuery("SELECT name FROM sub_menu WHERE cat_id = ? ORDER BY rowid", new String[] { cat_id });
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names.toArray(new String[names.size()]);
	}

	/**
	 * The sub-menu's status; "2" (stay, nothing to show) for one not open yet or not in the
	 * catalogue.
	 */
	public String fetch_subMenu2(String sub_menu)
	{
		List<String> status = rows("SELECT status FROM sub_menu WHERE name = ?", sub_menu);
		return status.isEmpty() ? "2" : status.get(0);
	}

	/**
	 * How many kits the current prospect's cart holds; "0" with no prospect.
	 */
	public String fetch_cart_count_prospect()
	{
		if (Global.prospectID == null)
			return "0";
		return rows("SELECT COUNT(*) FROM cart WHERE prospect_id = ?", Global.prospectID).get(0);
	}

	public String fetch_cart_status(String prospectID)
	{
		return exists("SELECT 1 FROM cart WHERE prospect_id = ?", prospectID);
	}

	/** Whether the distributor has prospects not yet complete. */
	public String fetch_prospect_status(String paid_id)
	{
		return exists("SELECT 1 FROM prospect WHERE paid_id = ? AND status = ?", paid_id, "Incomplete");
	}

	public String fetch_complete_prospect_status(String paid_id)
	{
		return exists("SELECT 1 FROM prospect WHERE paid_id = ? AND status = ?", paid_id, "Complete");
	}

	/** The home pictures: picture, id. */
	public List<String> fetch_homedata()
	{
		return rows("SELECT image, home_id FROM home ORDER BY home_id");
	}

	/** The sub-menus a home picture lists: category id, sub-menu. */
	public CharSequence[] fetch_index_item(String picture)
	{
		List<String> items = rows("SELECT cat_id, name FROM sub_menu WHERE home_id = ? ORDER BY rowid", picture);
		return items.toArray(new String[items.size()]);
	}

	/** The sub-menu's kits: name, picture, MRP, discount, kit price, BV, PID. */
	public List<String> fetch_data(String Pro_ID)
	{
		return rows("SELECT name, image, price, discount, kit_price, bv, pid FROM product WHERE sub_menu = ? ORDER BY pid", Pro_ID);
	}

	/** The sub-menu's offers: picture, title. */
	public List<String> fetch_offer_data(String Pro_ID)
	{
		return rows("SELECT image, title FROM offer WHERE sub_menu = ? ORDER BY rowid", Pro_ID);
	}

	/** Whether the current prospect's cart holds the kit. */
	public String fetch_prospectProductStatus(String PID)
	{
		return exists("SELECT 1 FROM cart WHERE prospect_id = ? AND pid = ?", Global.prospectID, PID);
	}

	/** One of the kit in the prospect's cart; the row's id, or -1. */
	public long insertCartDetail(String prospectID, String PID, String dt)
	{
		ContentValues values = new ContentValues();
		values.put("prospect_id", prospectID);
		values.put("pid", PID);
		values.put("qty", 1);
		values.put("dt", dt);
		return db().insert("cart", null, values);
	}

	// ---- The prospect's cart, delivery, payment and orders (issue 4) ----

	public List<String> fetch_cart_data(String prospectID)
	{
		throw new UnsupportedOperationException("issue 4: the cart");
	}

	public long updateCartDetail(String prospectID, String product_id, String quantity)
	{
		throw new UnsupportedOperationException("issue 4: the cart");
	}

	public int fetch_updateBVs()
	{
		throw new UnsupportedOperationException("issue 4: the cart");
	}

	public int fetch_deletBVs(String product_id)
	{
		throw new UnsupportedOperationException("issue 4: the cart");
	}

	public long delete_prospect_cart(String product_id)
	{
		throw new UnsupportedOperationException("issue 4: the cart");
	}

	public String[] fetch_offices()
	{
		throw new UnsupportedOperationException("issue 4: delivery");
	}

	public String fetch_status_PIN(String pincode)
	{
		throw new UnsupportedOperationException("issue 4: delivery");
	}

	public List<String> fetch_courier_RS(String weight)
	{
		throw new UnsupportedOperationException("issue 4: delivery");
	}

	public List<String> getState(String pincode)
	{
		throw new UnsupportedOperationException("issue 4: courier address");
	}

	public Long insertCourierDetail(String fullname, String lastname, String address, String pincode,
			String city, String state, String phone, String prospectID, String landmark, String dt,
			String title, String middlename)
	{
		throw new UnsupportedOperationException("issue 4: courier address");
	}

	public long insertPaymentDetail(String mode, String grand_total, String deliver_type, String dt)
	{
		throw new UnsupportedOperationException("issue 4: payment");
	}

	public long update_prospect(String dt)
	{
		throw new UnsupportedOperationException("issue 4: payment");
	}

	public List<String> Prospect_Order()
	{
		throw new UnsupportedOperationException("issue 4: order detail");
	}

	public List<String> Prospect_Order_detail()
	{
		throw new UnsupportedOperationException("issue 4: order detail");
	}

	public List<String> fetch_prospect_summary(String paid_id)
	{
		throw new UnsupportedOperationException("issue 4: the prospect lists");
	}

	public List<String> fetch_complete_prospect_summary(String paid_id)
	{
		throw new UnsupportedOperationException("issue 4: the prospect lists");
	}

	public int delete_incomplete_data()
	{
		throw new UnsupportedOperationException("issue 4: resume a prospect");
	}

	// ---- Repurchase, on the server (issue 5) ----

	public String[] repurchase_menu()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String[] repurchase_sub_menu(String group_name)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String fetch_subMenu2_repurchase(String sub_menu)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> repurchase_fetch_menu()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String[] fetch_subMenu_repurchase(String cat_id)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> repurchase_fetch_data2(String Pro_ID)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String status_pro(String PID)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String repurchase_fetch_BV(String paid_id)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String fetch_cart_count_repurchase()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public int repurchase_fetch_cart_status(String paid_id)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> repurchase_fetch_cart_data(String paid_id, String office)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public void fetch_status_QTY(String paid_id, String office)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public String[] repurchase_fetchOffices()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public CharSequence[] fetch_quantity()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public long insertCartDetail_repurchase(String paid_id, String PID, String quantity)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public long delete_repurchase_cart(String product_id)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> fetch_courier_RS_repurchase(String weight)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public void fetchPaidIDDetail()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> getState_repurchase(String pincode)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public long insertCourierDetail_repurchase(String fullname, String lastname, String middlename,
			String address, String pincode, String city, String state, String phone, String landmark,
			String title)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public long repurchase_insertPaymentDetail(String mode, String grand_total, String deliver_type, String dt)
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> repurchase_Order()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}

	public List<String> repurchase_Order_detail()
	{
		throw new UnsupportedOperationException("issue 5: repurchase");
	}
}
