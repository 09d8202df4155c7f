/*
 * Drop-down popup whose content is a ListView of photo folders filled by PhotoFolderAdapter. Taps
 * on a row go to the given item listener.
 */
package krt.wid.android.view;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import krt.wid.tour_gz.adpter.PhotoFolderAdapter;
import krt.wid.tour_gz.bean.PhotoPathInfo;

/**
 * 相册文件夹列表弹出窗口
 */
public class FolderListPopup extends DropDownPopup {

	public FolderListPopup(Context context, ArrayList<PhotoPathInfo> folders,
			AdapterView.OnItemClickListener listener) {
		super(new ListView(context));
		// getContentView returns the ListView handed to super, which is why the cast holds.
		ListView listView = (ListView) getContentView();
		listView.setAdapter(new PhotoFolderAdapter(context, folders));
		listView.setOnItemClickListener(listener);
	}
}
