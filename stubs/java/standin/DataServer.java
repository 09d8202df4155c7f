/*
 * Stand-in for the app's outside HTTP servers: the static data-file server (JSON pages under /gzly/3607/ and the
 * update XML + apk under /gzly/appdown/, port 8887), the file-upload server (port 8081: POST
 * /news/file/uptoload.do stores the multipart field "file" in a temp folder and replies
 * {"success":"1","url":"<relative>"}; GET /news/filespace/<app>/<relative> serves uploads and the bundled images),
 * the push-token servlet (port 8031: /info_push/AddUserServlet replies "ok", or "error:..." without a token) and the
 * Alipay pages (port 8061: /NcPay/alipay shows the trade as unpaid and never redirects by itself) and the mall's
 * pages (port 8080: one plain page with a cart whose 提交订单 hands the order to the app's MyJS bridge).
 * Binds 127.0.0.1 only. Files come from stubs/data (relative to the working directory) or the system property
 * gz.data.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataServer {

	public static final int DATA_PORT = 8887, UPLOAD_PORT = 8081, PUSH_PORT = 8031, PAY_PORT = 8061, SHOP_PORT = 8080;
	private static final String MARK = "standin-DataServer";

	private static final List<HttpServer> servers = new ArrayList<>();
	private static ExecutorService executor;
	private static File root, uploads;

	private DataServer() {
	}

	/** Starts the four servers (no-op when already running); returns once they listen. */
	public static synchronized void start() {
		if (executor != null) {
			return;
		}
		root = new File(System.getProperty("gz.data", "stubs/data")).getAbsoluteFile();
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "DataServer");
			t.setDaemon(true);
			return t;
		});
		Throwable[] failure = new Throwable[1];
		// HttpServer's dispatcher threads inherit the daemon flag of the thread that starts them
		Thread starter = new Thread(() -> {
			try {
				uploads = Files.createTempDirectory("gz-uploads").toFile();
				listen(DATA_PORT, Map.of("/gzly/3607/", files(new File(root, "3607")),
						"/gzly/appdown/", files(new File(root, "appdown"))));
				listen(UPLOAD_PORT, Map.of("/news/file/uptoload.do", DataServer::upload,
						"/news/filespace/", DataServer::filespace));
				listen(PUSH_PORT, Map.of("/info_push/AddUserServlet", DataServer::push));
				listen(PAY_PORT, Map.of("/NcPay/alipay", DataServer::alipay, "/NcPay/Pay_back", DataServer::payBack));
				listen(SHOP_PORT, Map.of("/gzly", DataServer::shop, "/gzlyWh", DataServer::shop));
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "DataServer-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure[0] != null) {
			stop();
			throw failure[0] instanceof IOException ? new UncheckedIOException((IOException) failure[0])
					: new IllegalStateException(failure[0]);
		}
	}

	public static synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("DataServer: " + root + " on 127.0.0.1:" + DATA_PORT + "," + UPLOAD_PORT + "," + PUSH_PORT
				+ "," + PAY_PORT + "," + SHOP_PORT);
		new CountDownLatch(1).await();
	}

	/** Binds one port with (path, handler) pairs; a port already served by another copy of this class is skipped. */
	private static void listen(int port, Map<String, HttpHandler> contexts) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			if (servedByStandin(port)) {
				return;
			}
			throw new BindException("port " + port + " is in use: " + e.getMessage());
		}
		server.createContext("/", ex -> send(ex, 404, "text/plain", "not found"));
		contexts.forEach(server::createContext);
		server.setExecutor(executor);
		server.start();
		servers.add(server);
	}

	private static boolean servedByStandin(int port) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			c.getResponseCode();
			return MARK.equals(c.getHeaderField("Server"));
		} catch (IOException e) {
			return false;
		}
	}

	/** Serves the files of one folder under the context's path. */
	private static HttpHandler files(File dir) {
		return ex -> {
			String rest = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
			sendFile(ex, resolve(dir, rest));
		};
	}

	private static void filespace(HttpExchange ex) throws IOException {
		String rest = ex.getRequestURI().getPath().substring("/news/filespace/".length());
		File f = resolve(uploads, rest);
		sendFile(ex, f != null && f.isFile() ? f : resolve(new File(root, "filespace"), rest));
	}

	private static void upload(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "text/plain", "POST only");
			return;
		}
		String app = query(ex).getOrDefault("name", "");
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (!app.matches("[A-Za-z0-9_]+") || b < 0) {
			send(ex, 200, "application/json", "{\"success\":\"0\"}");
			return;
		}
		byte[] delimiter = ("\r\n--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
				.getBytes(StandardCharsets.ISO_8859_1);
		// prepend CRLF so that the first delimiter looks like every other one
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		for (int start = indexOf(data, delimiter, 0); start >= 0;) {
			int next = indexOf(data, delimiter, start + delimiter.length);
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
			if (headers.contains("name=\"file\"")) {
				Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"").matcher(headers);
				String ext = m.find() && m.group(1) != null ? m.group(1) : "";
				String name = UUID.randomUUID().toString().replace("-", "") + ext;
				File dir = new File(uploads, app);
				dir.mkdirs();
				byte[] content = new byte[next - headerEnd - 4];
				System.arraycopy(data, headerEnd + 4, content, 0, content.length);
				Files.write(new File(dir, name).toPath(), content);
				send(ex, 200, "application/json", "{\"success\":\"1\",\"url\":\"" + name + "\"}");
				return;
			}
			start = next;
		}
		send(ex, 200, "application/json", "{\"success\":\"0\"}");
	}

	private static void push(HttpExchange ex) throws IOException {
		String token = query(ex).get("token");
		send(ex, 200, "text/plain", token == null || token.isEmpty() ? "error:token missing" : "ok");
	}

	private static void alipay(HttpExchange ex) throws IOException {
		String trade = query(ex).getOrDefault("out_trade_no", "").replaceAll("[^A-Za-z0-9_-]", "");
		send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付宝支付</title></head>"
				+ "<body><h3>订单 " + trade + "</h3><p>待支付</p><p><a href=\"/NcPay/Pay_back\">返回</a></p></body></html>");
	}

	private static void shop(HttpExchange ex) throws IOException {
		send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>赣州旅游商城</title><script>"
				+ "function lcp_baseBack(){MyJS.showout();}function lcp_ewmDrapTo(c){document.title=c;}"
				+ "var cart={data:[{name:'赣南脐橙5kg',mpNum:'1'}],county:'章贡区',money:'58',yf:'10',order_name:'赣南脐橙'};"
				+ "</script></head><body><h3>赣南脐橙5kg ¥58</h3>"
				+ "<button onclick=\"MyJS.dishesSubmit(JSON.stringify(cart))\">提交订单</button></body></html>");
	}

	private static void payBack(HttpExchange ex) throws IOException {
		send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付宝支付</title></head>"
				+ "<body><p>已返回商户</p></body></html>");
	}

	/** A file below dir, or null when the path leaves it. */
	private static File resolve(File dir, String rest) throws IOException {
		File f = new File(dir, rest).getCanonicalFile();
		return f.getPath().startsWith(dir.getCanonicalPath() + File.separator) ? f : null;
	}

	private static void sendFile(HttpExchange ex, File f) throws IOException {
		if (f == null || !f.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		String n = f.getName();
		String type = n.endsWith(".json") ? "application/json" : n.endsWith(".html") ? "text/html"
				: n.endsWith(".xml") ? "text/xml" : n.endsWith(".png") ? "image/png"
				: n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		reply(ex, 200, type.startsWith("image/") || type.startsWith("application/v") || type.endsWith("stream")
				? type : type + "; charset=utf-8", Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		reply(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Server", MARK);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) {
				out.write(body);
			}
		}
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
