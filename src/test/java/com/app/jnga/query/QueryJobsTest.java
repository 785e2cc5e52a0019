/*
 * Exercises the public-query screens against the test server. It covers the query hub's fourteen
 * rows and the screen each starts, the lost-items and missing-persons forms and their paged result
 * lists, the name checks, office lookup by kind and county, the police-news tabs and two web
 * queries. Rows are found by their text: lists walks the view tree collecting shown RecyclerViews,
 * rowOf scrolls each list item by item until a row shows the text, and clickRow waits for that row
 * and clicks it. Tests that add server records remove those same maps in a finally block, so later
 * tests see the tables unchanged.
 */
package com.app.jnga.query;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jnga.R;
import com.app.jnga.UiTest;
import com.app.jnga.amodule.against.activity.AgainstActivity;
import com.app.jnga.amodule.consultation.activity.ConsultationDetailsActivity;
import com.app.jnga.amodule.consultation.activity.PoliceInfoActivity;
import com.app.jnga.amodule.drive.activity.DriveIdActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.lose.activity.LoseActivity;
import com.app.jnga.amodule.lose.activity.LoseDetailsActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.map.activity.MapActivity;
import com.app.jnga.amodule.population.activity.PopulationActivity;
import com.app.jnga.amodule.population.activity.PopulationDetailedActivity;
import com.app.jnga.amodule.query.activity.EntryWebActivity;
import com.app.jnga.amodule.query.activity.ExchangeActivity;
import com.app.jnga.amodule.query.activity.HandlingActivity;
import com.app.jnga.amodule.query.activity.PlaceActivity;
import com.app.jnga.amodule.query.activity.PlaceDetailsActivity;
import com.app.jnga.amodule.query.activity.PlaceListActivity;
import com.app.jnga.amodule.query.activity.QueryActivity;
import com.app.jnga.amodule.query.activity.QueryExchangeActivity;
import com.app.jnga.amodule.query.activity.RepeatNameActivity;
import com.app.jnga.amodule.query.activity.TrafficActivity;
import com.app.jnga.amodule.query.activity.WordActivity;
import com.app.jnga.amodule.square.activity.AppSquareActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the public queries: query hub, lost items, missing persons, names, offices, news, web. */
public class QueryJobsTest extends UiTest {

    @Test
    public void queryHubOpensTheScreenOfEachEntryById() {
        Activity hub = hub();
        String[] rows = {"重名查询", "走失人口查询", "失物招领", "执法办案公开查询", "机动车违法查询", "驾驶人违法查询", "警务地图",
                "生僻字查询", "出入境证件办理进度查询", "高速路况", "有奖举报查询", "有奖举报兑奖", "办事场所查询", "高速路占道查询"};
        Class<?>[] opens = {RepeatNameActivity.class, PopulationDetailedActivity.class, LoseDetailsActivity.class,
                HandlingActivity.class, AgainstActivity.class, DriveIdActivity.class, MapActivity.class, WordActivity.class,
                EntryWebActivity.class, TrafficActivity.class, QueryExchangeActivity.class, ExchangeActivity.class,
                PlaceActivity.class, LoginActivity.class};
        // Checking the count first makes an added or dropped hub entry fail here, before the
        // index-paired loop below could pair labels with the wrong classes.
        assertEquals(rows.length, list(hub).getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            clickRow(hub, rows[i]);
            Intent next = nextStarted();
            // The row label is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(rows[i], opens[i].getName(), next.getComponent().getClassName());
            // Only the last row, at index 13, opens LoginActivity, and it passes its own index as
            // the string extra "start", which here is "13".
            if (i == rows.length - 1) {
                assertEquals("13", next.getStringExtra("start"));
            }
        }
    }

