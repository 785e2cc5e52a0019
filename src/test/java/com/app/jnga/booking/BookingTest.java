package com.app.jnga.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.jnga.R;
import com.app.jnga.UiTest;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.personal.activity.AppointmentActivity;
import com.app.jnga.amodule.personal.activity.AppointmentDetailsActivity;
import com.app.jnga.amodule.personal.activity.MyAppointmentActivity;
import com.app.jnga.amodule.personal.activity.MyAppointmentDetailsActivity;
import com.app.jnga.amodule.personal.activity.MyBusinessActivity;
import com.app.jnga.amodule.personal.activity.MyTemporaryActivity;
import com.app.jnga.amodule.personal.activity.RegistrationActivity;
import com.app.jnga.amodule.personal.activity.ResidenceConsultationActivity;
import com.app.jnga.amodule.personal.activity.ResidenceConsultationDetailsActivity;
import com.app.jnga.amodule.reservation.activity.ReservationActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedActivity;
import com.app.jnga.amodule.reservation.activity.ReservationDetailedsActivity;
import com.app.jnga.amodule.reservation.activity.ReservationWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking hub, jnga and household bookings, web bookings, my bookings, the household centre. */
public class BookingTest extends UiTest {
    private static final String IMEI = "861234567890123";

    @Before
    public void device() {
        imei(IMEI);
    }

    @Test
    public void bookingHubOpensEachEntryAsItsSwitchSays() {
        ReservationActivity hub = hub();
        String[][] rows = {{"出入境办理预约", "Web", "chrjblyy"}, {"出入境预约", "Web", "0"}, {"户政预约", "Detailed", "hzyy"},
                {"禁毒预约", "Web", "jdyy"}, {"车驾管预约", "Detaileds", "cgyy"}, {"交管预约", "Detaileds", "jgyy"},
                {"治安审批预约", "Detaileds", "zaspyy"}, {"消防预约", "Detaileds", "xfyy"}, {"律师会见预约", "Detaileds", "lsyy"},
                {"提讯会见预约", "Detaileds", "txyy"}};
        for (String[] r : rows) {
            row(hub, r[0]).performClick();
            Intent next = nextStarted();
            assertEquals(r[0], "com.app.jnga.amodule.reservation.activity.Reservation" + r[1] + "Activity",
                    next.getComponent().getClassName());
            if (r[1].equals("Web")) {
                assertEquals(r[2], next.getStringExtra("start"));
            } else {
                assertEquals(r[2], next.getStringExtra("id"));
                assertEquals(r[0], next.getStringExtra("name"));
            }
        }
    }

    @Test
    public void jngaBookingIsSavedForTheLoggedInUser() {
        Map<String, Object> u = user("13905371101", "370802199001011101");
        signIn("13905371101");
        row(launch(MainActivity.class), "交管预约").performClick();
        ReservationDetailedsActivity a = follow(ReservationDetailedsActivity.class);
        assertTrue(shows(a, "交管预约"));
        AlertDialog notes = notes();
        assertTrue(String.valueOf(shadowOf(notes).getMessage()).startsWith("1. 请携带本人驾驶证"));
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(a.isFinishing());

        assertEquals(Arrays.asList("济宁市公安局交通警察支队"), choose(a, R.id.txt_office, 0));
        assertEquals(Arrays.asList("任城大队违法处理窗口", "高新区大队违法处理窗口"), choose(a, R.id.txt_police, 0));
        LocalDate day = LocalDate.now().plusDays(2);
        date(a, day);
        assertEquals(Arrays.asList("09:00-11:30", "14:00-17:00"), choose(a, R.id.txt_time, 1));
        assertEquals(Arrays.asList("交通违法处理", "交通事故处理"), choose(a, R.id.txt_business, 0));
        click(a, R.id.btn_start);
        waitFor(() -> view(a, R.id.relative_visibility).getVisibility() == View.VISIBLE);
        assertTrue(shows(a, "恭喜您,预约成功!\n可到“我的预约”中查看详细信息。"));

        Map<String, Object> b = only(server.store().table("bookings"), "userId", u.get("user_id"));
        assertEquals("jgyy", b.get("code"));
        assertEquals("1", b.get("status"));
        assertEquals("交通违法处理", b.get("businessType"));
        assertEquals("jg-t2", b.get("timeId"));
        assertEquals(day.toString(), b.get("bookDate"));
        assertEquals("任城大队违法处理窗口", ((Map<?, ?>) b.get("depart")).get("name"));
        click(a, R.id.image_finish);
        assertEquals(View.GONE, view(a, R.id.relative_visibility).getVisibility());
    }

