/*
 * Runs a booking form. On creation it fires two requests keyed by the intent's "id" extra: one for
 * the business notes, which can close the screen, and one for the booking page data, which is kept
 * in bean. The user then picks an office, a department, a date, a time slot and a business type.
 * Each pick writes a label into a TextView and stores the matching id in a field, and the
 * department and time-slot lists are filtered by the earlier picks. The start button needs all
 * five labels to be non-empty before addReservation posts the stored ids, and a successful post
 * shows the completion overlay.
 */
package com.app.jnga.amodule.reservation.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HttpCommonReply;
import com.app.jnga.http.entity.ReservationDetailed;
import com.app.jnga.http.entity.ReservationDict;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZConfirm;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 预约详情
 */

public class ReservationDetailedsActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    //选择单位
    private TextView txtOffice;
    //选择警种部门
    private TextView txtPolice;
    //选择日期
    private TextView txtDate;
    //选择时间段
    private TextView txtTime;
    //业务类型
    private TextView txtBusiness;
    //预约完成布局
    private RelativeLayout relativeVisibility;
    //预约完成时的提示语句
    private TextView txtMassage;
    //获取到的数据源
    private ReservationDetailed bean;

    /**
     * Comes from the intent in onCreate and is sent as "code", "type" and "keyword" in the three
     * lookup requests, so it must be set before findView runs.
     */
    private  String id;
    private   String name;
//    单位id
    private  String officeId;
//    部门id
    private  String departId;
//    时间段id
    private  String  timeId;
//    提前预约天数
    private  String  max_days_advance;
