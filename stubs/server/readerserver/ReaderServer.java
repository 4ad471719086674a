/*
 * Stand-in for the reader server: the *.example hosts the app calls (stubs/hosts points them at
 * this machine). A small working replacement, run in the JVM of the tests and the start class:
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (system property readerserver.address may name
 * another loopback address; key pair "server" in the key store named by javax.net.ssl.trustStore).
 * It serves exactly the calls the app makes, each answer computed from the data files
 * (stubs/server/data, or the directory in system property readerserver.data) and the request;
 * accounts, purchases, orders, scores, props, posts and reports live in memory.
 *
 * Chapter texts are served at http://client.reader.example/service/chapter.php?bookid=<bid>&chapterid=<cid>
 * (plus &userid=<uid>): the Url of order_client.php and the DownloadUrl a store page hands to
 * FyReader.initReadData (for batch_down ending in "chapterid="). Fetching a VIP chapter the user has
 * not bought buys it with the user's coins (the download a store order page hands over).
 */
package readerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ReaderServer {

	public static final class Book {
		public String id, name, author, category;
		public boolean finished, recommended;
		public int comments;
		public final List<Chapter> chapters = new ArrayList<>();
	}

	public static final class Chapter {
		public String id, name, date, text = "";
		public int price;
	}

	public static final class User {
		public String id, loginid, password, nickname, imei;
		public int coin, type = 1;
		public long created;
		public final Set<String> bought = new HashSet<>(), games = new HashSet<>();
	}

	public static final class Post {
		public String userid, text, cid;
		public final List<String> files = new ArrayList<>();
	}

	public static final class Order {
		public String id, stype, userid, pay, coin, send, ref;
		public boolean paid;
	}

	static final Map<String, Book> books = new LinkedHashMap<>();
	static final Map<String, String> conf = new HashMap<>();
	static final List<String[]> products = new ArrayList<>();
	static final Map<String, User> users = new LinkedHashMap<>();
	static final List<Post> posts = new ArrayList<>();
	static final Map<String, Integer> seenPosts = new HashMap<>(), scores = new HashMap<>(), props = new HashMap<>();
	static final List<Order> orders = new ArrayList<>();
	static final List<String> crashLogs = new ArrayList<>();
	static String[] banner;
	static int bannerClicks;
	/** Account ids stay unique while the JVM runs, also across restarts of the server. */
	static int lastUserId = 10000;
	static HttpServer http, https;

	public static synchronized void start() {
		if (http != null)
			return;
		try {
			load(new File(System.getProperty("readerserver.data", "stubs/server/data")));
			InetAddress local = InetAddress.getByName(System.getProperty("readerserver.address", "127.0.0.1"));
			char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), pass), pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer tls = HttpsServer.create(new InetSocketAddress(local, 443), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https = tls;
			http = HttpServer.create(new InetSocketAddress(local, 80), 0);
			for (HttpServer s : new HttpServer[] { http, https }) {
				s.createContext("/", ReaderServer::serve);
				s.start();
			}
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("reader server stand-in did not start", e);
		}
	}

	public static synchronized void stop() {
		for (HttpServer s : new HttpServer[] { http, https })
			if (s != null)
				s.stop(0);
		http = https = null;
	}

	// ---- accessors for tests ----

	/** The account (a live object: a test may set its coin). */
	public static synchronized User user(String userid) {
		return users.get(userid);
	}

	public static synchronized List<Post> posts() {
		return new ArrayList<>(posts);
	}

	/** A Discovery post by another user, as one waiting for the others' Messagenum polls. */
	public static synchronized void addPost(String userid, String text) {
		Post p = new Post();
		p.userid = userid;
		p.text = text;
		p.cid = "0";
		posts.add(p);
	}

	public static synchronized List<Order> orders() {
		return new ArrayList<>(orders);
	}

	/** The pay channel's notice that an order was paid: its user gets the coins and the bonus. */
	public static synchronized void paid(String orderId) {
		for (Order o : orders)
			if (o.id.equals(orderId) && !o.paid) {
				o.paid = true;
				users.get(o.userid).coin += Integer.parseInt(o.coin) + (o.send.isEmpty() ? 0 : Integer.parseInt(o.send));
			}
	}

	public static synchronized List<String> crashLogs() {
		return new ArrayList<>(crashLogs);
	}

	public static synchronized int bannerClicks() {
		return bannerClicks;
	}

	public static synchronized void setBanner(int image, String type, String url) {
		banner = new String[] { String.valueOf(image), type, url };
	}

	/** The score the user gave the book, or null. */
	public static synchronized Integer score(String userid, String bookid) {
		return scores.get(userid + "/" + bookid);
	}

	/** How many props of a type ("1" egg, "2" flower) the book got. */
	public static synchronized int props(String bookid, String type) {
		return props.getOrDefault(bookid + "/" + type, 0);
	}

	public static synchronized Book book(String bookid) {
		return books.get(bookid);
	}

	// ---- data ----

	static List<String> lines(File dir, String name) throws IOException {
		List<String> ret = new ArrayList<>();
		for (String l : Files.readAllLines(new File(dir, name).toPath(), UTF_8))
			if (l.trim().length() > 0 && !l.startsWith("#"))
				ret.add(l.trim());
		return ret;
	}

	static synchronized void load(File dir) throws IOException {
		books.clear(); conf.clear(); products.clear(); users.clear(); posts.clear(); seenPosts.clear();
		scores.clear(); props.clear(); orders.clear(); crashLogs.clear();
		bannerClicks = 0;
		Book b = null;
		Chapter c = null;
		for (String l : lines(dir, "catalog.txt")) {
			String[] f = l.split("\\|", -1);
			if (f[0].equals("B")) {
				b = new Book();
				b.id = f[1]; b.name = f[2]; b.author = f[3]; b.category = f[4];
				b.finished = f[5].equals("1"); b.recommended = f[6].equals("1");
				b.comments = Integer.parseInt(f[7]);
				books.put(b.id, b);
			} else if (f[0].equals("C")) {
				c = new Chapter();
				c.id = f[1]; c.name = f[2]; c.price = Integer.parseInt(f[3]); c.date = f[4];
				b.chapters.add(c);
			} else {
				c.text += "\u3000\u3000" + l + "\n";
			}
		}
		for (String l : lines(dir, "server.txt"))
			conf.put(l.substring(0, l.indexOf('=')), l.substring(l.indexOf('=') + 1));
		banner = conf.get("banner").split("\\|", -1);
		for (String l : lines(dir, "products.txt"))
			products.add(l.split("\\|", -1));
		imgDir = new File(dir, "img");
	}

	static File imgDir;

	static int num(String key) {
		return Integer.parseInt(conf.get(key));
	}

	static Chapter chapter(Book b, String chapterId) {
		if (b != null)
			for (Chapter c : b.chapters)
				if (c.id.equals(chapterId))
					return c;
		return null;
	}

	static String[] product(String stype, String pay) {
		for (String[] p : products)
			if (p[1].equals(stype) && p[2].equals(pay))
				return p;
		return null;
	}

	static boolean owns(User u, Chapter c) {
		return c.price == 0 || (u != null && u.bought.contains(c.id));
	}

	// ---- HTTP ----

	static void serve(HttpExchange x) throws IOException {
		String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
		String path = x.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.putIfAbsent(kv.substring(0, i), decode(kv.substring(i + 1)));
		}
		byte[] body = x.getRequestBody().readAllBytes();
		Object res;
		try {
			synchronized (ReaderServer.class) {
				res = route(host + path, q, body, x.getRequestHeaders().getFirst("Content-Type"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}
		byte[] out;
		if (res instanceof byte[]) {
			out = (byte[]) res;
			x.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png");
		} else if (res != null) {
			out = ascii(res.toString()).getBytes(UTF_8);
			x.getResponseHeaders().set("Content-Type", res instanceof JSONObject ? "application/json; charset=UTF-8" : "text/plain");
		} else {
			x.sendResponseHeaders(404, -1);
			x.close();
			return;
		}
		x.sendResponseHeaders(200, out.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(out);
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** JSON with every non-ASCII character as \\uXXXX: readable whatever charset the client decodes with. */
	static String ascii(String s) {
		StringBuilder b = new StringBuilder();
		for (char ch : s.toCharArray())
			b.append(ch < 0x80 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
		return b.toString();
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static JSONObject resp(Object status, JSONObject responses) throws JSONException {
		return o("status", status, "responses", responses);
	}

	static Object route(String url, Map<String, String> q, byte[] body, String type) throws Exception {
		JSONObject j;
		try {
			j = new JSONObject(new String(body, UTF_8));
		} catch (JSONException e) {
			j = new JSONObject();
		}
		User u = users.get(j.optString("userid", q.getOrDefault("userid", "")));
		Book b = books.get(j.optString("bookid", q.getOrDefault("bookid", "")));
		switch (url) {
		case "client.reader.example/client/sign_up.php":
			return signUp(j);
		case "client.reader.example/client/sign_in.php":
			return signIn(j);
		case "client.novelsite.example/client/bookshelf.php":
			return bookshelf(j);
		case "books.example/client/get_bookoperation.php":
			return resp(1, o("image", Integer.parseInt(banner[0]), "type", banner[1], "url", banner[2]));
		case "manager.reader.example/client/get_resource.php":
		case "client.reader.example/get_resource.php":
		case "client.bookstore.example/get_resource.php":
			String id = String.valueOf(q.get("id"));
			File f = new File(imgDir, id + ".png");
			return id.matches("\\w+") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		case "client.bookstore.example/client/get_bookoperationnum.php":
			return resp(1, o("num", ++bannerClicks));
		case "g.reader.example/index.php/Discovery/Messagenum":
			return messageNum(String.valueOf(q.get("userid")));
		case "client.reader.example/service/order_client.php":
			return order(b, u, q);
		case "client.reader.example/service/chapter.php":
			return chapterText(b, u, q.get("chapterid"));
		case "client.reader.example/client/chapter_list.php":
			return chapterList(b, u, j.optString("time"));
		case "client.reader.example/client/return_commentscoretype.php":
			return scoreType(b, j.optString("userid"));
		case "client.reader.example/client/save_bookcommentscore.php":
			return saveScore(b, u, j.optString("score"));
		case "client.reader.example/client/buy_props.php":
			String t = j.optString("type");
			boolean ok = u != null && b != null && (t.equals("1") || t.equals("2"));
			if (ok)
				props.merge(b.id + "/" + t, 1, Integer::sum);
			return resp(ok ? 1 : 0, o("result", ok ? "1" : "0"));
		case "api.reader.example/client/return_commentnum.php":
			int n = 0;
			for (String k : scores.keySet())
				n += b != null && k.endsWith("/" + b.id) ? 1 : 0;
			return resp(b != null ? 1 : 0, o("result", String.valueOf(b == null ? 0 : b.comments + n)));
		case "api.reader.example/client/isbook_vip.php":
			boolean vip = false;
			for (Chapter c : b == null ? new ArrayList<Chapter>() : b.chapters)
				vip |= !owns(u, c);
			return resp(b != null ? 1 : 0, o("isvip", vip ? "1" : "0"));
		case "bookstore.example/index.php/Discovery/Posting":
			return posting(body, type);
		case "api.bookstore.example/client/rechargelogic_list.php":
			JSONArray list = new JSONArray();
			for (String[] p : products)
				if (p[0].equals(j.optString("type")))
					list.put(o("stype", p[1], "coin", p[3], "send", p[4], "pay", p[2], "name", p[5]));
			return resp("1", o("results", list));
		case "api.bookstore.example/client/recharge_mm.php":
			return recharge("11", u, q.get("pay"), "vaccode", "orderid");
		case "client.example/client/recharge_wo_order.php":
			return recharge("21", u, q.get("pay"), "vaccode", "orderid", "miney");
		case "client.reader.example/client/recharge_cdma.php":
			return recharge("31", u, q.get("pay"), "vaccode", "coin", "miney", "orderid");
		case "client.reader.example/client/lthj_order.php":
			return smsOrder(u, j);
		case "client.reader.example/client/update_version.php":
			if (compareVersion(j.optString("version"), conf.get("version")) < 0)
				return resp(1, o("note", conf.get("note"), "url", conf.get("url"), "version", conf.get("version")));
			return resp(0, o("info", "已经是最新版本"));
		case "client.reader.example/client/game_coin.php":
			String game = j.optString("gamecode");
			if (u == null || game.length() == 0)
				return resp(0, o("info", "领取失败"));
			boolean first = u.games.add(game);
			if (first)
				u.coin += num("gamecoin");
			return resp(1, o("flag", first ? "1" : "2"));
		case "client.reader.example/client/phone_logs.php":
			crashLogs.add(new String(body, UTF_8));
			return resp(1, o("info", "ok"));
		}
		if (url.equals("download.reader.example" + conf.get("url"))) {
			ByteArrayOutputStream apk = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(apk)) {
				zip.putNextEntry(new ZipEntry("version"));
				zip.write(conf.get("version").getBytes(UTF_8));
			}
			return apk.toByteArray();
		}
		return null;
	}

	// ---- accounts ----

	static JSONObject signUp(JSONObject j) throws JSONException {
		if (!j.has("imei") || !j.has("version"))
			return resp(0, o("info", "注册信息不全"));
		User u = new User();
		u.id = String.valueOf(++lastUserId);
		u.loginid = "fy" + u.id;
		u.password = String.valueOf(100000 + new Random().nextInt(900000));
		u.nickname = "书友" + u.id;
		u.imei = j.optString("imei");
		u.coin = num("send");
		u.created = System.currentTimeMillis() / 1000;
		users.put(u.id, u);
		seenPosts.put(u.id, posts.size());
		return resp(1, o("id", Integer.parseInt(u.id), "loginid", u.loginid, "password", u.password, "level", "1",
				"nickname", u.nickname, "newlogtime", u.created, "type", u.type, "send", conf.get("send")));
	}

	static JSONObject signIn(JSONObject j) throws JSONException {
		for (User u : users.values())
			if (u.loginid.equals(j.optString("username")) && u.password.equals(j.optString("password")))
				return resp(1, o("id", Integer.parseInt(u.id), "level", "1", "type", String.valueOf(u.type), "nickname", u.nickname,
						"info", "http://manager.reader.example/client/get_resource.php?id=" + conf.get("splash") + "&scaleTag=LD",
						"version", conf.get("splashversion"), "newlogtime", u.created, "coin", String.valueOf(u.coin)));
		return resp(0, o("info", "用户名或密码错误"));
	}

	// ---- books ----

	static JSONObject bookshelf(JSONObject j) throws JSONException {
		if (!"1".equals(j.optString("type")))
			return resp(0, o("info", "没有这类书架"));
		JSONArray list = new JSONArray();
		for (Book b : books.values())
			if (b.recommended)
				list.put(o("bookid", Integer.parseInt(b.id), "bookname", b.name, "categoryname", b.category,
						"chapter1", b.chapters.get(0).id, "chapter2", b.chapters.size() > 1 ? b.chapters.get(1).id : "",
						"author", b.author, "bookimg", "http://client.reader.example/get_resource.php?id=" + b.id + "&scaleTag=CM"));
		return resp(1, o("results", list));
	}

	static JSONObject messageNum(String userid) throws JSONException {
		int n = 0;
		for (int i = seenPosts.getOrDefault(userid, 0); i < posts.size(); i++)
			n += posts.get(i).userid.equals(userid) ? 0 : 1;
		seenPosts.put(userid, posts.size());
		return o("num", String.valueOf(n));
	}

	static JSONObject order(Book b, User u, Map<String, String> q) throws JSONException {
		Chapter c = chapter(b, q.get("chapterid"));
		if (c == null)
			return o("Result", o("info", "章节不存在"));
		String user = u == null ? "" : u.id;
		if (owns(u, c))
			return o("Result", o("FeeType", "1", "Url", "http://client.reader.example/service/chapter.php?bookid=" + b.id
					+ "&chapterid=" + c.id + "&userid=" + user));
		// "2": the order page; "3": the order page asking for a recharge first
		return o("Result", o("FeeType", u != null && u.coin >= c.price ? "2" : "3", "Url",
				"http://d.books.example/index.php/Book/Order?bid=" + b.id + "&cid=" + c.id + "&userid=" + user));
	}

	static JSONObject chapterText(Book b, User u, String chapterId) throws JSONException {
		Chapter c = chapter(b, chapterId);
		String error = c == null ? "章节不存在" : owns(u, c) ? null : u == null ? "请先登录" : u.coin < c.price ? "书币余额不足，请先充值" : null;
		if (error != null)
			return resp(0, o("error", error, "info", error));
		if (!owns(u, c)) {
			u.coin -= c.price;
			u.bought.add(c.id);
		}
		int i = b.chapters.indexOf(c);
		return resp(1, o("id", c.id, "name", c.name, "content", c.text,
				"lastchapter", i > 0 ? b.chapters.get(i - 1).id : "",
				"nextchapter", i + 1 < b.chapters.size() ? b.chapters.get(i + 1).id : ""));
	}

	/** yyyy-M-d as yyyyMMdd; 0 when unreadable. */
	static int day(String date) {
		String[] f = date.trim().split("[-: ]");
		try {
			return Integer.parseInt(f[0]) * 10000 + Integer.parseInt(f[1]) * 100 + Integer.parseInt(f[2]);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static JSONObject chapterList(Book b, User u, String since) throws JSONException {
		if (b == null)
			return resp(0, o("info", "书籍不存在"));
		JSONArray list = new JSONArray();
		for (Chapter c : b.chapters)
			if (day(c.date) > day(since))
				list.put(o("id", c.id, "name", c.name, "price", String.valueOf(c.price), "vip", c.price > 0 ? "1" : "0",
						"title", c.price > 0 ? "VIP章节" : "免费章节", "flag", c.price > 0 && owns(u, c) ? "1" : "0"));
		return resp(1, o("allonym", b.author, "category", b.category, "result", list));
	}

	/** 1 finished and rated, 2 finished not rated, 3 serial and rated, 4 serial not rated. */
	static JSONObject scoreType(Book b, String userid) throws JSONException {
		if (b == null)
			return resp(0, o("result", "0"));
		boolean rated = scores.containsKey(userid + "/" + b.id);
		return resp(1, o("result", b.finished ? (rated ? "1" : "2") : (rated ? "3" : "4")));
	}

	/** "1" first rating (the user earns scorecoin), "2" a changed rating, "0" refused. */
	static JSONObject saveScore(Book b, User u, String score) throws JSONException {
		if (u == null || b == null || !score.matches("[1-5]"))
			return resp(0, o("result", "0"));
		boolean first = scores.put(u.id + "/" + b.id, Integer.parseInt(score)) == null;
		if (first)
			u.coin += num("scorecoin");
		return resp(1, o("result", first ? "1" : "2"));
	}

	// ---- posts ----

	static String posting(byte[] body, String type) {
		Map<String, String> text = new HashMap<>();
		List<String> files = new ArrayList<>();
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at >= 0) {
			String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
				if (h < 0 || !name.find())
					continue;
				String value = part.substring(h + 4).replaceAll("\r\n$", "");
				if (file.find() && file.start() < h)
					files.add(file.group(1) + " (" + value.length() + " bytes)");
				else
					text.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
			}
		}
		String userid = text.getOrDefault("userid", ""), words = text.getOrDefault("text", "");
		if (!users.containsKey(userid) || (words.trim().length() == 0 && files.isEmpty()))
			return "0";
		Post p = new Post();
		p.userid = userid;
		p.text = words;
		p.cid = text.get("cid");
		p.files.addAll(files);
		posts.add(p);
		return "1";
	}

	// ---- recharge ----

	/** An order for the product of that channel and amount; answers {"Result":{status, keys...}}. */
	static JSONObject recharge(String stype, User u, String pay, String... keys) throws JSONException {
		String[] p = product(stype, pay);
		if (u == null || p == null)
			return o("Result", o("status", 0, "info", u == null ? "用户不存在" : "没有这个充值金额"));
		Order order = newOrder(stype, u, p, null);
		JSONObject r = o("status", 1);
		for (String k : keys)
			r.put(k, k.equals("vaccode") ? p[6] : k.equals("orderid") ? order.id : k.equals("coin") ? p[3] : p[2]);
		return o("Result", r);
	}

	static Order newOrder(String stype, User u, String[] p, String ref) {
		Order order = new Order();
		order.id = String.valueOf(80000001 + orders.size());
		order.stype = stype;
		order.userid = u.id;
		order.pay = p[2];
		order.coin = p[3];
		order.send = p[4];
		order.ref = ref;
		orders.add(order);
		return order;
	}

	static JSONObject smsOrder(User u, JSONObject j) throws JSONException {
		String mode = j.optString("paymode"), pay = j.optString("pay");
		String[] p = product(mode.startsWith("联通华建电信") ? "32" : mode.startsWith("联通华建联通") ? "22" : "", pay);
		if (u == null || p == null || !String.valueOf(50 * Integer.parseInt(p[2])).equals(j.optString("actuallypay")))
			return resp("0", o("info", u == null ? "用户不存在" : "没有这个充值金额"));
		return resp("1", o("info", newOrder(p[1], u, p, j.optString("orderid")).id));
	}

	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
