/*
 * Shows four business lists as pager tabs, one BusinessFragment per tab. onCreate binds the views,
 * installs a BusinessAdapter and links the tab strip to the pager. The adapter fetches pages
 * through getFragByPosition, which builds each fragment on first request and caches it in
 * arrTabFrag.
 */
package com.app.jnga.amodule.business.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.business.adapter.BusinessAdapter;
import com.app.jnga.amodule.business.fragment.BusinessFragment;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.zcolin.gui.ZViewPager;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseSecondLevelActivity {
    private ZViewPager pageView;
    private TabLayout tabLayout;
    /**
     * Tab positions in display order. The array's length sets both the page count in
     * BusinessAdapter and the size of the fragment cache.
     */
    public static final int[] TAB_POSITION = {0, 1, 2, 3};
    private List<String> list_title;
    private BaseFrameFrag[] arrTabFrag = new BaseFrameFrag[TAB_POSITION.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        findView();
        initData();
    }

    public void findView() {
        setToolbarTitle("我的业务");
        tabLayout = getView(R.id.tab_layout);
        pageView = getView(R.id.page_view);
    }

    private void initData() {
        list_title = new ArrayList<>();
        list_title.add("全部");
        list_title.add("待处理");
        list_title.add("办理中");
        list_title.add("已完成");
        BusinessAdapter mainPagerAdapter = new BusinessAdapter(this, getSupportFragmentManager(), list_title);
        pageView.setAdapter(mainPagerAdapter);
        setUpTab();
    }

    private void setUpTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the adapter must
        // already be set, as initData does before calling here.
        tabLayout.setupWithViewPager(pageView);
    }

    public BaseFrameFrag getFragByPosition(int pos) {
        // pos must lie in 0..3. The fragment is built once, and later calls return the cached
        // instance.
        if (arrTabFrag[pos] == null) {
            arrTabFrag[pos] = getNewFragByPos(pos);
        }

        return arrTabFrag[pos];
    }

    private BaseFrameFrag getNewFragByPos(int pos) {
        BaseFrameFrag frag = null;
        // Each position becomes the matching digit string for the fragment's type, e.g. position 2
        // gives "2". A position matching no entry returns null.
        if (pos == TAB_POSITION[0]) {
            frag = BusinessFragment.newInstance("0");
        } else if (pos == TAB_POSITION[1]) {
            frag = BusinessFragment.newInstance("1");
        } else if (pos == TAB_POSITION[2]) {
            frag = BusinessFragment.newInstance("2");
        } else if (pos == TAB_POSITION[3]) {
            frag = BusinessFragment.newInstance("3");
        }
        return frag;
    }
}
