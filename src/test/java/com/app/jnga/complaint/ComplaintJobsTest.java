/*
 * Robolectric UI tests that drive the complaint hub and the screens it reaches: each test launches
 * an activity, taps items by their visible text, fills fields, submits, and then checks toasts,
 * started intents, dialogs and the rows held in the in-process server's store. The tests chain
 * screens by tapping on one activity and calling follow() for the next. The server store is shared
 * by every test, so reads and edits of its tables lock on the store, and tests key their rows on a
 * phone number or code used nowhere else. The helpers at the end find list items by text, replay
 * results of activities started for a result, and write a picture for the picker to return.
 */
package com.app.jnga.complaint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.UiTest;
import com.app.jnga.amodule.complaint.activity.CommentActivity;
import com.app.jnga.amodule.complaint.activity.ComplaintActivity;
import com.app.jnga.amodule.complaint.activity.ComplaintMainActivity;
import com.app.jnga.amodule.complaint.activity.ConsultationActivity;
import com.app.jnga.amodule.complaint.activity.ReportActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.main.activity.SuggestActivity;
import com.app.jnga.amodule.personal.activity.ConsultationDetailsActivity;
import com.app.jnga.amodule.personal.activity.RegistrationActivity;
import com.app.jnga.amodule.personal.activity.ResidenceConsultationActivity;
import com.app.jnga.amodule.query.activity.ExchangeActivity;
import com.app.jnga.amodule.query.activity.QueryExchangeActivity;
import com.app.jnga.amodule.query.activity.QueryExchangeDetailsActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;
import com.app.jnga.utils.ZKeyEdit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appeals, officer rating, my appeals, reward reports, questions to a station, feedback. */
@Config(qualifiers = "h1600dp")
public class ComplaintJobsTest extends UiTest {
    /**
     * Account phone that logIn uses with password "123456" in the flows that need a signed-in
     * user.
     */
    private static final String PHONE = "13905371234";

    /** The device a user has: phone-state permission granted and an IMEI (Robolectric's default is none). */
    @Before
    public void phoneState() {
        // Runs before every test, so any screen that reads phone state finds a device id.
        imei("864100010000010");
    }

    /**
     * The three arrays are indexed by hub position, so entry i must start screens[i] with extra
     * types[i]. Entry 0 dials instead of opening a screen, and a null type means no "type" extra
     * at all. Example: i = 3, "我要投诉", must open ComplaintActivity with type "3".
     */
    @Test
    public void hubOpensItsTenEntriesByPosition() {
        Activity main = launch(MainActivity.class);
        // Lets the main screen lay out so that tap can find its text.
        idle(300);
        tap(main, "民生诉求");
        Activity hub = follow(ComplaintMainActivity.class);
        idle(100);
        String[] names = {"拨打热线", "我要举报", "我要建议", "我要投诉", "我要咨询", "我要信访", "我要评警", "局长信箱", "在线咨询", "有奖举报"};
        Class<?>[] screens = {null, ComplaintActivity.class, ComplaintActivity.class, ComplaintActivity.class, ComplaintActivity.class,
                ComplaintActivity.class, CommentActivity.class, ComplaintActivity.class, ConsultationActivity.class, ReportActivity.class};
        String[] types = {null, "1", "2", "3", "4", "5", null, "7", null, null};
        for (int i = 0; i < 10; i++) {
            tap(hub, names[i]);
            // Takes the intent this tap started, so each loop pass checks only its own entry.
            Intent started = nextStarted();
            if (i == 0) {
                assertEquals(Intent.ACTION_DIAL, started.getAction());
                assertEquals("tel:9600110", started.getDataString());
            } else {
                // The entry name is the failure message, so a wrong mapping names the tile that
                // broke.
                assertEquals(names[i], screens[i].getName(), started.getComponent().getClassName());
                assertEquals(types[i], started.getStringExtra("type"));
            }
        }
    }

