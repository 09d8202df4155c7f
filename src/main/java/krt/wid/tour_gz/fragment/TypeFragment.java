/*
 * A search panel: a keyword field, a search button and a list of results. The button and list
 * clicks are handled by SearchClickListener and ItemClickListener, each built with this fragment.
 * keywordsEdit, listener and hideKeyboard are not private, so those helpers can reach them.
 */
package krt.wid.tour_gz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import krt.wid.tour_gz.R;

import lx.lib.mywidgetlib.ClearEdit;

public class TypeFragment extends Fragment {

	ClearEdit keywordsEdit;
	private Button searchButton;
	private ListView resultList;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> items;
	
	
	/**
	 * The keyboard is only hidden when a view has focus and holds a window token. Otherwise
	 * nothing happens.
	 */
	final void hideKeyboard() {
		if (getActivity().getCurrentFocus() != null
				&& getActivity().getCurrentFocus().getWindowToken() != null) {
			InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	

	/**
	 * Copies the given entries into the list that backs the adapter and then refreshes the list
	 * view. items and adapter are created in onCreateView, so this must only be called after the
	 * view is built.
	 */
	public void setItems(ArrayList<String> items){
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	public void setListener(TypeListener listener) {
		this.listener = listener;
	}
	
	TypeListener listener;
	
	public interface TypeListener{
		void onSearch(String keywords,String type,String typeName);
		void onItemSelected(int index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_type, container,false);
		keywordsEdit=(ClearEdit) view.findViewById(R.id.keywords_ce_type);
		searchButton=(Button) view.findViewById(R.id.search_btn_type);
		searchButton.setOnClickListener(new SearchClickListener(this));
		resultList=(ListView) view.findViewById(R.id.lv_type);
		items=new ArrayList<>();
		// The adapter keeps a reference to items, which is why setItems changes that list in place
		// instead of replacing it.
		adapter=new ArrayAdapter<String>(getActivity(), R.layout.tip_litem, R.id.tv_tiplitem, items);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new ItemClickListener(this));
		return view;
	}
	
}
