/*
 * Supplies the home pager with one fragment per tab. The count is the length of
 * MainActivity.TAB_POSITION, and each fragment is requested from the activity's getFragByPosition.
 */
package com.app.jnga.amodule.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.jnga.amodule.main.activity.MainActivity;

/**
 * 首页底部Tab对应的Fragment适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private MainActivity mainActivity;

    public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
        super(fm);
        this.mainActivity = mainActivity;
    }

    @Override
    public int getCount() {
        return MainActivity.TAB_POSITION.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when it holds none for that position, so
        // the activity decides what instance each tab gets.
        return mainActivity.getFragByPosition(position);
    }
}