    @Test
    public void jngaBookingChecksInOrderAndShowsRefusals() {
        user("13905371102", "370802199001011102");
        signIn("13905371102");
        ReservationDetailedsActivity closed = launch(ReservationDetailedsActivity.class, "id", "jgyy", "name", "交管预约");
        notes().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertTrue(closed.isFinishing());

        ReservationDetailedsActivity a = launch(ReservationDetailedsActivity.class, "id", "cgyy", "name", "车驾管预约");
        assertTrue(String.valueOf(shadowOf(notes()).getMessage()).startsWith("车驾管业务预约须知"));
        notes().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请选择部门", says(a, R.id.btn_start));
        assertEquals("请先选择单位", says(a, R.id.txt_police));
        assertEquals("请先选择单位", says(a, R.id.txt_time));
        choose(a, R.id.txt_office, 0);
        assertEquals("请选择单位", says(a, R.id.btn_start));
        assertEquals(Arrays.asList("机动车登记大厅", "驾驶证业务大厅"), choose(a, R.id.txt_police, 1));
        assertEquals("请选择时间", says(a, R.id.btn_start));
        date(a, LocalDate.now().plusDays(30));
        assertEquals("请选择时间段", says(a, R.id.btn_start));
        assertEquals(Arrays.asList("08:30-11:30", "13:30-17:00"), choose(a, R.id.txt_time, 0));
        assertEquals("请选择业务类型", says(a, R.id.btn_start));
        choose(a, R.id.txt_business, 1);
        assertEquals("只能预约7天内的日期", serverSays(a, R.id.btn_start));
        date(a, LocalDate.now().minusDays(1));
        assertEquals("预约日期不能早于今天", serverSays(a, R.id.btn_start));
        assertEquals(View.GONE, view(a, R.id.relative_visibility).getVisibility());
        assertTrue(server.store().table("bookings").stream().noneMatch(b -> "i11-13905371102".equals(b.get("userId"))));
    }

    @Test
    public void jngaBookingOfficeTapWithoutThePagesDataDoesNothing() {
        ReservationDetailedsActivity[] a = {null};
        whileDown(() -> a[0] = launch(ReservationDetailedsActivity.class, "id", "cgyy", "name", "车驾管预约"));
        a[0].findViewById(R.id.txt_office).performClick(); // without the page's data there is nothing to offer
    }

    @Test
    public void householdBookingIsSavedForTheAccountsIdCard() {
        user("13905371103", "370802199001011103");
        signIn("13905371103");
        row(launch(MainActivity.class), "户政预约").performClick();
        ReservationDetailedActivity a = follow(ReservationDetailedActivity.class);
        assertTrue(shows(a, "户政预约"));
        assertEquals(Arrays.asList("任城分局", "兖州分局", "高新区分局"), choose(a, R.id.txt_office, 0));
        assertEquals(Arrays.asList("古槐派出所", "济阳派出所"), choose(a, R.id.txt_police, 1));
        assertEquals(Arrays.asList("户籍业务", "居民身份证业务"), choose(a, R.id.txt_business_main, 1));
        assertEquals(Arrays.asList("身份证首次申领", "身份证换领"), choose(a, R.id.txt_business, 0));
        LocalDate day = LocalDate.now().plusDays(3);
        date(a, day);
        choose(a, R.id.txt_time, 2);
        click(a, R.id.btn_start);
        waitFor(() -> view(a, R.id.relative_visibility).getVisibility() == View.VISIBLE);
        assertTrue(shows(a, "恭喜您,预约成功!\n可到“个人中心-户政业务-我的预约”中查看详细信息。"));

        Map<String, Object> h = only(server.store().table("hzAppointments"), "fcard", "370802199001011103");
        assertEquals("济阳派出所", h.get("fstation"));
        assertEquals("身份证首次申领", h.get("fbusioness"));
        assertEquals(day.toString(), h.get("fdate"));
        assertEquals("14:00-15:30", h.get("fperiod"));
        assertEquals("待办理", h.get("fstate"));
        click(a, R.id.image_finish);
        assertEquals("您已预约该时段，请勿重复预约", serverSays(a, R.id.btn_start));
    }

