/*
 * Drives the launcher's recommended-apps, share and home tabs under Robolectric and checks where
 * each tapped row leads. The first test covers the recommended grid: five rows open one web screen
 * at a fixed address, four app rows offer an APK download until their package is installed and
 * launch it afterwards, and three rows show a shared QR overlay. The second test checks the share
 * chooser's title and text and the QR image written to the image cache. It then checks that the
 * hotline rows on the home grid and in the complaint hub dial.
 */
package com.app.jnga.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.app.jnga.R;
import com.app.jnga.amodule.complaint.activity.ComplaintMainActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.recommend.activity.ImmigrationActivity;
import com.pelvolin.frame.app.FramePathConst;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RecommendShareTest extends HomeUi {

    @Test
    public void recommendedAppsOpenPagesAppsAndQrCodes() {
        MainActivity main = home();
        tab(main, 1);
        View page = main.getFragByPosition(1).getView();
        RecyclerView grid = list(page);
        // The grid fills asynchronously, so nothing is asserted until it holds 13 items: the
        // banner row at position 0 plus the 5 web, 4 app and 3 QR entries tested below.
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        assertEquals(3, bannerImages(row(grid, 0)));

        // Each pair is a row label and the address that ImmigrationActivity's WebView must load;
        // every web row opens that same activity class, and only the loaded address differs.
        String[][] web = {{"出入境管理", "http://www.sdcrj.com/"}, {"民生警务", "http://www.jiga.gov.cn/"},
                {"审批服务大厅", "http://jizwfw.sd.gov.cn/"}, {"网络问政", "http://jnms.jnnews.tv/"},
                {"公安微博群", "http://video.sina.com.cn/z/jininggongan/index.shtml"}};
        for (String[] w : web) {
            Activity site = follow(ImmigrationActivity.class, tapRow(grid, w[0]));
            assertEquals(w[1], shadowOf((WebView) view(site, R.id.web_view)).getLastLoadedUrl());
        }
        // Each triple is a row label, the package it launches once installed, and the APK address
        // offered before that.
        String[][] apps = {{"交管12123", "com.tmri.app.main", APK_12123},
                {"济宁公交", "com.iwaybook.jining", "http://203.0.113.20:8080/download/waybook_jining.apk"},
                {"联通营业厅", "com.sinovatech.unicom.ui", "http://m1.img.10010.com/e4/images/unicomClient_AndroidV5_2.apk"},
                {"民生警务通", "com.jnzy.minshengjingwu", "http://download.example/msjw/download/msjw.apk"}};
        for (String[] a : apps) {
            // The first tap must happen before installApp: with the package missing, the row
            // yields an ACTION_VIEW intent whose data is the download address. After the install,
            // the same tap yields an intent aimed at the package.
            Intent next = tapRow(grid, a[0]);
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(a[2], next.getDataString());
            installApp(a[1]);
            assertEquals(a[1], tapRow(grid, a[0]).getComponent().getPackageName());
        }
        // All three QR rows use this one overlay. Clicking it hides it again, so each iteration
        // starts from the hidden state and proves that its own row made the overlay visible.
        View qr = page.findViewById(R.id.relative_barcode);
        for (String name : new String[]{"济宁交警", "济宁公安", "济宁消防"}) {
            tapRow(grid, name);
            assertEquals(View.VISIBLE, qr.getVisibility());
            qr.performClick();
            assertEquals(View.GONE, qr.getVisibility());
        }
    }

    @Test
    public void shareSendsQrAndHotlinesDial() throws Exception {
        MainActivity main = home();
        File cached = new File(FramePathConst.getInstance().getPathImgCache() + "share_ic.png");
        // Removing any earlier copy makes the byte comparison at the end check the file written by
        // this share, not a leftover.
        cached.delete();
        tab(main, 3);
        click(main, R.id.zky_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String title = "济宁公安便民服务APP已上线，欢迎下载";
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sent text is the chooser title, a newline, then the address of the QR image.
        assertEquals(title + "\nhttp://203.0.113.10:8081/jnga/appQR/jngnqr.png", send.getStringExtra(Intent.EXTRA_TEXT));
        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("ic_jnga_qcode.png");
        byte[] png = new byte[asset.available()];
        asset.read(png);
        // The cached share image must equal the bundled QR asset byte for byte.
        assertArrayEquals(png, Files.readAllBytes(cached.toPath()));

        tab(main, 0);
        // Tab 0 is the home page, whose grid holds the hotline and complaint entries.
        RecyclerView grid = list(view(main, R.id.recycler_grid));
        assertDials(tapRow(grid, "警务热线"));
        Activity hub = follow(ComplaintMainActivity.class, tapRow(grid, "民生诉求"));
        RecyclerView rows = list(view(hub, R.id.recycler_view));
        // The complaint hub's rows arrive after loading, so tapping waits for at least one.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertDials(tapRow(rows, "拨打热线"));
    }
}
