/*
 * Collects lost-person search criteria through seven key/value edit fields. On submit, it passes
 * their values as string extras to PopulationDetailedActivity, which copies every extra into its
 * list request. findView binds the fields once, and onCreate calls it after setContentView so
 * getView can find them.
 */
package com.app.jnga.amodule.population.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.app.jnga.utils.ZKeyEdit;
import com.pelvolin.frame.utils.ToastUtil;

public class PopulationActivity extends BaseSecondLevelActivity {
    private ZKeyEdit zkeName;
    private ZKeyEdit zkeSex;
    private ZKeyEdit zkeHeight;
    private ZKeyEdit zkeFeatures;
    private ZKeyEdit zkeClothes;
    private ZKeyEdit zkeGoods;
    private ZKeyEdit zkeAddress;
    private Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_population);
        setToolbarTitle("走失人口查询");

        findView();
    }

    public void findView(){
        zkeName = getView(R.id.zke_name);
        zkeSex = getView(R.id.zke_sex);
        zkeHeight = getView(R.id.zke_height);
        zkeFeatures = getView(R.id.zke_features);
        zkeClothes = getView(R.id.zke_clothes);
        zkeGoods = getView(R.id.zke_goods);
        zkeAddress = getView(R.id.zke_address);
        btnSubmit = getView(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a sex value of exactly "男" or "女" lets the search start. Anything else,
                // including an empty field, shows a toast and opens nothing. The other fields are
                // not checked and may be empty.
                if("男".equals(zkeSex.getValueName())||"女".equals(zkeSex.getValueName())){
                    Intent intent = new Intent(mActivity,PopulationDetailedActivity.class);
                    // These extra keys double as request parameter names in
                    // PopulationDetailedActivity, so renaming one changes what is sent to the
                    // server.
                    intent.putExtra("strayMan",zkeName.getValueName());
                    intent.putExtra("sex",zkeSex.getValueName());
                    intent.putExtra("height",zkeHeight.getValueName());
                    intent.putExtra("characteristic",zkeFeatures.getValueName());
                    intent.putExtra("dress",zkeClothes.getValueName());
                    intent.putExtra("personalEffects",zkeGoods.getValueName());
                    intent.putExtra("lostPlace",zkeAddress.getValueName());
                    startActivity(intent);
                }else {
                    ToastUtil.toastShort("性别请填写男或者女");
                }

            }
        });
    }
}
