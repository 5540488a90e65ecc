/*
 * Keeps two stores behind one API: local SQLite tables for the distributor, prospects, carts,
 * addresses and payments, and server calls for repurchase. Local reads go through rows, which
 * flattens every row's columns into one list that callers read in fixed widths. Server reads go
 * through post, which always returns at least one line. Much state passes through Global: fetch_ID
 * fills the distributor fields, insertProspect and insertPaymentDetail set the current prospect
 * and order, and later calls read them back. createDatabase must run before any query, because
 * openDatabase opens the file read-write without creating it.
 */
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
import android.os.StrictMode;

/**
 * The phone's records, in the local database made from the script in assets, and the calls to
 * the company's server: each a POST of form fields to server_url + the method's name, answered
 * in plain text, one value a line.
 */
public class Databasehelper
{
	private static final String DB_NAME = "lorvevik.db";
	/**
	 * The database file sits under the app's database directory, and the asset script that fills
	 * it runs only when that file is absent.
	 */
	private static final String DB_SCRIPT = "lorvevik.sql";

	private final Context myContext;
	/**
	 * Opened lazily by openDatabase and shared by every query, it is reopened whenever it is found
	 * closed.
	 */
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
		// The file's existence is the only test, so an existing file is kept as it is and the
		// script does not run again.
		if (checkDataBase())
			return;
		StringBuilder script = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(myContext.getAssets().open(DB_SCRIPT), "UTF-8"));
		try
		{
			// Line breaks are kept because the statement split below relies on a newline after
			// each semicolon.
			for (String line; (line = in.readLine()) != null; )
				script.append(line).append('\n');
		}
		finally
		{
			in.close();
		}
		// The database directory may not exist yet on a fresh install, and the file cannot be
		// created without its parent.
		dbFile().getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile(), null);
		try
		{
			db.beginTransaction();
			// The script is split at a semicolon followed by optional whitespace and a newline.
			// For example, "CREATE TABLE a(x);\nINSERT INTO a VALUES(1);\n" gives two statements
			// and an empty tail, which the trim check skips. A semicolon inside a line is not
			// split there.
			for (String statement : script.toString().split(";\\s*\n"))
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			// If any statement throws, this line is never reached, and endTransaction rolls every
			// statement back.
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
		// Opens only when there is no handle or the old one was closed, so repeated calls reuse
		// one connection.
		if (myDataBase == null || !myDataBase.isOpen())
			myDataBase = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Every query takes its handle from here, so a closed database is reopened before use.
	 */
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
			// fields must alternate name and value. For example, "paid_id","7","dt","a b" becomes
			// "paid_id=7&dt=a+b": only values are URL-encoded, and a null value is sent as empty.
			for (int i = 0; i < fields.length; i += 2)
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			// The screens call the server on their UI thread; without this the platform throws
			// NetworkOnMainThreadException there.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// The method name is appended straight to the server_url string, so that string has to
			// end where a method name can follow.
			HttpURLConnection connection = (HttpURLConnection) new URL(myContext.getString(R.string.server_url) + method).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws IOException here for an HTTP error status, so such answers
			// also end in the catch below.
			InputStream body = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(body, "UTF-8"));
			for (String line; (line = in.readLine()) != null; )
				lines.add(line);
			in.close();
		}
		catch (IOException e)
		{
			// Lines read before the failure are dropped, so the caller sees only "false".
			lines.clear();
			lines.add("false");
		}
		// An empty body becomes one empty line, so get(0) on the result never fails.
		if (lines.isEmpty())
			lines.add("");
		return lines;
	}

	private String ask(String method, String... fields)
	{
		// Only the first line counts; any further lines of the answer are ignored.
		return post(method, fields).get(0);
	}

	/** Each row's columns, one after another; the answers the screens read in fixed widths. */
	private List<String> rows(String sql, String... args)
	{
		// Two rows of two columns give four values: row one's first and second, then row two's
		// first and second. A query with no rows gives an empty list.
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
		// Any row at all counts as existing, which is why the callers select the constant 1.
		return rows(sql, args).isEmpty() ? "NOT EXIST" : "EXIST";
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
		// The eight columns come in select order, and only the first row's eight values are read
		// below.
		List<String> distributor = rows("SELECT paid_id, name, count, mobile, mname, lname, mobile_account, status FROM distributor");
		if (distributor.isEmpty())
			return "NOT EXIST";
		Global.paid_id = distributor.get(0);
		Global.paidID_name = distributor.get(1);
		Global.count = distributor.get(2);
		Global.paid_mobile = distributor.get(3);
		Global.paidID_mname = distributor.get(4);
		Global.paidID_lname = distributor.get(5);
		Global.paid_mobile_account = distributor.get(6);
		Global.distributor_status = distributor.get(7);
		// Only four of the eight values go into the returned string; the other four reach the
		// screens through Global alone.
		return distributor.get(0) + "," + distributor.get(1) + "," + distributor.get(2) + "," + distributor.get(3);
	}

	/**
	 * Sends the server what it has not had yet (prospects; the carts, courier addresses and
	 * payments of those paid for) and takes back the distributor's status. "true" when the server
	 * took it all; only then does it count as sent.
	 */
	public String Synchronize(String dt)
	{
		// Prospects are sent whatever their status. Carts, addresses and payments are sent only
		// for Complete prospects, through the paidOnly flag.
		List<String> answer = post("Synchronize", "paid_id", Global.paid_id, "dt", dt,
				"prospects", unsent("prospect", "prospect_id, name, mname, lname, mobile, email, gender, count, dt, status", false),
				"carts", unsent("cart", "prospect_id, pid, qty, dt", true),
				"addresses", unsent("courier_detail", "prospect_id, title, name, mname, lname, address, landmark, city, state, pincode, phone, dt", true),
				"payments", unsent("payment", "prospect_id, order_no, office, mode, amount, deliver_type, dt", true));
		// The server must answer "true" and then a status line, for example "true" then "Active".
		// Anything else, including post's "false", leaves every record unsent.
		if (!answer.get(0).equals("true") || answer.size() < 2)
			return "false";
		// Records are marked only after the server has taken them, so a failed call leaves them
		// for the next Synchronize. The flags match the ones used to select them above.
		markSent("prospect", false);
		markSent("cart", true);
		markSent("courier_detail", true);
		markSent("payment", true);
		ContentValues values = new ContentValues();
		values.put("status", answer.get(1));
		// The status from the server's second line replaces the local one for the current paid_id.
		db().update("distributor", values, "paid_id = ?", new String[] { Global.paid_id });
		Global.distributor_status = answer.get(1);
		return "true";
	}

	// ---- Prospects and the local catalogue ----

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
		// insert gives -1 on failure, and then Global.prospectID keeps the previous prospect.
		if (id > 0)
			Global.prospectID = String.valueOf(id);
		return id;
	}

	/** Each menu group's name, then its category id. */
	public List<String> fetch_menu()
	{
		// The pairs are flattened: two groups give name1, id1, name2, id2.
		return rows("SELECT name, cat_id FROM menu ORDER BY cat_id");
	}

	public String[] fetch_subMenu(String cat_id)
	{
		List<String> names = rows("SELECT name FROM sub_menu WHERE cat_id = ? ORDER BY rowid", cat_id);
		return names.toArray(new String[names.size()]);
	}

	/**
	 * The sub-menu's status; "2" (stay, nothing to show) for one not open yet or not in the
	 * catalogue.
	 */
	public String fetch_subMenu2(String sub_menu)
	{
		List<String> status = rows("SELECT status FROM sub_menu WHERE name = ?", sub_menu);
		// Only the first matching row's status is used when names repeat.
		return status.isEmpty() ? "2" : status.get(0);
	}

	/**
	 * How many kits the current prospect's cart holds; "0" with no prospect.
	 */
	public String fetch_cart_count_prospect()
	{
		if (Global.prospectID == null)
			return "0";
		// COUNT always yields one row, so get(0) is safe. It counts cart lines, not their
		// quantities.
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
		// The pairs are flattened, so entry 2i is a category id and entry 2i + 1 is its sub-menu.
		List<String> items = rows("SELECT cat_id, name FROM sub_menu WHERE home_id = ? ORDER BY rowid", picture);
		return items.toArray(new String[items.size()]);
	}

	/** The sub-menu's kits: name, picture, MRP, discount, kit price, BV, PID. */
	public List<String> fetch_data(String Pro_ID)
	{
		// Seven values a kit, so kit k starts at index 7k.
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
		// Every kit starts at quantity 1; updateCartDetail changes it later.
		values.put("qty", 1);
		values.put("dt", dt);
		return db().insert("cart", null, values);
	}

	// ---- The prospect's cart, delivery, payment and orders ----

	/** The full name, of the name, mname and lname columns of a prospect or an address. */
	private static final String FULL_NAME = "trim(name || ' ' || trim(mname || ' ' || lname))";

	/** How many kits, and how much BV, the cart of the prospect in the outer query's prospect_id holds. */
	private static final String ITEMS = "(SELECT COALESCE(SUM(qty), 0) FROM cart c WHERE c.prospect_id = pay.prospect_id)";
	/**
	 * This ends open after "c.prospect_id = ", so callers append "?" or "pay.prospect_id)".
	 * COALESCE makes an empty cart give 0, never null.
	 */
	private static final String CART_BV = "SELECT COALESCE(SUM(c.qty * p.bv), 0) FROM cart c JOIN product p ON p.pid = c.pid WHERE c.prospect_id = ";
	/**
	 * This subquery names the alias pay, so it works only inside a query that selects from payment
	 * as pay.
	 */
	private static final String BV = "(" + CART_BV + "pay.prospect_id)";

	/**
	 * Which records of a table Synchronize still has to give the server: with paidOnly, just those
	 * of prospects paid for, as a cart, address or payment is final only then.
	 */
	private static String unsentWhere(boolean paidOnly)
	{
		// The "?" here is bound by unsentArgs, so the two methods must change together.
		return " WHERE sent = 0" + (paidOnly ? " AND prospect_id IN (SELECT prospect_id FROM prospect WHERE status = ?)" : "");
	}

	private static String[] unsentArgs(boolean paidOnly)
	{
		return paidOnly ? new String[] { "Complete" } : new String[0];
	}

	/** Those records' fields: a record a line, its fields separated by tabs. */
	private String unsent(String table, String fields, boolean paidOnly)
	{
		StringBuilder records = new StringBuilder();
		// Table and column names are put into the SQL text, so only fixed names from Synchronize
		// belong here.
		Cursor c = db().rawQuery("SELECT " + fields + " FROM " + table + unsentWhere(paidOnly), unsentArgs(paidOnly));
		while (c.moveToNext())
		{
			for (int i = 0; i < c.getColumnCount(); i++)
				records.append(i == 0 ? "" : "\t").append(c.isNull(i) ? "" : c.getString(i).replaceAll("[\t\r\n]", " "));
			records.append('\n');
		}
		c.close();
		return records.toString();
	}

	private void markSent(String table, boolean paidOnly)
	{
		// The same WHERE clause as unsent picks the same set of rows, provided nothing was added
		// in between.
		db().execSQL("UPDATE " + table + " SET sent = 1" + unsentWhere(paidOnly), unsentArgs(paidOnly));
	}

	/**
	 * The prospect's cart, 12 values a kit: name, picture, MRP, discount, kit price, BV, PID,
	 * quantity, "1" (a kit), amount, weight, PID.
	 */
	public List<String> fetch_cart_data(String prospectID)
	{
		// Twelve values a kit. The amount and weight are per unit times quantity, so a kit price
		// of 250 at quantity 2 gives 500.
		return rows("SELECT p.name, p.image, p.price, p.discount, p.kit_price, p.bv, p.pid, c.qty, '1', p.kit_price * c.qty, p.weight * c.qty, p.pid"
				+ " FROM cart c JOIN product p ON p.pid = c.pid WHERE c.prospect_id = ? ORDER BY c.rowid", prospectID);
	}

	/** The kit's quantity in the prospect's cart; the rows changed. */
	public long updateCartDetail(String prospectID, String product_id, String quantity)
	{
		ContentValues values = new ContentValues();
		values.put("qty", quantity);
		// Every cart line for this prospect and kit gets the quantity.
		return db().update("cart", values, "prospect_id = ? AND pid = ?", new String[] { prospectID, product_id });
	}

	/** The BV of the current prospect's cart. */
	public int fetch_updateBVs()
	{
		// CART_BV + "?" binds the current prospect. COALESCE guarantees a number, so an empty cart
		// parses as 0.
		return Integer.parseInt(rows(CART_BV + "?", Global.prospectID).get(0));
	}

	/** The BV the kit brings the current prospect's cart, 0 when it isn't there. */
	public int fetch_deletBVs(String product_id)
	{
		// The extra pid condition limits the sum to one kit's lines, which is 0 when the kit is
		// absent.
		return Integer.parseInt(rows(CART_BV + "? AND c.pid = ?", Global.prospectID, product_id).get(0));
	}

	/** Takes the kit out of the current prospect's cart; the rows deleted. */
	public long delete_prospect_cart(String product_id)
	{
		return db().delete("cart", "prospect_id = ? AND pid = ?", new String[] { Global.prospectID, product_id });
	}

	/** The offices, after the "--Select Office--" the screen takes for none chosen. */
	private static String[] officeChoices(List<String> offices)
	{
		// The given list itself gains the first entry. For example, A, B becomes --Select
		// Office--, A, B.
		offices.add(0, "--Select Office--");
		return offices.toArray(new String[offices.size()]);
	}

	public String[] fetch_offices()
	{
		return officeChoices(rows("SELECT name FROM office ORDER BY rowid"));
	}

	/** Whether couriers deliver to the pincode. */
	public String fetch_status_PIN(String pincode)
	{
		return exists("SELECT 1 FROM pincode WHERE pincode = ?", pincode);
	}

	/** The courier charge for a parcel of the weight in kg: that of the lightest rate it fits. */
	public List<String> fetch_courier_RS(String weight)
	{
		// With rates up to 0.5 kg at 40 and up to 1 kg at 60, a weight of 0.8 gives 60. A parcel
		// heavier than every rate gives an empty list.
		return rows("SELECT charge FROM courier_rate WHERE max_weight >= ? ORDER BY max_weight LIMIT 1", weight);
	}

	/** The pincode's city and state, both empty for a pincode couriers don't deliver to. */
	public List<String> getState(String pincode)
	{
		List<String> place = rows("SELECT city, state FROM pincode WHERE pincode = ?", pincode);
		// Padding makes get(0) and get(1) always safe; an unknown pincode gives two empty strings.
		while (place.size() < 2)
			place.add("");
		return place;
	}

	/** The address the prospect's courier order goes to, in place of one saved before; its row id, or -1. */
	public Long insertCourierDetail(String fullname, String lastname, String address, String pincode,
			String city, String state, String phone, String prospectID, String landmark, String dt,
			String title, String middlename)
	{
		ContentValues values = new ContentValues();
		values.put("prospect_id", prospectID);
		values.put("title", title);
		values.put("name", fullname);
		values.put("mname", middlename);
		values.put("lname", lastname);
		values.put("address", address);
		values.put("landmark", landmark);
		values.put("city", city);
		values.put("state", state);
		values.put("pincode", pincode);
		values.put("phone", phone);
		values.put("dt", dt);
		// CONFLICT_REPLACE deletes the conflicting row before inserting, so a new address replaces
		// an old one.
		return db().insertWithOnConflict("courier_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The current prospect's order, paid by the mode, from Global.office: its number, which also
	 * goes to Global.transaction_ID, or -1.
	 */
	public long insertPaymentDetail(String mode, String grand_total, String deliver_type, String dt)
	{
		ContentValues values = new ContentValues();
		values.put("prospect_id", Global.prospectID);
		values.put("office", Global.office);
		values.put("mode", mode);
		values.put("amount", grand_total);
		values.put("deliver_type", deliver_type);
		values.put("dt", dt);
		// The payment's row id serves as the order number.
		long order = db().insert("payment", null, values);
		if (order > 0)
			Global.transaction_ID = String.valueOf(order);
		return order;
	}

	/** The current prospect is paid for: "Complete"; the rows changed. */
	public long update_prospect(String dt)
	{
		ContentValues values = new ContentValues();
		values.put("status", "Complete");
		values.put("complete_dt", dt);
		// complete_dt records when it was paid, which fetch_complete_prospect_summary lists.
		return db().update("prospect", values, "prospect_id = ?", new String[] { Global.prospectID });
	}

	/**
	 * The order numbered Global.transaction_ID: delivery type, amount, mode, number, date, for a
	 * courier order then the name, state, address, city, landmark, pincode and phone it goes to;
	 * then the kit count and the BV.
	 */
	public List<String> Prospect_Order()
	{
		// A courier order gives 14 values, the name being title, a space, then the full name. With
		// name "A", mname "" and lname "B", FULL_NAME gives "A B". The ITEMS and BV subqueries
		// need the payment alias pay.
		List<String> order = rows("SELECT pay.deliver_type, pay.amount, pay.mode, pay.order_no, pay.dt, title || ' ' || " + FULL_NAME
				+ ", a.state, a.address, a.city, a.landmark, a.pincode, a.phone, " + ITEMS + ", " + BV
				+ " FROM payment pay JOIN courier_detail a ON a.prospect_id = pay.prospect_id WHERE pay.order_no = ? AND pay.deliver_type = ?",
				Global.transaction_ID, "Courier");
		// No courier row (another delivery type, or no saved address) falls back to 7 values: the
		// five payment fields, the kit count and the BV.
		if (order.isEmpty())
			order = rows("SELECT deliver_type, amount, mode, order_no, dt, " + ITEMS + ", " + BV + " FROM payment pay WHERE order_no = ?",
					Global.transaction_ID);
		return order;
	}

	/** The kits of that order, 5 values each: kit price, quantity, name, picture, BV. */
	public List<String> Prospect_Order_detail()
	{
		// The join is by prospect, so the prospect's whole cart is listed.
		return rows("SELECT p.kit_price, c.qty, p.name, p.image, p.bv FROM payment pay JOIN cart c ON c.prospect_id = pay.prospect_id"
				+ " JOIN product p ON p.pid = c.pid WHERE pay.order_no = ? ORDER BY c.rowid", Global.transaction_ID);
	}

	/** The distributor's prospects not paid for, 6 values each: id, name, email, mobile, gender, date. */
	public List<String> fetch_prospect_summary(String paid_id)
	{
		// FULL_NAME yields one value, so each prospect takes six.
		return rows("SELECT prospect_id, " + FULL_NAME + ", email, mobile, gender, dt FROM prospect WHERE paid_id = ? AND status = ? ORDER BY prospect_id",
				paid_id, "Incomplete");
	}

	/**
	 * The distributor's prospects paid for, 11 values each: kit count, id, name, email, mobile,
	 * gender, amount, BV, date paid, status, delivery type.
	 */
	public List<String> fetch_complete_prospect_summary(String paid_id)
	{
		// ITEMS and BV are evaluated for each payment row through pay.prospect_id, and the name
		// columns come from prospect.
		return rows("SELECT " + ITEMS + ", pay.prospect_id, " + FULL_NAME + ", email, mobile, gender, pay.amount, " + BV
				+ ", complete_dt, status, pay.deliver_type FROM prospect pr JOIN payment pay ON pay.prospect_id = pr.prospect_id"
				+ " WHERE pr.paid_id = ? AND pr.status = ? ORDER BY pay.order_no", paid_id, "Complete");
	}

	/**
	 * Resumes Global.prospectID, a prospect not paid for: its cart, address and payment go, and its
	 * name and mobile become the current ones. 1, or 0 for no such prospect.
	 */
	public int delete_incomplete_data()
	{
		// Only an Incomplete prospect qualifies, so a paid one is never cleared.
		List<String> prospect = rows("SELECT name, mname, lname, mobile FROM prospect WHERE prospect_id = ? AND status = ?",
				Global.prospectID, "Incomplete");
		if (prospect.isEmpty())
			return 0;
		String[] id = { Global.prospectID };
		// Cart, address and payment go together, so the resumed prospect starts over with none of
		// them.
		db().delete("cart", "prospect_id = ?", id);
		db().delete("courier_detail", "prospect_id = ?", id);
		db().delete("payment", "prospect_id = ?", id);
		Global.ProsName = prospect.get(0);
		Global.ProsMName = prospect.get(1);
		Global.ProsLName = prospect.get(2);
		Global.ProsMobile = prospect.get(3);
		return 1;
	}

	// ---- Repurchase, on the server ----

	/**
	 * The answer's lines, none when the server sent none.
	 */
	private List<String> answerLines(String method, String... fields)
	{
		List<String> lines = post(method, fields);
		// Only post's placeholder for an empty body is dropped; the "false" of an unreachable
		// server stays as one line.
		if (lines.size() == 1 && lines.get(0).length() == 0)
			lines.clear();
		return lines;
	}

	private String[] answerArray(String method, String... fields)
	{
		List<String> lines = answerLines(method, fields);
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * The number the server answered; -1 for any other answer, such as the "false" of a server
	 * that can't be reached.
	 */
	private static long answerNumber(String answer)
	{
		try
		{
			// "12" gives 12, while "false" or "" gives -1.
			return Long.parseLong(answer);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/**
	 * The catalogue's group names.
	 */
	public String[] repurchase_menu()
	{
		return answerArray("repurchase_menu");
	}

	/**
	 * The sub-menus of a group, each the key the catalogue calls take.
	 */
	public String[] repurchase_sub_menu(String group_name)
	{
		return answerArray("repurchase_sub_menu", "group", group_name);
	}

	/**
	 * The sub-menu's status: "2" when its products show in the repurchase grid.
	 */
	public String fetch_subMenu2_repurchase(String sub_menu)
	{
		return ask("fetch_subMenu2_repurchase", "sub_menu", sub_menu);
	}

	/**
	 * Each group's name, then its category key.
	 */
	public List<String> repurchase_fetch_menu()
	{
		return answerLines("repurchase_fetch_menu");
	}

	/**
	 * The sub-menus of a category key.
	 */
	public String[] fetch_subMenu_repurchase(String cat_id)
	{
		return answerArray("fetch_subMenu_repurchase", "cat_id", cat_id);
	}

	/**
	 * The sub-menu's products, 7 values each: name, picture URL, MRP, discount, DP, BV, PID.
	 */
	public List<String> repurchase_fetch_data2(String Pro_ID)
	{
		return answerLines("repurchase_fetch_data2", "sub_menu", Pro_ID);
	}

	/**
	 * Adds the product to the distributor's cart: "not exist" when it went in, "exists" when it
	 * was there already, "Out of Stock" when no office has it.
	 */
	public String status_pro(String PID)
	{
		return ask("status_pro", "paid_id", Global.paid_id, "PID", PID);
	}

	/**
	 * The BV of the distributor's cart, a whole number.
	 */
	public String repurchase_fetch_BV(String paid_id)
	{
		return ask("repurchase_fetch_BV", "paid_id", paid_id);
	}

	/**
	 * How many products the distributor's cart holds.
	 */
	public String fetch_cart_count_repurchase()
	{
		return ask("fetch_cart_count_repurchase", "paid_id", Global.paid_id);
	}

	/**
	 * How many products the cart holds; negative when the server can't say.
	 */
	public int repurchase_fetch_cart_status(String paid_id)
	{
		// The number is narrowed to int, and the -1 of a failed answer stays negative.
		return (int) answerNumber(ask("repurchase_fetch_cart_status", "paid_id", paid_id));
	}

	/**
	 * The cart's products, 14 values each: name, picture URL, MRP, discount, DP, BV, PID, quantity,
	 * "1" for a kit, amount, weight, PID, what the office has, and "less" when that is short of the
	 * quantity, else "more".
	 */
	public List<String> repurchase_fetch_cart_data(String paid_id, String office)
	{
		return answerLines("repurchase_fetch_cart_data", "paid_id", paid_id, "office", office);
	}

	/**
	 * Sets Global.statusQuantity: "less" when the office is short of a quantity in the cart, else
	 * "more".
	 */
	public void fetch_status_QTY(String paid_id, String office)
	{
		// The raw first line is stored, which is "false" when the server cannot be reached.
		Global.statusQuantity = ask("fetch_status_QTY", "paid_id", paid_id, "office", office);
	}

	public String[] repurchase_fetchOffices()
	{
		// The server's office names get the same leading entry as the local list.
		return officeChoices(answerLines("repurchase_fetchOffices"));
	}

	/**
	 * The quantities a cart line can take, choice i being i + 1, as the prospect's cart offers.
	 */
	public CharSequence[] fetch_quantity()
	{
		// Twenty choices: index 0 is "1" and index 19 is "20".
		CharSequence[] quantities = new CharSequence[20];
		for (int i = 0; i < quantities.length; i++)
			quantities[i] = String.valueOf(i + 1);
		return quantities;
	}

	/**
	 * Puts the product in the distributor's cart with the quantity, in or already there: 1 when
	 * it was written.
	 */
	public long insertCartDetail_repurchase(String paid_id, String PID, String quantity)
	{
		// 1 when written; any other number passes through, and a non-numeric answer gives -1.
		return answerNumber(ask("insertCartDetail_repurchase", "paid_id", paid_id, "PID", PID, "quantity", quantity));
	}

	/**
	 * Takes the product out of the distributor's cart: 1 when it was there.
	 */
	public long delete_repurchase_cart(String product_id)
	{
		return answerNumber(ask("delete_repurchase_cart", "paid_id", Global.paid_id, "PID", product_id));
	}

	/**
	 * The courier charge for a parcel of the weight in kg.
	 */
	public List<String> fetch_courier_RS_repurchase(String weight)
	{
		return answerLines("fetch_courier_RS_repurchase", "weight", weight);
	}

	/**
	 * The distributor buys for himself: the newPurchaseID fields get his details from the server.
	 */
	public void fetchPaidIDDetail()
	{
		List<String> detail = answerLines("fetchPaidIDDetail", "paid_id", Global.paid_id);
		// Six lines are read in this order: id, name, middle name, last name, address, mobile.
		Global.newPurchaseID = detail.get(0);
		Global.newPurchaseIDName = detail.get(1);
		Global.newPurchaseIDMName = detail.get(2);
		Global.newPurchaseIDLName = detail.get(3);
		Global.newPurchaseIDaddress = detail.get(4);
		Global.newPurchaseIDMobile = detail.get(5);
	}

	/**
	 * The pincode's city and state, both empty when the server doesn't know it.
	 */
	public List<String> getState_repurchase(String pincode)
	{
		return answerLines("getState_repurchase", "pincode", pincode);
	}

	/**
	 * Saves the address the distributor's next courier order goes to: 1 when saved.
	 */
	public long insertCourierDetail_repurchase(String fullname, String lastname, String middlename,
			String address, String pincode, String city, String state, String phone, String landmark,
			String title)
	{
		return answerNumber(ask("insertCourierDetail_repurchase", "paid_id", Global.paid_id, "title", title,
				"fullname", fullname, "middlename", middlename, "lastname", lastname, "address", address,
				"landmark", landmark, "city", city, "state", state, "pincode", pincode, "phone", phone));
	}

	/**
	 * Orders the distributor's cart from Global.office, paid by the mode: the order's number,
	 * which also goes to Global.repurchase_transaction_ID, or 0 or less when nothing was ordered.
	 */
	public long repurchase_insertPaymentDetail(String mode, String grand_total, String deliver_type, String dt)
	{
		String order = ask("repurchase_insertPaymentDetail", "paid_id", Global.paid_id, "office", Global.office,
				"mode", mode, "amount", grand_total, "deliver_type", deliver_type, "dt", dt);
		long number = answerNumber(order);
		// Only a positive number is kept, and it is stored as the server's own string.
		if (number > 0)
			Global.repurchase_transaction_ID = order;
		return number;
	}

	/**
	 * The order numbered Global.repurchase_transaction_ID: delivery type, amount, mode, number,
	 * date, for a courier order name, state, address, city, landmark, pincode and phone, then the
	 * item count and total BV.
	 */
	public List<String> repurchase_Order()
	{
		// The order number sent is whatever Global.repurchase_transaction_ID holds, set by
		// repurchase_insertPaymentDetail.
		return answerLines("repurchase_Order", "order", Global.repurchase_transaction_ID);
	}

	/**
	 * The products of that order, 5 values each: DP, quantity, name, picture URL, BV.
	 */
	public List<String> repurchase_Order_detail()
	{
		return answerLines("repurchase_Order_detail", "order", Global.repurchase_transaction_ID);
	}
}
