/*
 * Performs one HTTP GET with a new Apache HttpClient and returns the body as UTF-8 text. The
 * client's connection manager registers only the plain http scheme, and the client is closed after
 * each call.
 */
package krt.wid.tour_gz.navigation;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求工具（只用http，不加载与系统自带类同名的SSL类）
 */
public class HttpClientHelper {

	/**
	 * GET请求
	 *
	 * @return 返回内容，HTTP状态不为200时为"error:状态码"
	 */
	public static String doGet(String url) throws Exception {
		// With only "http" registered, an https URL has no socket factory and execute fails.
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// The body is read before the status check. A non-200 status returns "error:" plus the
			// code instead, e.g. "error:404".
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			return status == 200 ? body : "error:" + status;
		} finally {
			client.close();
		}
	}
}
