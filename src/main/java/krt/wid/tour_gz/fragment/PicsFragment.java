/*
 * Manages three picture slots, gathers a photo for each from the camera or the album, and uploads
 * them to the server one at a time. Tapping a slot stores its index and shows the choice dialog.
 * Results come back through onActivityResult (22 for camera, 23 for album) and fill picPaths. urls
 * runs parallel to the slots, and an empty string there means the picture is not uploaded yet.
 * uploadNext starts the chain, onUploadResult uploads the next picture, and every upload callback
 * is posted to PicsHandler, which drives the progress dialog and reports to the ResultListener.
 */
package krt.wid.tour_gz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

import krt.wid.android.util.ClickThrottle;
import krt.wid.android.util.FileUtil;
import krt.wid.android.util.ImageUtil;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.navigation.FileUploader;
import krt.wid.tour_gz.navigation.FileUploader.UploadListener;

import net.sf.json.JSONObject;
import krt.wid.tour_gz.socket.ServerConfig;

public class PicsFragment extends Fragment implements OnClickListener,UploadListener{
	private AlertDialog chooseDialog;
	/**
	 * Slot index taken from the tapped view's tag, 0 to 2.
	 */
	private int clickedIndex;
	ArrayList<ImageView> imageViews;
	ArrayList<String> picPaths;
	/**
	 * One entry per slot: the server URL after a successful upload, or "" while the picture still
	 * needs uploading.
	 */
	private ArrayList<String> urls;
	private String photoDir;//图片保存目录：SDCARD/GZLY/Photo
	private String photoPath;//最新拍摄照片的存储路径
	private DisplayImageOptions imageOptions;
	private FileUploader uploader;
	ProgressDialog progressDialog;
	/**
	 * One-based number of the slot being uploaded. PicsHandler shows it as "n/total", and
	 * onUploadResult writes to urls at uploadIndex-1.
	 */
	int uploadIndex;
	public static int RESULT_SUCCESS=0,RESULT_FAILURE=1;
	
	/**
	 * Upload callbacks go through this handler, so dialog and listener work runs on the handler's
	 * thread. Message 0 means success, 1 failure, 2 upload started and 3 progress.
	 */
	private Handler handler=new PicsHandler(this);

	
	private void ensurePhotoDir(){
		File photoDirFile=new File(photoDir);
		if(!photoDirFile.exists()){
			// The relative path is the same folder that onCreateView puts into photoDir.
			FileUtil.createSdDir("GZLY/Photo");
		}
			
	}
	
