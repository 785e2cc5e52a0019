/*
 * Binds each Population.List record to one row of the detailed missing-person list. For every bind
 * it looks up the row's text and image views through the holder, fills each text view with a fixed
 * label followed by the record's field, and loads the record's picture into the icon view. The
 * context given to the constructor is used only by the image loader.
 */
package com.app.jnga.amodule.population.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.http.entity.Population;
import com.pelvolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.gui.zrecyclerview.BaseRecyclerAdapter;

public class PopulationDetailedAdapter extends BaseRecyclerAdapter<Population.List>{

    /**
     * Kept for the ImageLoaderUtils calls in setUpData. It stays null if the constructor is given
     * null.
     */
    private Context context = null;

    public PopulationDetailedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_population_detailed;
    }

    @Override
    public void setUpData(CommonHolder holder, int position, int viewType, Population.List data) {
        TextView txtPersonal = getView(holder, R.id.txt_personal);
        TextView txtSex = getView(holder, R.id.txt_sex);
        TextView txtHeight = getView(holder, R.id.txt_height);
        TextView txtFeatures = getView(holder, R.id.txt_features);
        TextView txtClothes = getView(holder, R.id.txt_clothes);
        TextView txtGoods = getView(holder, R.id.txt_goods);
        TextView txtAddress = getView(holder, R.id.txt_address);
        TextView txtTime = getView(holder, R.id.txt_time);
        TextView txtPhone = getView(holder, R.id.txt_phone);

        ImageView user_icon_iv= getView(holder,R.id.user_id_iv); ;

        txtPersonal.setText(data.strayMan);

        // Only the exact string "1" picks the male label. Any other value, including null or an
        // empty string, picks the female label.
        if ("1".equals(data.sex)) {
            txtSex.setText("性别:男");
        }else{
            txtSex.setText("性别:女");
        }

        // Each field is appended directly after its label by string concatenation, so a null field
        // shows the text "null".
        txtHeight.setText("身高:" + data.height);
        txtFeatures.setText("特征:" + data.characteristic);
        txtClothes.setText("衣着:" + data.dress);
        txtGoods.setText("随身物品:" + data.personalEffects);
        txtAddress.setText("走失地点:" + data.lostPlace);
        txtTime.setText("走失时间:" + data.lostTime);
        txtTime.setText("走失时间:" + data.lostTime);
        txtPhone.setText("警方电话:" + data.policeCall);


        if(!TextUtils.isEmpty(data.pic)){
            // Drops the first character of the stored path before appending it to the fixed server
            // prefix. For example, "/img/a.jpg" becomes "img/a.jpg", and a one-character value
            // becomes an empty path.
            String image_url = data.pic.substring(1);
            ImageLoaderUtils.displayImage(context, "http://203.0.113.10:8081/" + image_url, user_icon_iv, R.drawable.login_username);
        }else{
            // The loader is called in this branch too, with an empty URL and the same placeholder
            // drawable, so every bind updates the icon view.
            ImageLoaderUtils.displayImage(context, "", user_icon_iv, R.drawable.login_username);
        }

    }

}
