/*
 * Adapter that feeds a list of MyPageListItem rows to a ListView and draws two kinds of row. An
 * item whose image id is 0 becomes a separator row inflated from the subfield layout. Any other
 * item becomes an icon row with a message and a count badge. getViewTypeCount and getItemViewType
 * declare the two kinds, so each recycled view handed back to getView matches the kind of its new
 * row. Icon rows cache their child views in a MyPageViewHolder stored as the view's tag, while
 * separator rows keep a null tag.
 */
package krt.wid.tour_gz.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.bean.MyPageListItem;

public class MyPageListAdapter extends BaseAdapter {

	private ArrayList<MyPageListItem> items;
	private Context context;
	
	public MyPageListAdapter(Context context, ArrayList<MyPageListItem> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with the image test in getView: the list recycles views per type, and a
		// separator view has no holder to bind.
		return items.get(position).getImg()==0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyPageViewHolder holder = null;
		MyPageListItem item = items.get(position);
		if(convertView == null){
			// an item without an image is shown as a plain separator row
			if(item.getImg()==0){
				convertView = LayoutInflater.from(context).inflate(R.layout.subfield, null);
			} else{				
				holder = new MyPageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mypager_listitem, null);
				holder.msgView = (TextView)convertView.findViewById(R.id.msg_tv_mypager_listitem);
				holder.hintView = (TextView)convertView.findViewById(R.id.hint_tv_mypager_listitem);
				holder.iconView = (ImageView)convertView.findViewById(R.id.img_mypager_listitem);
			}
			convertView.setTag(holder);
		} else {
			holder = (MyPageViewHolder)convertView.getTag();
		}
		// A null holder means a separator row, which gets only the transparent background.
		if(null != holder){
			holder.msgView.setText(item.getMsg());
			holder.iconView.setImageResource(item.getImg());
			// Visibility is reset first because a recycled row may have hidden the badge. Counts
			// above 99 are capped, so 150 shows as 99, while 5 shows as 5.
			holder.hintView.setVisibility(View.VISIBLE);
			if(item.getHintNum() == 0){
				holder.hintView.setVisibility(View.GONE);
			} else if(item.getHintNum() > 99){
				holder.hintView.setText("99");
			} else {
				holder.hintView.setText(item.getHintNum() + "");
			}
			convertView.setBackgroundResource(R.drawable.listp_tran_gray);
		} else {
			convertView.setBackgroundResource(R.drawable.listp_tran_tran);
		}
		return convertView;
	}
	
	private class MyPageViewHolder {
		public TextView msgView;
		public TextView hintView;
		public ImageView iconView;
	}
}
