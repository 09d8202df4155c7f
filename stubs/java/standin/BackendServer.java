/*
 * Stand-in for the app's socket backend: a TCP server on 127.0.0.1:ServerConfig.port. Each line it reads is an
 * AesCrypto-encrypted request {"cmd":N,...}; it answers one encrypted line {"cmd":N,"result":"00",...,"data":...}
 * computed from an in-memory store seeded from stubs/data/backend.json (users, tickets, departures, travel
 * reports, shares, orders). Search (507/508) and strategy tickets (505) read the data pages in stubs/data/3607/.
 * Like DataServer, it reads the folder named by the system property gz.data instead when that is set.
 * There is no SMS gateway: codes are kept for tests (lastSmsCode). Payment goes through PayGateway.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import krt.wid.tour_gz.navigation.AesCrypto;
import krt.wid.tour_gz.socket.ServerConfig;

public class BackendServer {

	static final int PAGE = 10, UNPAID_LIMIT = 3;
	static final String THREAD = "standin-BackendServer";
	static final String[] USER_KEYS = {"id", "username", "nickname", "namee", "sex", "age", "email", "cardId",
			"signature", "picpath"};
	static final List<String> EDITABLE = Arrays.asList("nickname", "namee", "sex", "age", "email", "cardId", "signature");
	/** search sources: type, page numbers or page-39 key, list key, name key, image key */
	static final String[][] SOURCES = {{"关联景区", "rmjd", "list", "name", "src"}, {"关联农家乐", "njl", "list", "name", "src"},
			{"关联路线", "20,89,110,111", "tjList", "theme", "img1"}, {"关联攻略", "109", "tjList", "theme", "img1"},
			{"关联活动", "80", "list", "name", "src"}, {"关联酒店", "jdzs", "list", "hname", "img1"},
			{"关联餐饮", "cgms", "list", "name", "img1"}, {"关联娱乐", "xxyl", "list", "name", "img1"}};

	private static ServerSocketChannel server;
	private static final List<Socket> clients = new CopyOnWriteArrayList<>();
	private static final Map<String, String> smsCodes = new HashMap<>();
	private static final Set<String> online = new HashSet<>();
	private static final Random random = new Random();
	private static JSONObject store;
	private static int seq;

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in listening on 127.0.0.1:" + ServerConfig.port);
		Thread.currentThread().join();
	}

	/** Loads the seed and listens; does nothing when already listening. */
	public static synchronized void start() {
		if (server != null)
			return;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals(THREAD)) { // left by another class loader (e.g. another test sandbox)
				t.interrupt();
				try { t.join(2000); } catch (InterruptedException ignored) { }
			}
		try {
			// Each start() reloads the seed file, so users, orders and shares added before stop()
			// are lost. Nothing is written back to disk.
			store = JSONObject.fromObject(read(data() + "backend.json"));
			for (String k : new String[] {"orders", "feedback", "logs", "exams"})
				if (!store.has(k))
					store.put(k, new JSONArray());
			smsCodes.clear();
			online.clear();
			PayGateway.reset();
			ServerSocketChannel ch = ServerSocketChannel.open();
			ch.setOption(StandardSocketOptions.SO_REUSEADDR, true);
			ch.bind(new InetSocketAddress("127.0.0.1", ServerConfig.port));
			server = ch;
			daemon(() -> accept(ch), THREAD);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized void stop() {
		if (server == null)
			return;
		try { server.close(); } catch (IOException ignored) { }
		server = null;
		for (Socket s : clients)
			try { s.close(); } catch (IOException ignored) { }
		clients.clear();
	}

	/** For tests: the last SMS code generated for a phone, or null. */
	public static synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void accept(ServerSocketChannel ch) {
		try {
			while (true) {
				Socket s = ch.accept().socket();
				clients.add(s);
				if (!ch.isOpen()) // stopped meanwhile: stop() may have missed this one
					s.close();
				daemon(() -> serve(s), THREAD + "-conn");
			}
		} catch (IOException e) {
			// closed: stopped
		}
	}

	private static void serve(Socket s) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line; (line = in.readLine()) != null; ) {
				JSONObject q;
				try {
					q = JSONObject.fromObject(AesCrypto.decrypt(line, ServerConfig.cipherKey));
				} catch (RuntimeException e) {
					continue; // not one of our requests: no reply
				}
				out.write(AesCrypto.encrypt(answer(q).toString(), ServerConfig.cipherKey) + "\n");
				out.flush();
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			clients.remove(s);
		}
	}

	static synchronized JSONObject answer(JSONObject q) {
		int cmd = q.optInt("cmd");
		JSONObject r;
		try {
			r = handle(cmd, q);
		} catch (RuntimeException e) {
			r = reply("99", String.valueOf(e));
		}
		r.put("cmd", cmd);
		return r;
	}

	private static JSONObject handle(int cmd, JSONObject q) {
		JSONObject u;
		switch (cmd) {
		case 301: { // travel reports, newest first
			List<JSONObject> all = items("travels", null, null);
			all.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
			int from = (Math.max(q.optInt("page", 1), 1) - 1) * PAGE;
			return ok(array(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))));
		}
		case 401:
			u = find("users", "id", q.optString("user_id"));
			return u == null ? reply("02", "") : ok(account(u));
		case 402:
			u = find("users", "username", q.optString("username"));
			if (u == null)
				return reply("02", "");
			if (!u.optString("password").equals(q.optString("password")))
				return reply("03", "");
			online.add(u.getString("id"));
			return ok(account(u));
		case 403:
			u = find("users", "id", q.optString("user_id"));
			if (u == null)
				return reply("02", "");
			u.put("picpath", q.optString("picpath"));
			return ok("");
		case 404: {
			String phone = q.optString("phone");
			if (!smsMatches(phone, q.optString("code")))
				return reply("05", "");
			if (find("users", "username", phone) != null)
				return reply("06", "");
			JSONObject n = new JSONObject();
			n.put("id", nextId("users"));
			for (String k : USER_KEYS)
				if (!n.has(k))
					n.put(k, "");
			n.put("username", phone);
			n.put("nickname", phone);
			n.put("password", q.optString("password"));
			n.put("jewel", "0");
			n.put("score", "0");
			store.getJSONArray("users").add(n);
			smsCodes.remove(phone);
			return ok(account(n));
		}
		case 405: {
			String phone = q.optString("phone");
			if (!phone.matches("1\\d{10}"))
				return reply("02", "");
			smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
			return ok("");
		}
		case 406:
			u = find("users", "id", q.optString("user_id"));
			if (u == null)
				return reply("02", "");
			for (String k : EDITABLE)
				if (q.has(k))
					u.put(k, q.getString(k));
			return ok(account(u));
		case 407: {
			if (q.optString("content").trim().isEmpty())
				return reply("02", "");
			store.getJSONArray("feedback").add(copy(q));
			return ok("");
		}
		case 408: {
			String phone = q.optString("phone");
			if (!smsMatches(phone, q.optString("code")))
				return reply("05", "");
			u = find("users", "username", phone);
			if (u == null)
				return reply("02", "");
			u.put("password", q.optString("password"));
			smsCodes.remove(phone);
			return ok("");
		}
		case 409:
			u = find("users", "username", q.optString("username"));
			if (u == null)
				return reply("02", "");
			online.remove(u.getString("id"));
			return ok("");
		case 501:
			return ok(array(items("tickets", "jq_id", q.optString("id"))));
		case 505: { // tickets of the spots named by a strategy (page 109)
			JSONObject s = null;
			for (Object[] hit : scan("关联攻略"))
				if (((JSONObject) hit[1]).optString("id").equals(q.optString("id")))
					s = (JSONObject) hit[1];
			if (s == null)
				return reply("02", "");
			String[] ids = s.optString("jqid").split(","), names = s.optString("jqname").split(",");
			JSONArray data = new JSONArray();
			for (int i = 0; i < ids.length; i++) {
				JSONObject g = new JSONObject();
				g.put("jqName", i < names.length ? names[i].trim() : ids[i].trim());
				g.put("ticket", array(items("tickets", "jq_id", ids[i].trim())));
				data.add(g);
			}
			return ok(data);
		}
		case 506:
			return ok(array(items("departures", "lxid", q.optString("id"))));
		case 507: {
			String key = q.optString("keyword").trim();
			JSONArray data = new JSONArray();
			for (Object[] hit : scan(q.optString("type"))) {
				String[] src = (String[]) hit[0];
				JSONObject item = (JSONObject) hit[1];
				if (!key.isEmpty() && item.optString(src[3]).contains(key)) {
					JSONObject d = new JSONObject();
					d.put("name", item.optString(src[3]));
					d.put("type", src[0]);
					d.put("id", item.optString("id"));
					d.put("src", item.optString(src[4]));
					data.add(d);
				}
			}
			return ok(data);
		}
		case 508:
			for (Object[] hit : scan(q.optString("type"))) {
				String[] src = (String[]) hit[0];
				JSONObject item = (JSONObject) hit[1];
				if (item.optString("id").equals(q.optString("id"))) {
					JSONObject d = new JSONObject();
					d.put("src", item.optString(src[4]));
					d.put("type", src[0]);
					d.put("name", item.optString(src[3]));
					d.put("glist", item);
					return ok(d);
				}
			}
			return reply("02", "");
		case 601:
			return order(q, false);
		case 602: {
			JSONObject o = find("orders", "order_code", q.optString("out_trade_no"));
			if (o == null || !o.getString("user_id").equals(q.optString("user_id")))
				return reply("02", "");
			if (!o.getString("state").equals("1"))
				return ok("");
			if (!PayGateway.isPaid(o.getString("order_code")))
				return reply("02", "");
			o.put("state", "2");
			if (!o.getString("order_type").equals("商城")) {
				o.put("yzm", digits(6));
				o.put("dhm", digits(10));
			}
			return ok("");
		}
		case 603: { // a user's orders in a state ("0" = every state), newest first; type "" = all but 商城
			String type = q.optString("order_type"), state = q.optString("state");
			JSONArray data = new JSONArray();
			for (JSONObject o : items("orders", "user_id", q.optString("user_id")))
				if ((state.equals("0") || o.getString("state").equals(state)) && (type.isEmpty()
						? !o.getString("order_type").equals("商城") : o.getString("order_type").equals(type)))
					data.add(0, o);
			return ok(data);
		}
		case 604:
			return order(q, true);
		case 605: {
			u = find("users", "username", q.optString("username"));
			JSONObject o = find("orders", "order_code", q.optString("order_code"));
			if (u == null || o == null || !o.getString("user_id").equals(u.getString("id"))
					|| !o.getString("order_type").equals("商城") || !o.getString("state").equals("6"))
				return reply("02", "");
			o.put("state", "3");
			return ok("");
		}
		case 606: {
			JSONObject o = find("orders", "order_code", q.optString("order_code"));
			if (o == null)
				return reply("02", "");
			if (!o.getString("state").equals("1"))
				return ok("");
			return reply("01", PayGateway.open(o.getString("order_code"), q.optString("money"), q.optString("pay_type")));
		}
		case 701: {
			JSONArray logs = store.getJSONArray("logs");
			logs.addAll(q.optJSONArray("list") == null ? new JSONArray() : q.getJSONArray("list"));
			return ok(String.valueOf(logs.size()));
		}
		case 702:
			store.getJSONArray("exams").add(copy(q));
			return ok("");
		case 801:
		case 802: { // shares wait for review
			String p = cmd == 801 ? "yj" : "wj";
			u = find("users", "id", q.optString("cid"));
			if (u == null)
				return reply("02", "");
			JSONObject s = copy(q);
			s.put("id", nextId(p));
			s.put(p + "user", u.getString("username"));
			s.put("nickname", u.optString("nickname"));
			s.put(p + "znum", "0");
			s.put(cmd == 801 ? "yjtime2" : "wjtime", now().substring(0, 16));
			s.put("approved", "0");
			store.getJSONArray(p).add(s);
			return ok("");
		}
		case 803:
		case 804: { // a page of shares, newest first: "" = approved ones, else the user's own
			String uid = q.optString("user_id");
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject s : items(cmd == 803 ? "yj" : "wj", null, null))
				if (uid.isEmpty() ? s.optString("approved").equals("1") : s.optString("cid").equals(uid))
					all.add(s);
			all.sort((a, b) -> Long.compare(num(b), num(a)));
			long sid = Long.parseLong(q.optString("sid", "0"));
			boolean down = q.optInt("direction") == 1;
			List<JSONObject> page = new ArrayList<>();
			for (JSONObject s : all)
				if (sid == 0 || (down ? num(s) > sid : num(s) < sid))
					page.add(s);
			// newer: the PAGE just above sid; older or first: the PAGE just below
			page = down && sid != 0 ? page.subList(Math.max(0, page.size() - PAGE), page.size())
					: page.subList(0, Math.min(PAGE, page.size()));
			JSONObject r = ok(array(page));
			r.put("direction", down ? "down" : "up");
			return r;
		}
		case 805: {
			JSONObject s = find("yj".equals(q.optString("type")) ? "yj" : "wj", "id", q.optString("id"));
			return s == null ? reply("02", "") : ok(s);
		}
		default:
			return reply("99", "unknown cmd");
		}
	}

	/** 601 ticket/route order (stock "03", too many unpaid "04") or 604 商城 order (too many unpaid "03"). */
	private static JSONObject order(JSONObject q, boolean mall) {
		JSONObject user = q.getJSONObject("userInfo");
		String uid = user.optString("user_id");
		JSONArray items = q.getJSONArray("data");
		if (find("users", "id", uid) == null || items.isEmpty())
			return reply("02", "");
		int unpaid = 0;
		for (JSONObject o : items("orders", "user_id", uid))
			if (o.getString("state").equals("1") && o.getString("order_type").equals("商城") == mall)
				unpaid++;
		if (unpaid >= UNPAID_LIMIT)
			return reply(mall ? "03" : "04", "");
		Map<JSONObject, Integer> need = new IdentityHashMap<>();
		JSONArray detail = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			int n = it.optInt("mpNum");
			if (n <= 0)
				return reply("02", "");
			if (!mall) {
				JSONObject holder = stockOf(it.optString("goods_id"));
				if (holder == null)
					return reply("02", "");
				need.merge(holder, n, Integer::sum);
			}
			JSONObject d = new JSONObject();
			d.put("name", it.optString("name"));
			d.put("num", String.valueOf(n));
			detail.add(d);
		}
		for (Map.Entry<JSONObject, Integer> e : need.entrySet())
			if (e.getKey().optInt("sl") < e.getValue())
				return reply("03", "");
		for (Map.Entry<JSONObject, Integer> e : need.entrySet())
			e.getKey().put("sl", String.valueOf(e.getKey().optInt("sl") - e.getValue()));
		JSONObject o = new JSONObject();
		o.put("user_id", uid);
		o.put("order_code", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq));
		o.put("money", q.optString("money"));
		o.put("phone", user.optString("phone"));
		o.put("name", user.optString("name"));
		o.put("yzm", "");
		o.put("dhm", "");
		o.put("add_time", now());
		o.put("state", "1");
		o.put("orderDetail", detail);
		o.put("order_name", q.optString("order_name"));
		o.put("order_type", mall ? "商城" : q.optString("order_type"));
		for (String k : new String[] {"order_user", "order_phone", "order_address", "remark", "idcard", "id"})
			o.put(k, q.optString(k));
		o.put("order_yf", mall ? q.optString("yf") : "");
		o.put("order_express_no", "");
		o.put("order_express_company", "");
		store.getJSONArray("orders").add(o);
		return ok(o.getString("order_code"));
	}

	/** The stock holder of a goods id: a spot ticket, or the departure owning a route ticket. */
	private static JSONObject stockOf(String goodsId) {
		JSONObject t = find("tickets", "id", goodsId);
		if (t != null)
			return t;
		for (JSONObject d : items("departures", null, null))
			for (Object p : d.getJSONArray("ticket"))
				if (((JSONObject) p).optString("id").equals(goodsId))
					return d;
		return null;
	}

	/** Every item of the data pages of one search type ("" = all), deduplicated: {String[] source, JSONObject}. */
	private static List<Object[]> scan(String type) {
		JSONObject index = page("39");
		Map<String, Object[]> hits = new LinkedHashMap<>();
		for (String[] src : SOURCES) {
			if (!type.isEmpty() && !type.equals(src[0]))
				continue;
			Set<String> pages = new LinkedHashSet<>();
			if (Character.isDigit(src[1].charAt(0)))
				pages.addAll(Arrays.asList(src[1].split(",")));
			else if (index != null && index.optJSONObject(src[1]) != null)
				for (Object v : index.getJSONObject(src[1]).values())
					pages.add(String.valueOf(v));
			for (String n : pages) {
				JSONObject pg = page(n);
				JSONArray list = pg == null ? null : pg.optJSONArray(src[2]);
				for (int i = 0; list != null && i < list.size(); i++)
					hits.putIfAbsent(src[0] + list.getJSONObject(i).optString("id"), new Object[] {src, list.getJSONObject(i)});
			}
		}
		return new ArrayList<>(hits.values());
	}

	private static String data() {
		return System.getProperty("gz.data", "stubs/data") + "/";
	}

	private static JSONObject page(String n) {
		try {
			return JSONObject.fromObject(read(data() + "3607/" + n + ".json"));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** Live items of a store list, all or those whose key equals value. */
	private static List<JSONObject> items(String list, String key, String value) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = store.getJSONArray(list);
		for (int i = 0; i < a.size(); i++)
			if (key == null || a.getJSONObject(i).optString(key).equals(value))
				out.add(a.getJSONObject(i));
		return out;
	}

	private static JSONObject find(String list, String key, String value) {
		List<JSONObject> l = items(list, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	private static String nextId(String list) {
		long max = 0;
		for (JSONObject o : items(list, null, null))
			max = Math.max(max, num(o));
		return String.valueOf(max + 1);
	}

	private static long num(JSONObject o) {
		return Long.parseLong(o.optString("id"));
	}

	private static boolean smsMatches(String phone, String code) {
		return smsCodes.containsKey(phone) && smsCodes.get(phone).equals(code);
	}

	/** Login/401/406 data: {"user":{UserInfo keys}, "account":{jewel, score}}. */
	private static JSONObject account(JSONObject u) {
		JSONObject user = new JSONObject(), account = new JSONObject(), d = new JSONObject();
		for (String k : USER_KEYS)
			user.put(k, u.optString(k));
		account.put("jewel", u.optString("jewel", "0"));
		account.put("score", u.optString("score", "0"));
		d.put("user", user);
		d.put("account", account);
		return d;
	}

	private static JSONObject copy(JSONObject q) {
		JSONObject c = JSONObject.fromObject(q);
		c.remove("cmd");
		return c;
	}

	private static JSONArray array(List<JSONObject> l) {
		JSONArray a = new JSONArray();
		a.addAll(l);
		return a;
	}

	private static JSONObject ok(Object data) {
		return reply("00", data);
	}

	private static JSONObject reply(String result, Object data) {
		JSONObject r = new JSONObject();
		r.put("result", result);
		r.put("data", data);
		return r;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(random.nextInt(10));
		return b.toString();
	}
}
