package com.app.jnga.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.UiTest;
import com.app.jnga.amodule.forget.activity.ForgetActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.personal.activity.AppointmentActivity;
import com.app.jnga.amodule.personal.activity.UpdatePasswordActivity;
import com.app.jnga.amodule.personal.activity.UpdatePhoneActivity;
import com.app.jnga.amodule.personal.activity.UpdatePhoneDownActivity;
import com.app.jnga.amodule.personal.activity.VersionActivity;
import com.app.jnga.amodule.register.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs, through the app's own screens against the backend replacement. */
public class AccountJobsTest extends UiTest {

    @Before
    public void phone() {
        grantStartPermissions();
    }

    // ------------------------------------------------------------------ helpers

    private static String sp(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, "");
    }

    /** MainActivity with the 我的 tab shown. */
    private static MainActivity openMy() {
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) view(main, R.id.view_tabview)).getChildAt(3).performClick();
        waitFor(() -> main.findViewById(R.id.btn_log) != null && shows(main, "检查更新"));
        return main;
    }

    /** Types phone and password into a LoginActivity, logs in and waits for the answer: the screen finishes or a toast (a refusal). */
    private static void tryLogIn(LoginActivity login, String phone, String password) {
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    private static boolean logsIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        tryLogIn(login, phone, password);
        return login.isFinishing();
    }

    /** A user of this test class only (the server is shared by the JVM). */
    private void newUser(String phone, String password) {
        server.store().table("users").add(record("user_id", "t" + phone, "phone", phone, "password", password,
                "name", "测试", "usercard", "370802199001011234", "verify_code", ""));
    }

    private Map<String, Object> user(String phone) {
        for (Map<String, Object> u : server.store().table("users")) {
            if (phone.equals(u.get("phone"))) return u;
        }
        return null;
    }

    /** The 系统更新 dialog, once it shows. */
    private static AlertDialog updateDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "系统更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateOfferedOnStartIsDownloadedAndRefusedBySignatureCheck() {
        File apk = new File(Environment.getExternalStorageDirectory(), "jnga.apk");
        apk.delete();
        server.setVersion("2");
        try {
            MainActivity main = launch(MainActivity.class);
            AlertDialog d = updateDialog();
            assertTrue(shadowOf(d).getMessage().toString().contains("新增移车服务"));
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "安装包校验失败".equals(toast()));
            assertTrue(apk.length() > 0);
            assertNull(nextStarted());
            assertFalse(main.isFinishing());
        } finally {
            server.setVersion("1");
        }
    }

    @Test
    public void myTabVersionRowAndVersionScreen() {
        MainActivity main = openMy();
        click(main, R.id.zky_my);
        waitFor(() -> "已是最新版本".equals(toast()));

        File apk = new File(Environment.getExternalStorageDirectory(), "jnga.apk");
        apk.delete();
        server.setVersion("2");
        try {
            click(main, R.id.zky_my);
            updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "安装包校验失败".equals(toast())); // as on start: the package is checked before it is installed
            assertTrue(apk.length() > 0);
            assertNull(nextStarted());

            VersionActivity version = launch(VersionActivity.class);
            assertEquals("1", ((TextView) view(version, R.id.txt_version_code)).getText().toString());
            waitFor(() -> ((TextView) view(version, R.id.txt_version)).getText().toString().contains("优化警务地图定位"));
        } finally {
            server.setVersion("1");
        }
    }

    @Test
    public void logInFromAppointmentRowOpensAppointments() {
        MainActivity main = openMy();
        click(main, R.id.zky_appointment);
        LoginActivity login = follow(LoginActivity.class);
        tryLogIn(login, "15853712345", "jn2017");
        assertTrue(login.isFinishing());
        assertTrue(server.store().tokens().containsKey(sp("token")));
        assertEquals("u1002", sp("user_id"));
        assertEquals("15853712345", sp("phone"));
        assertEquals("37083019900214262X", sp("code_id"));
        assertEquals("李娜", sp("name"));
        follow(AppointmentActivity.class);
    }

    @Test
    public void logInRefusals() {
        LoginActivity login = launch(LoginActivity.class, "start", "15");
        tryLogIn(login, "1390537123", "123456");
        assertEquals("请检查手机号,手机号输入错误!", toast());
        tryLogIn(login, "13905371234", "wrong");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", sp("token"));
        assertEquals("", sp("phone"));
    }

    @Test
    public void registerWithSmsCode() {
        String phone = "13800138031";
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity reg = follow(RegisterActivity.class);
        type(reg, R.id.edit_phone, phone);
        click(reg, R.id.btn_verify);
        Button verify = view(reg, R.id.btn_verify);
        assertFalse(verify.isEnabled());
        assertTrue(verify.getText().toString().endsWith("秒"));
        waitFor(() -> server.store().smsCode(phone) != null);
        idle(500); // the reply reaches the screen

        type(reg, R.id.edit_verification, "000000".equals(server.store().smsCode(phone)) ? "111111" : "000000");
        type(reg, R.id.edit_password, "pw0031");
        type(reg, R.id.edit_name, "王强");
        type(reg, R.id.edit_card_id, "370802199203031231");
        click(reg, R.id.btn_authentication);
        assertEquals("请输入正确验证码!", toast());

        type(reg, R.id.edit_verification, server.store().smsCode(phone));
        click(reg, R.id.btn_authentication);
        waitFor(reg::isFinishing);
        Map<String, Object> u = user(phone);
        assertEquals("王强", u.get("name"));
        assertEquals(u.get("user_id"), sp("user_id"));
        assertEquals(u.get("user_id"), server.store().tokens().get(sp("token")));
        assertTrue(logsIn(phone, "pw0031"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = "13800138041";
        newUser(phone, "old041");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_forget_password);
        ForgetActivity forget = follow(ForgetActivity.class);
        type(forget, R.id.edit_phone, phone);
        click(forget, R.id.btn_verify);
        waitFor(() -> "验证码已发送".equals(toast())); // the code goes to the phone, not to the screen
        type(forget, R.id.edit_verification, server.store().smsCode(phone));
        click(forget, R.id.btn_authentication);
        waitFor(forget::isFinishing);
        assertEquals("重置密码成功密码为123456", toast());
        assertEquals("123456", user(phone).get("password"));
        assertTrue(logsIn(phone, "123456"));
    }

    @Test
    public void logOut() {
        assertTrue(logsIn("13905371234", "123456"));
        String token = sp("token");
        MainActivity main = openMy();
        Button log = view(main, R.id.btn_log);
        assertEquals("退出登录", log.getText().toString());
        click(main, R.id.btn_log);
        waitFor(() -> "点击登录".equals(log.getText().toString()));
        assertEquals("已退出登录", toast());
        assertFalse(server.store().tokens().containsKey(token));
        assertEquals("", sp("token"));
        assertEquals("", sp("user_id"));
        assertEquals("", sp("phone"));
    }

    @Test
    public void changePassword() {
        String phone = "13800138061";
        newUser(phone, "old061");
        assertTrue(logsIn(phone, "old061"));
        MainActivity main = openMy();
        click(main, R.id.zky_password);
        UpdatePasswordActivity upd = follow(UpdatePasswordActivity.class);
        type(upd, R.id.zke_pass, "old061");
        click(upd, R.id.btn_submit);
        assertEquals("请填写密码", toast());
        type(upd, R.id.zke_pass_new, "new061");
        type(upd, R.id.zke_pass_new_confirm, "new062");
        click(upd, R.id.btn_submit);
        assertEquals("两次密码不一致!", toast());
        type(upd, R.id.zke_pass_new_confirm, "new061");
        click(upd, R.id.btn_submit);
        waitFor(upd::isFinishing);
        assertEquals("修改成功请重新登录!", toast());
        LoginActivity login = follow(LoginActivity.class);
        tryLogIn(login, phone, "old061");
        assertEquals("密码错误", toast());
        tryLogIn(login, phone, "new061");
        assertTrue(login.isFinishing());
    }

    @Test
    public void changePhone() {
        String old = "13800138071", neu = "13800138072";
        newUser(old, "pw0071");
        assertTrue(logsIn(old, "pw0071"));
        MainActivity main = openMy();
        click(main, R.id.zky_phone);
        UpdatePhoneActivity step1 = follow(UpdatePhoneActivity.class);
        type(step1, R.id.edit_phone, neu);
        click(step1, R.id.btn_down);
        assertTrue(step1.isFinishing());
        UpdatePhoneDownActivity step2 = follow(UpdatePhoneDownActivity.class);
        assertEquals("138 **** 8072", ((TextView) view(step2, R.id.txt_phone)).getText().toString());
        waitFor(() -> "验证码已发送".equals(toast())); // the code goes to the old phone, not to the screen
        click(step2, R.id.btn_down);
        waitFor(step2::isFinishing);
        assertEquals("手机号变更成功,请重新登陆!", toast());
        assertEquals("t" + old, user(neu).get("user_id"));
        LoginActivity login = follow(LoginActivity.class);
        tryLogIn(login, neu, "pw0071");
        assertTrue(login.isFinishing());
    }
}
