package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for the company's server, small but working, for running and testing the app on this
 * machine (JDK only). The app POSTs form fields to /<method name> and gets plain text back, one
 * value a line. Its accounts come from stubs/data; its SMS gateway is a stand-in that prints the
 * text on the console.
 *
 * Run: javac -d target/stub stubs/src/stubserver/*.java && java -cp target/stub stubserver.StubServer [port]
 */
public class StubServer
{
	public static final int PORT = 8085;

	/** An account in the seed data. */
	static class Distributor
	{
		String id, password, name, count, mname, lname, mobile, status;
		String registeredMobile;
	}

	/** An OTP sent for a registration, until it expires. */
	static class Otp
	{
		String id, code;
		long expires;
	}

	static final Map<String, Distributor> distributors = new ConcurrentHashMap<>();
	static final Map<String, Otp> otps = new ConcurrentHashMap<>();
	static final Map<String, Function<Map<String, String>, String>> calls = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static HttpServer server;

	public static void main(String[] args) throws IOException
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Stub server on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/** Starts the server once; a second call, or a port already served, leaves it as it is. */
	public static synchronized void start(int port) throws IOException
	{
		if (server != null)
			return;
		load();
		calls.put("insert_OTP", StubServer::insertOtp);
		calls.put("check_OTP", StubServer::checkOtp);
		calls.put("Synchronize", StubServer::synchronize);
		try
		{
			server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		}
		catch (BindException e)
		{
			return;
		}
		server.createContext("/", StubServer::handle);
		Repurchase.start(server, calls);
		server.start();
	}

	static File dataDir()
	{
		File here = new File("stubs/data");
		return here.isDirectory() ? here : new File("data");
	}

	private static void load() throws IOException
	{
		for (String[] f : rows("distributors.csv", 8))
		{
			Distributor d = new Distributor();
			d.id = f[0];
			d.password = f[1];
			d.name = f[2];
			d.count = f[3];
			d.mname = f[4];
			d.lname = f[5];
			d.mobile = f[6];
			d.status = f[7];
			distributors.put(d.id, d);
		}
	}

	/** The data lines of a seed file, each split into at most the given number of fields. */
	static List<String[]> rows(String file, int fields) throws IOException
	{
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dataDir(), file).toPath(), StandardCharsets.UTF_8))
			if (!line.startsWith("#") && !line.trim().isEmpty())
				rows.add(line.split(",", fields));
		return rows;
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring(1);
		Function<Map<String, String>, String> call = calls.get(name);
		byte[] answer;
		int status = 200;
		if (call == null)
		{
			status = 404;
			answer = "false".getBytes(StandardCharsets.UTF_8);
		}
		else
		{
			synchronized (StubServer.class)
			{
				answer = call.apply(form(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	static Map<String, String> form(InputStream body) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.transferTo(bytes);
		Map<String, String> fields = new HashMap<>();
		for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	/** The SMS gateway's stand-in: the text goes to the console. */
	static void sms(String mobile, String text)
	{
		System.out.println("SMS to " + mobile + ": " + text);
	}

	/** How long an OTP stays good, in seconds; the setting stub.otp.seconds, 10 minutes by default. */
	static long otpMillis()
	{
		return Long.getLong("stub.otp.seconds", 600) * 1000;
	}

	private static String sendOtp(String id, String mobile)
	{
		Otp otp = new Otp();
		otp.id = id;
		otp.code = String.format("%06d", random.nextInt(1000000));
		otp.expires = System.currentTimeMillis() + otpMillis();
		otps.put(mobile, otp);
		sms(mobile, "Your registration OTP is " + otp.code);
		return otp.code;
	}

	static String insertOtp(Map<String, String> f)
	{
		Distributor d = distributors.get(f.getOrDefault("id", ""));
		if (d == null)
			return "Wrong ID";
		if (!d.password.equals(f.get("password")))
			return "Wrong password";
		String mobile = f.getOrDefault("mobile", "");
		for (Distributor other : distributors.values())
			if (mobile.equals(other.registeredMobile))
				return "already";
		return sendOtp(d.id, mobile);
	}

	/** Verify answers "InValid", "Expire" or the distributor's record; Resend "Valid" or "Expire". */
	static String checkOtp(Map<String, String> f)
	{
		String mobile = f.getOrDefault("mobile", "");
		Otp otp = otps.get(mobile);
		if (otp == null || !otp.id.equals(f.get("id")) || otp.expires < System.currentTimeMillis())
			return "Expire";
		if ("Resend".equals(f.get("mode")))
		{
			sendOtp(otp.id, mobile);
			return "Valid";
		}
		if (!otp.code.equals(f.get("otp")))
			return "InValid";
		otps.remove(mobile);
		Distributor d = distributors.get(otp.id);
		d.registeredMobile = mobile;
		return d.name + "," + d.count + "," + d.mname + "," + d.lname + "," + d.mobile;
	}

	/** Keeps what the phone sent and answers "true" and the distributor's status, a line each. */
	static String synchronize(Map<String, String> f)
	{
		Distributor d = distributors.get(f.getOrDefault("paid_id", ""));
		if (d == null || !Prospects.take(d.id, f))
			return "false";
		return "true\n" + d.status;
	}
}
