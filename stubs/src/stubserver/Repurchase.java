/*
 * Loads the repurchase seed rows at start, serves product pictures under /pictures/, and registers
 * one handler per call name. The handlers share the static maps: a cart filled by status_pro or
 * insertCartDetail_repurchase is what placeOrder turns into a numbered order, taking the
 * quantities out of that office's stock and clearing the cart. That order is what repurchase_Order
 * and repurchase_Order_detail later report. Order numbers count up from 100001 for as long as the
 * JVM runs.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stub server's repurchase side: the online catalogue, whose pictures this server serves at
 * its own address, stock per office, each distributor's cart, courier rates, the distributors'
 * details and the orders with their numbers. Its seed data is stubs/data/repurchase_*.csv and
 * stubs/data/pictures. Each answer is one value a line.
 */
class Repurchase
{
	static class Product
	{
		String pid, subMenu, name, mrp, discount, dp, kit;
		int bv;
		double weight;
	}

	static class Order
	{
		String number, type, amount, mode, date;
		Map<String, Integer> lines;
		Map<String, String> address;
	}

	/** The menu's rows: category key, group name, sub-menu, sub-menu status. */
	static final List<String[]> menu = new ArrayList<>();
	static final Map<String, Product> products = new LinkedHashMap<>();
	/** Office, then PID, then the quantity in stock there. */
	static final Map<String, Map<String, Integer>> stock = new LinkedHashMap<>();
	/** Weight limits in kg and the charge up to each, in order. */
	static final List<double[]> rates = new ArrayList<>();
	static final Map<String, String[]> pincodes = new HashMap<>();
	static final Map<String, String> addresses = new HashMap<>();
	/** Distributor, then PID, then the quantity in the cart. */
	static final Map<String, Map<String, Integer>> carts = new HashMap<>();
	/** Distributor, then the courier address saved for the next order. */
	static final Map<String, Map<String, String>> courierAddresses = new HashMap<>();
	static final Map<String, Order> orders = new HashMap<>();
	static int lastOrder = 100000;
	/** Where this server is, for the picture URLs. */
	static String base;

	static void start(HttpServer server, Map<String, Function<Map<String, String>, String>> calls) throws IOException
	{
		menu.addAll(StubServer.rows("repurchase_menu.csv", 4));
		for (String[] row : StubServer.rows("repurchase_products.csv", 9))
		{
			Product p = new Product();
			p.pid = row[0];
			p.subMenu = row[1];
			p.name = row[2];
			p.mrp = row[3];
			p.discount = row[4];
			p.dp = row[5];
			p.bv = Integer.parseInt(row[6]);
			p.weight = Double.parseDouble(row[7]);
			p.kit = row[8];
			products.put(p.pid, p);
		}
		for (String[] row : StubServer.rows("repurchase_stock.csv", 3))
			stock.computeIfAbsent(row[0], o -> new HashMap<>()).put(row[1], Integer.valueOf(row[2]));
		for (String[] row : StubServer.rows("repurchase_courier.csv", 2))
			rates.add(new double[] { Double.parseDouble(row[0]), Double.parseDouble(row[1]) });
		for (String[] row : StubServer.rows("repurchase_pincodes.csv", 3))
			pincodes.put(row[0], new String[] { row[1], row[2] });
		for (String[] row : StubServer.rows("repurchase_addresses.csv", 2))
			addresses.put(row[0], row[1]);
		base = "http://localhost:" + server.getAddress().getPort() + "/";
		server.createContext("/pictures/", Repurchase::picture);

		calls.put("repurchase_menu", f -> lines(menuColumn(1, 1, null)));
		calls.put("repurchase_sub_menu", f -> lines(menuColumn(2, 1, f.get("group"))));
		calls.put("repurchase_fetch_menu", Repurchase::groupsWithKeys);
		calls.put("fetch_subMenu_repurchase", f -> lines(menuColumn(2, 0, f.get("cat_id"))));
		calls.put("fetch_subMenu2_repurchase", Repurchase::subMenuStatus);
		calls.put("repurchase_fetch_data2", Repurchase::subMenuProducts);
		calls.put("status_pro", Repurchase::addToCart);
		calls.put("repurchase_fetch_BV", f -> String.valueOf(cartBv(cart(f))));
		calls.put("fetch_cart_count_repurchase", f -> String.valueOf(cart(f).size()));
		calls.put("repurchase_fetch_cart_status", f -> String.valueOf(cart(f).size()));
		calls.put("repurchase_fetch_cart_data", Repurchase::cartRows);
		calls.put("fetch_status_QTY", Repurchase::stockStatus);
		calls.put("repurchase_fetchOffices", f -> lines(stock.keySet()));
		calls.put("insertCartDetail_repurchase", Repurchase::setQuantity);
		calls.put("delete_repurchase_cart", f -> cart(f).remove(f.get("PID")) == null ? "0" : "1");
		calls.put("fetch_courier_RS_repurchase", Repurchase::courierCharge);
		calls.put("fetchPaidIDDetail", Repurchase::distributorDetail);
		calls.put("getState_repurchase", Repurchase::cityAndState);
		calls.put("insertCourierDetail_repurchase", Repurchase::saveCourierAddress);
		calls.put("repurchase_insertPaymentDetail", Repurchase::placeOrder);
		calls.put("repurchase_Order", Repurchase::order);
		calls.put("repurchase_Order_detail", Repurchase::orderLines);
	}

