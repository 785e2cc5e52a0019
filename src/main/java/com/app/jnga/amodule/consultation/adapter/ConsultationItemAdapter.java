/*
 * Binds each news item's title and issue date into an item_consultation_main row. It then either
 * loads the item's image or hides the image view, depending on the flag fixed at construction.
 */
package com.app.jnga.amodule.consultation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.ConsultationList;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ConsultationItemAdapter extends BaseRecyclerAdapter<ConsultationList.List> {
    /**
     * Set once by the constructor; ConsultationFragment passes true only for type "1".
     */
    private boolean isShowPic = true; // 是否显示图片
    public ConsultationItemAdapter(boolean isShowPic){
        this.isShowPic = isShowPic;
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_consultation_main;
    }

    @Override
    public void setUpData(CommonHolder commonHolder, int position, int viewType, ConsultationList.List data) {
        TextView txtTitle = getView(commonHolder, R.id.txt_title);
        TextView txtTime = getView(commonHolder, R.id.txt_time);
        ImageView imageView = getView(commonHolder, R.id.image_view);

        txtTitle.setText(data.title);
        txtTime.setText(data.issueDate);
        if(isShowPic) {
            // Visibility is set on both branches, because a recycled row may still carry the other
            // state.
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(commonHolder.itemView.getContext(), data.image,imageView);
        }else{
            // GONE rather than INVISIBLE, so text-only rows take up no space for the picture.
            imageView.setVisibility(View.GONE);
        }
    }
}
