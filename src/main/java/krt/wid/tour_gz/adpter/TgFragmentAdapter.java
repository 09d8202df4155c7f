/*
 * Supplies exactly three TgFragment pages, each created on first request and cached by position.
 * Each fragment receives its page index through its constructor.
 */
package krt.wid.tour_gz.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import krt.wid.tour_gz.fragment.TgFragment;

public class TgFragmentAdapter extends FragmentPagerAdapter {

    private List<TgFragment> fragments = new ArrayList<TgFragment>();

    public TgFragmentAdapter(FragmentManager fm) {
        super(fm);
        // The three null slots must exist before getItem can call get and set; an empty list would
        // throw on get(0).
        for(int i = 0;i<3;i++){
            fragments.add(null);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        TgFragment fragment =  fragments.get(position);
        if(fragment==null){
            fragment = new TgFragment(position);
            fragments.set(position, fragment);
        }
        return fragment;
    }
}