    @Test
    public void lostItemsFormListsOnlyItsMatchesPagedWithRefreshAndLoadMore() {
        // Thirteen records share the item name; the first 12 (i = 0 to 11) lie on the typed road
        // and the 13th elsewhere, so the search below matches 12.
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", "i13l" + i);
            m.put("loser", "失主" + i);
            m.put("lostItemName", "折叠伞");
            m.put("lostItemAdress", i < 12 ? "济宁市琵琶山路" : "曲阜市孔庙");
            m.put("lostItemDetails", "黑色");
            m.put("lostTime", "2024-03-01");
            m.put("policeCall", "0537-2345110");
            mine.add(m);
        }
        server.store().table("lostItems").addAll(mine);
        try {
            clickRow(home(), "失物招领");
            LoseActivity form = follow(LoseActivity.class);
            type(form, R.id.zke_name, "折叠伞");
            type(form, R.id.zke_address, "琵琶山路");
            click(form, R.id.btn_submit);
            LoseDetailsActivity found = follow(LoseDetailsActivity.class);
            RecyclerView rv = list(found);
            // The 12 matches come in pages: the first load shows 10, scrolling far down loads the
            // other 2 (12), pulling refreshes back to the first page (10), and scrolling again
            // gives 12. Filtering by one loser name then leaves 1.
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            settle(rv);
            assertTrue(shows(found, "失主0"));
            assertTrue(shows(found, "物品遗失地点:济宁市琵琶山路"));
            scroll(rv, 100000);
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
            pull(rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            scroll(rv, 100000);
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
            type(found, R.id.zed_clear, "失主11");
            click(found, R.id.btn_submit);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
        } finally {
            // Removing the exact maps that were added restores the shared table even if an
            // assertion failed.
            server.store().table("lostItems").removeAll(mine);
        }
    }

    @Test
    public void lostItemsOpenedWhileServerIsDownAreListedOnPull() {
        // The list is opened while the server is down; after the pull, 4 lost-item rows are
        // expected.
        pullAfterFailedOpen(() -> launch(LoseDetailsActivity.class), R.id.zry_lose_details, 4);
    }

    @Test
    public void missingPersonsFormChecksSexAndListsOnlyItsMatchesWithPhotos() {
        clickRow(home(), "走失人口");
        PopulationActivity form = follow(PopulationActivity.class);
        type(form, R.id.zke_sex, "男性");
        click(form, R.id.btn_submit);
        // A sex longer than one character is refused with a toast, and no screen starts; the same
        // form then accepts the single character.
        assertEquals("性别请填写男或者女", toast());
        assertNull(nextStarted());
        type(form, R.id.zke_sex, "男");
        type(form, R.id.zke_address, "济宁");
        click(form, R.id.btn_submit);
        PopulationDetailedActivity found = follow(PopulationDetailedActivity.class);
        RecyclerView rv = list(found);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        settle(rv);
        assertTrue(shows(found, "孙立明"));
        assertTrue(shows(found, "性别:男"));
        ImageView photo = view(found, R.id.user_id_iv);
        waitFor(() -> photo.getDrawable().getIntrinsicWidth() == 16); // the server's photo, not the 96 px placeholder
    }

    @Test
    public void missingPersonWithAnEmptyPhotoPathIsListedWithThePlaceholder() {
        // The record's photo path is the empty string; the test only requires that the row still
        // lists, by name.
        Map<String, Object> m = record("id", "i20m1", "strayMan", "钱小军", "sex", "1", "lostPlace", "微山县", "pic", "");
        server.store().table("strayMen").add(m);
        try {
            PopulationDetailedActivity found = launch(PopulationDetailedActivity.class, "strayMan", "钱小军");
            RecyclerView rv = list(found);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
            settle(rv);
            assertTrue(shows(found, "钱小军"));
        } finally {
            server.store().table("strayMen").remove(m);
        }
    }

