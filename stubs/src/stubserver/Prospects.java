/*
 * Keeps, per distributor, the prospects that phones send, each with its cart lines, courier
 * address and payment. take() checks each tab-separated record's field count, and that every cart,
 * address and payment names a prospect already kept or sent in the same call, before storing
 * anything.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stub server's keeping of what the phones synchronize: each distributor's prospects, and the
 * carts, courier addresses and payments of those paid for. A phone sends each record once, a
 * record a line and its fields separated by tabs; a prospect's id comes first in every record,
 * and a prospect sent again is a new one under that id.
 */
public class Prospects
{
	/** A prospect as the server has it. */
	public static class Prospect
	{
		/** id, name, middle name, last name, mobile, email, gender, count, date, status */
		public String[] fields;
		/** "Incomplete", or "Complete" once its payment came. */
		public String status;
		/** PID, then the kit's line: prospect id, PID, quantity, date. */
		public final Map<String, String[]> cart = new LinkedHashMap<>();
		/** prospect id, title, name, middle name, last name, address, landmark, city, state, pincode, phone, date */
		public String[] address;
		/** prospect id, order number, office, mode, amount, delivery type, date */
		public String[] payment;
	}

	/** Distributor, then prospect id, then the prospect. */
	public static final Map<String, Map<String, Prospect>> kept = new ConcurrentHashMap<>();

	/** The records of a form field, each with the number of fields it must have; null if one hasn't. */
	private static List<String[]> records(String text, int width)
	{
		List<String[]> records = new ArrayList<>();
		for (String line : text == null ? new String[0] : text.split("\n"))
		{
			if (line.isEmpty())
				continue;
			String[] record = line.split("\t", -1);
			if (record.length != width)
				return null;
			records.add(record);
		}
		return records;
	}

	/**
	 * Keeps what the distributor's phone sent. False, keeping nothing, when a record is not whole
	 * or belongs to a prospect the server has neither had nor been sent.
	 */
	static boolean take(String paidId, Map<String, String> f)
	{
		List<String[]> prospects = records(f.get("prospects"), 10);
		List<String[]> carts = records(f.get("carts"), 4);
		List<String[]> addresses = records(f.get("addresses"), 12);
		List<String[]> payments = records(f.get("payments"), 7);
		if (prospects == null || carts == null || addresses == null || payments == null)
			return false;
		Map<String, Prospect> mine = kept.getOrDefault(paidId, new ConcurrentHashMap<>());
		Set<String> known = new HashSet<>(mine.keySet());
		for (String[] p : prospects)
			known.add(p[0]);
		List<String[]> owned = new ArrayList<>(carts);
		owned.addAll(addresses);
		owned.addAll(payments);
		for (String[] record : owned)
			if (!known.contains(record[0]))
				return false;
		for (String[] p : prospects)
		{
			Prospect prospect = new Prospect();
			prospect.fields = p;
			prospect.status = p[9];
			mine.put(p[0], prospect);
		}
		for (String[] line : carts)
			mine.get(line[0]).cart.put(line[1], line);
		for (String[] address : addresses)
			mine.get(address[0]).address = address;
		for (String[] payment : payments)
		{
			mine.get(payment[0]).payment = payment;
			mine.get(payment[0]).status = "Complete";
		}
		kept.put(paidId, mine);
		return true;
	}
}