    /**
     * The hub entry carries type "7", but picking index 2 of the box picker, "我要投诉", saves type
     * "3". The stored type follows the chosen box, not the entry's type.
     */
    @Test
    public void appealToTheDirectorIsSavedWithTheChosenTypeAndFields() {
        tap(hub(), "局长信箱");
        Activity a = follow(ComplaintActivity.class);
        assertTrue(shows(a, "局长信箱"));
        pick(a, R.id.txt_box, 2);
        assertEquals("我要投诉", text(a, R.id.txt_box));
        // The region comes from this picker. Index 9 is expected to store the district "兖州区" as
        // place, apart from the typed location.
        pick(a, R.id.txt_address, 9);
        // Index 1 shows the label "户政管理" but is stored as the code "02", not as the label.
        pick(a, R.id.txt_business, 1);
        assertEquals("户政管理", text(a, R.id.txt_business));
        type(a, R.id.zke_name, "赵信");
        type(a, R.id.zke_phone, "13905370101");
        type(a, R.id.zke_id, "370802199001011234");
        type(a, R.id.zke_address, "兖州区建设路1号");
        type(a, R.id.edit_content, "小区门口夜间噪音扰民");
        click(a, R.id.btn_submit);
        // Submission is asynchronous, so the test waits for the success toast before it checks
        // that the screen finished and the row exists.
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(a.isFinishing());
        // The phone typed above appears in no other test, so this lookup finds only the row this
        // submit created.
        Map<String, Object> row = row("appeals", "phone", "13905370101");
        assertEquals("3", row.get("type"));
        assertEquals("赵信", row.get("name"));
        assertEquals("370802199001011234", row.get("idcard"));
        assertEquals("兖州区建设路1号", row.get("location"));
        assertEquals("兖州区", row.get("place"));
        assertEquals("02", row.get("business"));
        assertEquals("小区门口夜间噪音扰民", row.get("content"));
    }

    /**
     * Each failed submit shows only the first failing check, and filling that field moves the next
     * check forward: name, phone (seven digits are rejected), region, business, content. Type "1"
     * fixes the box, so its picker row is hidden.
     */
    @Test
    public void appealChecksComeInTheirOrder() {
        Activity a = launch(ComplaintActivity.class, "type", "1");
        assertTrue(shows(a, "我要举报"));
        assertEquals(View.GONE, a.findViewById(R.id.lin_box).getVisibility());
        says(a, R.id.btn_submit, "请输入姓名");
        type(a, R.id.zke_name, "钱校");
        type(a, R.id.zke_phone, "1390537");
        says(a, R.id.btn_submit, "请输入正确电话号码");
        type(a, R.id.zke_phone, "13905370102");
        says(a, R.id.btn_submit, "请输入地区");
        pick(a, R.id.txt_address, 0);
        says(a, R.id.btn_submit, "请输入业务分类");
        pick(a, R.id.txt_business, 0);
        // Three spaces still give the empty-content toast, so content is judged without its
        // blanks.
        type(a, R.id.edit_content, "   ");
        says(a, R.id.btn_submit, "请输入内容");
        // No row with this phone means none of the rejected submits reached the server.
        assertNull(row("appeals", "phone", "13905370102"));
    }

    /**
     * The hub passes no type for this entry, yet the saved appeal has type "6". The rated officer
     * goes to commentName, and place is the district that the typed address begins with.
     */
    @Test
    public void ratingAnOfficerSavesAnAppealOfTypeSix() {
        tap(hub(), "我要评警");
        Activity a = follow(CommentActivity.class);
        type(a, R.id.zke_name, "孙评");
        type(a, R.id.zke_phone, "13905370103");
        type(a, R.id.zke_address, "任城区古槐路2号");
        type(a, R.id.zke_object_name, "王警官");
        pick(a, R.id.txt_business, 1);
        type(a, R.id.edit_content, "办事热情周到");
        click(a, R.id.btn_submit);
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(a.isFinishing());
        Map<String, Object> row = row("appeals", "phone", "13905370103");
        assertEquals("6", row.get("type"));
        assertEquals("王警官", row.get("commentName"));
        assertEquals("任城区", row.get("place"));
        assertEquals("办事热情周到", row.get("content"));
    }