//    业务类型
    private String func_classification;

    /**
     * Starts at the current time and keeps the last date picked, so the date picker reopens on
     * that date.
     */
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    private DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    /**
     * Builds the book_date text. The picker's month is zero-based, so month index 2 with day 5
     * formats as month 03, day 05.
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");

    private ImageView imageFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detaileds);

        // The "name" extra only sets the toolbar title.
        Intent intent=getIntent();
        id= intent.getStringExtra("id");
        name= intent.getStringExtra("name");
        setToolbarTitle(name);
    // Runs after setContentView so that the layout's views can be found.
    findView();
    }

    public void findView() {
        txtOffice = getView(R.id.txt_office);
        txtPolice = getView(R.id.txt_police);
        txtDate = getView(R.id.txt_date);
        txtTime = getView(R.id.txt_time);
        relativeVisibility = getView(R.id.relative_visibility);
        imageFinish = getView(R.id.image_finish);
        txtMassage = getView(R.id.txt_massage);
        txtBusiness=getView(R.id.txt_business);
        // Alpha is on a 0–255 scale, so 80 leaves the overlay background at roughly a third of
        // full opacity.
        relativeVisibility.getBackground().setAlpha(80);

        txtOffice.setOnClickListener(this);
        txtPolice.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        imageFinish.setOnClickListener(this);
        txtBusiness.setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);

        //初始化业务须知
        setBusinessKnow();
        //初始化数据源
        setOffice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            单位
            case R.id.txt_office:
                // bean is filled only when the setOffice request succeeds, so until then a tap on
                // the office field does nothing.
                if (bean == null) {
                    break;
                }
                // The label and id lists are filled in step, so the position the dialog returns
                // picks both the shown name and its id.
                final ArrayList<String> listOff=new ArrayList<String>();
                final ArrayList<String> listOffId=new ArrayList<String>();
                for (int i=0;i<bean.data.compList.size();i++){
                    listOff.add(bean.data.compList.get(i).name);
                    listOffId.add(bean.data.compList.get(i).id);
                }
                new ZDialogMenu(mActivity).setTitle("选择办理部门").setDatas(listOff)
                        .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                            @Override
                            public boolean submit(Integer position) {
                                txtOffice.setText(listOff.get(position));
                                officeId=listOffId.get(position);
                                // Clearing the department and time labels makes the start button's
                                // check fail until they are chosen again under the new office.
                                txtPolice.setText("");
                                txtTime.setText("");
                                return true;
                            }
                        }).show();
                break;
//            警种或部门
            case R.id.txt_police:
                // officeId stays null until an office is picked, and both null and "" send the
                // user back with a toast.
                if (!"".equals(officeId)&&officeId!=null) {
                    final ArrayList<String> list = new ArrayList<String>();
                    final ArrayList<String> listId = new ArrayList<String>();
                    for (int i=0;i<bean.data.departList.size();i++){
                        // Only departments whose parent_id equals the chosen office id are
                        // offered. If none match, the menu opens empty.
                        if (officeId.equals(bean.data.departList.get(i).parent_id)){
                            list.add(bean.data.departList.get(i).name);
                            listId.add(bean.data.departList.get(i).id);
                        }
                    }
                    new ZDialogMenu(mActivity).setTitle("选择单位").setDatas(list)
                            .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                @Override
                                public boolean submit(Integer position) {
                                    txtPolice.setText(list.get(position));
                                    departId = listId.get(position);
                                    txtTime.setText("");

                                    return true;
                                }
                            }).show();
                } else {
                    ToastUtil.toastShort("请先选择单位");
                }
                break;
//            时间段
            case R.id.txt_time:
                // Time slots are offered only after a department id is stored.
                if (!"".equals(departId) && departId != null) {
                    final ArrayList<String> lists = new ArrayList<String>();
                    final ArrayList<String> listsId = new ArrayList<String>();
                    // 与筛选后的时间段一一对应的提前预约天数
                    final ArrayList<String> listsDays = new ArrayList<String>();
                    for (int i=0;i<bean.data.departtimeList.size();i++){
                        if (departId.equals(bean.data.departtimeList.get(i).depart_id)){
                            // Each entry is the slot's start_time and end_time joined by a hyphen,
                            // and it keeps the same index as its id and its advance-days value.
                            lists.add(bean.data.departtimeList.get(i).start_time+"-"+bean.data.departtimeList.get(i).end_time);
                            listsId.add(bean.data.departtimeList.get(i).id);
                            listsDays.add(bean.data.departtimeList.get(i).ahead_schedule_days);
                        }
                    }
                    new ZDialogMenu(mActivity).setTitle("选择时间段").setDatas(lists)
                            .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                @Override
                                public boolean submit(Integer position) {
                                    txtTime.setText(lists.get(position));
                                    timeId = listsId.get(position);
                                    // The chosen slot's ahead_schedule_days is kept here and later
                                    // sent as max_days_advance.
                                    max_days_advance=listsDays.get(position);
                                    return true;
                                }
                            }).show();
                } else {
                    ToastUtil.toastShort("请先选择单位");
                }
                break;
//          业务类型
            case R.id.txt_business:
                // Business types are fetched again on every tap, and their menu appears only once
                // that request succeeds.
                setBusiness();
                break;

//            开始预约
            case R.id.btn_start:
                // The five labels are checked in form order, and addReservation runs only when all
                // of them pass. Each failing check shows its own toast.
                if (!"".equals(txtOffice.getText())) {
                    if (!"".equals(txtPolice.getText())) {
                        if (!"".equals(txtDate.getText())) {
                            if (!"".equals(txtTime.getText())) {
                                if (!"".equals(txtBusiness.getText())){
                                    addReservation();
                                }else {
                                    ToastUtil.toastShort("请选择业务类型");
                                }

                            } else {
                                ToastUtil.toastShort("请选择时间段");
                            }
                        } else {
                            ToastUtil.toastShort("请选择时间");
                        }
                    } else {
                        ToastUtil.toastShort("请选择单位");
                    }
                } else {
                    ToastUtil.toastShort("请选择部门");
                }
                break;
//            选择日期
            case R.id.txt_date:
                // The picker opens on dateAndTime's fields. When a date is set, the chosen year,
                // month and day are written back and the label shows the fmtDate text.
                final DatePickerDialog dateDlg = new DatePickerDialog(mActivity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
                                dateAndTime.set(Calendar.YEAR, year);
                                dateAndTime.set(Calendar.MONTH, monthOfYear);
                                dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                txtDate.setText(fmtDate.format(dateAndTime.getTime()));
                            }
                        },
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
                break;
            case R.id.image_finish:
                // Hides the completion overlay that a successful submit made visible.
                relativeVisibility.setVisibility(View.GONE);
                break;
        }
    }

    //   初始化list集合
    private void setOffice() {
        // Asks for the booking page data: offices, departments, department time slots and the
        // business_id that the submit uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", id);
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/onlinebooking/bookingmanage/onlineBookingRecord/wrapBookingPageData",
                map, new ZResponse<ReservationDetailed>(ReservationDetailed.class, mActivity, "正在加载……") {
                    @Override
                    public void onSuccess(Response response, ReservationDetailed resObj) {
                        // The response is only stored here; the dialogs read from it later.
                        bean=resObj;
                    }

                });
    }

    //    业务类型
    private  void setBusiness(){
        // The dictionary is requested with the same id sent as "type".
        HashMap<String,String>map=new HashMap<String,String>();
        map.put("type",id);
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/app/dict/getDict",
                map, new ZResponse<ReservationDict>(ReservationDict.class, mActivity, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, ReservationDict resObj) {
                        final ArrayList<String> lists=new ArrayList<String>();
                        final ArrayList<String>list=new ArrayList<String>();
                        // Labels are shown in the menu, and the value at the same index becomes
                        // func_classification.
                        for (int i=0;i<resObj.data.size();i++){
                            lists.add(resObj.data.get(i).label);
                            list.add(resObj.data.get(i).value);
                        }
                        new ZDialogMenu(mActivity).setTitle("选择业务类型").setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer position) {
                                        txtBusiness.setText(lists.get(position));
                                        func_classification=list.get(position);

                                        return true;
                                    }
                                }).show();
                    }

                });

    }

    //    提交预约
    private void addReservation() {
        // Reads bean.data.business_id, so it depends on setOffice having succeeded. The ids come
        // from the fields set by the dialogs.
        HashMap<String, String> map = new HashMap<>();
        map.put("depart_id", departId);
        // user_id is read through SPUtil with "" passed as the default.
        map.put("user_id", SPUtil.getString("user_id","user_id",""));
        map.put("business_id", bean.data.business_id);
        map.put("book_depart_time_id", timeId);
        // Sends the date label text itself, which is in fmtDate's yyyy-MM-dd form.
        map.put("book_date", txtDate.getText().toString());
        map.put("max_days_advance", max_days_advance);
        map.put("func_classification", func_classification);
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/onlinebooking/bookingmanage/onlineBookingRecord/wrapsave",
                map, new ZResponse<HttpCommonReply>(HttpCommonReply.class, mActivity, "正在提交......") {
                    @Override
                    public void onSuccess(Response response, HttpCommonReply resObj) {
                        // Success reveals the overlay with the confirmation message, and the image
                        // inside it hides the overlay again.
                        relativeVisibility.setVisibility(View.VISIBLE);
                        txtMassage.setText("恭喜您,预约成功!\n可到“我的预约”中查看详细信息。");
                    }

                });
    }
    /**
     * Fetches the business notes as a raw string and parses it by hand. A network error closes the
     * screen. Code "1" with a non-empty data array shows the first entry's businesscontent in a
     * confirm dialog. Any other code shows the server message and closes the screen.
     */
    private  void setBusinessKnow(){
        HashMap<String,String>map=new HashMap<String,String>();
        map.put("keyword",id);
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/convenience/businessnotes/businessNotesTJn/businessList",
                map, new ZStringResponse() {
                    @Override
                    public void onError(int code, Call call, Exception e) {
                        ToastUtil.toastShort("网络问题,请稍后再试!");
                        mActivity.finish();
                    }
                    @Override
                    public void onSuccess(Response response, String resObj) {
                        try {
                            JSONObject obj=new JSONObject(resObj);
                            String code=obj.getString("code");
                            // Only "1" counts as success, and any other code closes the activity
                            // after showing the server message.
                            if ("1".equals(code)){
                                JSONArray array=obj.getJSONArray("data");
                                // An empty data array only shows a toast and leaves the screen
                                // open, unlike the other failure paths.
                                if (array.length()!=0){
                                    JSONObject object=array.getJSONObject(0);
                                    // Cancelling the notes dialog closes the booking screen, while
                                    // confirming only dismisses it.
                                    new ZConfirm(mActivity)
                                            .setTitle("业务须知").setMessage(object.getString("businesscontent"))
                                            .addCancelListener(new ZDialog.ZDialogCancelInterface() {
                                                @Override
                                                public boolean cancel() {
                                                    mActivity.finish();
                                                    return false;
                                                }
                                            }).addSubmitListener(new ZDialog.ZDialogSubmitInterface() {
                                        @Override
                                        public boolean submit() {

                                            return true;
                                        }
                                    }).show();
                                }else {
                                    ToastUtil.toastShort("数据出错,请稍后再试！");
                                }
                            }else {
                                ToastUtil.toastShort(obj.getString("message"));
                                mActivity.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.toastShort("数据出错,请稍后再试！");
                            mActivity.finish();
                        }

                    }

                });
    }
}
