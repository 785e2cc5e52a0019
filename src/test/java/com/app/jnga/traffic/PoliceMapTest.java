/*
 * Robolectric tests of the police-station map, reached both as the third tab of MainActivity and
 * as MapActivity from the app square. Each test fixes the device position with at(), opens the
 * screen and polls until the list holds five stations, then checks which station sorts first.
 * Further steps press the navigation button against the installed map packages and open
 * MapDetailedActivity to read back its BaiduMap markers and centre. Others replay the
 * location-permission request by hand, recover a failed first load by pulling, and check that the
 * tab's location listener is released when MainActivity is destroyed.
 */
package com.app.jnga.traffic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.app.jnga.R;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.map.activity.MapActivity;
import com.app.jnga.amodule.map.activity.MapDetailedActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PoliceMapTest extends TrafficUi {

    /** The 警务地图 tab lists the stations nearest the device; navigation offers the installed map apps. */
    @Test
    public void mapTabListsNearestStationsAndOffersInstalledMapApps() {
        // The position is set before launch, so it is already the last known GPS fix when the
        // screen starts locating.
        at(35.5521, 116.8290);
        MainActivity main = launch(MainActivity.class);
        // This is read before grantStartPermissions, so it sees the request MainActivity makes on
        // its own at start-up.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        grantStartPermissions();
        ((ViewGroup) view(main, R.id.view_tabview)).getChildAt(2).performClick();
        // The stations arrive asynchronously, so the test polls until the adapter holds all five
        // rather than checking once.
        waitFor(() -> list(main, R.id.zry_map).getAdapter().getItemCount() == 5);
        View first = assertRow(main, R.id.zry_map, "兖州区公安局鼓楼派出所", "济宁市兖州区建设路52号", "0537-3412110");
        // Position 0 proves nearest-first order: this station's coordinate, 35.5521,116.8290 (see
        // tocoord below), equals the simulated device position, so its distance is zero.
        assertEquals(0, list(main, R.id.zry_map).getChildAdapterPosition(first));

        first.findViewById(R.id.image_navigation).performClick();
        // With no map package installed, pressing navigation gives only this toast and no menu.
        assertEquals("您未安装任何地图", toast());
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            // Registering a PackageInfo with the shadow package manager is enough for the app to
            // see the package as installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        first.findViewById(R.id.image_navigation).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[百度地图, 腾讯地图]", Arrays.toString(shadowOf(menu).getItems()));
        // Item 1 is 腾讯地图, so the started intent must carry the Tencent route-plan URI.
        shadowOf(menu).clickOnItem(1);
        // Only the destination name is URI-encoded here, so the app is expected to encode the name
        // and leave the referer text as it is.
        assertEquals("http://apis.map.qq.com/uri/v1/routeplan?type=drive&to=" + Uri.encode("兖州区公安局鼓楼派出所")
                + "&tocoord=35.5521,116.8290&policy=0&referer=示例应用", nextStarted().getData().toString());
    }

    /** 应用广场 → 警务地图 (MapActivity) lists the nearest stations; 地图 shows the station on a map. */
    @Test
    public void mapActivityListsNearestStationsAndShowsOneOnTheMap() {
        // Here permissions are granted before the position is set, which shows the order of these
        // two calls doesn't matter.
        grantStartPermissions();
        at(35.5956, 116.9886);
        click(launch(MainActivity.class), R.id.btn_main_right);
        // follow takes the activity the click started, so each hop opens the next screen from the
        // previous one.
        clickRow(follow(AppSquareActivity.class), R.id.zry_square_main, "警务地图");
        MapActivity map = follow(MapActivity.class);
        waitFor(() -> list(map, R.id.zry_map).getAdapter().getItemCount() == 5);
        // 鲁城派出所 is expected first for the position 35.5956,116.9886, the same point its marker is
        // checked at below.
        View first = row(map, R.id.zry_map, "曲阜市公安局鲁城派出所");
        assertEquals(0, list(map, R.id.zry_map).getChildAdapterPosition(first));

        first.findViewById(R.id.image_map).performClick();
        MapDetailedActivity detail = follow(MapDetailedActivity.class);
        BaiduMap baidu = ((MapView) view(detail, R.id.map_view)).getMap();
        // The bounds span ±0.0001 around 35.5956,116.9886, so exactly one marker, the station's
        // own, may lie inside.
        assertEquals(1, baidu.getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(35.5955, 116.9885)).include(new LatLng(35.5957, 116.9887)).build()).size());
        // The map must be centred on the station to within 1e-4 degrees, which is about 11 m of
        // latitude.
        assertEquals(35.5956, baidu.getMapStatus().target.latitude, 1e-4);
        assertEquals(116.9886, baidu.getMapStatus().target.longitude, 1e-4);
    }

    /** Without the location permission MapActivity asks for it, and lists the stations once it is granted. */
    @Test
    public void mapActivityAsksForLocationWhenNotGranted() {
        at(35.5956, 116.9886);
        // No grantStartPermissions here, so MapActivity finds location not granted and asks for it
        // itself.
        MapActivity map = launch(MapActivity.class);
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric only records the permission request, so the test grants it on the
        // application and then calls the result callback itself.
        map.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> list(map, R.id.zry_map).getAdapter().getItemCount() == 5);
    }

    /** The stations, whose first load failed, are listed on the user's pull. */
    @Test
    public void mapActivityListsStationsOnPullAfterFailedLoad() {
        grantStartPermissions();
        at(35.5956, 116.9886);
        // Five stations are expected once the pull reloads the list.
        pullAfterFailedOpen(() -> launch(MapActivity.class), R.id.zry_map, 5);
    }

    /** Once the home screen with the 警务地图 tab closes, the app's location service no longer holds the tab. */
    @Test
    public void mapTabLetsGoOfTheLocationServiceWhenClosed() {
        grantStartPermissions();
        // setup() drives create, start and resume, so the tab can be opened at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) view(main.get(), R.id.view_tabview)).getChildAt(2).performClick();
        // The tab starts locating asynchronously, so the looper is run before its listener is
        // counted.
        idle(100);
        assertEquals(1, locationListeners().size());
        // Driving the lifecycle to destroy runs the activity's cleanup, and the count must drop
        // from one to zero.
        main.pause().stop().destroy();
        assertEquals(0, locationListeners().size());
    }
}