	/** The values as an answer: each on a line of its own, ended by a line break. */
	private static String lines(Iterable<?> values)
	{
		StringBuilder answer = new StringBuilder();
		for (Object value : values)
			answer.append(String.valueOf(value).replace('\n', ' ')).append('\n');
		return answer.toString();
	}

	/**
	 * The distinct values of a column of the menu rows whose key column holds the key; of every
	 * row for a null key.
	 */
	private static Set<String> menuColumn(int column, int keyColumn, String key)
	{
		Set<String> values = new LinkedHashSet<>();
		for (String[] row : menu)
			if (key == null || row[keyColumn].equals(key))
				values.add(row[column]);
		return values;
	}

	/** Each group's name, then its category key. */
	static String groupsWithKeys(Map<String, String> f)
	{
		Map<String, String> groups = new LinkedHashMap<>();
		for (String[] row : menu)
			groups.put(row[0], row[1]);
		List<String> answer = new ArrayList<>();
		groups.forEach((key, name) -> {
			answer.add(name);
			answer.add(key);
		});
		return lines(answer);
	}

	static String subMenuStatus(Map<String, String> f)
	{
		for (String[] row : menu)
			if (row[2].equals(f.get("sub_menu")))
				return row[3];
		return "";
	}

	private static String picture(Product p)
	{
		return base + "pictures/" + p.pid + ".png";
	}

	/** The product's catalogue record: name, picture URL, MRP, discount, DP, BV, PID. */
	private static List<Object> record(Product p)
	{
		return List.of(p.name, picture(p), p.mrp, p.discount, p.dp, p.bv, p.pid);
	}

	static String subMenuProducts(Map<String, String> f)
	{
		List<Object> answer = new ArrayList<>();
		for (Product p : products.values())
			if (p.subMenu.equals(f.get("sub_menu")))
				answer.addAll(record(p));
		return lines(answer);
	}

	private static Map<String, Integer> cart(Map<String, String> f)
	{
		return carts.computeIfAbsent(f.getOrDefault("paid_id", ""), id -> new LinkedHashMap<>());
	}

	private static int cartBv(Map<String, Integer> cart)
	{
		int bv = 0;
		for (Map.Entry<String, Integer> line : cart.entrySet())
			bv += products.get(line.getKey()).bv * line.getValue();
		return bv;
	}

	private static int inStock(String office, String pid)
	{
		return stock.getOrDefault(office, Map.of()).getOrDefault(pid, 0);
	}

	/** Whether the office, one the server knows, has less of the product than the quantity. */
	private static boolean isShort(String office, String pid, int quantity)
	{
		return stock.containsKey(office) && quantity > inStock(office, pid);
	}

	/**
	 * "exists" when the product is in the cart already, "Out of Stock" when no office has any;
	 * else one goes into the cart: "not exist".
	 */
	static String addToCart(Map<String, String> f)
	{
		String pid = f.get("PID");
		if (!products.containsKey(pid))
			return "";
		Map<String, Integer> cart = cart(f);
		if (cart.containsKey(pid))
			return "exists";
		int total = 0;
		for (Map<String, Integer> office : stock.values())
			total += office.getOrDefault(pid, 0);
		if (total == 0)
			return "Out of Stock";
		cart.put(pid, 1);
		return "not exist";
	}

	/**
	 * Each cart line: the product's catalogue record, quantity, kit, amount, weight, PID, what the
	 * office has, and "less" when that is short of the quantity, else "more".
	 */
	static String cartRows(Map<String, String> f)
	{
		String office = f.get("office");
		List<Object> answer = new ArrayList<>();
		for (Map.Entry<String, Integer> line : cart(f).entrySet())
		{
			Product p = products.get(line.getKey());
			int quantity = line.getValue();
			answer.addAll(record(p));
			answer.addAll(List.of(quantity, p.kit, Double.parseDouble(p.dp) * quantity, p.weight * quantity, p.pid));
			answer.add(stock.containsKey(office) ? inStock(office, p.pid) : "");
			answer.add(isShort(office, p.pid, quantity) ? "less" : "more");
		}
		return lines(answer);
	}

