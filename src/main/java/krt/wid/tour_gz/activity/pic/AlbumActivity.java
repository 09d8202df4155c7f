/*
 * A photo picker screen that scans device images on a background thread, groups them by folder and
 * shows one folder at a time in a grid. The "mode" extra decides the behaviour. In mode 1 a tapped
 * image goes straight to CropActivity. In mode 2 the user checks up to maxCount images, each
 * mirrored as a thumbnail in a horizontal strip, and the done button returns them through
 * setResult. selectedPaths and displayedPaths are the same list objects the adapter holds, so they
 * are mutated in place rather than reassigned. onCreate must run initViews before initData,
 * because initData writes to views that initViews looks up.
 */
package krt.wid.tour_gz.activity.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import krt.wid.android.util.ClickThrottle;
import krt.wid.android.view.DropDownPopup;
import krt.wid.android.view.LoadingDialog;
import krt.wid.tour_gz.R;
import krt.wid.tour_gz.adpter.SelectImageAdapter;
import krt.wid.tour_gz.bean.PhotoPathInfo;
import krt.wid.tour_gz.navigation.AppUtils;
import krt.wid.tour_gz.navigation.UserPreferences;

/**
 * 相册Activity
 * 
 */
public class AlbumActivity extends Activity implements View.OnClickListener,
        SelectImageAdapter.OnItemCheckListener {
    /**
     * 控件声明
     */
    /** 返回按钮 **/
    private ImageButton backButton;
    /** 标题 **/
    private TextView titleView;
    /** 右边完成按钮 **/
    private TextView doneView;
    /** 分割线 **/
    private ImageView lineView;
    /** 文件夹列表弹出时显示的背景框 **/
    TextView frameView;
    /** 当前文件夹，点击弹出文件夹列表 **/
    TextView pathView;
    /** 显示图片的网格视图 **/
    private GridView gridView;
    /** 水平滑动控件 **/
    HorizontalScrollView scrollView;
    /** 顶部选中图片缩略图容器 **/
    LinearLayout selectedContainer;

    /**
     * 对象、数据声明
     */
    /** 加载文件夹对话框 **/
    LoadingDialog loadingDialog;
    /** 图片Adapter **/
    SelectImageAdapter imageAdapter;
    /** 文件夹popup **/
    DropDownPopup folderPopup;
    /** 用户偏好 **/
    UserPreferences preferences;
    /** 相册文件夹图片数据，key为文件夹名，value为文件夹内部图片的路径 **/
    HashMap<String, ArrayList<String>> folderImages = new HashMap<>();
    /** 相册文件夹信息列表 **/
    ArrayList<PhotoPathInfo> folderInfos = new ArrayList<>();
    /** 当前显示的列表数据 **/
    ArrayList<String> displayedPaths = new ArrayList<>();
    /** 选中图片 **/
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /** 选中图片的视图 **/
    private HashMap<String, ImageView> selectedViews = new HashMap<>();
    /** 图片加载的显示参数 **/
    private DisplayImageOptions displayOptions;
    /** 当前文件夹索引 **/
    int currentFolderIndex;
    /** 相册模式 **/
    private int mode;
    /** 相册最大可选数目 **/
    private int maxCount;

    /**
     * Each helper listener and the handler receives this activity; the package-private members
     * such as folderImages, currentFolderIndex, loadFolderImages and removeSelected can be reached
     * by them because they share this package.
     */
    Handler handler = new AlbumMessageHandler(this);

    PopupWindow.OnDismissListener folderDismissListener = new AlbumDismissListener(
            this);
    AdapterView.OnItemClickListener folderClickListener = new FolderItemClickListener(
            this);
    private AdapterView.OnItemClickListener gridClickListener = new PhotoItemClickListener(
            this);

    /** 构造相册文件夹列表 **/
    ArrayList<PhotoPathInfo> buildFolderList(
            HashMap<String, ArrayList<String>> folders) {
        // An empty scan result yields null, not an empty list.
        if (folders.size() == 0) {
            return null;
        }
        ArrayList<PhotoPathInfo> folderList = new ArrayList<>();
        // The default folder is the one with the most images. Only a strictly larger count moves
        // the index, so a tie keeps the earlier entry in HashMap iteration order. For example,
        // with A(5), B(12), C(12) iterated in that order, the index becomes 1.
        int maxPhotoCount = 0;
        Iterator<Map.Entry<String, ArrayList<String>>> iter = folders.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<String>> entry = iter.next();
            PhotoPathInfo info = new PhotoPathInfo();
            String folderName = entry.getKey();
            ArrayList<String> imageList = entry.getValue();
            info.setToppath(imageList.get(0));
            info.setPiccounts(imageList.size());
            info.setFoldername(folderName);
            folderList.add(info);
            if (imageList.size() > maxPhotoCount) {
                maxPhotoCount = imageList.size();
                this.currentFolderIndex = (folderList.size() - 1);
            }
        }
        // A folder name saved in the user preferences overrides the largest-folder default
        // whenever it still exists. Continuing the example, a saved "C" moves the index to 2.
        String prePath = this.preferences.getCurrentFolder();
        for (int i = 0; i < folderList.size(); ++i) {
            if (prePath.equals(folderList.get(i)
                    .getFoldername())) {
                this.currentFolderIndex = i;
                break;
            }
        }
        return folderList;
    }

    /** 初始化视图 **/
    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.back_imb_title);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.name_tv_title);
        this.doneView = (TextView) findViewById(R.id.right_tv_title);
        this.doneView.setOnClickListener(this);
        this.lineView = (ImageView) findViewById(R.id.line_img_album);
        this.frameView = (TextView) findViewById(R.id.frame_tv_album);
        this.pathView = (TextView) findViewById(R.id.path_tv_album);
        this.pathView.setOnClickListener(this);
        this.gridView = (GridView) findViewById(R.id.gv_album);
        this.scrollView = (HorizontalScrollView) findViewById(R.id.hsv_album);
        this.selectedContainer = (LinearLayout) findViewById(R.id.hsv_ll_album);
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setLoadingText("正在扫描图库，请稍等");
    }
    
    void loadFolderImages(int folderIndex) {
        // The list is cleared and refilled instead of replaced, because the adapter keeps a
        // reference to this exact ArrayList.
        this.displayedPaths.clear();
        this.displayedPaths.addAll(this.folderImages
                .get(this.folderInfos.get(folderIndex)
                        .getFoldername()));
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first equal entry is removed; the loop stops after it.
     */
    private void removeItem(ArrayList<String> imageList, String photoPath) {
        for (int i = 0; i < imageList.size(); ++i) {
            if (imageList.get(i).equals(photoPath)) {
                imageList.remove(i);
                break;
            }
        }
    }

    boolean removeSelected(String photoPath) {
        boolean isSelected = false;
        // Three structures must stay in step: the thumbnail view in selectedContainer, its entry
        // in selectedViews, and the path in selectedPaths. The result is true only when the path
        // had a thumbnail, and then the counter text is refreshed too.
        if (this.selectedViews.containsKey(photoPath)) {
            this.selectedContainer.removeView(this.selectedViews
                    .get(photoPath));
            this.selectedViews.remove(photoPath);

            removeItem(this.selectedPaths, photoPath);
            updateDoneText();
            isSelected = true;
        }
        return isSelected;
    }

    private void initData() {
        this.titleView.setText("相册");
        this.preferences = new UserPreferences(this);
        // A missing "mode" extra defaults to 1. The "selected" extra replaces the list built at
        // field initialisation, and this happens before the adapter is created so the adapter
        // shares the incoming list.
        this.mode = getIntent().getIntExtra("mode", 1);
        this.selectedPaths = getIntent().getStringArrayListExtra("selected");
        // Only mode 2 reads "picno" (default 3) and shows the done counter; in mode 1 maxCount
        // keeps its default of 0.
        if (this.mode == 2) {
            this.maxCount = getIntent().getIntExtra("picno", 3);
            updateDoneText();
            this.doneView.setVisibility(View.VISIBLE);
        }
        this.displayOptions = AppUtils.buildOptionsSeparateCache(
                R.drawable.default_small, R.drawable.default_small,
                R.drawable.default_small, true, false);

        this.imageAdapter = new SelectImageAdapter(this, this.displayedPaths,
                this.selectedPaths);
        this.imageAdapter.setOnItemCheckListener(this);
        this.gridView.setAdapter(this.imageAdapter);
        // Thumbnails for the already selected images are built before the scan starts, so the
        // strip is filled while the loading dialog is still up.
        showSelectedThumbs();
        this.loadingDialog.show();
        startScan();
    }

    /** 顯示已選中的縮略圖 **/
    private void showSelectedThumbs() {
        // 显示已经选中的图片
        if (this.selectedPaths != null) {
            for (String path : this.selectedPaths) {
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(
                                R.layout.choose_imageview,
                                this.selectedContainer, false);
                this.selectedContainer.addView(imageView);
                this.selectedViews.put(path, imageView);
                ImageLoader.getInstance().displayImage("file://" + path,
                        imageView, this.displayOptions);
                imageView.setOnClickListener(new FolderClickListener(
                        this, path));
            }
        }
    }

    private void updateDoneText() {
        // With 2 images selected and maxCount 3, the label reads "完成(2/3)".
        this.doneView.setText("完成(" + this.selectedPaths.size() + "/"
                + this.maxCount + ")");
    }

    private void startScan() {
        // Scanning runs on a plain new thread so the UI thread is not blocked while the image
        // library is read.
        new Thread(new ImageScanTask(this)).start();
    }

    private void finishPicker() {
        finish();
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    /**
     * 当列表项被选中后的回调
     */
    @Override
    public void onCheckChanged(ToggleButton checkBox, int position,
            String imagePath, boolean isCheck) {
        // In mode 1 the toggle is reset immediately, so no selection is kept. The image is then
        // opened in CropActivity, with the path read by grid position from displayedPaths.
        if (this.mode == 1) {
            checkBox.setChecked(false);
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("path", displayedPaths.get(position));
            // 裁剪结果另存为新文件，不覆盖原图
            intent.putExtra("mode", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else if (isCheck) {
            // The limit is checked before the duplicate check. With maxCount 3 and 3 paths already
            // selected, a fourth check is undone and a toast shows the limit.
            if (this.selectedPaths.size() >= this.maxCount) {
                checkBox.setChecked(false);
                Toast.makeText(this, "只能选择" + this.maxCount + "张图片",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // A path that already has a thumbnail is ignored, which prevents a second view for the
            // same image.
            if (this.selectedViews.containsKey(imagePath)) {
                return;
            }
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(
                            R.layout.choose_imageview,
                            this.selectedContainer, false);
            this.selectedContainer.addView(imageView);
            // Scrolling is delayed by 100 ms so the strip has laid out the new child before
            // scrolling to its end.
            imageView.postDelayed(new ScrollToEndTask(this), 100L);

            this.selectedViews.put(imagePath, imageView);
            this.selectedPaths.add(imagePath);
            ImageLoader.getInstance().displayImage("file://" + imagePath,
                    imageView, this.displayOptions);
            imageView
                    .setOnClickListener(new ToggleFolderClickListener(
                            this, checkBox, imagePath));
            updateDoneText();
        } else {
            // Unchecking goes through the same removal path that thumbnail clicks can use, which
            // keeps the three selection structures consistent.
            removeSelected(imagePath);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
        // Done returns the current selectedPaths list under "selected" with RESULT_OK.
        case R.id.right_tv_title:
            Intent intent = new Intent();
            intent.putExtra("selected", this.selectedPaths);
            setResult(RESULT_OK, intent);
            finishPicker();
            break;
        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result.
        case R.id.back_imb_title:
            finishPicker();
            break;
        case R.id.path_tv_album:
            // Until folderPopup has been assigned, tapping the folder label does nothing. Once the
            // popup is shown, frameView is made visible behind it.
            if (this.folderPopup != null) {
                this.folderPopup.showAsDropDown(this.lineView);
                this.frameView.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter, popup, lists and preferences are dropped, and the grid is detached from its
        // adapter, so no references remain after the activity is destroyed.
        this.imageAdapter = null;
        this.gridView.setAdapter(null);
        this.folderPopup = null;
        this.folderInfos = null;
        this.folderImages = null;
        this.displayedPaths = null;
        this.preferences = null;
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same exit path as the title back button, including its
        // transition animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPicker();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
}
