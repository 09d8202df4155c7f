/*
 * On click, opens MainActivity from the FitemActivity fragment's host activity with the in/out
 * animations, then finishes the host so it leaves the back stack.
 */
package krt.wid.tour_gz.activity.tool;

import android.content.Intent;
import android.view.View;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.main.MainActivity;

class FitemClickListener implements View.OnClickListener
{
    final FitemActivity fragment;

    FitemClickListener(FitemActivity fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), MainActivity.class);
        this.fragment.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.in, R.anim.out);
        this.fragment.getActivity().finish();
    }
}
