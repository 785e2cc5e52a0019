/*
 * Shows a list of records handed over by the previous screen. onCreate reads a Drive parcel and a
 * number string from the launching Intent, and closes the screen if the parcel is missing.
 * Otherwise findView binds the views, shows the number and passes drive.data to a
 * DriveDetailsAdapter. DriveIdActivity starts this screen with the "data" and "number" extras
 * after a successful query.
 */
package com.app.jnga.amodule.drive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.amodule.drive.adapter.DriveDetailsAdapter;
import com.app.jnga.amodule.drive.bean.DriveDetails;
import com.app.jnga.entity.ActGuideListItem;
import com.app.jnga.http.entity.Drive;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;
import com.zcolin.gui.zrecyclerview.ZRecyclerView;

import java.util.List;

public class DriveDetailsActivity extends BaseSecondLevelActivity{

    private ImageView imageHead;
    private TextView txtId, txtPoints,txtFine,txtLllegal;
    private ZRecyclerView zryDrive;
    private DriveDetailsAdapter adapter;
    private List<DriveDetails> list;
    private DriveDetails details;
    private String number;
    private Drive drive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_details);
        // A drive already set on the instance is kept; on a fresh instance it is null, so the
        // extras are read here.
        if (drive == null) {
            drive = getIntent().getParcelableExtra("data");
            number = getIntent().getStringExtra("number");
        }
        // Returning before findView matters, because setDataToRecyclerView dereferences drive.data
        // and would fail on a missing parcel.
        if (drive == null) {
            ToastUtil.toastShort("数据传递错误!");
            mActivity.finish();
            return;
        }

        setToolbarTitle("违章记录");
        findView();

    }
    public void findView() {
        imageHead = getView(R.id.image_head);
        txtId = getView(R.id.txt_id);
        zryDrive = getView(R.id.zry_drive);

        txtId.setText(number);


        // The list shows one fixed batch from the parcel, so pull-to-refresh and load-more are
        // switched off.
        zryDrive.setLinearLayout(true);
        zryDrive.setIsRefreshEnabled(false);
        zryDrive.setIsLoadMoreEnabled(false);
        zryDrive.addDefaultItemDecoration();
        zryDrive.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ActGuideListItem>() {
            @Override
            public void onItemClick(View covertView, int position, ActGuideListItem data) {
            }
        });
        setDataToRecyclerView();

    }

    private void setDataToRecyclerView() {
        // The adapter is created and attached only on the first call; later calls only replace its
        // data.
        if (adapter == null) {
            adapter = new DriveDetailsAdapter();
            zryDrive.setAdapter(adapter);
        }
        adapter.setDatas(drive.data);
    }

}