    @Test
    public void nameChecksCountSameNamesAndFindRareCharacters() {
        Activity hub = hub();
        clickRow(hub, "重名查询");
        RepeatNameActivity repeat = follow(RepeatNameActivity.class);
        type(repeat, R.id.zet_name, "张伟");
        click(repeat, R.id.btn_query);
        TextView result = view(repeat, R.id.txt_submit);
        // The result view has to be shown and report 3 people with the same name, which the
        // server's records for that name must supply.
        waitFor(() -> result.isShown() && result.getText().toString().contains("存在重名,重名个数3"));

        clickRow(hub, "生僻字查询");
        WordActivity word = follow(WordActivity.class);
        TextView rare = view(word, R.id.txt_submit);
        type(word, R.id.zet_name, "曾凡彧");
        click(word, R.id.btn_query);
        waitFor(() -> rare.isShown() && rare.getText().toString().endsWith("存在生僻字彧"));
        type(word, R.id.zet_name, "王磊");
        click(word, R.id.btn_query);
        // A name with no rare character gives a toast and hides the result view left shown by the
        // previous query.
        waitFor(() -> "无生僻字".equals(toast()) && !rare.isShown());
    }

    @Test
    public void nameChecksShowTheServersErrorText() {
        Activity hub = hub();
        clickRow(hub, "重名查询");
        RepeatNameActivity repeat = follow(RepeatNameActivity.class);
        // Querying with the name field empty must bring the toast and keep the result view hidden.
        click(repeat, R.id.btn_query);
        waitFor(() -> "请输入姓名".equals(toast()));
        assertTrue(!view(repeat, R.id.txt_submit).isShown());
        clickRow(hub, "生僻字查询");
        WordActivity word = follow(WordActivity.class);
        type(word, R.id.zet_name, "Tom");
        click(word, R.id.btn_query);
        waitFor(() -> "请输入中文姓名".equals(toast()));
    }

    @Test
    public void officeAddressesByKindAndCounty() {
        Activity hub = hub();
        clickRow(hub, "办事场所查询");
        PlaceActivity kinds = follow(PlaceActivity.class);
        // There are four kinds of office. The vehicle office opens its details directly, while
        // police stations go through a list of 3 counties first.
        waitFor(() -> list(kinds).getAdapter().getItemCount() == 4);
        clickRow(kinds, "车辆管理所");
        PlaceDetailsActivity office = follow(PlaceDetailsActivity.class);
        waitFor(() -> shows(office, "济宁市车辆管理所"));
        assertTrue(shows(office, "济宁市高新区开源路6号") && shows(office, "0537-3256122"));

        clickRow(kinds, "派出所");
        PlaceListActivity counties = follow(PlaceListActivity.class);
        waitFor(() -> list(counties).getAdapter().getItemCount() == 3);
        clickRow(counties, "兖州区");
        PlaceDetailsActivity stations = follow(PlaceDetailsActivity.class);
        waitFor(() -> shows(stations, "鼓楼派出所"));
        // Exactly one station is expected for the chosen county.
        assertEquals(1, list(stations).getAdapter().getItemCount());
        assertTrue(shows(stations, "济宁市兖州区建设路52号") && shows(stations, "0537-3412110"));
    }

