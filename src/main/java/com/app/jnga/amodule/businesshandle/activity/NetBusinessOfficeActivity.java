/*
 * Shows a static screen: it inflates its layout and sets the toolbar title, with no data loading
 * or click handling of its own.
 */
package com.app.jnga.amodule.businesshandle.activity;

import android.os.Bundle;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;

public class NetBusinessOfficeActivity extends BaseSecondLevelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_business_office);
        setToolbarTitle("网警");
    }
}