    @Test
    public void householdBookingChecksAsTheCodeHasThemAndShowsTheServersError() {
        user("13905371104", "370802199001011104");
        signIn("13905371104");
        ReservationDetailedActivity a = launch(ReservationDetailedActivity.class, "id", "hzyy", "name", "户政预约");
        assertEquals("请选择部门", says(a, R.id.btn_start));
        assertEquals("请先选择部门", says(a, R.id.txt_police));
        assertEquals("请先选择业务大类", says(a, R.id.txt_business));
        choose(a, R.id.txt_office, 1);
        assertEquals("请选择单位", says(a, R.id.btn_start));
        assertEquals(Arrays.asList("鼓楼派出所"), choose(a, R.id.txt_police, 0));
        assertEquals("请选择时间", says(a, R.id.btn_start));
        date(a, LocalDate.now().minusDays(1));
        assertEquals("请选择时间段", says(a, R.id.btn_start));
        choose(a, R.id.txt_time, 0);
        assertEquals("请选择业务类型", says(a, R.id.btn_start));
        choose(a, R.id.txt_business_main, 0);
        choose(a, R.id.txt_business, 0);
        assertEquals("预约日期不能早于今天", serverSays(a, R.id.btn_start));
        // another office: the station chosen for the old one is cleared and asked for again
        choose(a, R.id.txt_office, 0);
        assertEquals("请选择单位", says(a, R.id.btn_start));
        assertEquals(View.GONE, view(a, R.id.relative_visibility).getVisibility());
        assertTrue(server.store().table("hzAppointments").stream().noneMatch(h -> "370802199001011104".equals(h.get("fcard"))));
    }

