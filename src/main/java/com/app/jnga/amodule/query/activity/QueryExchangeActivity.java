/*
 * Lets the user enter a receipt code for a reward report and posts it to the award-report query
 * endpoint. onCreate inflates the layout and calls findView, which wires the submit button to
 * setData, and setData sends the request. When the parsed reply carries a non-empty audit option,
 * the code and option are passed as extras to QueryExchangeDetailsActivity. Otherwise a ZAlert
 * dialog is shown and the user stays on this screen.
 */
package com.app.jnga.amodule.query.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.QueryExchange;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZAlert;

import java.util.HashMap;

import okhttp3.Response;

public class QueryExchangeActivity extends BaseSecondLevelActivity {

    private ZKeyEdit zkeNumber;
    private Button   btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_exchange);
        setToolbarTitle("有奖举报查询");
        findView();
    }

    public void findView() {
        zkeNumber = getView(R.id.zke_number);
        btnSubmit = getView(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is caught here with a toast, so no request is sent with an empty
                // code.
                if(!"".equals(zkeNumber.getValueName())){
                    setData();
                }else{
                    ToastUtil.toastShort("请输入受理密码");
                }
            }
        });
    }

    public void setData(){
        HashMap<String, String> map = new HashMap<>();
        //封装参数 请求接口
        map.put("verificationCode",zkeNumber.getValueName());
        ZHttp.post("http://203.0.113.1:8081/jnga/appService/convenience/awardreport/awardReport/query",map,new ZResponse<QueryExchange>(QueryExchange.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, QueryExchange resObj) {
                // The empty-string test comes first but cannot throw on null, because
                // "".equals(null) is false. Both tests must pass to open the details screen, so a
                // null or empty audit option leads to the alert.
                if(!"".equals(resObj.data.auditOption)&&resObj.data.auditOption!=null){
                    Intent intent = new Intent(mActivity, QueryExchangeDetailsActivity.class);
                    // These extra keys must match the ones read in
                    // QueryExchangeDetailsActivity.findView.
                    intent.putExtra("verificationCode",resObj.data.verificationCode);
                    intent.putExtra("auditOption",resObj.data.auditOption);
                    mActivity.startActivity(intent);
                }else{
                    new ZAlert(mActivity).setTitle("温馨提示").setMessage("您的举报未被审核采纳或者未达到奖励标准，请再接再厉哦~").show();
                }

            }
        });
    }
}
