/*
 * Drives the launcher screen and the app square through HomeUi helpers and checks where each tap
 * leads. Taps are read back as the next started intent and matched by the end of the class name
 * plus string extras; walk then also launches each target to see it start. Several cases depend on
 * login state: logged out, booking tiles and the move-car button open LoginActivity with a start
 * code, and after logIn the same taps open their real screens. Other tests cover the header
 * buttons, the 12123 button with and without that app installed, the tab bar, a rightward swipe on
 * the last page, and the square with the server down.
 */
package com.app.jnga.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.main.activity.NoticeDetailedActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

/** The home page and the app square. */
public class HomePageTest extends HomeUi {

    @Test
    public void homeShowsBannerGridAndNewestNoticeWhichOpens() {
        MainActivity main = home();
        // The banner pager's adapter must hold three images.
        assertEquals(3, bannerImages(main.getWindow().getDecorView()));
        RecyclerView grid = list(view(main, R.id.recycler_grid));
        for (String s : new String[]{"网上预约", "户政预约", "便民服务", "办事指南", "警民互动", "警务热线", "更多", "版本检测"}) {
            assertNotNull(s, row(grid, s));
        }
        // Consuming that intent first means the tap below is judged on its own.
        nextStarted(); // the start's request for the permissions not yet granted
        // Tapping this tile starts nothing, so no intent is queued.
        assertNull(tapRow(grid, "便民服务"));
        TextView notice = row(grid, 0).findViewById(R.id.txt_notice);
        // The newest notice comes from the server, so its text is awaited before the notice bar is
        // tapped.
        waitFor(() -> notice.getText().toString().startsWith("自3月1日起"));
        click(main, R.id.linear_notice);
        NoticeDetailedActivity detail = follow(NoticeDetailedActivity.class);
        waitFor(() -> shows(detail, "出入境证件办理启用网上预约"));
        assertTrue(shows(detail, "2024-02-26 15:20:00"));
    }

    @Test
    public void eachGridRuleOpensItsScreen() throws Exception {
        // Each rule is {tile, screen, extra key, value, ...}; a rule with no extras only checks
        // the screen, and walk launches every target after checking it.
        walk(list(view(home(), R.id.recycler_grid)), new String[][]{
                {"户政预约", "ReservationDetailedActivity", "id", "hzyy", "name", "户政预约"},
                {"出入境预约", "ReservationWebActivity", "start", "0"},
                {"治安审批预约", "ReservationDetailedsActivity", "id", "zaspyy", "name", "治安审批预约"},
                {"交管预约", "ReservationDetailedsActivity", "id", "jgyy"},
                {"车驾管预约", "ReservationDetailedsActivity", "id", "cgyy"},
                {"户政办理", "BusinessWebActivity", "start", "3"},
                {"网警", "NetBusinessOfficeActivity"},
                {"我要咨询", "ComplaintActivity", "type", "4"},
                {"局长信箱", "ComplaintActivity", "type", "7"},
                {"我要建议", "ComplaintActivity", "type", "2"},
                {"户政办事指南", "ActGuideListActivity", "id", "g_hz", "name", "户政办事指南"},
                {"更多预约", "ReservationActivity"},
                {"业务办理", "BusinessMainActivity"},
                {"综合查询", "QueryActivity"},
                {"办事指南", "ActGuideActivity"},
                {"民生诉求", "ComplaintMainActivity"},
                {"走失人口", "PopulationActivity"},
                {"失物招领", "LoseActivity"},
                {"版本检测", "VersionActivity"},
                {"我的预约", "LoginActivity", "start", "15"}});
    }

