package com.app.jnga;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jnga.amodule.main.activity.MainActivity;
import com.zcolin.gui.ZViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends UiTest {

    @Test
    public void launcherShowsFourTabsWithTheHomePageInFront() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.jnga");
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        assertEquals(MainActivity.class, cls);
        Activity main = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();

        ViewGroup tabs = view(main, R.id.view_tabview);
        String[] titles = {"首页", "推荐应用", "警务地图", "我的"};
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(i == 0, tabs.getChildAt(i).isSelected());
        }
        assertEquals(0, ((ZViewPager) view(main, R.id.view_pager)).getCurrentItem());
        assertTrue(shows(main, "应用广场"));
    }

    @Test
    public void startAsksAgainForStorageThatWasDeniedBefore() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = launch(MainActivity.class);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
