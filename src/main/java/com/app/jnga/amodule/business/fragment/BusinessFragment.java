/*
 * Shows a pull-to-refresh list of business records filled with built-in demo data. newInstance
 * returns a fragment whose arguments Bundle is empty. createView then configures the list and
 * fills it with four demo rows.
 */
package com.app.jnga.amodule.business.fragment;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.business.adapter.BusinessItemAdapter;
import com.app.jnga.amodule.business.bean.Business;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFrameFrag {
    private ZRecyclerView zryBusiness;
    private BusinessItemAdapter adapter;
    private List<Business> list;
    private Business business;
    private static String types;

    public static BusinessFragment newInstance(String type) {
        types = type;
        Bundle args = new Bundle();
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_business;
    }

    @Override
    protected void createView() {
        zryBusiness = getView(R.id.zry_business);
        // Refresh and load-more are both on, but the handlers below load nothing; each one just
        // ends the pull state at once.
        zryBusiness.setIsRefreshEnabled(true);
        zryBusiness.setIsLoadMoreEnabled(true);
        zryBusiness.setLinearLayout(true);
        zryBusiness.addDefaultItemDecoration();
        zryBusiness.setOnPullLoadMoreListener(new ZRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                zryBusiness.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                zryBusiness.setPullLoadMoreCompleted();
            }
        });

        adapter = new BusinessItemAdapter();
        list = new ArrayList<>();
        // A single Business object holds the demo values and is added four times, so the list
        // holds four references to the same instance.
        business = new Business();
        business.name = "张三";
        business.time = "2017-02-22";
        business.titel = "出生登记办理";
        business.type = "户政";
        for (int i = 0; i < 4; i++) {
            list.add(business);
        }
        // setDatas hands the four-row list to the adapter, and BusinessItemAdapter binds it row by
        // row.
        adapter.setDatas(list);
        zryBusiness.setAdapter(adapter);

    }


}
