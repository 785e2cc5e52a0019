/*
 * Fills item_appointment rows from Appointment.List entries returned by the HTTP layer. Each row
 * shows the department name, a status label chosen from the status code, the business type, and
 * the booking date after a fixed label.
 */
package com.app.jnga.amodule.personal.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Appointment;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class AppointmentAdapter extends BaseRecyclerAdapter<Appointment.List> {

      private Activity context;

      private int count;

    public AppointmentAdapter( Activity context) {
        this.context = context;
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_appointment;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Appointment.List data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_start = getView(holder, R.id.txt_start);
        TextView txt_type = getView(holder, R.id.txt_type);
        TextView txt_time = getView(holder, R.id.txt_time);

        txt_name.setText(data.depart.name);
        // Status is compared as a string, and "1" through "4" each pick one fixed label. Only
        // these four codes set txt_start. The literal is on the left of equals, so a null status
        // simply matches none of them.
        if ("1".equals(data.status)){
            txt_start.setText("正在预约");
        } else if ("2".equals(data.status)) {
            txt_start.setText("处理中");
        }else if ("3".equals(data.status)) {
            txt_start.setText("处理完成");
        }else if ("4".equals(data.status)) {
            txt_start.setText("取消预约");
        }
        txt_type.setText(data.businessType);
        txt_time.setText("预约时间:"+data.bookDate);
    }
}
