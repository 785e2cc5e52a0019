/*
 * Shows a list from a Driveld parcel passed under the "data" extra. onCreate shows a toast and
 * finishes when the extra is absent. Otherwise findView sets up a single-batch list with refresh
 * and load-more turned off, then hands drive.data to a DriverLicenseAdapter.
 */
package com.app.jnga.amodule.license.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.license.adapter.DriverLicenseAdapter;
import com.app.jnga.http.entity.Driveld;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

//违法信息查询
public class DriverLicenseActivity extends BaseSecondLevelActivity{

    private ZRecyclerView zryView;
    private DriverLicenseAdapter adapter;
    private Driveld drive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license);
        if (drive == null) {
            drive = getIntent().getParcelableExtra("data");
        }
        // Returning here keeps findView from running and dereferencing drive.data when the parcel
        // is missing.
        if(drive == null) {
            ToastUtil.toastShort("数据传递错误!");
            mActivity.finish();
            return;
        }
        setToolbarTitle("违法信息查询");
        findView();
    }

    private void findView () {
        zryView = getView(R.id.zry_view);

        zryView.setLinearLayout(true);
        zryView.setIsRefreshEnabled(false);
        zryView.setIsLoadMoreEnabled(false);
        zryView.addDefaultItemDecoration();
        zryView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Driveld.Data>() {
            @Override
            public void onItemClick(View covertView, int position, Driveld.Data data) {
            }
        });

        setDataToRecyclerView();
    }

    private void setDataToRecyclerView() {
        // The adapter is created and attached once; any later call only replaces its data.
        if (adapter == null) {
            adapter = new DriverLicenseAdapter();
            zryView.setAdapter(adapter);
        }
        adapter.setDatas(drive.data);
    }


}
