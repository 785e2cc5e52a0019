/*
 * Covers the move-car request. The tests file one with a vehicle type, plate, picked photo and
 * device location, check the order of validation toasts, and page through one phone's requests
 * with long-press delete and reloads after failed loads. The last test checks that the location
 * listener is released when the screen is destroyed. moveCars seeds eleven requests for a phone,
 * so its list spans a page of 10 plus one more.
 */
package com.app.jnga.traffic;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.amodule.business.activity.TextBusinessActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.move.activity.MoveCarActivity;
import com.app.jnga.amodule.move.activity.MoveCarInfoActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelvolin.frame.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoveCarTest extends TrafficUi {

    /** Home 移车 (login first) → type from plate_type, plate in capitals, photo, device location → saved. */
    @Test
    public void moveCarRequestIsSavedWithPlateLocationAndPhone() throws Exception {
        String phone = user("13700012501");
        grantStartPermissions();
        // The device location is fixed here, and the saved lat and lng are compared with these
        // numbers.
        at(35.3936, 116.6020);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A 4 by 4 PNG is written to the public Pictures directory so the image picker has a file
        // to return.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "car.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.image_move);
        logIn(follow(LoginActivity.class), phone, "123456");
        MoveCarActivity move = follow(MoveCarActivity.class);

        AlertDialog menu = menu(move, R.id.zke_view);
        // Item 1 of the type menu is the small-car type, which the server record stores as cartype
        // "02".
        assertEquals("小型汽车", shadowOf(menu).getItems()[1].toString());
        shadowOf(menu).clickOnItem(1);
        assertTrue(shows(move, "小型汽车"));

        type(move, R.id.zed_number, "6k889");
        TextView plate = view(move, R.id.zed_number);
        // The field shows the plate in capitals through its transformation method, so the check
        // applies that method rather than reading the raw text.
        assertEquals("6K889", plate.getTransformationMethod().getTransformation(plate.getText(), plate).toString());

        click(move, R.id.image_view);
        // Instead of a user choosing, ImageGridActivity is created from the pick intent and its
        // result is delivered back to the move screen.
        ShadowActivity.IntentForResult pick = shadowOf(move).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).create().get();
        shadowOf(move).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        click(move, R.id.btn_submit);
        // The wait excludes the type menu, so only the confirmation dialog raised by the submit
        // can match.
        waitFor(() -> dialog() instanceof AlertDialog && dialog() != menu && dialog().isShowing());
        assertEquals("您的请求已受理，已向车主登记号码发送短信。", shadowOf((AlertDialog) dialog()).getMessage().toString());
        Map<String, Object> saved = server.store().table("moveCars").stream()
                .filter(m -> phone.equals(m.get("myPhone"))).findFirst().get();
        // The double 116.6020 prints as 116.602, hence the shorter number in the expected string.
        assertEquals("H6K889|02|35.3936|116.602|济宁市任城区济阳大道16号附近", saved.get("cphm") + "|" + saved.get("cartype")
                + "|" + saved.get("lat") + "|" + saved.get("lng") + "|" + saved.get("address"));
        assertTrue(saved.get("pic").toString().endsWith(".png"));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the confirmation's positive button closes the move screen.
        idle(50);
        assertTrue(move.isFinishing());
    }

    /** The type is asked for first, then the plate. */
    @Test
    public void moveCarAsksForTypeThenPlate() {
        MoveCarActivity move = launch(MoveCarActivity.class);
        click(move, R.id.btn_submit);
        assertEquals("请选择车辆类型", toast());
        shadowOf(menu(move, R.id.zke_view)).clickOnItem(0);
        click(move, R.id.btn_submit);
        assertEquals("请输入车牌号码", toast());
    }

    /** 我的 → 我的业务 (login first) → 移车服务 lists the phone's requests by pages of 10; long press deletes. */
    @Test
    public void myMoveCarRequestsArePagedAndOneIsDeleted() {
        // The phone gets eleven seeded requests, HA0000 to HA0010.
        String phone = moveCars(user("13700012601"));
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) view(main, R.id.view_tabview)).getChildAt(3).performClick();
        idle(100);
        click(main, R.id.zky_business);
        logIn(follow(LoginActivity.class), phone, "123456");
        click(follow(TextBusinessActivity.class), R.id.move_car_view);
        MoveCarInfoActivity info = follow(MoveCarInfoActivity.class);
        RecyclerView list = list(info, R.id.recyclerView);
        // The first page holds 10 rows with HA0010 but not HA0000. createTime minutes follow the
        // index, so the list is expected newest first and the oldest request falls to the second
        // page.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertNotNull(row(info, R.id.recyclerView, "车牌号：鲁HA0010"));
        assertNull(row(info, R.id.recyclerView, "车牌号：鲁HA0000"));

        // Scrolling far down loads the second page, bringing the count to 11 with HA0000.
        scroll(list, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertNotNull(row(info, R.id.recyclerView, "车牌号：鲁HA0000"));

        View row = row(info, R.id.recyclerView, "车牌号：鲁HA0005");
        // A long press reveals the row's delete layout. Deleting removes the record from the
        // server and drops the list back to 10, while HA0001 stays.
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.dele_layout).getVisibility());
        row.findViewById(R.id.dele_tv).performClick();
        waitFor(() -> "删除成功".equals(toast()) && list.getAdapter().getItemCount() == 10);
        assertFalse(server.store().table("moveCars").stream().anyMatch(m -> "HA0005".equals(m.get("cphm"))));
        assertNull(row(info, R.id.recyclerView, "车牌号：鲁HA0005"));
        assertNotNull(row(info, R.id.recyclerView, "车牌号：鲁HA0001"));
    }

    /** Opened while the server is down, the list loads on the user's pull; a page that failed loads on the next scroll. */
    @Test
    public void myMoveCarRequestsLoadAgainAfterFailedLoads() {
        // The screen is launched directly without logging in, with the seeded phone stored in
        // preferences.
        SPUtil.putString("phone", "phone", moveCars(user("13700012602")));
        // After the pull, the first page shows 10 rows, and a failed second-page load is retried
        // on the next scroll to reach 11.
        RecyclerView list = pullAfterFailedOpen(() -> launch(MoveCarInfoActivity.class), R.id.recyclerView, 10);
        nextPageAfterFailedLoad(list, 11);
    }

    /** Once the move-car screen closes, the app's location service no longer holds it. */
    @Test
    public void moveCarScreenLetsGoOfTheLocationServiceWhenClosed() {
        ActivityController<MoveCarActivity> move = Robolectric.buildActivity(MoveCarActivity.class).setup();
        // One location listener is registered while the screen is running, and none remains after
        // destroy.
        assertEquals(1, locationListeners().size());
        move.pause().stop().destroy();
        assertEquals(0, locationListeners().size());
    }

    /** Eleven move-car requests of this phone on the server, plates HA0000 to HA0010; returns the phone. */
    private String moveCars(String phone) {
        for (int i = 0; i < 11; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", "mc" + phone + i);
            // %04d pads the index, so i = 5 gives HA0005, and %02d puts the index in the minutes,
            // making later plates later requests.
            m.put("cphm", String.format("HA%04d", i));
            m.put("createTime", String.format("2024-03-01 08:%02d:00", i));
            m.put("myPhone", phone);
            server.store().table("moveCars").add(m);
        }
        return phone;
    }
}
