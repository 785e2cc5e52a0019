/*
 * Checks text for uncommon characters. The button passes the field's text to requestData, which
 * builds form data for the uncommon path with Encryption.builderFormData and sends a GET. A reply
 * with status true and a non-empty "data" string shows that string in red inside an HTML message.
 * An empty "data" hides the result view and toasts that none were found, status false toasts the
 * server's "error" text, and a network error toasts a generic message.
 */
package com.app.jnga.amodule.query.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.Encryption;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZEditTextWithClear;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WordActivity extends BaseSecondLevelActivity {
    private ZEditTextWithClear zetName;
    private Button btnQuery;
    private TextView txtSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        setToolbarTitle("生僻字查询");
        findView();
    }

    public void findView() {
        btnQuery = getView( R.id.btn_query );
        zetName = getView( R.id.zet_name );
        txtSubmit = getView( R.id.txt_submit );
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(zetName.getText().toString());
            }

        });
    }

    private void requestData(String name) {
        HashMap<String, Object> map = new HashMap<>();
        // The input goes under the key "id", the same key RepeatNameActivity uses for a name.
        map.put("id",name);
        //加密
        Encryption encryption = new Encryption();
        //参数 加密
        HashMap<String, String> maps = encryption.builderFormData(map,"convenience/uncommon");
        ZHttp.get( "http://203.0.113.2/api/convenience/uncommon", maps, new ZStringResponse() {
            @Override
            public void onError(int code, Call call, Exception e) {
                ToastUtil.toastShort("网络问题,请稍后再试!");
            }
            @Override
            public void onSuccess(Response response, String resObj) {
                try {
                    JSONObject object = new JSONObject( resObj );
                    Boolean status = object.getBoolean( "status" );
                    if(status){
                        // getString throws if "data" is missing, and that is caught below. An
                        // empty "data" string is the case where no match was found.
                        if(!"".equals(object.getString("data"))){
                            txtSubmit.setText( Html.fromHtml( "\t\t您好,查询生僻字查询<font color='#FF0000'>成功</font>,存在生僻字<font color='#FF0000'>"+object.getString("data")+"</font>" ) );
                            txtSubmit.setVisibility( View.VISIBLE );
                        }else{
                            // Hiding the view clears a result left over from an earlier query, so
                            // it does not sit next to the not-found toast.
                            txtSubmit.setVisibility( View.GONE );
                            ToastUtil.toastShort("无生僻字");
                        }
                    }else{
                        ToastUtil.toastShort( object.getString( "error"));
                    }
                } catch (JSONException e) {
                    // Parsing failures are only logged, so the view keeps its previous state.
                    e.printStackTrace();
                }

            }


        } );
    }
}