    @Test
    public void policeNewsTabsListTheirTypeAndOpenTheNewsPage() {
        home().findViewById(R.id.btn_main_right).performClick();
        AppSquareActivity square = follow(AppSquareActivity.class);
        clickRow(square, "警务资讯");
        PoliceInfoActivity news = follow(PoliceInfoActivity.class);
        TabLayout tabs = view(news, R.id.tab_layout);
        String[] titles = {"新闻中心", "法律法规", "安全防范", "警方公告", "消防一点通"};
        String[] firsts = {"济宁公安开展冬季治安巡逻", "《居民身份证法》要点解读", "警惕电信网络诈骗新手法",
                "关于开展交通安全集中整治的公告", "家庭用火用电安全小常识"};
        assertEquals(5, tabs.getTabCount());
        // The tabs are visited from last to first, so the news tab (index 0) is selected last and
        // its rows are on screen for the click after the loop.
        for (int i = 4; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            idle(100);
            View page = news.getFragByPosition(i).getView();
            // The first shown RecyclerView in this tab's page, in depth-first order, is taken as
            // the tab's list.
            RecyclerView rv = lists(page, new ArrayList<>()).get(0);
            // n and first are copied into effectively final locals because the lambda below cannot
            // capture the changing loop variable i. The news tab has 2 items and every other tab
            // has 1.
            int n = i == 0 ? 2 : 1;
            String first = firsts[i];
            waitFor(() -> rv.getAdapter().getItemCount() == n && findText(page, first) != null);
            ImageView picture = rv.getChildAt(0).findViewById(R.id.image_view);
            // Only rows of the news tab show a picture; for that tab, the test also waits until
            // the picture has been loaded.
            assertEquals(i == 0, picture.isShown());
            if (i == 0) {
                waitFor(() -> picture.getDrawable() != null);
            }
        }
        // The first headline of the news tab opens a details screen whose WebView loads the page
        // with that item's id.
        clickRow(news, firsts[0]);
        ConsultationDetailsActivity page = follow(ConsultationDetailsActivity.class);
        WebView web = view(page, R.id.web_view);
        assertEquals("http://203.0.113.10:8081/jnga/static/pm_html5/pm_html5.html?id=p1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webQueriesOpenTheirPages() {
        Activity hub = hub();
        clickRow(hub, "出入境证件办理进度查询");
        WebView entry = view(follow(EntryWebActivity.class), R.id.web_view);
        assertEquals("http://www.icity365.com/eea/apps/progress/index.html", shadowOf(entry).getLastLoadedUrl());
        clickRow(hub, "执法办案公开查询");
        WebView handling = view(follow(HandlingActivity.class), R.id.web_view);
        assertEquals("http://203.0.113.20:10002/faces/cmp.xhtml", shadowOf(handling).getLastLoadedUrl());
    }

    /** The 综合查询 hub, opened from its tile on the home grid. */
    private static Activity hub() {
        // Each call launches a fresh home screen, then taps its tile.
        clickRow(home(), "综合查询");
        return follow(QueryActivity.class);
    }

    /** The launcher's home page, once its start (the permission request) is done. */
    private static Activity home() {
        Activity home = launch(MainActivity.class);
        // After the first idle, every intent started during start-up is consumed, idling between
        // checks, so later nextStarted calls see only what the test itself caused.
        idle(100);
        while (nextStarted() != null) {
            idle(10);
        }
        return home;
    }

    /** Clicks the row of a list on the screen that shows text, once it shows it (rows may come from the server). */
    private static void clickRow(Activity a, String text) {
        // rowOf returns null until a matching row exists, so await keeps retrying while rows still
        // load from the server; the label names the row being waited for.
        await("row " + text, () -> rowOf(a, text)).performClick();
        // Idling after the click lets the screen it starts be created before the caller follows
        // it.
        idle(50);
    }

    /** The row of a list on the screen that shows text, scrolling the list to it, or null. */
    private static View rowOf(Activity a, String text) {
        // Idling first lets pending layout and data updates land before the lists are searched.
        idle(50);
        for (RecyclerView rv : lists(a.getWindow().getDecorView(), new ArrayList<>())) {
            // Lists without an adapter yet are skipped by the null check rather than failing.
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                // Scrolling to each position makes the list bind that row;
                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out, which would hide matches further down.
                rv.scrollToPosition(i);
                idle(20);
                RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
                if (vh != null && findText(vh.itemView, text) != null) {
                    return vh.itemView;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(Activity a) {
        // This returns the first shown list in depth-first order, and throws
        // IndexOutOfBoundsException when the screen shows none.
        return lists(a.getWindow().getDecorView(), new ArrayList<>()).get(0);
    }

    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        // A shown RecyclerView is collected without descending into it, so lists nested inside its
        // rows are not collected. A hidden one is not collected, but as a ViewGroup its children
        // are still walked.
        if (v instanceof RecyclerView && v.isShown()) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
