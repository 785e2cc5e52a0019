/*
 * Collects a report of illegal activity and uploads it as a multipart request with text fields,
 * one required picture and an optional video. findView configures the shared ImagePicker for a
 * single cropped picture. It also wires the picture view to the picker and the video view to a
 * permission request followed by the capture screen, which records to a new file on external
 * storage. onActivityResult stores the picked images and the recorded file path in fields that
 * setReport reads when building the upload. After a successful upload, the returned verification
 * code is shown in a dialog that cannot be dismissed any other way. Confirming it deletes the
 * recorded video and closes the screen.
 */
package com.app.jnga.amodule.complaint.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.http.entity.Report;
import com.app.jnga.utils.PicassoImageLoader;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.pelvolin.frame.permission.PermissionHelper;
import com.pelvolin.frame.permission.PermissionsResultAction;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zcolin.gui.ZAlert;
import com.zcolin.gui.ZDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class ReportActivity extends BaseSecondLevelActivity {

    /**
     * Request codes that onActivityResult uses to tell a picker result from a capture result.
     */
    public static final int IMAGE_PICKER = 10;
    public static final int VIDEO_CAPTURE = 101;
    private ZKeyEdit      zkeName;
    private ZKeyEdit      zkeIdcard;
    private ZKeyEdit      zkePhone;
    private ZKeyEdit      zkeType;
    private EditText      editContent;
    private Button        btnSubmit;
    private ImageView     imageView;
    private ImageView     imageVideo;
    /**
     * Picker result; only the first item is used, matching the select limit of 1.
     */
    private ArrayList<ImageItem> images;

    /**
     * Set in setReport from filePath and deleted after a successful upload.
     */
    private File videoFile;

    private final String KEY_STATUSMESSAGE      = "com.jmolsmobile.statusmessage";
    private final String KEY_ADVANCEDSETTINGS   = "com.jmolsmobile.advancedsettings";
    private final String KEY_FILENAME           = "com.jmolsmobile.outputfilename";
    private       String statusMessage          = null;
    /**
     * Path of the recorded video. It is set before capture starts and replaced by the path the
     * capture screen returns on success. It is nulled on cancel or error, and it drives the
     * thumbnail, the upload and playback.
     */
    private       String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setToolbarTitle("违法犯罪线索有奖举报");
        findView();
    }

    public void findView() {
        // ImagePicker is a shared instance, so these settings apply to the ImageGridActivity
        // launched from the picture view below.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪
        imagePicker.setSaveRectangle(true);                 //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                     //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);     //裁剪框的形状
        // An 800x800 crop region is saved as a 1000x1000 output file.
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度
        imagePicker.setFocusHeight(800);                       //裁剪框的高度
        imagePicker.setOutPutX(1000);                         //保存文件的宽度
        imagePicker.setOutPutY(1000);                        //保存文件的高度

        zkeName = getView(R.id.zke_name);
        zkeIdcard = getView(R.id.zke_idcard);
        zkePhone = getView(R.id.zke_phone);
        // Shows a phone keypad for the phone field.
        zkePhone.setInputType(InputType.TYPE_CLASS_PHONE);
        editContent = getView(R.id.edit_content);
        btnSubmit = getView(R.id.btn_submit);
        imageView = getView(R.id.image_view);
        imageVideo = getView(R.id.image_video);

        statusMessage = KEY_STATUSMESSAGE;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        });
        imageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture starts only when camera, audio and storage permissions are all granted;
                // onDenied does nothing.
                PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.CAMERA,
                                                           Manifest.permission.RECORD_AUDIO,
                                                           Manifest.permission
                                                                   .WRITE_EXTERNAL_STORAGE},
                                                   new PermissionsResultAction() {
                                                       @Override
                                                       public void onGranted() {
                                                           CaptureConfiguration config = new CaptureConfiguration
                                                                   (PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                                                                    PredefinedCaptureConfigurations.CaptureQuality.MEDIUM, 3500000, 20, true,
                                                                    false);
                                                           // The name comes from the current time in
                                                           // milliseconds, so successive recordings get
                                                           // distinct files in the external storage root.
                                                           String videoName =
                                                                   "" + System.currentTimeMillis();
                                                           filePath =
                                                                   Environment.getExternalStorageDirectory() + "/" +
                                                                           videoName + ".mp4";
                                                           Intent intent = new Intent(mActivity, VideoCaptureActivity
                                                                   .class);
                                                           // The config and output path go to the capture
                                                           // screen as extras; the output path is read back
                                                           // from the result intent.
                                                           intent.putExtra("com.jmolsmobile.extracaptureconfiguration",
                                                                           config);
                                                           intent.putExtra("com.jmolsmobile.extraoutputfilename",
                                                                           filePath);
                                                           startActivityForResult(intent, VIDEO_CAPTURE);
                                                       }

                                                       @Override
                                                       public void onDenied(String permission) {

                                                       }
                                                   });


            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This emptiness check runs before setReport, which checks the content again.
                if (TextUtils.isEmpty(editContent.getText())) {
                    ToastUtil.toastShort("请输入违法线索");
                } else {
                    setReport();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its own RESULT_CODE_ITEMS instead of RESULT_OK. With that code, the
        // toast also appears when the request code is not IMAGE_PICKER.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                // Unchecked cast of the serialized result list.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // Shows the first picked image in the picture view as a preview.
                    ImageLoaderUtils.displayImage(mActivity, images.get(0).path, imageView);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

        // Handled separately from the picker branch because the capture screen returns standard
        // result codes plus its own error code.
        if (requestCode == VIDEO_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                filePath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                statusMessage = String.format("成功", filePath);
                updateStatusAndThumbnail();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // With filePath null, no video is attached on submit and getThumbnail returns
                // null.
                filePath = null;
                statusMessage = "用户已取消";
            } else if (resultCode == VideoCaptureActivity.RESULT_ERROR) {
                // error result of the video capture screen
                filePath = null;
                statusMessage = "失败";
            }
        }
    }

    private void updateStatusAndThumbnail() {
        if (statusMessage == null) {
            // Fallback message for when no status has been set.
            statusMessage = "没有获得资源";
        }
        Bitmap thumbnail = getThumbnail();
        // If no thumbnail can be produced, the video view keeps its previous image.
        if (thumbnail != null) {
            imageVideo.setImageBitmap(thumbnail);
        }
    }


    private void setReport() {
        // Text fields and file parts travel in separate maps, both passed to uploadFile.
        HashMap<String, String> map = new HashMap<>();
        map.put("informer", zkeName.getValueName());
        map.put("informer_phone", zkePhone.getValueName());
        map.put("id_number", zkeIdcard.getValueName());
        map.put("content", editContent.getText().toString());

        HashMap<String, File> maps = new HashMap<>();

        // The video is optional and is attached only when a recording path exists.
        if (!TextUtils.isEmpty(filePath)) {
            videoFile = FileUtil.createFile(filePath);
            maps.put("videosfile", videoFile);
        }
        // This second content check protects direct calls to setReport.
        if (editContent.getText().toString().equals("")) {
            ToastUtil.toastShort("举报内容不可为空");
        } else if (images != null && images.size() > 0) {
            File file = FileUtil.createFile(images.get(0).path);
            maps.put("picfile", file);
            ZHttp.uploadFile("http://203.0.113.20:8081/jnga/appService/convenience/awardreport/awardReport/save",
                             map, maps, new ZResponse<Report>(Report.class, mActivity, "正在提交请稍后...") {
                        @Override
                        public void onSuccess(Response response, Report resObj) {
                            // The response's verifyCode is shown in a dialog that cannot be
                            // cancelled, so the screen closes only through its submit button.
                            new ZAlert(mActivity).setTitle("验证码").addSubmitListener(new ZDialog
                                    .ZDialogSubmitInterface() {
                                @Override
                                public boolean submit() {
                                    ToastUtil.toastShort("提交成功");
                                    // Only the recorded video is deleted; the picked picture file
                                    // is left in place.
                                    if (videoFile != null) {
                                        FileUtil.delete(videoFile);
                                    }
                                    mActivity.finish();
                                    return true;
                                }
                            }).setMessage(resObj.verifyCode).setIsCancelAble(false).show();
                        }
                    });
        } else {
            ToastUtil.toastShort("举报图片不可为空");
        }

    }

    /**
     * Returns null when there is no recording, so updateStatusAndThumbnail leaves the view
     * unchanged.
     */
    private Bitmap getThumbnail() {
        if (filePath == null) {
            return null;
        } else {
            // ThumbnailUtils may return null if the file cannot be decoded, which the caller
            // checks.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            return thumb;
        }
    }

    public void playVideo() {
        if (filePath != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(filePath), "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

}
