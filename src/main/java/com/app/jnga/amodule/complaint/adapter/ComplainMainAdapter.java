/*
 * Binds each ComplaintItem to a row of the item_main_complain layout. Its operate_name goes into
 * the text view, and its img_url is loaded into the image view through ImageLoaderUtils.
 */
package com.app.jnga.amodule.complaint.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.entity.ComplaintItem;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ComplainMainAdapter  extends BaseRecyclerAdapter<ComplaintItem> {


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_main_complain ;
    }

    @Override
    public void setUpData(CommonHolder commonHolder, int position, int viewType, ComplaintItem data) {
        ImageView imageView = getView(commonHolder, R.id.image_view);
        TextView txt = getView(commonHolder,R.id.txt_view);

        txt.setText(data.operate_name);
        // Uses the row view's own context, so the adapter does not need to keep one.
        ImageLoaderUtils.displayImage(commonHolder.itemView.getContext(),data.img_url,imageView);



    }
}
