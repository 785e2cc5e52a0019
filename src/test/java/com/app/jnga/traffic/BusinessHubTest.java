/*
 * Checks the business-handling hub reached from the home grid. The lane-occupation permit is
 * followed from submission, through the server record, to its download from the personal list.
 * Other tests check the order in which that form asks for missing fields, and the screen or intent
 * each hub entry and sub-entry leads to. The local hub helper taps the grid tile and follows
 * BusinessMainActivity. The page helper follows BusinessWebActivity and returns its WebView's last
 * loaded address.
 */
package com.app.jnga.traffic;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideListActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessDetailedActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessMainActivity;
import com.app.jnga.amodule.businesshandle.activity.BusinessWebActivity;
import com.app.jnga.amodule.businesshandle.activity.HighSpeedActivity;
import com.app.jnga.amodule.businesshandle.activity.NetBusinessOfficeActivity;
import com.app.jnga.amodule.businesshandle.activity.TrafficBusinessActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.move.activity.MoveCarActivity;
import com.app.jnga.amodule.personal.activity.JeevesListActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;
import com.zcolin.gui.ZBanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessHubTest extends TrafficUi {

    private static BusinessMainActivity hub(MainActivity main) {
        clickRow(main, R.id.recycler_grid, "业务办理");
        return follow(BusinessMainActivity.class);
    }

    private static String page() {
        return shadowOf((WebView) view(follow(BusinessWebActivity.class), R.id.web_view)).getLastLoadedUrl();
    }

    /** 业务办理 → 交管办理 → 高速公路占道施工审批申报, then 应用广场 → 高速路占道查询 (login) → download. */
    @Test
    public void laneOccupationPermitIsSavedListedAndDownloaded() throws Exception {
        // The phone number is typed into the form and later used as the login and as the key to
        // find the saved record.
        String phone = user("13700013101");
        grantStartPermissions();
        MainActivity main = launch(MainActivity.class);
        clickRow(hub(main), R.id.recycler_view, "交管办理");
        clickRow(follow(TrafficBusinessActivity.class), R.id.zry_business_main, "高速公路占道施工审批申报");
        HighSpeedActivity apply = follow(HighSpeedActivity.class);
        type(apply, R.id.zke_name, "济宁路桥养护公司");
        type(apply, R.id.zke_personal, "周明");
        type(apply, R.id.zke_phone, phone);
        type(apply, R.id.edit_content, "京台高速K560护栏维修");
        type(apply, R.id.zke_reason, "护栏撞损");
        type(apply, R.id.zke_address, "京台高速K560-K561");
        click(apply, R.id.txt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 appears as 05 in the date field checked
        // below.
        picker.updateDate(2030, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("2030-05-06", ((TextView) view(apply, R.id.txt_date)).getText().toString());
        click(apply, R.id.btn_submit);
        waitFor(() -> "申报成功请到个人中心查看".equals(toast()));
        assertTrue(apply.isFinishing());
        // The saved audit is found by phone; get() throws NoSuchElementException if the submit
        // stored nothing.
        Map<String, Object> saved = server.store().table("audits").stream()
                .filter(a -> phone.equals(a.get("phone"))).findFirst().get();
        // The six fields are joined with '|' so a single comparison reports every mismatch at
        // once.
        assertEquals("济宁路桥养护公司|周明|京台高速K560护栏维修|护栏撞损|京台高速K560-K561|2030-05-06", saved.get("unit") + "|"
                + saved.get("principal") + "|" + saved.get("content") + "|" + saved.get("reason") + "|"
                + saved.get("roadconstruction") + "|" + saved.get("timeconstruction"));

        // The second half reaches the same record through the app square, after logging in with
        // the same phone.
        click(main, R.id.btn_main_right);
        clickRow(follow(AppSquareActivity.class), R.id.zry_square_main, "高速路占道查询");
        logIn(follow(LoginActivity.class), phone, "123456");
        JeevesListActivity mine = follow(JeevesListActivity.class);
        waitFor(() -> "请下载微软官方office软件来查看文档文件".equals(toast()));
        // The row must show the unit, the createtime the server stored, and the content.
        View row = assertRow(mine, R.id.zry_view, "济宁路桥养护公司", (String) saved.get("createtime"), "京台高速K560护栏维修");
        row.findViewById(R.id.btn_submit).performClick();
        File sd = Environment.getExternalStorageDirectory();
        waitFor(() -> ("下载成功请到" + sd + "查看").equals(toast()));
        // The download is named after the record id in the external storage root and read as UTF-8
        // text.
        String doc = new String(Files.readAllBytes(new File(sd, saved.get("id") + ".doc").toPath()), StandardCharsets.UTF_8);
        assertTrue(doc.contains("申请单位：济宁路桥养护公司"));
    }

    /** Every field is asked for, in the code's order. */
    @Test
    public void laneOccupationPermitAsksForEveryFieldInOrder() {
        HighSpeedActivity apply = launch(HighSpeedActivity.class);
        String[] asks = {"请填写申请单位", "请填写单位负责人", "手机号", "申请内容", "申请理由", "施工路段", "施工时间"};
        int[] fields = {R.id.zke_name, R.id.zke_personal, R.id.zke_phone, R.id.edit_content, R.id.zke_reason,
                R.id.zke_address, R.id.txt_date};
        // Each pass submits, expects the toast for the first empty field, then fills that field
        // with "x", so the next submit moves on to the following field; a wrong order makes the
        // toast at that index differ.
        for (int i = 0; i < asks.length; i++) {
            click(apply, R.id.btn_submit);
            assertEquals(asks[i], toast());
            type(apply, fields[i], "x");
        }
    }

    /** 业务办理 (home grid) with banner and grid; each entry opens its screen, 交管办理 its three kinds. */
    @Test
    public void businessHubsOpenTheirScreens() {
        grantStartPermissions();
        BusinessMainActivity hub = hub(launch(MainActivity.class));
        assertRow(hub, R.id.recycler_view, "交管办事指南");
        // The hub grid has six entries.
        assertEquals(6, list(hub, R.id.recycler_view).getAdapter().getItemCount());
        ZBanner banner = view(hub, R.id.zban_head);
        // The banner's first child is its ViewPager, which has three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        clickRow(hub, R.id.recycler_view, "户政办理");
        // Only the address prefix is checked, since a value is appended after fcard=.
        assertTrue(page().startsWith("https://jnhz.jiga.gov.cn/api/business/Index?fcard="));
        clickRow(hub, R.id.recycler_view, "网警");
        assertTrue(shows(follow(NetBusinessOfficeActivity.class), "网警"));
        clickRow(hub, R.id.recycler_view, "交管办事指南");
        Intent guide = nextStarted();
        assertEquals(ActGuideListActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("g_jj|交管办事指南", guide.getStringExtra("id") + "|" + guide.getStringExtra("name"));

        clickRow(hub, R.id.recycler_view, "出入境办理");
        BusinessDetailedActivity exit = follow(BusinessDetailedActivity.class);
        clickRow(exit, R.id.zry_business_main, "出国/往来港澳台湾证件申请");
        assertEquals("http://service-portal.example/fjnshjts.php", page());
        clickRow(exit, R.id.zry_business_main, "双向速递港澳旅游再次签注申请");
        assertEquals("http://service-portal.example/gasqxz.php", page());

        clickRow(hub, R.id.recycler_view, "交管办理");
        TrafficBusinessActivity traffic = follow(TrafficBusinessActivity.class);
        clickRow(traffic, R.id.zry_business_main, "交管业务");
        // The traffic-business row starts nothing.
        assertNull(nextStarted());
        clickRow(traffic, R.id.zry_business_main, "移车服务");
        assertTrue(nextStartedIs(MoveCarActivity.class));
        // This consumes one more started intent, so the next check begins after the move-car
        // screen.
        nextStarted();
        clickRow(traffic, R.id.zry_business_main, "机动车业务");
        // With no 12123 package registered, the vehicle row offers that app's APK through
        // ACTION_VIEW.
        Intent apk = nextStarted();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://tmrimps.ctdns.net/app12123/client/tmri_10400_release_1488538324725.apk", apk.getDataString());
        ComponentName app12123 = new ComponentName("com.tmri.app.main", "com.tmri.app.main.MainActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a launcher activity for the package makes the violations row below launch
        // that app instead of offering a download.
        pm.addActivityIfNotPresent(app12123);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app12123, launcher);
        clickRow(traffic, R.id.zry_business_main, "违法处理");
        assertEquals(app12123, nextStarted().getComponent());
    }
}
