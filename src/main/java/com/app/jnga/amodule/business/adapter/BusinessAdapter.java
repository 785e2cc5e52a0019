/*
 * Feeds BusinessActivity's tab pages to the pager. The page count comes from TAB_POSITION, the
 * pages come from the activity's fragment cache, and the titles come from the list passed in.
 */
package com.app.jnga.amodule.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.jnga.amodule.business.activity.BusinessActivity;

import java.util.List;

public class BusinessAdapter extends FragmentPagerAdapter {
    private BusinessActivity mainActivity;
    private List<String> list_title;

    public BusinessAdapter(BusinessActivity mainActivity, FragmentManager fm, List<String> list_title) {
        super(fm);
        this.mainActivity = mainActivity;
        this.list_title = list_title;
    }

    @Override
    public int getCount() {
        return BusinessActivity.TAB_POSITION.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The activity's cache returns the same fragment on repeated calls.
        return mainActivity.getFragByPosition(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 read their own title; any other position reads index 3.
        return position == 0 ? list_title.get(0) : (position == 1 ? list_title.get(1) : (position == 2 ? list_title.get(2) : list_title.get(3)));
    }
}
