/*
 * Static helpers for files and HTTP: creating directories under external storage, recursive
 * delete, reading and writing UTF-8 text, and fetching a JSON object over HTTP. readAll is the
 * shared reader used by readFile and fetchJson. It drains any InputStream into bytes and closes
 * it.
 */
package krt.wid.android.util;

import android.os.Environment;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 在SD卡上创建目录
	 *
	 * @param path 相对SD卡根目录的路径
	 * @return 目录
	 */
	public static File makeDirs(String path) {
		// The mkdirs result is not checked, so a directory that already exists and a failed
		// creation both return the same File.
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		dir.mkdirs();
		return dir;
	}

	/**
	 * makePath, createDir, createDirectory and createSdDir all delegate to makeDirs with the same
	 * path.
	 */
	public static File makePath(String path) {
		return makeDirs(path);
	}

	public static File createDir(String path) {
		return makeDirs(path);
	}

	public static File createDirectory(String path) {
		return makeDirs(path);
	}

	public static File createSdDir(String path) {
		return makeDirs(path);
	}

	/**
	 * 删除文件或目录
	 */
	public static boolean delete(File file) {
		// listFiles gives null for a plain file, so only directories recurse. Children are deleted
		// first because File.delete fails on a non-empty directory. Child results are ignored, and
		// only the top-level delete result is returned.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks. The finally closes the caller's stream even when a read
			// throws.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 读取文本文件
	 *
	 * @param path 绝对路径
	 * @return 文件内容，文件不存在或读取失败时为""
	 */
	public static String readFile(String path) {
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// yields the empty string.
			return new String(readAll(new FileInputStream(path)), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * 写入文本文件（覆盖）
	 *
	 * @return 是否成功
	 */
	public static boolean writeFile(String path, String content) {
		try {
			File file = new File(path);
			// Needs a path with a parent directory part. Parent directories are created first so
			// FileOutputStream can open the file.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 从服务器获取Json对象
	 */
	public static JSONObject fetchJson(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			// Any status other than 200 becomes an IOException carrying the code and URL. The
			// connection is disconnected in finally either way.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
