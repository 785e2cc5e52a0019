/*
 * Renders ResidenceConsultation.Data entries in item_residence_consultation rows, showing the
 * asker's name, consultation time, reply time and topic, each after a fixed label.
 */
package com.app.jnga.amodule.personal.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.ResidenceConsultation;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ResidenceConsultationAdapter extends BaseRecyclerAdapter<ResidenceConsultation.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_residence_consultation;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, ResidenceConsultation.Data data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_start_time = getView(holder, R.id.txt_start_time);
        TextView txt_end_time = getView(holder, R.id.txt_end_time);
        TextView txt_title = getView(holder, R.id.txt_title);
        // Each value is joined to its label by plain string concatenation with no checks, so the
        // text appears exactly as the entry's field holds it.
        txt_name.setText("咨询人姓名: "+data.faPersonN);
        txt_start_time.setText("咨询时间: "+data.ftime);
        txt_end_time.setText("回复时间: "+data.ftimeR);
        txt_title.setText("咨询主题: "+data.ftitle);
    }
}
