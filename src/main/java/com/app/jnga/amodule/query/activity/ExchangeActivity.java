/*
 * Collects the details needed to claim a reward for a report and posts them to the server. The id
 * extra from the launching intent pre-fills the verification-code field. Tapping the method label
 * opens a three-choice menu, which stores a method code in awardWay and shows only the inputs for
 * that method. Submit does nothing until a method is chosen. After that, setData sends every
 * field, visible or hidden, together with the reporter phone number from stored settings.
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.HttpBaseReplyBean;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class ExchangeActivity extends BaseSecondLevelActivity {
    private TextView txtData;
    private LinearLayout linearView;
    private LinearLayout linearViews;
    private ZKeyEdit zkeRed;
    private ZKeyEdit zkePhone;
    private ZKeyEdit zkeBank;
    private ZKeyEdit zkeName;
    private ZKeyEdit zkeNumber;
    private ZKeyEdit zkePass;
    private Button btnSubmit;
    /**
     * Code of the chosen reward method: "1", "2" or "3". It stays null until the menu is used, and
     * the submit check depends on that.
     */
    private String awardWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        setToolbarTitle("有奖举报兑奖");
        findView();
    }

    public void findView() {
        txtData = getView(R.id.txt_data);
        linearView= getView(R.id.linear_view);
        linearViews= getView(R.id.linear_views);
        zkeRed= getView(R.id.zke_red);
        zkePhone= getView(R.id.zke_phone);
        zkeBank= getView(R.id.zke_bank);
        zkeName= getView(R.id.zke_name);
        zkeNumber= getView(R.id.zke_number);
        zkePass= getView(R.id.zke_pass);
        btnSubmit= getView(R.id.btn_submit);

        Intent intent = getIntent();
        if (!"".equals(intent.getStringExtra("id")) || intent.getStringExtra("id") != null) {
            String id = intent.getStringExtra("id");
            zkePass.setValueName(id);
        }

        txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Display labels and their codes sit in two parallel lists at the same indexes, so
                // the chosen menu index maps to both. For example, index 2 shows the bank-transfer
                // label and stores "3".
                final ArrayList<String> list = new ArrayList();
                final ArrayList<String> listId = new ArrayList();
                list.add("手机话费充值");
                list.add("微信红包");
                list.add("银行转账");
                listId.add("1");
                listId.add("2");
                listId.add("3");

                new ZDialogMenu(mActivity).setTitle("选择领奖方式")
                        .setDatas(list).addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                    @Override
                    public boolean submit(Integer integer) {
                        txtData.setText(list.get(integer));
                        awardWay = listId.get(integer);
                        // Index 0 (phone top-up) shows only the phone field. Index 1 (WeChat red
                        // packet) shows only the WeChat field. Index 2 (bank transfer) hides both
                        // of those and shows the second group. Every choice makes the linearView
                        // group visible.
                        if(integer==0){
                            linearView.setVisibility(View.VISIBLE);
                            zkeRed.setVisibility(View.GONE);
                            zkePhone.setVisibility(View.VISIBLE);
                            linearViews.setVisibility(View.GONE);
                        }else if(integer==1){
                            linearView.setVisibility(View.VISIBLE);
                            zkeRed.setVisibility(View.VISIBLE);
                            zkePhone.setVisibility(View.GONE);
                            linearViews.setVisibility(View.GONE);
                        }else if(integer==2){
                            linearView.setVisibility(View.VISIBLE);
                            zkeRed.setVisibility(View.GONE);
                            zkePhone.setVisibility(View.GONE);
                            linearViews.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                }).show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both null and an empty string are rejected. A tap before a method is chosen does
                // nothing and shows no message.
                if(awardWay != null && !"".equals(awardWay)){
                    setData();
                }
            }
        });
    }

    /**
     * Every input is read no matter which method is chosen. Hidden fields are still sent with
     * whatever they hold, and the server tells them apart by the award_way code.
     */
    public void setData(){
        HashMap<String, String> map = new HashMap<String,String>();
            //参数
        map.put("verification_code", zkePass.getValueName());//兑奖码
        map.put("award_way", awardWay);//兑奖方式：1话费、2微信红包、3银行转账
        map.put("recharge_phone", zkePhone.getValueName());//手机号码
        map.put("weixinnum", zkeRed.getValueName());//微信号
        map.put("bankcard", zkeNumber.getValueName());//银行卡
        map.put("name", zkeName.getValueName());//真实姓名
        // Reporter phone read from the stored settings, with "" as the default when nothing is
        // saved.
        map.put("phone", SPUtil.getString("phone", "phone", ""));//举报人电话
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/awardreport/awardReport/fillAwardInfo",
        map,new ZResponse<HttpBaseReplyBean>(HttpBaseReplyBean.class,mActivity,"正在加载...") {
            // On success it only shows a toast. The screen stays open and the fields keep their
            // values, so a second tap sends the same data again.
            @Override
            public void onSuccess(Response response, HttpBaseReplyBean resObj) {
                ToastUtil.toastShort("提交成功");

            }
        });
    }


}
