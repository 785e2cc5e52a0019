/*
 * Lets the user file a car-move request: a vehicle type picked from a server dictionary, a typed
 * plate, an optional single cropped photo and the device's coordinates are sent together as one
 * multipart upload. findView wires everything and starts the location service with mListener
 * registered. The first usable fix fills longitude and latitude and then stops the service. Submit
 * is gated first on a chosen type (types) and then on a non-empty plate. A reply code of "1" shows
 * a confirm dialog that closes the screen, and onDestroy releases the listener.
 */
package com.app.jnga.amodule.move.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.app.App;
import com.app.jnga.http.entity.ReservationDict;
import com.app.jnga.utils.LocationService;
import com.app.jnga.utils.PicassoImageLoader;
import com.app.jnga.utils.ZBig;
import com.app.jnga.utils.ZUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.http.response.ZStringResponse;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;
import com.zcolin.gui.ZEditTextWithClear;
import com.zcolin.gui.ZKeyValueView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveCarActivity extends BaseSecondLevelActivity {

    /**
     * Coordinates stay as empty strings until a fix arrives, so a submit made before then sends
     * empty lat and lng values.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Dictionary value of the chosen vehicle type; null until the user picks one in setData, which
     * blocks submitting.
     */
    private String types;
    private Button button;
    private ZKeyValueView zkeView;
    private ZEditTextWithClear zedNumber;
    private ImageView imageView;
    private LocationService locationService;
    private AlertDialog.Builder builder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move);
        setToolbarTitle("移车服务");
        findView();
    }

    /**
     * Result of the image picker; only the first item is uploaded or displayed.
     */
    private ArrayList<ImageItem> images;

    public void findView() {
        // Configures the picker from getInstance so the grid opened below allows one image,
        // cropped to an 800x800 rectangle and saved at 1000x1000 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

        button = getView(R.id.btn_submit);
        zkeView = getView(R.id.zke_view);
        zedNumber = getView(R.id.zed_number);
        imageView = getView(R.id.image_view);
        // A transformation method changes only how the text is shown, so setMoveCar still reads
        // the raw typed text and uppercases it itself.
        zedNumber.setTransformationMethod(new ZBig());
        locationService = ((App) mActivity.getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);

        // A missing extra counts as 0 and gets the default client option, 1 gets getOption, and
        // any other value leaves whatever option the service already had.
        int type = mActivity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // Started only after the listener is registered, so the first fix is not missed.
        locationService.start();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(types)) {
                    ToastUtil.toastShort("请选择车辆类型");
                } else {
                    setMoveCar();
                }
            }
        });

        zkeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });

        //选择照片
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                // Request code 10 must match the check in onActivityResult, or the picked image is
                // ignored.
                startActivityForResult(intent, 10);
            }
        });


    }

    /**
     * 提交移车请求（车牌、车辆类型、定位信息及照片）
     */
    private void setMoveCar() {
        // The plate is checked here, after the click handler has already required a vehicle type.
        if (TextUtils.isEmpty(zedNumber.getText())) {
            ToastUtil.toastShort("请输入车牌号码");
        } else {
            HashMap<String, File> maps = new HashMap<>();
            // The photo is optional; with no image the file map is sent empty.
            if (images != null && images.size() > 0) {
                File imageFile = FileUtil.createFile(images.get(0).path);
                maps.put("picfile", imageFile);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("cartype", types);
            // The plate is prefixed with "H" and uppercased, e.g. input "ab123" is sent as
            // "HAB123".
            map.put("carnum", "H" + zedNumber.getText().toString().toUpperCase());
            map.put("imei", ZUtil.getDeviceId(mActivity));
            map.put("lat", latitude);
            map.put("lng", longitude);
            // Phone number is read from the "phone" preferences file under key "phone", defaulting
            // to an empty string.
            map.put("myPhone", SPUtil.getString("phone", "phone", ""));

            ZHttp.uploadFile("http://203.0.113.10:8081/jnga/appService/move/car/moveCar/getByApi", map, maps, new ZStringResponse() {
                @Override
                public void onError(int code, Call call, Exception error) {
                    ToastUtil.toastShort("网络问题,请稍后再试!");
                }

                @Override
                public void onSuccess(Response response, String resObj) {

                    try {
                        JSONObject object = new JSONObject(resObj);
                        // The code is compared as a string, so a reply with code "1" counts as
                        // accepted; any other code toasts the server's message field, and
                        // unparsable JSON only prints a stack trace with no feedback to the user.
                        if ("1".equals(object.getString("code"))) {
                            builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("提示").setIcon(R.drawable.ic_launcher)
                                    .setMessage("您的请求已受理，已向车主登记号码发送短信。")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing the screen only after the user confirms
                                            // keeps the acceptance message visible until it is
                                            // dismissed.
                                            mActivity.finish();
                                        }
                                    });
                            builder.create().show();
                        } else {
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
        // Only the picker's item result code is handled; a cancelled pick leaves the previous
        // selection and preview unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 10) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    ImageLoaderUtils.displayImage(mActivity, images.get(0).path, imageView);
                }
            } else {
                // Reached when the picker returned items but data was null or the request code was
                // not 10.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 定位监听器，监听
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 167：定位服务端错误
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                // Values are turned into strings by concatenation, e.g. a longitude of 117.5
                // becomes "117.5".
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";

                // Stopping after the first good fix means later submits reuse this one position.
                locationService.stop(); //定位成功，可以关闭了
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int code) {
        }
    };

    /**
     * 车辆类型字典
     */
    private void setData() {
        HashMap<String, String> map = new HashMap<>();
        // Asks the dictionary service for entries of type "plate_type".
        map.put("type", "plate_type");

        ZHttp.post("http://203.0.113.10:8081/jnga/appService/app/dict/getDict", map, new ZResponse<ReservationDict>(ReservationDict.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, ReservationDict resObj) {

                final ArrayList<String> lists = new ArrayList<>();
                final ArrayList<String> list = new ArrayList<>();
                // Labels and values go into two lists in the same order, so one index links a
                // shown label to its code.
                for (int i = 0; i < resObj.data.size(); i++) {
                    lists.add(resObj.data.get(i).label);
                    list.add(resObj.data.get(i).value);
                }
                new ZDialogMenu(mActivity).setTitle("选择车辆类型").setDatas(lists).
                        addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                            @Override
                            public boolean submit(Integer integer) {
                                // The chosen index sets both the label shown in the key-value view
                                // and the value kept in types for submit.
                                zkeView.setKeyText(lists.get(integer));
                                types = list.get(integer);
                                return true;
                            }
                        }).show();


            }
        });

    }


    @Override
    public void onDestroy() {
        // The listener is removed before stopping, since the service is kept by the App and
        // outlives this screen.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onDestroy();
    }


}
