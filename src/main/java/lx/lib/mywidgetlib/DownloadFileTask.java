/*
 * Downloads one URL into saveDir on a background thread while a spinner dialog is shown, then
 * toasts the outcome and opens the file with an app chosen by its extension. onPreExecute shows
 * the dialog and doInBackground calls downloadFile, which runs an HTTP GET and writes the body
 * through saveStream. onPostExecute passes the file name, or null on failure, to showResult. If a
 * file with the same name already exists, the network is skipped.
 */
package lx.lib.mywidgetlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadFileTask extends AsyncTask {

	private String saveDir;
	private Context context;
	/**
	 * Package-visible so that DownloadDismissListener can clear it. Null means no dialog is
	 * showing.
	 */
	ProgressDialog progressDialog;
	private String tag;

	public DownloadFileTask(String saveDir, Context context) {
		this.saveDir = saveDir;
		this.context = context;
		tag = "MWDownloadTask";
	}

	/**
	 * 下载文件
	 */
	protected String downloadFile(String... params) {
		// Only the first parameter is used, as the URL.
		String fileUrl = params[0];
		// The name is the text after the last slash, URL-decoded, then cut by File.getName to its
		// last path part. For example, "x/a%2Fb.pdf" decodes to "a/b.pdf" and becomes "b.pdf".
		String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		fileName = new File(URLDecoder.decode(fileName)).getName();
		File file = new File(saveDir, fileName);
		// An existing file counts as success, with no download and no size check.
		if (!file.exists()) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(fileUrl);
				HttpResponse response = httpClient.execute(httpGet);
				// A status other than 200 falls through to return null, and any exception from the
				// request or the stream also yields null.
				if (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode()) {
					HttpEntity httpEntity = response.getEntity();
					InputStream inputStream = httpEntity.getContent();
					boolean saved = saveStream(fileName, inputStream);
					if (saved) {
						inputStream.close();
						return fileName;
					} else {
						return null;
					}
				}
			} catch (Exception e) {
				return null;
			}
			return null;
		} else {
			return fileName;
		}
	}

	/**
	 * 显示下载加载对话框
	 */
	private void showProgressDialog() {
		// The null check keeps a single dialog per task.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载 ，请等待...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			// The back key can dismiss the dialog but a touch outside cannot. Dismissing only
			// closes the dialog; the download keeps running.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new DownloadDismissListener(this));
			progressDialog.show();
		}
	}

	/**
	 * 隐藏下载加载对话框
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示结果
	 */
	protected void showResult(String fileName) {
		// Runs on the UI thread after doInBackground. A null name means the fetch or the save
		// failed.
		super.onPostExecute(fileName);
		dismissProgressDialog();
		if (fileName == null) {
			Toast toast = Toast.makeText(context, "下载失败，请重试！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast.makeText(context, "下载成功！", Toast.LENGTH_SHORT).show();
			
			// 用默认程序自动打开文件
			final File file = new File(saveDir, fileName);
			// The intent carries FLAG_ACTIVITY_NEW_TASK, so it can be started from a context that
			// is not an activity.
			Intent intent = buildOpenIntent(file);
			context.startActivity(intent);
		}
	}

	/**
	 * 在显示加载进度条时同时更新进度
	 * 未实现
	 */
	protected void updateProgress(Void... progress) {
		super.onProgressUpdate(progress);
		// 这里还没处理
	}

	/**
	 * 用指定路径和文件名将指定流保存成文件
	 */
	public boolean saveStream(String fileName, InputStream urlInputStream) {
		boolean saveSuccess = false;
		// Mounted external storage is required; without it nothing is written and false is
		// returned.
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return false;
		}

		File file = new File(saveDir, fileName);

		// Copies in 2048-byte chunks until read returns -1. On any error the partial file is
		// deleted, so the exists check in downloadFile will not later take it for a finished
		// download.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			int byteRead = 0;
			byte[] buffer = new byte[2048];
			while ((byteRead = urlInputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, byteRead);
			}

			fos.flush();
			fos.close();
			saveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}

		return saveSuccess;
	}

	/**
	 * 按扩展名取得指定文件的MimeType
	 */
	private String getMimeType(File file) {
		String type = null;
		String fileName = file.getName();
		// 取得扩展名
		String extend = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		// 按扩展名的类型决定MimeType
		if (extend.equals("pdf")) {
			type = "application/pdf";
		} else if (extend.equals("m4a") || extend.equals("mp3")
				|| extend.equals("mid") || extend.equals("xmf")
				|| extend.equals("ogg") || extend.equals("wav")) {
			type = "audio/*";
		} else if (extend.equals("3gp") || extend.equals("mp4")) {
			type = "video/*";
		} else if (extend.equals("jpg") || extend.equals("gif")
				|| extend.equals("png") || extend.equals("jpeg")
				|| extend.equals("bmp")) {
			type = "image/*";
		} else if (extend.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}
		return type;
	}
	
	/**
	 * 构造一个Intent以打开指定文件
	 * 用默认程序自动打开文件
	 */
	public Intent buildOpenIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMimeType(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);

		return intent;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask passes Object[]. The cast holds when the task is executed with a
		// String array, as FileDownloadListener does.
		return downloadFile((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object fileName) {
		// The value is the file name or null returned by downloadFile.
		showResult((String) fileName);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		updateProgress((Void[]) progress);
	}

}