    @Test
    public void webBookingsOpenTheirPagesAndBackGoesBackInThePage() {
        ReservationActivity hub = hub();
        String[][] pages = {{"出入境预约", "出入境预约", "http://booking.example/jnshjts.php"},
                {"禁毒预约", "禁毒预约", "http://203.0.113.2/yc/login.html"},
                {"出入境办理预约", "出入境预约", "http://www.entry-exit.example/"}};
        for (String[] p : pages) {
            row(hub, p[0]).performClick();
            ReservationWebActivity web = follow(ReservationWebActivity.class);
            assertTrue(shows(web, p[1]));
            assertEquals(p[2], shadowOf((WebView) view(web, R.id.web_view)).getLastLoadedUrl());
        }
        row(hub, "禁毒预约").performClick();
        ReservationWebActivity web = follow(ReservationWebActivity.class);
        WebView page = view(web, R.id.web_view);
        shadowOf(page).pushEntryToHistory("http://203.0.113.2/yc/login.html");
        shadowOf(page).pushEntryToHistory("http://203.0.113.2/yc/book.html");
        back(web);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("http://203.0.113.2/yc/login.html", page.getOriginalUrl());
        assertFalse(web.isFinishing());
        back(web);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    @Test
    public void myBookingsListCancelAndDelete() {
        Map<String, Object> u = user("13905371105", "370802199001011105");
        List<Map<String, Object>> bookings = server.store().table("bookings");
        for (int i = 1; i <= 11; i++) {
            bookings.add(booking(u, "i11-b" + i, String.valueOf(i % 4 + 1), i));
        }
        MainActivity main = myTab();
        click(main, R.id.zky_appointment);
        AppointmentActivity list = login("13905371105", AppointmentActivity.class);
        waitFor(() -> shows(list, "预约时间:2024-04-11"));
        RecyclerView rv = recycler(list);
        assertEquals(10, rv.getAdapter().getItemCount());
        for (String word : new String[]{"取消预约", "处理完成", "处理中", "正在预约"}) {
            row(list, word);
        }
        scroll(rv, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        row(list, "预约时间:2024-04-01");

        // i11-b8 (status 1): details with the masked ID card, cancel sets it cancelled on the server
        row(list, "预约时间:2024-04-08").performClick();
        AppointmentDetailsActivity details = follow(AppointmentDetailsActivity.class);
        assertTrue(shows(details, "身份证号：37080*********1105"));
        assertTrue(shows(details, "办理状态:正在预约"));
        assertEquals(View.VISIBLE, view(details, R.id.btn_cancel).getVisibility());
        click(details, R.id.btn_cancel);
        waitFor(details::isFinishing);
        assertEquals("取消预约成功", toast());
        assertEquals("4", find(bookings, "i11-b8").get("status"));
        row(list, "预约时间:2024-04-10").performClick();
        AppointmentDetailsActivity done = follow(AppointmentDetailsActivity.class);
        assertTrue(shows(done, "办理状态:处理完成"));
        assertEquals(View.GONE, view(done, R.id.btn_cancel).getVisibility());

        View first = row(list, "预约时间:2024-04-11");
        first.performLongClick();
        idle(50);
        assertEquals(View.VISIBLE, first.findViewById(R.id.dele_layout).getVisibility());
        first.findViewById(R.id.dele_tv).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(find(bookings, "i11-b11"));
        waitFor(() -> !shows(list, "预约时间:2024-04-11"));
    }

    @Test
    public void myBookingsPageThatFailedLoadsOnTheNextScroll() {
        Map<String, Object> u = user("13905371107", "370802199001011107");
        for (int i = 1; i <= 11; i++) {
            server.store().table("bookings").add(booking(u, "i20-b" + i, "1", i));
        }
        signIn("13905371107");
        RecyclerView rv = recycler(launch(AppointmentActivity.class));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        nextPageAfterFailedLoad(rv, 11);
    }

    @Test
    public void householdCentreAfterLogin() {
        Map<String, Object> u = user("13905371106", "370802199001011106");
        server.store().table("consults").add(record("id", "i11-c1", "userId", u.get("user_id"), "faPersonN", "赵敏",
                "fdName", "古槐派出所", "ftitle", "居住证办理", "fdetail", "居住证要多久？", "ftime", "2024-03-01 10:00:00",
                "frPersonN", "刘警官", "frDetail", "七个工作日。", "ftimeR", "2024-03-02 09:00:00"));
        server.store().table("hzAppointments").add(record("id", "i11-h1", "userId", u.get("user_id"),
                "fcard", u.get("usercard"), "fstation", "鼓楼派出所", "fbusioness", "户口迁移", "fdate", "2024-03-05",
                "fperiod", "09:00-10:30", "fstate", "已办结", "ftime", "2024-03-01 08:00:00",
                "ftimeR", "2024-03-05 10:00:00", "fdetail", "已办结，请领取户口簿。"));
        MainActivity main = myTab();
        click(main, R.id.zky_all);
        RegistrationActivity hub = login("13905371106", RegistrationActivity.class);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
        assertEquals(u.get("user_id"), server.store().tokens().get(token));
        String query = "fcard=370802199001011106&uuid=" + IMEI + "&token=" + token;

        click(hub, R.id.zky_business);
        MyBusinessActivity business = follow(MyBusinessActivity.class);
        assertEquals("http://business.example/api/business/MyList?id=1&" + query,
                shadowOf((WebView) view(business, R.id.web_view)).getLastLoadedUrl());
        click(business, R.id.btn_end);
        assertEquals("http://business.example/api/business/MyList?id=2&" + query,
                shadowOf((WebView) view(business, R.id.web_view)).getLastLoadedUrl());
        click(hub, R.id.zky_appointment);
        MyTemporaryActivity temporary = follow(MyTemporaryActivity.class);
        assertEquals("http://business.example/api/business/MyListt?" + query,
                shadowOf((WebView) view(temporary, R.id.web_view)).getLastLoadedUrl());

        click(hub, R.id.zky_consultation);
        ResidenceConsultationActivity consults = follow(ResidenceConsultationActivity.class);
        waitFor(() -> shows(consults, "咨询主题: 居住证办理"));
        row(consults, "咨询主题: 居住证办理").performClick();
        ResidenceConsultationDetailsActivity consult = follow(ResidenceConsultationDetailsActivity.class);
        waitFor(() -> shows(consult, "回复内容: 七个工作日。"));
        assertTrue(shows(consult, "咨询派出所: 古槐派出所"));
        assertTrue(shows(consult, "回复民警: 刘警官"));

        click(hub, R.id.zky_appointments);
        MyAppointmentActivity appointments = follow(MyAppointmentActivity.class);
        waitFor(() -> shows(appointments, "预约业务:  户口迁移"));
        row(appointments, "预约业务:  户口迁移").performClick();
        MyAppointmentDetailsActivity appointment = follow(MyAppointmentDetailsActivity.class);
        waitFor(() -> shows(appointment, "回复内容: 已办结，请领取户口簿。"));
        assertTrue(shows(appointment, "预约派出所: 鼓楼派出所"));
        assertTrue(shows(appointment, "办理情况: 已办结"));
    }

    // ------------------------------------------------------------------ helpers

    /** A user of this class's own on the server (own phone and ID card, password 123456). */
    private Map<String, Object> user(String phone, String card) {
        List<Map<String, Object>> users = server.store().table("users");
        Map<String, Object> u = find(users, phone);
        if (u == null) {
            u = record("user_id", "i11-" + phone, "phone", phone, "password", "123456", "name", "测试" + phone.substring(9),
                    "usercard", card, "verify_code", "");
            users.add(u);
        }
        return u;
    }

    private static Map<String, Object> booking(Map<String, Object> u, String id, String status, int day) {
        return record("id", id, "code", "jgyy", "status", status, "businessType", "交通违法处理", "compName", "济宁市公安局交通警察支队",
                "depart", record("id", "jg-d1", "name", "任城大队违法处理窗口"), "timeId", "jg-t1", "period", "09:00-11:30",
                "bookDate", String.format("2024-04-%02d", day), "createDate", String.format("2024-03-%02d 09:00:00", day),
                "userId", u.get("user_id"), "user", record("name", u.get("name"), "phone", u.get("phone"), "usercard", u.get("usercard")));
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key) {
        for (Map<String, Object> m : table) {
            if (key.equals(m.get("id")) || key.equals(m.get("phone"))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> only(List<Map<String, Object>> table, String key, Object value) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : table) {
            if (value.equals(m.get(key))) {
                assertNull("one record only", found);
                found = m;
            }
        }
        assertNotNull(found);
        return found;
    }

    /** Logs in through LoginActivity as the app's own screen does it, and waits until it closes. */
    private void signIn(String phone) {
        logIn(launch(LoginActivity.class, "start", "15"), phone, "123456");
        ShadowToast.reset();
    }

    /** Logs in on the LoginActivity the app opened (it starts the next screen, then finishes), then follows that screen. */
    private <T extends Activity> T login(String phone, Class<T> next) {
        logIn(follow(LoginActivity.class), phone, "123456");
        return follow(next);
    }

    private MainActivity myTab() {
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) view(main, R.id.view_tabview)).getChildAt(3).performClick();
        idle(100);
        return main;
    }

    private ReservationActivity hub() {
        row(launch(MainActivity.class), "更多预约").performClick();
        return follow(ReservationActivity.class);
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null && r.isShown()) {
                    return r;
                }
            }
        }
        return null;
    }

    private static RecyclerView recycler(Activity a) {
        return recycler(a.getWindow().getDecorView());
    }

    /** The list row (a RecyclerView child) that shows text, once the list shows it (rows may come from the server). */
    private static View row(Activity a, String text) {
        return await("row " + text, () -> rowOf(a, text));
    }

    /** The row that shows text, scrolling from the top down until it is laid out, or null. */
    private static View rowOf(Activity a, String text) {
        RecyclerView rv = recycler(a);
        rv.scrollToPosition(0);
        idle(20);
        for (int i = 0; i < 20; i++) {
            View t = findText(rv, text);
            while (t != null && t.getParent() != rv) {
                t = (View) t.getParent();
            }
            if (t != null) {
                return t;
            }
            rv.scrollBy(0, 200);
            idle(20);
        }
        return null;
    }

    /** pick(a, id, index), checked to close the list; returns its rows. */
    private static List<String> choose(Activity a, int id, int index) {
        AlertDialog d = pick(a, id, index);
        assertFalse(d.isShowing());
        CharSequence[] items = shadowOf(d).getItems();
        String[] out = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            out[i] = items[i].toString();
        }
        return Arrays.asList(out);
    }

    private static void date(Activity a, LocalDate day) {
        click(a, R.id.txt_date);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(day.toString(), ((android.widget.TextView) view(a, R.id.txt_date)).getText().toString());
    }

    /** The 业务须知 confirm, once the notes request has answered. */
    private static AlertDialog notes() {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "业务须知".equals(String.valueOf(shadowOf(d).getTitle())) && !loading();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The toast a click shows at once. */
    private static String says(Activity a, int id) {
        ShadowToast.reset();
        click(a, id);
        return toast();
    }

    /** The toast a click shows once the server has answered. */
    private static String serverSays(Activity a, int id) {
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> toast() != null);
        return toast();
    }

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }
}
