/*
 * Sends one file plus optional form fields to a URL as a multipart/form-data POST on a new thread.
 * The public upload picks a MIME type and starts the thread; the package-level overload then
 * writes each form part, streams the file and reads the reply. Progress and the result are
 * reported through a single shared listener on the singleton, so the listener must be set before
 * upload is called.
 */
package krt.wid.tour_gz.navigation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传（multipart/form-data POST，在后台线程中进行）
 */
public class FileUploader {

	/** 上传成功 */
	public static final int UPLOAD_SUCCESS = 1;
	/** 上传失败 */
	public static final int UPLOAD_FAILURE = 0;

	/**
	 * 上传监听器（在上传线程中回调）
	 */
	public interface UploadListener {
		/** 开始上传，totalSize为文件字节数 */
		void onUploadStarted(int totalSize);

		/** 又上传了bytes个字节 */
		void onUploadProgress(int bytes);

		/** 上传结束，result为1时response为服务器返回内容 */
		void onUploadResult(int result, String response);
	}

	private static final FileUploader INSTANCE = new FileUploader();

	/**
	 * volatile because the listener is set from the caller's thread and read on the upload thread.
	 */
	private volatile UploadListener listener;

	public static FileUploader getInstance() {
		return INSTANCE;
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * 上传文件
	 *
	 * @param path   文件路径
	 * @param key    文件的表单字段名
	 * @param url    上传地址
	 * @param params 其他表单字段，可为null
	 */
	public void upload(String path, String key, String url, Map params) {
		File file = new File(path);
		// The type is guessed from the file name's extension only. When it is unknown,
		// application/octet-stream is used.
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		new Thread(new UploadRunnable(this, file, key, url, params,
				mimeType == null ? "application/octet-stream" : mimeType)).start();
	}

	/**
	 * Runs on the upload thread. The listener is read once into a local, so a listener swapped in
	 * mid-upload does not receive part of this upload's callbacks.
	 */
	void upload(File file, String key, String url, Map params, String mimeType) {
		UploadListener listener = this.listener;
		// A random UUID is used as the part separator so it is unlikely to appear inside the file
		// or the field values.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Chunked streaming sends data in 4096-byte chunks without first buffering the whole
			// body to learn its length.
			conn.setChunkedStreamingMode(4096);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Object name : params.keySet()) {
					// Each field becomes its own part before the file part. Values are joined as
					// strings, so a null value is sent as the text "null".
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
							+ "\"\r\n\r\n" + params.get(name) + "\r\n").getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + mimeType
					+ "\r\n\r\n").getBytes("UTF-8"));
			// Reported once before any bytes are read, so a progress bar can be sized. Each
			// onUploadProgress then adds the count of one buffer read.
			listener.onUploadStarted((int) file.length());
			byte[] buffer = new byte[4096];
			int len;
			try (InputStream in = new FileInputStream(file)) {
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					listener.onUploadProgress(len);
				}
			}
			// The closing boundary carries a trailing "--", which marks the end of the multipart
			// body after the file bytes.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			int code = conn.getResponseCode();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// A non-200 reply is read from the error stream, which can be null. The loop checks
			// for null, so an empty body is then reported.
			InputStream respIn = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			while (respIn != null && (len = respIn.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			conn.disconnect();
			listener.onUploadResult(code == HttpURLConnection.HTTP_OK ? UPLOAD_SUCCESS : UPLOAD_FAILURE,
					body.toString("UTF-8"));
		} catch (Exception e) {
			// Any exception, from connecting to reading the reply, becomes a failure result with
			// the exception's text as the response.
			listener.onUploadResult(UPLOAD_FAILURE, e.toString());
		}
	}
}
