/*
 * Hosts five news category tabs over a view pager. onCreate finds the views, then initData builds
 * the five titles, passes them with the fragment manager to ConsultationAdapter and links the tab
 * layout to the pager. The adapter calls back into getFragByPosition, which creates each tab's
 * ConsultationFragment on first request and caches it in arrTabFrag, so each position keeps a
 * single fragment instance.
 */
package com.app.jnga.amodule.consultation.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.consultation.adapter.ConsultationAdapter;
import com.app.jnga.amodule.consultation.fragment.ConsultationFragment;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.zcolin.gui.ZViewPager;

import java.util.ArrayList;
import java.util.List;

public class PoliceInfoActivity extends BaseSecondLevelActivity {

    /**
     * Its length sets both the page count in ConsultationAdapter and the size of the fragment
     * cache, so the title list needs at least this many entries.
     */
    public static final int[] TAB_POSITION = {0, 1, 2, 3, 4};

    private ZViewPager pageView;
    private TabLayout tabLayout;
    private BaseFrameFrag[] arrTabFrag = new BaseFrameFrag[TAB_POSITION.length];
    private List<String> list_title;

    /**
     * 警务资讯
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_consultation);
        findView();
        initData();
    }

    public void findView() {
        setToolbarTitle("警务资讯");

        tabLayout = getView(R.id.tab_layout);
        pageView = getView(R.id.page_view);
    }


    private void initData() {
        list_title = new ArrayList<>();
        list_title.add("新闻中心");
        list_title.add("法律法规");
        list_title.add("安全防范");
        list_title.add("警方公告");
        list_title.add("消防一点通");
         ConsultationAdapter consultationAdapter = new ConsultationAdapter(this, getSupportFragmentManager(), list_title);
         pageView.setAdapter(consultationAdapter);
        setUpTab();
    }

    private void setUpTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // setupWithViewPager rebuilds the tabs from the pager adapter's count and page titles, so
        // the adapter must be set before this call.
        tabLayout.setupWithViewPager(pageView);
    }

    public BaseFrameFrag getFragByPosition(int pos) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        if (arrTabFrag[pos] == null) {
            arrTabFrag[pos] = getNewFragByPos(pos);
        }
        return arrTabFrag[pos];
    }

    /**
     * Tab index i maps to type string i+1; for example, index 2 gives type "3". Any other index
     * returns null.
     */
    private BaseFrameFrag getNewFragByPos(int i) {
        BaseFrameFrag frag = null;
        if (i == TAB_POSITION[0]) {
            frag = ConsultationFragment.newInstance("1");
        }else if (i == TAB_POSITION[1]) {
            frag = ConsultationFragment.newInstance("2");
        }else if (i == TAB_POSITION[2]) {
            frag = ConsultationFragment.newInstance("3");
        }else if (i == TAB_POSITION[3]) {
            frag = ConsultationFragment.newInstance("4");
        }else if (i == TAB_POSITION[4]) {
            frag = ConsultationFragment.newInstance("5");
        }
        return frag;
    }


}
