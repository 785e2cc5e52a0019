/*
 * Hosts the four-tab main screen of the app. onCreate first finds the views, starts an update
 * check and requests runtime permissions, then attaches the pager adapter and builds the tabs. Tab
 * fragments are built lazily per index and cached in arrTabFrag, and getFragByPosition serves
 * them. The update path runs from the version response to a confirm dialog, then an APK download
 * to external storage, a package and signature check, and an install intent. Back presses go
 * through a two-press exit guarded by the isExit flag.
 */
package com.app.jnga.amodule.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseNoToolBarActivity;
import com.app.jnga.amodule.main.adapter.MainPagerAdapter;
import com.app.jnga.amodule.main.fragment.MainFragment;
import com.app.jnga.amodule.main.fragment.MapFragment;
import com.app.jnga.amodule.main.fragment.MyFragment;
import com.app.jnga.amodule.main.fragment.RecommendAppFragment;
import com.app.jnga.http.entity.Version;
import com.app.jnga.utils.ZAllHttp;
import com.app.jnga.utils.ZVersionUtil;
import com.pelvolin.frame.app.BaseFrameFrag;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZFileResponse;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.AppUtil;
import com.pelvolin.frame.utils.DisplayUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZConfirm;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZTabView;
import com.zcolin.gui.ZViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseNoToolBarActivity {

    /**
     * Tab indices 0 to 3. arrTabFrag is sized from this array, and getNewFragByPos compares
     * positions against these values, so both must change together when a tab is added.
     */
    public static final int TAB_POSITION[] = {0, 1, 2, 3};
    private ZTabView tabView;
    /**
     * Fragment cache indexed by tab position. Each slot stays null until getFragByPosition first
     * asks for it.
     */
    private BaseFrameFrag arrTabFrag[] = new BaseFrameFrag[TAB_POSITION.length];
    private ZViewPager mViewPager;
    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true quits
     * the app.
     */
    private boolean isExit;

    private String permissionInfo;
    /**
     * Request code passed with the batched permission request in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initRes must run before initData, because initData and setUpTab use the mViewPager and
        // tabView fields that initRes assigns.
        initRes();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initRes() {
        mViewPager = findViewById(R.id.view_pager);
        tabView = findViewById(R.id.view_tabview);
        mViewPager.setCanScroll(false);

        requestData();
        getPersimmions();
    }


    /**
     * 检查APP是否需要更新
     */
    private void requestData() {
        ZAllHttp.setVersion(mActivity, new ZResponse<Version>(Version.class, mActivity, "正在加载...") {
            @Override
            public void onSuccess(Response response, Version resObj) {
                // Shows the update prompt only when the server version is non-empty, non-null and
                // different from the installed version code. "".equals(null) is false, so a null
                // version falls through to the null test. Example: with installed code 12 and
                // server "13", "12" differs from "13" and the dialog appears. With server "12",
                // nothing happens.
                if (!("".equals(resObj.data.version) || resObj.data.version == null)) {
                    // The check is a string comparison, not a numeric one. A server value of
                    // "12.0" against installed code 12 still counts as different and prompts.
                    if (!(ZVersionUtil.getVersionCode(mActivity) + "").equals(resObj.data.version)) {
                        new ZConfirm(mActivity).setTitle("系统更新")
                                .setMessage(resObj.data.description)
                                .addSubmitListener(new ZDialog.ZDialogSubmitInterface() {
                                    @Override
                                    public boolean submit() {
                                        // The APK is written to the fixed path jnga.apk in the
                                        // external storage root. The signature check and the
                                        // install URI below rebuild that same path.
                                        ZHttp.downLoadFile(resObj.data.url, new ZFileResponse(Environment.getExternalStorageDirectory() + "/jnga.apk"
                                                , mActivity, "正在下载请稍后...") {
                                            @Override
                                            public void onError(int code, Call call, Exception e) {
                                                ToastUtil.toastShort("下载失败");
                                            }

                                            @Override
                                            public void onSuccess(Response response, File file) {
                                             // Installs only when the downloaded archive has the
                                             // app's package name and the same signer set.
                                             // Otherwise it shows a toast and stops.
                                             if (!matchesInstalledSignature(new File(Environment.getExternalStorageDirectory() + "/jnga.apk"))) {
                                                 ToastUtil.toastShort("安装包校验失败");
                                                 return;
                                             }
                                             Uri fileUri;
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                     fileUri = FileProvider.getUriForFile(mActivity,
                                                         mActivity.getPackageName() + ".fileProvider", new File(Environment.getExternalStorageDirectory() + "/jnga.apk"));
                                                   } else {
                                                              fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/jnga.apk"));
                                                    }
                                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                               installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // Grants the installer read access to the content
                                                // URI built above.
                                                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                installIntent.setAction(Intent.ACTION_VIEW);
                                               installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                               mActivity.startActivity(installIntent);
                                            }
                                        });
                                        return true;
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    public boolean matchesInstalledSignature(File apk) {
        // Reads the archive's package info with signatures. It returns false if the file cannot be
        // parsed, has no signatures, or declares a different package name.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // Looks up the running app's own signers. NameNotFoundException or an empty signer
            // list gives false.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The signers are compared as sets, so order and duplicates are ignored. Example:
            // installed {A} and archive {A} gives true. Archive {A, B} or {B} gives false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initData() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mainPagerAdapter);
        setUpTab();
    }

    /**
     * 设置TabView
     */
    public void setUpTab() {
        // Binds the tab view to the pager before any tab is added. The tabs are added in the order
        // 0 to 3 that getNewFragByPos uses: home, recommended apps, police map, my.
        tabView.initAsTabIcon(mViewPager);
        // MainPagerListener has empty callbacks, so changing pages triggers nothing extra here.
        tabView.setOnPageChangeListener(new MainPagerListener());
        tabView.addZTab(getNewTab(R.drawable.home, R.drawable.home_nor, "首页"));
        tabView.addZTab(getNewTab(R.drawable.tj, R.drawable.tj_nor, "推荐应用"));
        tabView.addZTab(getNewTab(R.drawable.map, R.drawable.map_nor, "警务地图"));
        tabView.addZTab(getNewTab(R.drawable.my, R.drawable.my_nor, "我的"));

    }

    /**
     * 获得Tab按钮的标签
     *
     * @param drawableCommon
     * @param stateListDrawable
     * @param title
     * @return
     */
    private ZTabView.ZTab getNewTab(int drawableCommon, int stateListDrawable, String title) {
        // getDimension returns pixels, so the text size is set in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        float textSize = getResources().getDimension(R.dimen.textsize_small);
        ZTabView.ZTab tab = tabView.getNewIconTab(drawableCommon, stateListDrawable, title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab_textcolor_sel));
        // 5 dp padding on the sides and bottom, and 2 dp on top, converted to pixels for this
        // display.
        int padding = DisplayUtil.dip2px(this, 5);
        tab.setPadding(padding, DisplayUtil.dip2px(this, 2), padding, padding);
        tab.setBackgroundColor(getResources().getColor(R.color.white));
        return tab;
    }

    /**
     * Creates the fragment on first request and returns the cached one after that. Positions
     * outside 0 to 3 throw ArrayIndexOutOfBoundsException.
     */
    public BaseFrameFrag getFragByPosition(int pos) {
        if (arrTabFrag[pos] == null) {
            arrTabFrag[pos] = getNewFragByPos(pos);
        }
        return arrTabFrag[pos];
    }

    /**
     * Returns null for any position that matches no TAB_POSITION entry. For indices 0 to 3 one
     * branch always matches.
     */
    private BaseFrameFrag getNewFragByPos(int position) {
        BaseFrameFrag frag = null;
        if (position == TAB_POSITION[0]) {
            frag = MainFragment.newInstance();
        } else if (position == TAB_POSITION[1]) {
            frag = RecommendAppFragment.newInstance();
        } else if (position == TAB_POSITION[2]) {
            frag = MapFragment.newInstance();
        } else if (position == TAB_POSITION[3]) {
            frag = MyFragment.newInstance();
        }
        return frag;
    }

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * 按2次退出
     */
    private void exitBy2Click() {
        // Example: presses at 0 s and 1.5 s quit the app. Presses at 0 s and 2.5 s find the flag
        // already reset, so the second press only shows the toast again and re-arms the flag.
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtil.toastShort("再按一次退出程序");
            // new Handler() binds to the calling thread's looper, here the main thread, so the
            // reset runs on the same thread that reads isExit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            AppUtil.quitSystem();
        }

    }

    /**
     * Listener with no-op callbacks, kept only to satisfy setOnPageChangeListener.
     */
    private class MainPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }


    /**
     * 判断是否有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23. Below that, nothing is requested here.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();

            // Each location permission that is not yet granted is added to the batch.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // addPermission adds the permission to the list whenever it is not granted. It returns
            // true when a rationale should be shown or when the permission is already granted, and
            // only in those cases is a note appended to permissionInfo.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // Asks only when at least one permission is missing, and sends all missing ones in a
            // single request with code 127.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Not granted: the permission is added in both branches. The return value records only
        // whether shouldShowRequestPermissionRationale was true.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                permissionsList.add(permission);
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        }
        return true;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed straight to super. Nothing here reacts to a grant or a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
