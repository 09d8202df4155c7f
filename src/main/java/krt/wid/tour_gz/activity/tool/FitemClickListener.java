package krt.wid.tour_gz.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import krt.wid.tour_gz.R;
import krt.wid.tour_gz.activity.main.MainActivity;

class FitemClickListener implements View.OnClickListener
{
    final FitemActivity activity;

    FitemClickListener(FitemActivity paramFitemActivity)
    {
        this.activity = paramFitemActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent();
        Context localContext = this.activity.getActivity();
        Class localClass = MainActivity.class;
        localIntent.setClass(localContext, localClass);
        this.activity.startActivity(localIntent);
        FragmentActivity localFragmentActivity1 = this.activity.getActivity();
        int i = R.anim.in;
        int j = R.anim.out;
        localFragmentActivity1.overridePendingTransition(i, j);
        FragmentActivity localFragmentActivity2 = this.activity.getActivity();
        localFragmentActivity2.finish();
    }
}
