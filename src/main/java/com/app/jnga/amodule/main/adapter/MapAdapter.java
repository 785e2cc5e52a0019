/*
 * Lists nearby places with name, address and phone, and offers two actions per row. One opens the
 * place on an in-app map screen; the other hands its coordinates to an installed external
 * navigation app. The navigation path checks three map packages, builds a menu of labels for those
 * found, and maps the chosen label back to an Intent built from a URI. The constructor's context
 * is used both to start those activities and as the Activity that hosts the menu dialog.
 */
package com.app.jnga.amodule.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.map.activity.MapDetailedActivity;
import com.app.jnga.http.entity.Map;
import com.app.jnga.utils.ZMapUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZDialogMenu;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 周边地图
 */

public class MapAdapter extends BaseRecyclerAdapter<Map.List> {

    /**
     * Must be an Activity: the navigation menu casts it, so any other Context fails with
     * ClassCastException on the first tap.
     */
    private Context context;

    public MapAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_map;
    }

    @Override
    public void setUpData(final CommonHolder holder, int postion, int itemViewType, final Map.List data) {
        TextView txtName = getView(holder, R.id.txt_name);
        TextView txtDistance = getView(holder, R.id.txt_distance);
        TextView txtAddress = getView(holder, R.id.txt_address);
        TextView txtPhone = getView(holder, R.id.txt_phone);

        ImageView imageMap = getView(holder, R.id.image_map);
        ImageView imageNavigation = getView(holder, R.id.image_navigation);

        txtName.setText(data.name);
        // The distance field is hidden for every row, and no distance is ever filled in.
        txtDistance.setVisibility(View.GONE);
        txtAddress.setText(data.address);
        txtPhone.setText(data.tel);

        imageNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Availability is checked at click time, not bind time, so apps installed or
                // removed while the list is open are picked up.
                boolean hasBaiduMap = ZMapUtil.isAvilible(holder.itemView.getContext(), "com.baidu.BaiduMap");
                boolean hasAmap = ZMapUtil.isAvilible(holder.itemView.getContext(), "com.autonavi.minimap");
                boolean hasTencentMap = ZMapUtil.isAvilible(holder.itemView.getContext(), "com.tencent.map");
                // Labels are added in a fixed order and only for apps found, so menu indexes
                // shift: with only the second and third apps installed, index 0 holds the second
                // app's label.
                final ArrayList<String> list = new ArrayList<>();
                if (hasBaiduMap) {
                    list.add("百度地图");
                }
                if (hasAmap) {
                    list.add("高德地图");
                }
                if (hasTencentMap) {
                    list.add("腾讯地图");
                }


                // With nothing installed the user only gets a toast, and no dialog is shown.
                if (list.size() == 0) {
                    ToastUtil.toastShort("您未安装任何地图");
                } else {
                    new ZDialogMenu((Activity) context).setTitle("请选择打开方式").setDatas(list)
                            .addSubmitListener(new ZDialog.ZDialogParamSubmitInterface<Integer>() {
                                @Override
                                public boolean submit(Integer integer) {
                                    // The choice is matched by label text rather than by index,
                                    // because the index depends on which apps were found.
                                    if ("百度地图".equals(list.get(integer))) {
                                        Intent intent = null;
                                        try {
                                            intent = Intent.getIntent("baidumap://map/navi?location=" + data.latitude + "," + data.longitude);


                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();

                                        }
                                        context.startActivity(intent);
                                    }
                                    if ("高德地图".equals(list.get(integer))) {
                                        Intent intent = null;
                                        try {
                                            intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&lat=" + data.latitude + "&lon=" + data.longitude + "&dev=0&style=2");
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        context.startActivity(intent);
                                    }
                                    if ("腾讯地图".equals(list.get(integer))) {
                                        Intent intent = null;
                                        try {
                                            // The place name is URI-encoded before it goes into
                                            // the query, while the coordinates are appended as
                                            // they stand.
                                            intent = Intent.getIntent("http://apis.map.qq.com/uri/v1/routeplan?type=drive&to=" + Uri.encode(data.name) + "&tocoord=" + data.latitude + "," + data.longitude + "&policy=0&referer=示例应用");
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();

                                        }
                                        context.startActivity(intent);

                                    }
                                    // Returns true whichever entry was picked.
                                    return true;
                                }
                            }).show();
                }

            }
        });

        imageMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates travel as String extras built by concatenation, so the receiving
                // screen has to read them as strings and parse them itself.
                Intent intent = new Intent(context, MapDetailedActivity.class);
                intent.putExtra("latitude", "" + data.latitude);
                intent.putExtra("longitude", "" + data.longitude);
                context.startActivity(intent);
            }
        });
    }
}
