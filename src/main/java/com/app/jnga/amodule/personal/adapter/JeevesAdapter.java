/*
 * Lists entries with unit, creation time and content, and gives each row a button that downloads
 * the entry's fileaddress with ZHttp into the root of external storage. The result is reported
 * through a short toast. Each bind replaces the button's listener, so a recycled row downloads the
 * file of the entry it now shows.
 */
package com.app.jnga.amodule.personal.adapter;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Jeeves;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZFileResponse;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class JeevesAdapter extends BaseRecyclerAdapter<Jeeves.Data> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_jeeves;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Jeeves.Data data) {
        TextView txt_name = getView(holder, R.id.txt_name);
        TextView txt_time = getView(holder, R.id.txt_time);
        TextView txt_content = getView(holder, R.id.txt_content);
        Button btn_submit = getView(holder, R.id.btn_submit);
        txt_name.setText(data.unit);
        txt_time.setText(data.createtime);
        txt_content.setText(data.content);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is what follows the last "/", e.g. ".../a/file.doc" gives "file.doc".
                String fileName =data.fileaddress.substring(data.fileaddress.lastIndexOf("/")+1);
                // The target path is the external storage directory plus the name taken above.
                // When fileaddress has no "/", lastIndexOf returns -1, the substring starts at 0,
                // and the whole address becomes the file name.
                ZHttp.downLoadFile(data.fileaddress, new ZFileResponse(Environment.getExternalStorageDirectory() + "/" +  fileName) {
                    @Override
                    public void onError(int code, Call call, Exception e) {
                        ToastUtil.toastShort("下载失败");
                    }

                    @Override
                    public void onSuccess(Response response, File resObj) {
                        ToastUtil.toastShort("下载成功请到"+ Environment.getExternalStorageDirectory() +"查看");
                    }
                });
            }
        });
    }
}