	/** "less" when the office is short of a cart line's quantity, else "more". */
	static String stockStatus(Map<String, String> f)
	{
		for (Map.Entry<String, Integer> line : cart(f).entrySet())
			if (isShort(f.get("office"), line.getKey(), line.getValue()))
				return "less";
		return "more";
	}

	/** Puts the product in the cart with the given quantity: "1" for the line written, "0" for an unknown product. */
	static String setQuantity(Map<String, String> f)
	{
		if (!products.containsKey(f.get("PID")))
			return "0";
		cart(f).put(f.get("PID"), Integer.valueOf(f.get("quantity")));
		return "1";
	}

	/** The charge for a parcel of the given weight in kg. */
	static String courierCharge(Map<String, String> f)
	{
		double weight = Double.parseDouble(f.getOrDefault("weight", "0"));
		for (double[] rate : rates)
			if (weight <= rate[0])
				return rate[1] + "\n";
		return rates.get(rates.size() - 1)[1] + "\n";
	}

	/** The distributor's id, name, middle name, last name, address and mobile. */
	static String distributorDetail(Map<String, String> f)
	{
		StubServer.Distributor d = StubServer.distributors.get(f.getOrDefault("paid_id", ""));
		if (d == null)
			return "";
		return lines(List.of(d.id, d.name, d.mname, d.lname, addresses.getOrDefault(d.id, ""), d.mobile));
	}

	/** The pincode's city and state, both empty for a pincode the server doesn't know. */
	static String cityAndState(Map<String, String> f)
	{
		return lines(List.of(pincodes.getOrDefault(f.get("pincode"), new String[] { "", "" })));
	}

	static String saveCourierAddress(Map<String, String> f)
	{
		courierAddresses.put(f.getOrDefault("paid_id", ""), new HashMap<>(f));
		return "1";
	}

	/**
	 * Makes the distributor's cart an order, delivered from the office, which gives up the stock;
	 * a courier order takes the address saved for it. The order's number, or "0" for an empty cart.
	 */
	static String placeOrder(Map<String, String> f)
	{
		Map<String, Integer> cart = cart(f);
		if (cart.isEmpty())
			return "0";
		Order o = new Order();
		o.number = String.valueOf(++lastOrder);
		o.type = f.get("deliver_type");
		o.amount = f.get("amount");
		o.mode = f.get("mode");
		o.date = f.get("dt");
		o.lines = new LinkedHashMap<>(cart);
		if ("Courier".equals(o.type))
			o.address = courierAddresses.remove(f.get("paid_id"));
		Map<String, Integer> left = stock.getOrDefault(f.get("office"), new HashMap<>());
		cart.forEach((pid, quantity) -> left.computeIfPresent(pid, (p, q) -> q - quantity));
		cart.clear();
		orders.put(o.number, o);
		return o.number;
	}

	/**
	 * The order: delivery type, amount, mode, number, date, then for a courier order the name,
	 * state, address, city, landmark, pincode and phone; then the item count and total BV.
	 */
	static String order(Map<String, String> f)
	{
		Order o = orders.get(f.get("order"));
		if (o == null)
			return "";
		List<Object> answer = new ArrayList<>(List.of(o.type, o.amount, o.mode, o.number, o.date));
		if ("Courier".equals(o.type))
		{
			Map<String, String> a = o.address == null ? Map.of() : o.address;
			String name = "";
			for (String part : new String[] { "title", "fullname", "middlename", "lastname" })
				name += " " + a.getOrDefault(part, "");
			answer.add(name.replaceAll(" +", " ").trim());
			for (String field : new String[] { "state", "address", "city", "landmark", "pincode", "phone" })
				answer.add(a.getOrDefault(field, ""));
		}
		int items = 0;
		for (int quantity : o.lines.values())
			items += quantity;
		answer.add(items);
		answer.add(cartBv(o.lines));
		return lines(answer);
	}

	/** Each product of the order: DP, quantity, name, picture URL, BV. */
	static String orderLines(Map<String, String> f)
	{
		Order o = orders.get(f.get("order"));
		List<Object> answer = new ArrayList<>();
		if (o != null)
			for (Map.Entry<String, Integer> line : o.lines.entrySet())
			{
				Product p = products.get(line.getKey());
				answer.addAll(List.of(p.dp, line.getValue(), p.name, picture(p), p.bv));
			}
		return lines(answer);
	}

	/**
	 * A product picture. It goes out as application/octet-stream: URLConnection.getContent(),
	 * which the screens load pictures with, then gives the stream on a JVM as it does on Android
	 * (for image/png the JVM hands back an image producer instead).
	 */
	static void picture(HttpExchange exchange) throws IOException
	{
		File file = new File(new File(StubServer.dataDir(), "pictures"), new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile())
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
