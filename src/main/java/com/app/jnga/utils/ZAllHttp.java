/*
 * Static request helpers that fill a parameter map and hand it, with the caller's ZResponse, to
 * ZHttp, which delivers the Business or Version result to that callback.
 */
package com.app.jnga.utils;

import android.content.Context;

import com.app.jnga.http.entity.Business;
import com.app.jnga.http.entity.Version;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZResponse;

import java.util.HashMap;

public class ZAllHttp {

    public static void setBusiness(String parentid ,ZResponse<Business> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentid", parentid);
        ZHttp.post("http://203.0.113.10:8081/jnga/appService/convenience/guide/guideTJn/guideList", map, response);
    }
    //检验版本http
    public static void setVersion(Context context , ZResponse<Version> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appname", ZVersionUtil.getAppName(context));
        // The version code is sent as its decimal string; appname and appostype identify the app
        // and the platform for the update check.
        map.put("appversion", ""+ ZVersionUtil.getVersionCode(context));
        map.put("appostype", "Android");
        ZHttp.get("http://203.0.113.10:8081/jnga/appService/app/sysupdateconfig/appsysupdateConfig/getSysupdateConfig",
                map, response);
    }

}
