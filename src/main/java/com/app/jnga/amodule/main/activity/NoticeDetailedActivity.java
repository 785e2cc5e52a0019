/*
 * Shows one notice in detail. It reads the "id" extra from the starting intent, sends it as a GET
 * parameter to the notice endpoint, and fills the title, creation date and content text views from
 * the NoticeDetailed response. View lookup and the request both happen in findView, right after
 * the layout is set.
 */
package com.app.jnga.amodule.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.NoticeDetailed;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;

import java.util.HashMap;

import okhttp3.Response;

public class NoticeDetailedActivity extends BaseSecondLevelActivity{

    private TextView txtTitle,txtTime,txtContent;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detailed);

        setToolbarTitle("公告详情");

        // findView assigns the text views before it starts the request, so the success callback
        // always finds them set.
        findView();


    }

    public void findView(){
        // If the intent carries no "id" extra, this is null and is sent in the map as it is.
        id=getIntent().getStringExtra("id");
        txtTitle=getView(R.id.txt_title);
        txtTime=getView(R.id.txt_time);
        txtContent=getView(R.id.txt_content);
        requestData();
    }
    private void requestData(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // The id is the only query parameter. On success, the three data fields are copied into
        // the views unchanged.
        ZHttp.get("http://203.0.113.10:8081/jnga/appService/notice/appNotice/getNotice",map,  new ZResponse<NoticeDetailed>(NoticeDetailed.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, NoticeDetailed resObj) {
                txtTitle.setText(resObj.data.title);
                txtTime.setText(resObj.data.createDate);
                txtContent.setText(resObj.data.content);
            }
        });
    }
}