	final void takePhoto(){
		String photoName=System.currentTimeMillis()+".jpg";
		ensurePhotoDir();
		// The path is stored before the camera starts because the result intent carries no path,
		// and onSaveInstanceState keeps it if the fragment is recreated.
		photoPath=photoDir+photoName;
		Uri uri=Uri.fromFile(new File(photoPath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		getActivity().startActivityForResult(intent, 22);
	}
	
	private void addTakenPhoto(){
		int thisIndex=0;
		// A tap on an empty slot past the filled ones appends the photo instead. For example, with
		// one photo and slot 2 tapped, the photo goes to index 1 and is shown in the second view.
		if(clickedIndex>picPaths.size()-1){
			picPaths.add(photoPath);
			thisIndex=picPaths.size()-1;
		}else{
			picPaths.set(clickedIndex, photoPath);
			thisIndex=clickedIndex;
		}

		// A new photo must be uploaded again, so its URL is cleared.
		urls.set(thisIndex,"");
		ImageLoader.getInstance().displayImage("file:///" + photoPath, imageViews.get(thisIndex), imageOptions);
	}
	
	
	/**
	 * Shows each selected path in order, resets the unused slots to the default image, and clears
	 * every URL so all the pictures are uploaded again.
	 */
	private void refreshImages(){
		for(int i=0;i<imageViews.size();i++){
			if(i<=picPaths.size()-1){
				ImageLoader.getInstance().displayImage("file:///" + picPaths.get(i), imageViews.get(i), imageOptions);
			}else{
				imageViews.get(i).setImageResource(R.drawable.default_photo);
			}
			urls.set(i,"");
		}
	}
	
	ResultListener listener;
	public void setListener(ResultListener listener){
		this.listener=listener;
	}
	
	public ArrayList<String> getPicPaths(){
		// This is the live list, not a copy, and it is replaced after an album result.
		return picPaths;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity=getActivity();
		// Cancelled or failed results are ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(requestCode==22){
				if(photoPath==null){
					Toast.makeText(activity, "照片获取失败，请重试", Toast.LENGTH_SHORT).show();
				}else{
					addTakenPhoto();
				}
			}else if(requestCode==23){
				picPaths=data.getStringArrayListExtra("selected");
				refreshImages();
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isFastClick()) {
			// The tag is the slot index set in onCreateView.
			clickedIndex=Integer.parseInt(v.getTag().toString());
			chooseDialog.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.pics_fragment, container,false);
		picPaths=new ArrayList<>();
		urls=new ArrayList<>();
		photoDir=Environment.getExternalStorageDirectory() + "/GZLY/Photo/";
		// Restores the camera path, the selection and the uploaded URLs saved by
		// onSaveInstanceState.
		if(savedInstanceState!=null){
			photoPath=savedInstanceState.getString("photoPath");
			picPaths=savedInstanceState.getStringArrayList("picpaths");
			urls=savedInstanceState.getStringArrayList("urls");
		}
		
		imageViews=new ArrayList<>();
		imageViews.add((ImageView) view.findViewById(R.id.pic1_pics));
		imageViews.add((ImageView) view.findViewById(R.id.pic2_pics));
		imageViews.add((ImageView) view.findViewById(R.id.pic3_pics));
		for(int i=0;i<imageViews.size();i++){
			if(i<=picPaths.size()-1){
				ImageLoader.getInstance().displayImage("file:///" + picPaths.get(i), imageViews.get(i), imageOptions);
			}
			imageViews.get(i).setTag(i);
			imageViews.get(i).setOnClickListener(this);
			// Pads urls with "" until there is one entry per view. From an empty list this adds
			// three entries, and a restored list of size 3 gets none.
			if(urls.size()!=imageViews.size()){
				urls.add("");
			}
		}
		String[] choices=new String[]{"相机","相册"};
		chooseDialog=new AlertDialog
				.Builder(getActivity())
				.setItems(choices, new PicsDialogListener(this))
				.create();
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_small)// 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_small)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_small)// 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(false)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
			.build();// 构建完成
		
		// Registers this fragment as the upload listener of the instance returned by getInstance.
		uploader=FileUploader.getInstance();
		uploader.setUploadListener(this);
		
		progressDialog=new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog cannot be dismissed by the user. Only a finished or failed upload in
		// onUploadResult closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("图片上传中");
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		for(int i=0;i<imageViews.size();i++){
			// Releases the bitmaps held by the slot views.
			imageViews.get(i).setImageBitmap(null);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// These keys must match the ones read in onCreateView.
		outState.putString("photoPath", photoPath);
		outState.putStringArrayList("picpaths", picPaths);
		outState.putStringArrayList("urls", urls);
		super.onSaveInstanceState(outState);
	}



	public interface ResultListener{
		void onResult(int resultCode);
	}

	public ArrayList<String> getUrls(){
		return urls;
	}
	
	//压缩并上传第一张尚未上传的图片，全部已上传则直接通知成功
	public void uploadNext(){
		boolean isAllUploaded=true;
		// With no pictures the loop never runs, so success (message 0) is sent at once.
		for(int i=0;i<picPaths.size();i++){
			if(urls.get(i).equals("")){
				isAllUploaded=false;
				// The number is one-based, so the first slot makes a compressed file named
				// compass1.jpg. Each slot gets its own file.
				uploadIndex=i+1;
				String compassPath=photoDir+"compass"+uploadIndex+".jpg";
				String uploadPath = ImageUtil.compressImage(getActivity(), picPaths.get(i), compassPath);
				Log.w("compassPath",uploadPath);
				uploader.upload(uploadPath,"file", "http://" + ServerConfig.host + ":8081/news/file/uptoload.do?name=gzszhly&token=YOUR_UPLOAD_TOKEN&bucket=0000", null);
				// Only one upload runs at a time, and onUploadResult continues the chain.
				break;
			}
		}
		if(isAllUploaded){
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onUploadStarted(int size) {
		// The total size is passed to PicsHandler, which resets the progress bar and shows the
		// dialog.
		Message message=new Message();
		message.what=2;
		message.obj=size;
		handler.sendMessage(message);
	}

	@Override
	public void onUploadProgress(int bytes) {
		Message message=new Message();
		message.what=3;
		message.obj=bytes;
		handler.sendMessage(message);
	}

	@Override
	public void onUploadResult(int uploadResult, String response) {
		if(uploadResult==FileUploader.UPLOAD_SUCCESS){
			JSONObject json=JSONObject.fromObject(response);
			// The upload only counts when the JSON field success equals "1". Any other value
			// reports failure.
			if(json.getString("success").equals("1")){
				urls.set(uploadIndex-1, "http://" + ServerConfig.host + ":8081/news/filespace/gzszhly/"+json.getString("url"));
				
				boolean isAllUploaded=true;
				// The scan starts at uploadIndex, which is the slot after the one just finished.
				// For example, after slot 1 succeeds it resumes at index 1 and uploads the next
				// empty entry.
				for(int i=uploadIndex;i<picPaths.size();i++){
					if(urls.get(i).equals("")){
						isAllUploaded=false;
						uploadIndex=i+1;
						String compassPath=photoDir+"compass"+uploadIndex+".jpg";
						String uploadPath = ImageUtil.compressImage(getActivity(), picPaths.get(i), compassPath);
						Log.w("compassPath",uploadPath);
						uploader.upload(uploadPath,"file", "http://" + ServerConfig.host + ":8081/news/file/uptoload.do?name=gzszhly&token=YOUR_UPLOAD_TOKEN&bucket=0000", null);
						break;
					}
				}
				if(isAllUploaded){
					progressDialog.dismiss();
					handler.sendEmptyMessage(0);
				}
			}else{
				progressDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		}else{
			progressDialog.dismiss();
			handler.sendEmptyMessage(1);
		}
	}
}
