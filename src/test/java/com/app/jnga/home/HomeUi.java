package com.app.jnga.home;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.jnga.R;
import com.app.jnga.UiTest;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the home-area job tests: lists, tabs, the top bar, apps and logging in. */
abstract class HomeUi extends UiTest {
    static final String APK_12123 = "http://tmrimps.ctdns.net/app12123/client/tmri_10400_release_1488538324725.apk";
    static final String PHONE = "13800009009";

    /** The launcher screen as Android starts it; the user grants what it asks for. */
    static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return launch(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.jnga"));
    }

    static int bannerImages(View root) {
        return ((ViewPager) ((ViewGroup) root.findViewById(R.id.zban_head)).getChildAt(0)).getAdapter().getCount();
    }

    static void tab(Activity main, int i) {
        ((ViewGroup) main.findViewById(R.id.view_tabview)).getChildAt(i).performClick();
        idle(100);
    }

    /** The row at adapter position pos (a header is 0), scrolled into view, once laid out. */
    static View row(RecyclerView rv, int pos) {
        return await("row " + pos, () -> {
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
            return vh == null ? null : vh.itemView;
        });
    }

    /** The row showing text, scrolled into view. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (findText(row(rv, i), text) != null) {
                return row(rv, i);
            }
        }
        return null;
    }

    /** Taps the row showing text once the list shows it (rows may come from the server); returns what it started. */
    static Intent tapRow(RecyclerView rv, String text) {
        await(text, () -> row(rv, text)).performClick();
        idle(20);
        return nextStarted();
    }

    /** next opens the screen named (by the end of its class name), with these string extras. */
    static void assertOpens(Intent next, String screen, String... extras) {
        assertNotNull(screen, next);
        assertTrue(screen, next.getComponent().getClassName().endsWith("." + screen));
        for (int i = 0; i + 1 < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    static <T extends Activity> T follow(Class<T> cls, Intent next) {
        assertOpens(next, cls.getSimpleName());
        return launch(cls, next);
    }

    /** Each rule {tile, screen, extras...}: tapping the tile opens that screen, which then starts. */
    static void walk(RecyclerView grid, String[][] rules) throws Exception {
        for (String[] r : rules) {
            Intent next = tapRow(grid, r[0]);
            assertOpens(next, r[1], java.util.Arrays.copyOfRange(r, 2, r.length));
            launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    static void assertDials(Intent next) {
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:9600110", next.getDataString());
    }

    /** Installs a launchable app. */
    static void installApp(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The right button of the top bar. */
    static View barButton(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(2);
    }

    void logIn() {
        logIn(launch(LoginActivity.class, "start", "15"), "登录成功");
    }

    /** Logs in on this login screen as this area's own user; toast is what the app then says. */
    void logIn(Activity login, String toast) {
        List<Map<String, Object>> users = server.store().table("users");
        synchronized (server.store()) {
            if (users.stream().noneMatch(u -> PHONE.equals(u.get("phone")))) {
                users.add(record("user_id", "u9009", "phone", PHONE, "password", "home9009", "name", "王晓",
                        "usercard", "370802199001019009"));
            }
        }
        logIn(login, PHONE, "home9009");
        assertEquals(toast, toast());
    }
}
