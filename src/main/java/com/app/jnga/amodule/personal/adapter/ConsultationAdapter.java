/*
 * Renders complaint-list entries in item_consultation rows. The type code selects the row title,
 * the person's name gets a label, and the two time views are filled according to whether a reply
 * time exists.
 */
package com.app.jnga.amodule.personal.adapter;

import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.ComplainList;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class ConsultationAdapter extends BaseRecyclerAdapter<ComplainList.List> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_consultation;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, ComplainList.List data) {
        TextView txt_titel = getView(holder, R.id.txt_title);
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_starttime = getView(holder, R.id.txt_starttime);
        TextView txt_endtime = getView(holder, R.id.txt_endtime);

        // Codes "1" to "6" map to six fixed titles; any other type sets no title text.
        if ("1".equals(data.type)){
            txt_titel.setText("我要举报");
        }else if ("2".equals(data.type)){
            txt_titel.setText("我要建议");
        }else if ("3".equals(data.type)){
            txt_titel.setText("我要投诉");
        }else if ("4".equals(data.type)){
            txt_titel.setText("我要咨询");
        }else if ("5".equals(data.type)){
            txt_titel.setText("我要信访");
        }else if ("6".equals(data.type)){
            txt_titel.setText("我要评警");
        }
        txt_name.setText("咨询人:"+data.name);
        // With no finishTime (null or empty), the upper view is blanked and the submit time cjsj
        // moves into the lower view, so a single time always sits in the lower slot. Otherwise
        // cjsj and finishTime fill the two views in that order.
        if (data.finishTime==null||"".equals(data.finishTime)){
            txt_starttime.setText("");
            txt_endtime.setText("咨询时间:"+data.cjsj);
        }else {
            txt_starttime.setText("咨询时间:"+data.cjsj);
            txt_endtime.setText("回复时间:"+data.finishTime);
        }

    }
}
