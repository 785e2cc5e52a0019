/*
 * Runs a booking form in which the user picks a bureau, a station under it, a date, a time period,
 * a business category and a business type, then posts an appointment. Each picker except the date
 * sends a GET request whose query map comes from Encryption.builderFormData. Each expects a JSON
 * reply of the form {status, data:[{text, value}]}. The text of each entry fills a ZDialogMenu,
 * and the value of the chosen entry is stored in a field. The station list needs officeId and the
 * business-type list needs txtBusinessMainId, so those pickers must be used in order.
 * addReservation sends the stored values and, on success, shows a translucent overlay with a
 * message.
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
import com.app.jnga.http.entity.ReservationDetailed;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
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

public class ReservationDetailedActivity extends BaseSecondLevelActivity implements View.OnClickListener {
    private TextView txtOffice, txtPolice, txtDate, txtTime;
    private RelativeLayout relativeVisibility;
    private ImageView imageFinish;
    private TextView txtMassage;
    private TextView txtBusiness, txtBusinessMain;

    /**
     * id and name come from the launching intent, and name becomes the toolbar title.
     * txtBusinessMainId holds the chosen category value, which gates and parameterises the
     * business-type request. func_classification holds the chosen business-type value and is sent
     * as "fbusi".
     */
    private String id, name, max_days_advance, func_classification, txtBusinessMainId;

    /**
     * Holds the last picked date, starting at the current moment. It seeds the date dialog, so
     * reopening the dialog shows the previous choice.
     */
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    private DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    /**
     * Formats the picked date as the text shown in txtDate, which addReservation later sends
     * unchanged as "fdate".
     */
    DateFormat                fmtDate  = new SimpleDateFormat("yyyy-MM-dd");
    private ReservationDetailed bean;
    /**
     * officeId is the chosen bureau value; a null or empty officeId blocks the station picker, and
     * otherwise it is sent as "id" to the station request.
     */
    private String               officeId;
    /**
     * departId is the chosen station value, sent as "fstation".
     */
    private String               departId;
    /**
     * timeId is the chosen period value, sent as "fperiod".
     */
    private String               timeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detailed);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        setToolbarTitle(name);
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
        txtBusiness = getView(R.id.txt_business);
        txtBusinessMain = getView(R.id.txt_business_main);
        // An alpha of 80 out of 255 makes the overlay background about 31% opaque.
        relativeVisibility.getBackground().setAlpha(80);
        txtOffice.setOnClickListener(this);
        txtPolice.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        imageFinish.setOnClickListener(this);
        txtBusiness.setOnClickListener(this);
        txtBusinessMain.setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The station list belongs to the bureau, so the station text and departId are cleared
            // before a new bureau is fetched. officeId keeps its old value until a new bureau is
            // submitted.
            case R.id.txt_office:
                txtPolice.setText("");
                departId = null;
                setOffice();
                break;
            case R.id.txt_police:
                // officeId starts as null and is set only by the bureau menu, so both null and
                // empty are checked.
                if ("".equals(officeId) || officeId == null) {
                    ToastUtil.toastShort("请先选择部门");
                } else {
                    setPolice();
                }
                break;
            case R.id.txt_time:
                setTime();
                break;
            case R.id.txt_business:
                // txtBusinessMainId is set only by the category menu, so it stays null until a
                // category is chosen.
                if ("".equals(txtBusinessMainId) || txtBusinessMainId == null) {
                    ToastUtil.toastShort("请先选择业务大类");
                } else {
                    setBusiness();
                }
                break;
            case R.id.btn_start:
                // The shown texts are compared with an empty string in a fixed order: bureau,
                // station, date, period, business type. The first empty field gets its toast and
                // no request is sent.
                if ("".equals(txtOffice.getText())) {
                    ToastUtil.toastShort("请选择部门");
                } else if ("".equals(txtPolice.getText())) {
                    ToastUtil.toastShort("请选择单位");
                } else if ("".equals(txtDate.getText())) {
                    ToastUtil.toastShort("请选择时间");
                } else if ("".equals(txtTime.getText())) {
                    ToastUtil.toastShort("请选择时间段");
                } else if ("".equals(txtBusiness.getText())) {
                    ToastUtil.toastShort("请选择业务类型");
                } else {
                    addReservation();
                }
                break;
            case R.id.txt_date:
                // The dialog opens on the values held in dateAndTime. DatePicker months and
                // Calendar.MONTH are both zero-based, so monthOfYear is stored directly, and the
                // formatter prints month index 0 as "01".
                DatePickerDialog dateDlg = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dateAndTime.set(Calendar.YEAR, year);
                        dateAndTime.set(Calendar.MONTH, monthOfYear);
                        dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        txtDate.setText(fmtDate.format(dateAndTime.getTime()));

                    }
                }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
                break;
            case R.id.txt_business_main:
                // Business types depend on the category, so the shown type is cleared before a
                // category is fetched. func_classification keeps its old value until a new type is
                // submitted.
                txtBusiness.setText("");
                setBusinessMain();
                break;
            case R.id.image_finish:
                // The close icon only hides the success overlay; it does not reset the form.
                relativeVisibility.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends no parameters; builderFormData turns the empty map and the "arch/busiclass" path into
     * the query map. A new request is made on every tap.
     */
    private void setBusinessMain() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "arch/busiclass");
        ZHttp.get("http://203.0.113.10/api/arch/busiclass", queries, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    boolean status = jsonObj.getBoolean("status");
                    // When status is false nothing is shown. A reply missing "status", "data",
                    // "text" or "value" throws a JSONException, which is only printed.
                    if (status) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        // lists holds the labels and list holds the values at the same indexes.
                        // For example, with data [{text:A, value:1}, {text:B, value:2}], picking
                        // index 1 shows B and stores 1's partner, 2. The lists are final so the
                        // submit callback can read them.
                        final ArrayList<String> lists = new ArrayList<String>();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mainObj = (JSONObject) data.get(i);
                            lists.add(mainObj.getString("text"));
                            list.add(mainObj.getString("value"));
                        }
                        new ZDialogMenu(mActivity)
                                .setTitle("选择业务大类")
                                .setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer integer) {
                                        txtBusinessMain.setText(lists.get(integer));
                                        txtBusinessMainId = list.get(integer);
                                        return true;
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the chosen category value as "id" under the "arch/business" path. The caller has
     * already checked that it is neither null nor empty.
     */
    private void setBusiness() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", txtBusinessMainId);
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "arch/business");
        ZHttp.get("http://203.0.113.10/api/arch/business", queries, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        // The two lists are declared in the other order here, but the roles are
                        // the same: lists holds the labels and list holds the values.
                        final ArrayList<String> list = new ArrayList<String>();
                        final ArrayList<String> lists = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mainObj = (JSONObject) data.get(i);
                            lists.add(mainObj.getString("text"));
                            list.add(mainObj.getString("value"));
                        }
                        new ZDialogMenu(mActivity)
                                .setTitle("选择业务类型")
                                .setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer integer) {
                                        // The shown label is what the btn_start check looks at.
                                        // The stored value is what addReservation sends.
                                        txtBusiness.setText(lists.get(integer));
                                        func_classification = list.get(integer);
                                        return true;
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the bureau list with no parameters. Each request starts from scratch, so a second
     * tap shows a fresh menu.
     */
    private void setOffice() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "arch/police");
        ZHttp.get("http://203.0.113.10/api/arch/police", queries, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        final ArrayList<String> lists = new ArrayList<String>();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mainObj = (JSONObject) data.get(i);
                            lists.add(mainObj.getString("text"));
                            list.add(mainObj.getString("value"));
                        }
                        new ZDialogMenu(mActivity)
                                .setTitle("选择公安局")
                                .setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer integer) {
                                        // Choosing a bureau does not fetch stations itself. The
                                        // user then taps the station field, which sends officeId.
                                        txtOffice.setText(lists.get(integer));
                                        officeId = list.get(integer);
                                        return true;
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the chosen bureau value as "id" to "convenience/station". The caller has already
     * checked that it is neither null nor empty.
     */
    private void setPolice() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", officeId);
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "convenience/station");
        ZHttp.get("http://203.0.113.10/api/convenience/station", queries, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        final ArrayList<String> list = new ArrayList<String>();
                        final ArrayList<String> lists = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mainObj = (JSONObject) data.get(i);
                            lists.add(mainObj.getString("text"));
                            list.add(mainObj.getString("value"));
                        }
                        new ZDialogMenu(mActivity)
                                .setTitle("选择派出所")
                                .setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer integer) {
                                        txtPolice.setText(lists.get(integer));
                                        departId = list.get(integer);
                                        return true;
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The period list is fetched without the chosen date or station, so it does not change with
     * either.
     */
    private void setTime() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "arch/period");
        ZHttp.get("http://203.0.113.10/api/arch/period", queries, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        JSONArray data = jsonObj.getJSONArray("data");
                        final ArrayList<String> lists = new ArrayList<String>();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject mainObj = (JSONObject) data.get(i);
                            lists.add(mainObj.getString("text"));
                            list.add(mainObj.getString("value"));
                        }
                        new ZDialogMenu(mActivity)
                                .setTitle("选择时间段")
                                .setDatas(lists)
                                .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                    @Override
                                    public boolean submit(Integer integer) {
                                        txtTime.setText(lists.get(integer));
                                        timeId = list.get(integer);
                                        return true;
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void addReservation() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The card code and token are read from SPUtil under the "code_id" and "token" names, with
        // "" when nothing is stored. uuid comes from ZUtil.getDeviceId.
        params.put("fcard", SPUtil.getString("code_id", "code_id", ""));
        params.put("fstation", departId);
        params.put("fbusi", func_classification);
        // fdate is the formatted text in txtDate, in yyyy-MM-dd form.
        params.put("fdate", txtDate.getText().toString());
        params.put("fperiod", timeId);
        params.put("uuid", ZUtil.getDeviceId(mActivity));
        params.put("token", SPUtil.getString("token", "token", ""));
        Encryption encryption = new Encryption();
        HashMap<String, String> queries = encryption.builderFormData(params, "appoint/appoint");
        // Unlike the pickers, which use GET, this sends the booking as a POST.
        ZHttp.post("http://203.0.113.10/api/appoint/appoint", queries, new ZStringResponse() {

            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }

            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject jsonObject = new JSONObject(resObj);
                    boolean status = jsonObject.getBoolean("status");
                    // On success the overlay and message appear. On failure the server's "error"
                    // text is toasted. If "status" or "error" is missing, the JSONException branch
                    // shows a generic toast instead.
                    if (status) {
                        relativeVisibility.setVisibility(View.VISIBLE);
                        txtMassage.setText("恭喜您,预约成功!\n可到“个人中心-户政业务-我的预约”中查看详细信息。");
                    } else {
                        ToastUtil.toastShort(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toastShort("数据出错,请稍后再试！");
                }
            }
        });
    }
}