    @Test
    public void headerButtonsAnd12123AndTabsByTapOnly() {
        MainActivity main = home();
        click(main, R.id.btn_main_right);
        assertOpens(nextStarted(), "AppSquareActivity");
        type(main, R.id.zet_view, "护照");
        click(main, R.id.btn_search);
        assertOpens(nextStarted(), "SearchActivity", "name", "护照");
        click(main, R.id.image_move);
        assertOpens(nextStarted(), "LoginActivity", "start", "14");
        click(main, R.id.image_prize);
        assertOpens(nextStarted(), "ReportActivity");
        click(main, R.id.image_consultation);
        assertOpens(nextStarted(), "AgainstActivity");
        click(main, R.id.image_illegal);
        // Without the 12123 app installed, the button opens a VIEW intent on the download link.
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(APK_12123, next.getDataString());
        // Once a launchable activity exists for that package, the same button starts that app
        // instead.
        installApp("com.tmri.app.main");
        click(main, R.id.image_illegal);
        assertEquals("com.tmri.app.main", nextStarted().getComponent().getPackageName());

        logIn();
        // Logged out, this button opened LoginActivity with start 14; after logIn it opens
        // MoveCarActivity directly.
        click(main, R.id.image_move);
        assertOpens(nextStarted(), "MoveCarActivity");
        assertOpens(tapRow(list(view(main, R.id.recycler_grid)), "我的预约"), "AppointmentActivity");

        ViewPager pager = view(main, R.id.view_pager);
        ViewGroup tabs = view(main, R.id.view_tabview);
        // The order visits tabs 1, 2 and 0 and ends on 3, the page the swipe below starts from;
        // each tap must move the pager and select that tab's view.
        for (int i : new int[]{1, 2, 0, 3}) {
            tab(main, i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
        }
        // a swipe to the right on the 我的 page does not turn it
        idle(500);
        // One timestamp base is used for the whole gesture: down at x 0, moves every 20 px to 300,
        // then up, all at y 200.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 200, 0));
        for (int x = 20; x <= 300; x += 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 200, 0));
        idle(300);
        // The pager must still show page 3 after the drag.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void squareTilesAndGuideCategoriesOpenTheirScreens() throws Exception {
        MainActivity main = home();
        click(main, R.id.btn_main_right);
        Intent open = nextStarted();
        assertOpens(open, "AppSquareActivity");
        // setup() runs the square through create, start and resume on the intent the home screen
        // started.
        ActivityController<AppSquareActivity> square = Robolectric.buildActivity(AppSquareActivity.class, open).setup();
        RecyclerView grid = list(view(square.get(), R.id.zry_square_main));
        // All 45 tiles come only after the server reply is bound, so the count is awaited before
        // rows are looked up.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 45);
        assertNotNull(row(grid, "便民查询"));

        String[][] bookings = {
                {"违法处理预约", "ReservationDetailedsActivity", "id", "jgyy", "name", "违法处理预约"},
                {"车驾管预约", "ReservationDetailedsActivity", "id", "cgyy"},
                {"户政预约", "ReservationDetailedActivity", "id", "hzyy", "name", "户政预约"},
                {"出入境预约", "ReservationWebActivity", "start", "0"},
                {"治安审批预约", "ReservationDetailedsActivity", "id", "zaspyy"},
                {"律师会见预约", "ReservationDetailedsActivity", "id", "lsyy"},
                {"提讯会见预约", "ReservationDetailedsActivity", "id", "txyy"},
                {"禁毒预约", "ReservationWebActivity", "start", "jdyy"},
                {"消防预约", "ReservationDetailedsActivity", "id", "xfyy", "name", "消防预约"}};
        // Logged out, each of these booking tiles opens LoginActivity with start 9 rather than its
        // booking screen.
        for (String[] b : bookings) {
            assertOpens(tapRow(grid, b[0]), "LoginActivity", "start", "9");
        }
        walk(grid, new String[][]{
                {"警务资讯", "PoliceInfoActivity"},
                {"网警", "NetBusinessOfficeActivity"},
                {"机动车违法查询", "AgainstActivity"},
                {"驾驶人违法查询", "DriveIdActivity"},
                {"重名查询", "RepeatNameActivity"},
                {"走失人口查询", "PopulationDetailedActivity"},
                {"失物招领", "LoseDetailsActivity"},
                {"执法办案公开", "HandlingActivity"},
                {"出入境进度查询", "EntryWebActivity"},
                {"办事场所查询", "PlaceActivity"},
                {"警务地图", "MapActivity"},
                {"生僻字查询", "WordActivity"},
                {"高速路况", "TrafficActivity"},
                {"有奖举报查询", "QueryExchangeActivity"},
                {"有奖举报兑奖", "ExchangeActivity"},
                {"高速路占道查询", "LoginActivity", "start", "13"},
                {"我要投诉", "ComplaintActivity", "type", "3"},
                {"我要咨询", "ComplaintActivity", "type", "4"},
                {"我要举报", "ComplaintActivity", "type", "1"},
                {"我要信访", "ComplaintActivity", "type", "5"},
                {"我要建议", "ComplaintActivity", "type", "2"},
                {"我要评警", "CommentActivity"},
                {"局长信箱", "ComplaintActivity", "type", "7"},
                {"在线咨询", "complaint.activity.ConsultationActivity"},
                {"有奖举报", "ReportActivity"},
                {"交管办理", "TrafficBusinessActivity"},
                {"户政办理", "BusinessWebActivity", "start", "3"},
                {"出入境办理", "BusinessDetailedActivity"},
                {"户政业务", "ActGuideListActivity", "id", "g_hz", "name", "户政业务"},
                {"出入境业务", "ActGuideListActivity", "id", "g_crj", "name", "出入境业务"}});

        // a booking tile while logged out: log in, come back, tap again
        Activity login = follow(LoginActivity.class, tapRow(grid, "违法处理预约"));
        // The square is paused while the login screen is in front and resumed after, as when the
        // user returns to it.
        square.pause();
        logIn(login, "登录成功！请重新进入");
        square.resume();
        // Now logged in, the same booking rules must open their real screens with the listed
        // extras.
        walk(grid, bookings);
        // This tile opened LoginActivity with start 13 while logged out; logged in, it opens its
        // list screen.
        assertOpens(tapRow(grid, "高速路占道查询"), "JeevesListActivity");
        assertDials(tapRow(grid, "警务热线"));
    }

    /** With the server down the square still shows its own tiles. */
    @Test
    public void squareShowsItsOwnTilesWhileTheServerIsDown() {
        // An array holds the activity so the lambda can assign it.
        AppSquareActivity[] square = {null};
        whileDown(() -> square[0] = launch(AppSquareActivity.class));
        RecyclerView grid = list(view(square[0], R.id.zry_square_main));
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertNotNull(row(grid, "警务地图"));
        // Tiles that only come from the server, such as this one, stay absent while it is down.
        assertNull(row(grid, "户政业务"));
    }
}
