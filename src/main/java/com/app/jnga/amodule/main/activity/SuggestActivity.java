/*
 * Feedback form: the text content is required, while the phone number and one image are optional.
 * Tapping the picker opens ImageGridActivity with request code 10. onActivityResult stores the
 * picked items in images and previews the first one. Submit checks the content, then uploads the
 * phone, the content and, if present, the first image as a multipart request. A JSON reply with
 * code "1" clears the form and shows a confirmation dialog whose button finishes the activity. Any
 * other code shows the server's message, and a network error shows a retry toast.
 */
package com.app.jnga.amodule.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.PicassoImageLoader;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestActivity extends BaseSecondLevelActivity implements View.OnClickListener {

    private EditText msg_et,tel_et;
    private Button submit_btn;
    private ImageView picker_iv;
    private ImagePicker imagePicker;
    /**
     * Holds the last picker result. Only the element at index 0 is ever previewed or uploaded.
     */
    private ArrayList<ImageItem> images;

    /**
     * Rebuilt on each successful submit to show the confirmation dialog.
     */
    private AlertDialog.Builder builder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        setToolbarTitle("意见反馈");
        initView();

    }

    private void initView() {
        submit_btn = getView(R.id.submit_btn);
        msg_et = getView(R.id.input_box_et);
        picker_iv = getView(R.id.pick_photo_iv);
        tel_et = getView(R.id.link_et);

        picker_iv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // getInstance returns the library's shared picker, so these settings stay in effect for
        // later picks that use it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // At most one image can be chosen, which matches the single "picfile" part in the upload.
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop frame is 800 by 800 and the saved crop is 1000 by 1000 pixels, in a rectangular
        // style.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo_iv:
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                // Request code 10 is the value onActivityResult checks before reading the picked
                // images.
                startActivityForResult(intent, 10);
                break;
            case R.id.submit_btn:
                uploadLocalData();
                break;
        }
    }

    //上传本地的数据到服务器
    private void uploadLocalData() {
        // Read even when blank, so an empty phone field is sent as an empty string.
        String tele_num = tel_et.getText().toString();
        // isEmpty checks only length, so content made of spaces passes and gets sent.
        if (TextUtils.isEmpty(msg_et.getText())) {
            ToastUtil.toastShort("请输入意见或建议");
        } else {
            HashMap<String, File> maps = new HashMap<>();
            // The file part is added only when an image was picked. Otherwise the file map goes
            // out empty.
            if (images != null && images.size() > 0) {
                File imageFile = FileUtil.createFile(images.get(0).path);
                maps.put("picfile", imageFile);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("phone", tele_num);
            map.put("content", msg_et.getText().toString());
            // The text fields and the file map are sent together in one multipart request to the
            // feedback save endpoint.
            ZHttp.uploadFile("http://203.0.113.10:8081/jnga/appService/feedback/answer/feedback/apiSave", map, maps, new ZStringResponse() {

                @Override
                public void onError(int code, Call call, Exception e) {
                    ToastUtil.toastShort("网络问题,请稍后再试!");
                }

                @Override
                public void onSuccess(Response response, String resObj) {
                    try {
                        JSONObject object = new JSONObject(resObj);
                        // getString turns a numeric 1 into "1" as well, so either form counts as
                        // success. A missing "code" key throws JSONException, which is only
                        // printed, and the user sees nothing.
                        if ("1".equals(object.getString("code"))) {
                            msg_et.setText("");

                            // Resets the picker's background to the add icon after a successful
                            // submit.
                            picker_iv.setBackgroundResource(R.drawable.image_add_nor);

                            //提交完成之后，显示已经收到您的意见的对话框
                            builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("提示")
                                    .setIcon(R.drawable.ic_launcher)
                                    .setMessage("您的意见已提交，我们会尽快做出答复，谢谢使用")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Dismissing and then finishing closes the dialog and
                                            // leaves the feedback screen.
                                            dialog.dismiss();
                                            mActivity.finish();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            // Any code other than "1" shows the server's "message". If that key is
                            // missing, it throws into the catch below.
                            ToastUtil.toastShort(object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker.RESULT_CODE_ITEMS are handled, so a cancelled pick
        // leaves images as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A matching result with null data or a request code other than 10 shows a "no data"
            // toast instead.
            if (data != null && requestCode == 10) {
                // The extra is cast without a check. The preview uses the first item's path.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    ImageLoaderUtils.displayImage(mActivity, images.get(0).path, picker_iv);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
