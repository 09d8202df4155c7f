/*
 * Inflates one of two layouts, picked by the pageType stored in the arguments: culture_tg_view for
 * type 2, and fragemt_tg for every other value.
 */
package krt.wid.tour_gz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import krt.wid.tour_gz.R;

public class TgFragment extends Fragment{

	private int pageType;
	
	public TgFragment() {
	}

	/**
	 * The type is kept in the arguments rather than a field alone, so a fragment recreated through
	 * the empty constructor still finds it.
	 */
	public TgFragment(int pageType) {
		Bundle args=new Bundle();
		args.putInt("pageType", pageType);
		setArguments(args);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=null;
		// onCreateView reads the arguments without a null check, so a fragment made with the empty
		// constructor needs its arguments set first.
		pageType=getArguments().getInt("pageType");
		switch (pageType) {
		case 0:
			view=inflater.inflate(R.layout.fragemt_tg, container,false);
			break;
		case 1:
			view=inflater.inflate(R.layout.fragemt_tg, container,false);
			break;
		case 2:
			view=inflater.inflate(R.layout.culture_tg_view, container,false);
			break;
		default:
			view=inflater.inflate(R.layout.fragemt_tg, container,false);
			break;
		}
		return view;
	}
}
