/*
 * Scans external MediaStore images of type JPEG or PNG and groups their file paths by directory
 * name into albumActivity.folderImages. It then replaces folderInfos with the list that
 * buildFolderList derives from that map. The outcome goes to albumActivity.handler as message 1
 * when a folder list was built, or message 2 when the query or the list is null.
 */
package krt.wid.tour_gz.activity.pic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import krt.wid.tour_gz.bean.PhotoPathInfo;

class ImageScanTask implements Runnable {
    final AlbumActivity albumActivity;

    ImageScanTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = albumActivity.getContentResolver();
        // Rows are sorted newest-modified first, so each folder's path list keeps descending
        // DATE_MODIFIED order.
        Cursor cursor = resolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED
                + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // 跳过没有路径或父路径的图片
                if (path == null || new File(path).getParentFile() == null) {
                    continue;
                }
                // 获取该图片的父路径名
                String parentName = new File(path).getParentFile().getName();
                // 根据父路径名将图片放入到folderImages中
                if (!albumActivity.folderImages.containsKey(parentName)) {
                    ArrayList<String> childList = new ArrayList<String>();
                    childList.add(path);
                    albumActivity.folderImages.put(parentName, childList);
                }
                else {
                    albumActivity.folderImages.get(parentName).add(path);
                }
            }
            // 通知Handler扫描图片完成
            List<PhotoPathInfo> folderInfos = albumActivity.buildFolderList(albumActivity.folderImages);
            // A null list from buildFolderList is reported the same way as finding nothing.
            // Otherwise folderInfos is cleared and refilled in place, so the same list object is
            // kept.
            if (folderInfos != null) {
                albumActivity.folderInfos.clear();
                albumActivity.folderInfos.addAll(folderInfos);
                albumActivity.handler.sendEmptyMessage(1);
            }
            else {
                albumActivity.handler.sendEmptyMessage(2);
            }
            cursor.close();
        }
        else {
            // A null cursor from the query is reported with the same code 2 as an empty result.
            albumActivity.handler.sendEmptyMessage(2);
        }
    }
}
