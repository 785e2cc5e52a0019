package com.app.jnga.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.jnga.UiTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the move-car, police map, traffic query and business hub job tests. */
abstract class TrafficUi extends UiTest {

    /** A user of the test's own in the server (password 123456); returns the phone. */
    protected String user(String phone) {
        server.store().table("users").add(record("user_id", "u" + phone, "phone", phone, "password", "123456"));
        return phone;
    }

    /** The device's GPS reports this position. */
    protected static void at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    /** The row showing this text (all rows laid out first; the next frame lays the list out at its own size again), or null. */
    protected static View row(Activity a, int id, String text) {
        RecyclerView rv = list(a, id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        rv.requestLayout();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the row showing text once the list shows it (its rows may come with the server's reply). */
    protected static void clickRow(Activity a, int id, String text) {
        assertRow(a, id, text).performClick();
        idle(50);
    }

    /** Whether the app has started this activity (left for follow). */
    protected static boolean nextStartedIs(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && cls.getName().equals(next.getComponent().getClassName());
    }

    /** Clicks the view that opens a ZDialogMenu and returns the menu once it shows. */
    protected static AlertDialog menu(Activity a, int id) {
        click(a, id);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The row showing the first text, once the list shows it, checked to show every other text too. */
    protected static View assertRow(Activity a, int list, String... texts) {
        View row = await("row showing " + texts[0], () -> row(a, list, texts[0]));
        for (String t : texts) {
            if (findText(row, t) == null) {
                throw new AssertionError("no row showing " + t);
            }
        }
        return row;
    }
}
