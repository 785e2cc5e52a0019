/*
 * Lets the user pick a branch office and then a station from server-supplied lists, type a
 * message, and post it as a consultation. Tapping the office field calls setOffice, which fetches
 * the office list and shows a menu. Choosing an office stores officeId and clears any station
 * choice. The station field then calls setPolice, which fetches the stations for that officeId.
 * The submit button runs requestData, which checks the three visible fields and posts the message
 * with departId, closing the screen on success.
 */
package com.app.jnga.amodule.complaint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HttpBaseReply;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZKeyEdit;
import com.app.jnga.utils.ZUtil;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationActivity extends BaseSecondLevelActivity {
    private TextView          txtOffice;
    private TextView          txtPolice;
    private ZKeyEdit          zkeAddress;
    private EditText          editContent;
    private Button            btnSubmit;
    /**
     * Value of the chosen office entry, null until the user picks one; it is the id filter for the
     * station request.
     */
    private String            officeId;
    /**
     * Value of the chosen station entry, sent as "id" on submit; reset to null whenever the office
     * changes.
     */
    private String            departId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, or the view ids it looks up would not resolve in
        // this screen.
        setContentView(R.layout.activity_complaint_consultation);
        setToolbarTitle("在线咨询");
        findView();
    }

    public void findView() {
        txtOffice = getView(R.id.txt_office);
        txtPolice = getView(R.id.txt_police);
        zkeAddress = getView(R.id.zke_address);
        editContent = getView(R.id.edit_content);
        btnSubmit = getView(R.id.btn_submit);
        txtOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOffice();
            }
        });
        txtPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // officeId starts as null, so the station menu stays blocked until an office has
                // been picked.
                if ("".equals(officeId) || officeId == null) {
                    ToastUtil.toastShort("请先选择分局");
                } else {
                    setPolice();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void setOffice() {
        HashMap<String, Object> map = new HashMap<>();
        // Even with no parameters, the request map goes through builderFormData with the endpoint
        // path, as the other two requests do.
        HashMap<String, String> maps = new Encryption().builderFormData(map, "arch/police");
        ZHttp.get("http://203.0.113.10/api/arch/police", maps, new ZStringResponse() {
            @Override
            public void onSuccess(Response response, String stringResponse) {
                try {
                    JSONObject object = new JSONObject(stringResponse);
                    // When status is false the menu is not shown and the user gets no message.
                    if (object.getBoolean("status")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // The two lists are parallel: lists holds the labels shown in the menu and
                        // list holds the matching values. The menu returns the index of the chosen
                        // label, which is used for both.
                        final ArrayList<String> lists = new ArrayList<>();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            lists.add(jsonObject.getString("text"));
                            list.add(jsonObject.getString("value"));
                        }
                        new ZDialogMenu(mActivity).setTitle("选择公安局").setDatas(lists)
                                                  .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                                      @Override
                                                      public boolean submit(Integer obj) {
                                                          // For example, choosing the second label gives obj =
                                                          // 1, so the field shows lists.get(1) and officeId
                                                          // becomes list.get(1).
                                                          txtOffice.setText(lists.get(obj));
                                                          officeId = list.get(obj);
                                                          // Stations belong to an office, so the old station
                                                          // is cleared; requestData then rejects the empty
                                                          // station text until a new one is picked.
                                                          txtPolice.setText("");
                                                          departId = null;
                                                          return true;
                                                      }
                                                  }).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "text"/"value" key is only logged, and no menu
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error_code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }
        });
    }

    private void setPolice() {
        HashMap<String, Object> map = new HashMap<>();
        // The chosen office value filters the station list the server returns.
        map.put("id", officeId);
        HashMap<String, String> maps = new Encryption().builderFormData(map, "convenience/station");
        ZHttp.get("http://203.0.113.10/api/convenience/station", maps, new ZStringResponse() {
            @Override
            public void onSuccess(Response response, String stringResponse) {
                try {
                    JSONObject object = new JSONObject(stringResponse);
                    if (object.getBoolean("status")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Same parallel-list scheme as setOffice, with list holding values and
                        // lists holding labels.
                        final ArrayList<String> list = new ArrayList<String>();
                        final ArrayList<String> lists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            lists.add(jsonObject.getString("text"));
                            list.add(jsonObject.getString("value"));
                        }
                        new ZDialogMenu(mActivity).setTitle("选择派出所").setDatas(lists)
                                                  .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                                      @Override
                                                      public boolean submit(Integer obj) {
                                                          txtPolice.setText(lists.get(obj));
                                                          // The station text and departId are always set
                                                          // together here and cleared together in setOffice,
                                                          // so non-empty station text means departId is set.
                                                          departId = list.get(obj);
                                                          return true;
                                                      }
                                                  }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error_code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }
        });
    }

    private void requestData() {
        // Validation checks the displayed text rather than the ids, relying on each label and id
        // being set as a pair.
        if (txtOffice.getText().toString().equals("")) {
            ToastUtil.toastShort("请选择分局");
        } else if (txtPolice.getText().toString().equals("")) {
            ToastUtil.toastShort("请选择单位");
        } else if (editContent.getText().toString().equals("")) {
            ToastUtil.toastShort("请输入内容");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // fcard and token are read through SPUtil with an empty-string fallback, so an empty
            // value is sent if nothing was stored.
            map.put("fcard", SPUtil.getString("code_id", "code_id", ""));
            map.put("id", departId);
            // The address field is not validated and may be sent empty.
            map.put("ftitle", zkeAddress.getValueName());
            map.put("fdetail", editContent.getText().toString());
            map.put("uuid", ZUtil.getDeviceId(mActivity));
            map.put("token", SPUtil.getString("token", "token", ""));
            HashMap<String, String> maps = new Encryption().builderFormData(map, "convenience/consult");
            // The callback is given the activity and a loading message; on success it shows a
            // toast and closes the screen.
            ZHttp.post("http://203.0.113.10/api/convenience/consult", maps, new ZResponse<HttpBaseReply>(HttpBaseReply.class, mActivity, "正在加载...") {
                @Override
                public void onSuccess(Response response, HttpBaseReply resObj) {
                    ToastUtil.toastShort("提交成功，请到户政我的咨询下查看");
                    mActivity.finish();
                }
            });
        }
    }
}
