/*
 * Robolectric tests of three traffic queries: vehicle violations from the home screen
 * (AgainstActivity), driver-licence violations from the app square (DriveIdActivity), and highway
 * bulletins (TrafficActivity). Each success case fills the form, clicks, waits until the app has
 * started the result activity, follows it and checks rows by their texts. Each refusal case clicks
 * with fields still empty, so that every check's toast appears in order, then sends values the
 * server rejects. The bulletin test adds rows to the server's traffic table for paging and removes
 * them again in a finally block.
 */
package com.app.jnga.traffic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.against.activity.AgainstActivity;
import com.app.jnga.amodule.drive.activity.DriveDetailsActivity;
import com.app.jnga.amodule.drive.activity.DriveIdActivity;
import com.app.jnga.amodule.license.activity.DriverLicenseActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.query.activity.TrafficActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrafficQueryTest extends TrafficUi {

    /**
     * Grants permissions, launches MainActivity and follows its right-hand button to the app
     * square, so callers start from there.
     */
    private static AppSquareActivity square() {
        grantStartPermissions();
        click(launch(MainActivity.class), R.id.btn_main_right);
        return follow(AppSquareActivity.class);
    }

    /** Home 违法查询 → type, plate (capitals), engine → each violation's place, act, points and fine. */
    @Test
    public void vehicleViolationsAreListed() {
        grantStartPermissions();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.image_consultation);
        AgainstActivity against = follow(AgainstActivity.class);
        // Item 1 of the vehicle-type menu is 小型汽车, which the next assertion confirms in the field.
        shadowOf(menu(against, R.id.txt_type)).clickOnItem(1);
        assertEquals("小型汽车", ((TextView) view(against, R.id.txt_type)).getText().toString());
        type(against, R.id.zed_plate, "h12345");
        type(against, R.id.zed_engine, "A8123456");
        click(against, R.id.btn_query);
        // The query result arrives asynchronously, so the test waits until DriverLicenseActivity
        // has been started before following it.
        waitFor(() -> nextStartedIs(DriverLicenseActivity.class));
        DriverLicenseActivity result = follow(DriverLicenseActivity.class);
        // Exactly two violations are expected, and each row must show place, act, points and fine.
        assertEquals(2, list(result, R.id.zry_view).getAdapter().getItemCount());
        assertRow(result, R.id.zry_view, "济宁市任城区太白楼路与共青团路交叉口", "机动车违反禁令标志指示", "3", "100");
        assertRow(result, R.id.zry_view, "日兰高速济宁段K312", "超过规定时速10%未达20%", "3", "200");
    }

    /** Type, plate and engine asked for in turn; an unknown vehicle is refused by the server. */
    @Test
    public void vehicleQueryNeedsTypePlateAndEngine() {
        grantStartPermissions();
        AgainstActivity against = launch(AgainstActivity.class);
        click(against, R.id.btn_query);
        // With nothing filled in, only the type check fires; each later click passes one more
        // check.
        assertEquals("请选择车辆类型", toast());
        shadowOf(menu(against, R.id.txt_type)).clickOnItem(1);
        click(against, R.id.btn_query);
        assertEquals("请填写车牌号", toast());
        type(against, R.id.zed_plate, "h12345");
        click(against, R.id.btn_query);
        assertEquals("请填写发动机号", toast());
        // This engine number doesn't match the plate, so the refusal comes from the server and is
        // awaited rather than read at once.
        type(against, R.id.zed_engine, "B0000000");
        click(against, R.id.btn_query);
        waitFor(() -> "未查询到该车辆信息，请核对号牌号码和发动机号".equals(toast()));
    }

    /** 应用广场 → 驾驶人违法查询 → licence and file number → place, act, time, points and fine. */
    @Test
    public void licenceViolationsAreListed() {
        // square() grants the start permissions itself, so this test doesn't call
        // grantStartPermissions.
        clickRow(square(), R.id.zry_square_main, "驾驶人违法查询");
        DriveIdActivity query = follow(DriveIdActivity.class);
        type(query, R.id.zke_drive_id, "370802198505123415");
        type(query, R.id.zke_archives_id, "370800123456");
        click(query, R.id.btn_submit);
        waitFor(() -> nextStartedIs(DriveDetailsActivity.class));
        DriveDetailsActivity details = follow(DriveDetailsActivity.class);
        // The details screen must show the licence number it was queried with.
        assertTrue(shows(details, "370802198505123415"));
        assertRow(details, R.id.zry_drive, "济宁市任城区红星路", "驾驶机动车不按规定使用安全带", "2024-01-05 09:20:00", "2", "50");
        assertRow(details, R.id.zry_drive, "济宁市兖州区九州大道", "机动车违反规定停放", "2024-02-11 18:32:00", "0", "200");
    }

    /** Licence number, then file number; a mismatch is refused by the server. */
    @Test
    public void licenceQueryNeedsBothNumbers() {
        grantStartPermissions();
        DriveIdActivity query = launch(DriveIdActivity.class);
        click(query, R.id.btn_submit);
        assertEquals("请输入驾驶证号", toast());
        type(query, R.id.zke_drive_id, "370802198505123415");
        click(query, R.id.btn_submit);
        assertEquals("请输入档案编号", toast());
        // This file number differs from the 370800123456 that matches in the success test, so the
        // server refuses the pair.
        type(query, R.id.zke_archives_id, "370800654321");
        click(query, R.id.btn_submit);
        waitFor(() -> "驾驶证号与档案编号不匹配".equals(toast()));
    }

    /** 应用广场 → 高速路况 lists the bulletins, newest first, with title, time and content, ten a page. */
    @Test
    public void highwayBulletinsAreListedTenAPage() {
        List<Map<String, Object>> old = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            // Nine rows dated 2023-01-01 to 2023-01-09; the single-digit day is safe only because
            // i stays at or below 9.
            old.add(record("id", "i16t" + i, "title", "旧路况" + i, "createTime", "2023-01-0" + i + " 08:00:00", "content", "已通行"));
        }
        // With the three rows the table already holds (the count the failed-open test expects),
        // this makes twelve: ten on the first page and two on the next.
        server.store().table("traffic").addAll(old);
        try {
            clickRow(square(), R.id.zry_square_main, "高速路况");
            TrafficActivity traffic = follow(TrafficActivity.class);
            RecyclerView rv = list(traffic, R.id.zry_view);
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            // The 2024-02-26 bulletin is newer than every added 2023 row, so it must sit at
            // position 0.
            View first = assertRow(traffic, R.id.zry_view, "日兰高速济宁段道路施工", "2024-02-26 08:00:00",
                    "日兰高速济宁东至曲阜段K318-K322路面施工，请绕行。");
            assertEquals(0, rv.getChildAdapterPosition(first));
            // Scrolling far past the end reaches the last row, which should load the second page
            // and raise the count from 10 to 12.
            scroll(rv, 100000);
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
        } finally {
            // The added rows are taken out even when an assertion fails, so they don't stay in the
            // table after this test.
            server.store().table("traffic").removeAll(old);
        }
    }

    /** Opened while the server is down, the bulletins are listed on the user's pull. */
    @Test
    public void highwayBulletinsOpenedWhileServerIsDownAreListedOnPull() {
        // Three is the number of bulletins the server holds without the rows added above.
        pullAfterFailedOpen(() -> launch(TrafficActivity.class), R.id.zry_view, 3);
    }
}
