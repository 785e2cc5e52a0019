/*
 * Supplies the tab pages to the pager. The count comes from PoliceInfoActivity.TAB_POSITION, each
 * fragment comes from the activity's cached getFragByPosition, and the titles come from the list
 * passed in.
 */
package com.app.jnga.amodule.consultation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.jnga.amodule.consultation.activity.PoliceInfoActivity;

import java.util.List;

public class ConsultationAdapter extends FragmentPagerAdapter {


    private PoliceInfoActivity activity;
    private List<String> list_title;

    public ConsultationAdapter(PoliceInfoActivity activity, FragmentManager fm,List<String> list_title) {
        super(fm);
        this.activity = activity;
        this.list_title = list_title;
    }

    @Override
    public int getCount() {
        return PoliceInfoActivity.TAB_POSITION.length;
    }

    @Override
    public Fragment getItem(int position) {
        return  activity.getFragByPosition(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

       // Positions 0 to 3 read their own title, and every other position, including 4, reads index
       // 4.
       return  position == 0 ? list_title.get(0) : position == 1 ? list_title.get(1): position == 2 ? list_title.get(2):position == 3 ? list_title.get(3):list_title.get(4);

    }



}
