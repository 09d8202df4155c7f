package krt.wid.tour_gz.socket;

/**
 * 服务器配置。主机地址为一项设置：系统属性 gz.host（默认 127.0.0.1，即本机），
 * 端口为系统属性 gz.port（默认 9527）；程序中各服务地址均由 host 拼出。
 */
public class ServerConfig {

	/** 通讯加密密钥 */
	public static String cipherKey = "krtwidtourgz3607";

	/** 服务器主机 */
	public static String host = System.getProperty("gz.host", "127.0.0.1");

	/** Socket服务端口 */
	public static int port = Integer.getInteger("gz.port", 9527);
}