    /**
     * The rating screen has its own order: name, phone (an 11-digit number starting with 2 is
     * rejected), contact address, region, content. Here the txt_business picker is the one whose
     * absence gives "请输入地区".
     */
    @Test
    public void ratingChecksComeInTheirOrder() {
        Activity a = launch(CommentActivity.class);
        says(a, R.id.btn_submit, "请输入姓名");
        type(a, R.id.zke_name, "李校");
        type(a, R.id.zke_phone, "23905370104");
        says(a, R.id.btn_submit, "请输入正确电话号码");
        type(a, R.id.zke_phone, "13905370104");
        says(a, R.id.btn_submit, "请输入联系地址");
        type(a, R.id.zke_address, "微山县");
        says(a, R.id.btn_submit, "请输入地区");
        pick(a, R.id.txt_business, 2);
        says(a, R.id.btn_submit, "请输入内容");
        assertNull(row("appeals", "phone", "13905370104"));
    }

    /**
     * The shorter screen keeps the rows from fitting, so a long scroll is what loads the next
     * page.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void myAppealsListByStatusPagedWithDetailsAndDeleteOnLongPress() {
        List<Map<String, Object>> appeals = server.store().table("appeals");
        // Locks on the store, as row() does, so the server never sees the table while rows are
        // being added.
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                // Copies the existing row a2, so every field the list needs is present, then
                // overrides id, time, type and officer. Ids i10a0 to i10a8 get type "5" and i10a9
                // gets type "6" with a later timestamp.
                Map<String, Object> r = new LinkedHashMap<>(row("appeals", "id", "a2"));
                r.put("id", "i10a" + i);
                r.put("cjsj", i < 9 ? "2023-12-0" + (i + 1) : "2024-02-25 08:00:00");
                r.put("type", i < 9 ? "5" : "6");
                r.put("commentName", "周警官");
                appeals.add(r);
            }
        }
        Activity list = loggedIn(R.id.zky_consultation, com.app.jnga.amodule.personal.activity.ConsultationActivity.class);
        RecyclerView rows = list(list, R.id.zry_consultation);
        // The first page holds ten rows, and scrolling far down loads an eleventh.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        scroll(rows, 5000);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(0);
        settle(rows);
        // The start tab lists pending items (the type-6 seed and "我要建议") and not the answered
        // "我要咨询"; btn_end switches to the answered ones.
        assertTrue(shows(list, "我要评警") && shows(list, "我要建议") && !shows(list, "我要咨询"));
        click(list, R.id.btn_end);
        waitFor(() -> shows(list, "我要咨询"));
        assertFalse(shows(list, "我要评警"));
        tap(list, "我要咨询");
        Activity answered = follow(ConsultationDetailsActivity.class);
        // An answered consultation shows its reply block, and a pending one hides it.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.linear_reply).getVisibility());
        assertTrue(shows(answered, "请携带出生医学证明、父母户口簿和身份证到户籍所在地派出所办理。"));
        click(list, R.id.btn_start);
        waitFor(() -> shows(list, "我要评警"));
        // The item with this consultation time belongs to the answered tab, so it must be gone
        // after switching back.
        assertFalse(shows(list, "咨询时间:2024-02-01 10:12:00"));
        tap(list, "我要评警");
        Activity pending = follow(ConsultationDetailsActivity.class);
        assertEquals(View.GONE, pending.findViewById(R.id.linear_reply).getVisibility());
        assertTrue(shows(pending, "周警官"));
        // A long press shows the delete control inside this same row, so dele_tv is looked up on
        // the item and not on the whole screen.
        View item = itemOf(list, "我要评警");
        assertTrue(item.performLongClick());
        idle(50);
        item.findViewById(R.id.dele_tv).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        // i10a9 was the only "我要评警" row, so deleting it removes that label from the list while the
        // others stay.
        assertNull(row("appeals", "id", "i10a9"));
        waitFor(() -> !shows(list, "我要评警"));
        assertTrue(shows(list, "我要建议"));
        // Removes the remaining seeds so later tests see the appeals table as it was; i10a9 is
        // already gone.
        synchronized (server.store()) {
            appeals.removeIf(r -> String.valueOf(r.get("id")).startsWith("i10a"));
        }
    }

    /**
     * A photo comes back through the picker, and a video after the permission grant. Submitting
     * shows a dialog titled "验证码" whose message is the code stored as the report's verifyCode.
     */
    @Test
    public void rewardReportUploadsTextPhotoAndVideoAndShowsTheCode() throws Exception {
        tap(hub(), "有奖举报");
        Activity a = follow(ReportActivity.class);
        // The picture must exist before the picker opens, or the picker has nothing to return.
        picture();
        click(a, R.id.image_view);
        result(a);
        click(a, R.id.image_video);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the test grants them and calls the
        // callback itself. A new int array is all zeros, which equals PERMISSION_GRANTED for every
        // entry.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        result(a);
        type(a, R.id.zke_name, "吴报");
        type(a, R.id.zke_idcard, "370802198001011111");
        type(a, R.id.zke_phone, "13905370105");
        type(a, R.id.edit_content, "某仓库夜间有人倒卖假药");
        click(a, R.id.btn_submit);
        waitFor(() -> latest() != null && "验证码".equals(String.valueOf(shadowOf(latest()).getTitle())));
        AlertDialog codeDialog = latest();
        String code = String.valueOf(shadowOf(codeDialog).getMessage());
        // Finding the row by the code in the dialog proves the dialog shows the code that was
        // stored.
        Map<String, Object> row = row("reports", "verifyCode", code);
        assertNotNull(code, row);
        assertEquals("吴报", row.get("informer"));
        assertEquals("13905370105", row.get("informer_phone"));
        assertEquals("370802198001011111", row.get("id_number"));
        assertEquals("某仓库夜间有人倒卖假药", row.get("content"));
        // Non-empty pic and video fields show that both uploads were attached to the report.
        assertNotEquals("", row.get("pic"));
        assertNotEquals("", row.get("video"));
        // The success toast and the finish come only after the dialog is confirmed.
        codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rewardReportNeedsCluesAndAPhoto() {
        Activity a = launch(ReportActivity.class);
        int before = server.store().table("reports").size();
        // Clues are checked before the photo, so an empty form complains about the text first.
        says(a, R.id.btn_submit, "请输入违法线索");
        type(a, R.id.edit_content, "线索");
        says(a, R.id.btn_submit, "举报图片不可为空");
        // Neither rejected submit added a report.
        assertEquals(before, server.store().table("reports").size());
    }

    @Test
    public void auditedRewardReportShowsItsOpinion() {
        Activity square = launch(AppSquareActivity.class);
        waitFor(() -> shows(square, "有奖举报查询"));
        tap(square, "有奖举报查询");
        Activity query = follow(QueryExchangeActivity.class);
        // "JN8K2Q" is an audited report, so its details screen shows the code and the audit
        // opinion.
        Activity details = query(query, "JN8K2Q");
        assertTrue(shows(details, "JN8K2Q"));
        assertTrue(shows(details, "经核查，线索属实，给予奖励人民币200元。"));
    }

    @Test
    public void rewardQueryRefusalsAreShown() {
        Activity a = launch(QueryExchangeActivity.class);
        // An empty code is refused at once, and an unknown code is refused after the server
        // answers.
        says(a, R.id.btn_submit, "请输入受理密码");
        type(a, R.id.zke_number, "ZZZZZZ");
        click(a, R.id.btn_submit);
        waitFor(() -> "受理密码不存在，请核对后查询".equals(toast()));
        // This code exists but was not rewarded, so a dialog explains that instead of a toast.
        type(a, R.id.zke_number, "JN3M7D");
        click(a, R.id.btn_submit);
        waitFor(() -> latest() != null && latest().isShowing()
                && "您的举报未被审核采纳或者未达到奖励标准，请再接再厉哦~".equals(String.valueOf(shadowOf(latest()).getMessage())));
        // A refused code opens no details screen.
        assertNull(nextStarted());
    }

    @Test
    public void rewardIsClaimedByBankTransferFromTheDetailsScreen() {
        // Clones the audited report under a new code and id, so claiming the reward leaves the
        // shared "JN8K2Q" row untouched. The later assertions read this map object directly.
        Map<String, Object> report = new LinkedHashMap<>(row("reports", "verifyCode", "JN8K2Q"));
        report.put("id", "i10r");
        report.put("verifyCode", "I10AUD");
        server.store().table("reports").add(report);
        Activity details = query(launch(QueryExchangeActivity.class), "I10AUD");
        click(details, R.id.btn_submit);
        Activity a = follow(ExchangeActivity.class);
        assertEquals("I10AUD", ((ZKeyEdit) a.findViewById(R.id.zke_pass)).getValueName());
        // Submitting before a payout method is chosen must not write award_way.
        click(a, R.id.btn_submit);
        idle(300);
        assertNull(report.get("award_way"));
        // Each method shows only its own fields: index 0 the phone field, 1 the red field, 2 the
        // bank, number and name fields. Index 2 is stored as award_way "3".
        pick(a, R.id.txt_data, 0);
        assertTrue(visible(a, R.id.zke_phone) && !visible(a, R.id.zke_red) && !visible(a, R.id.zke_bank));
        pick(a, R.id.txt_data, 1);
        assertTrue(visible(a, R.id.zke_red) && !visible(a, R.id.zke_phone) && !visible(a, R.id.zke_bank));
        pick(a, R.id.txt_data, 2);
        assertTrue(visible(a, R.id.zke_bank) && visible(a, R.id.zke_number) && visible(a, R.id.zke_name));
        assertEquals("银行转账", text(a, R.id.txt_data));
        type(a, R.id.zke_bank, "中国工商银行");
        type(a, R.id.zke_number, "6222020200001234567");
        type(a, R.id.zke_name, "郑领");
        click(a, R.id.btn_submit);
        waitFor(() -> "提交成功".equals(toast()));
        assertEquals("3", report.get("award_way"));
        assertEquals("6222020200001234567", report.get("bankcard"));
        assertEquals("郑领", report.get("name"));
    }

    /**
     * A signed-in question is saved with the account's userId and the chosen station, then listed
     * under the account's registration screen.
     */
    @Test
    public void questionToAStationIsSavedForTheAccountAndListed() {
        Activity login = launch(LoginActivity.class);
        logIn(login, PHONE, "123456");
        tap(hub(), "在线咨询");
        Activity a = follow(ConsultationActivity.class);
        // The station picker refuses to open until a branch has been chosen.
        says(a, R.id.txt_police, "请先选择分局");
        pick(a, R.id.txt_office, 0);
        assertEquals("任城分局", text(a, R.id.txt_office));
        // The station list follows the chosen branch: index 1 under "任城分局" is "济阳派出所".
        pick(a, R.id.txt_police, 1);
        assertEquals("济阳派出所", text(a, R.id.txt_police));
        type(a, R.id.zke_address, "居住证办理i10");
        type(a, R.id.edit_content, "外地户口办理居住证需要什么材料？");
        click(a, R.id.btn_submit);
        waitFor(() -> "提交成功，请到户政我的咨询下查看".equals(toast()));
        assertTrue(a.isFinishing());
        Map<String, Object> row = row("consults", "ftitle", "居住证办理i10");
        assertEquals("u1001", row.get("userId"));
        assertEquals("济阳派出所", row.get("fdName"));
        assertEquals("外地户口办理居住证需要什么材料？", row.get("fdetail"));
        Activity registration = mine(R.id.zky_all, RegistrationActivity.class);
        click(registration, R.id.zky_consultation);
        Activity consults = follow(ResidenceConsultationActivity.class);
        // The list shows the entry by the topic typed into the address field.
        waitFor(() -> shows(consults, "咨询主题: 居住证办理i10"));
    }

    /**
     * Feedback with a photo is saved with its contact phone, thanked in a dialog, and the screen
     * closes once the dialog is confirmed.
     */
    @Test
    public void feedbackWithPhotoIsSavedAndThanked() throws Exception {
        Activity a = loggedIn(R.id.zky_comm, SuggestActivity.class);
        picture();
        click(a, R.id.pick_photo_iv);
        result(a);
        type(a, R.id.input_box_et, "希望增加夜间办证窗口i10");
        type(a, R.id.link_et, "13905370106");
        click(a, R.id.submit_btn);
        waitFor(() -> latest() != null && latest().isShowing()
                && "您的意见已提交，我们会尽快做出答复，谢谢使用".equals(String.valueOf(shadowOf(latest()).getMessage())));
        Map<String, Object> row = row("feedbacks", "content", "希望增加夜间办证窗口i10");
        assertEquals("13905370106", row.get("phone"));
        assertNotEquals("", row.get("pic"));
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackNeedsText() {
        Activity a = launch(SuggestActivity.class);
        int before = server.store().table("feedbacks").size();
        says(a, R.id.submit_btn, "请输入意见或建议");
        // Gives any stray request time to land before the table size is compared.
        idle(200);
        assertEquals(before, server.store().table("feedbacks").size());
        type(a, R.id.input_box_et, "希望增加夜间办证窗口");
        // With the click run inside whileDown, the screen must fall back to the network-error
        // toast.
        whileDown(() -> click(a, R.id.submit_btn));
        assertEquals("网络问题,请稍后再试!", toast());
    }

    // ------------------------------------------------------------------ helpers

    private static Activity hub() {
        return launch(ComplaintMainActivity.class);
    }

    /** The 我的 tab's row: logged out it asks for the login first, then opens the screen. */
    private static <T extends Activity> T loggedIn(int rowId, Class<T> screen) {
        // The 我的 row opens the login screen first, since the user is logged out. After logIn the
        // app continues to the requested screen.
        logIn(mine(rowId, LoginActivity.class), PHONE, "123456");
        return follow(screen);
    }

    private static <T extends Activity> T mine(int rowId, Class<T> next) {
        Activity main = launch(MainActivity.class);
        // Waits for the main screen, then clicks child 3 of the tab bar, the 我的 tab, before
        // opening the row.
        idle(200);
        ((ViewGroup) main.findViewById(R.id.view_tabview)).getChildAt(3).performClick();
        idle(200);
        click(main, rowId);
        return follow(next);
    }

    private static Activity query(Activity query, String code) {
        type(query, R.id.zke_number, code);
        click(query, R.id.btn_submit);
        // The code lookup is asynchronous, so the helper waits until some activity has started
        // before following it to the details screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(QueryExchangeDetailsActivity.class);
    }

    /** Clicks the view and expects that toast. */
    private static void says(Activity a, int id, String expected) {
        click(a, id);
        // The toast is read right after the click, so the checks that use says must answer without
        // a server round trip.
        assertEquals(expected, toast());
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The list row (or grid tile) showing this text, once the screen shows it. */
    private static View itemOf(Activity a, String text) {
        // The text must sit inside a RecyclerView: the loop climbs to the item that is a direct
        // child of the list, so the click reaches the item's own listener.
        View v = await(text, () -> findText(a.getWindow().getDecorView(), text));
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(Activity a, String text) {
        itemOf(a, text).performClick();
        // Lets the work posted by the click run before the caller looks at the result.
        idle(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        // isShown is false when any ancestor is hidden, so fields inside a hidden group count as
        // not visible.
        return a.findViewById(id).isShown();
    }

    /** Hands the result of the screen the app started for a result back, as Android would. */
    private static void result(Activity a) throws Exception {
        // Builds the activity that was started for a result and takes it through setup, so it can
        // set its result. Its result code and intent are then handed back to the caller. The
        // target must set its result during setup for the caller to see one.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName())
                .asSubclass(Activity.class), asked).setup().get();
        shadowOf(a).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(50);
    }

    /** A small picture as the newest one in the device's Pictures folder. */
    private static void picture() throws Exception {
        // The file name is fixed, so repeated calls overwrite the same 4x4 PNG instead of adding
        // files.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clue.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Scans the live table under the store lock and returns the first row whose value equals the
     * given one. A row lacking the key never matches, and the method returns null when nothing
     * matches. The map returned is the table's own row.
     */
    private Map<String, Object> row(String table, String key, String value) {
        List<Map<String, Object>> rows = server.store().table(table);
        synchronized (server.store()) {
            for (Map<String, Object> r : rows) {
                if (value.equals(r.get(key))) {
                    return r;
                }
            }
        }
        return null;
    }
}
