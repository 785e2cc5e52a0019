/*
 * Covers the guide search, the guide categories and details, and the notice list reached from the
 * 我的 tab. Each flow starts at the home screen and moves on with follow() as screens start, then
 * waits for server data to fill the lists. The notice test tops up the server's notices table to
 * twelve rows, checks paging in tens, that scrolling past the last page loads nothing, and that a
 * pull refresh returns to page 1 with a new notice on top. Rows it adds all have ids starting n9_
 * and are removed in a finally block under the store's lock.
 */
package com.app.jnga.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.app.jnga.R;
import com.app.jnga.amodule.actguide.activity.ActGuideActivity;
import com.app.jnga.amodule.actguide.activity.ActGuideDetailsActivity;
import com.app.jnga.amodule.actguide.activity.ActGuideListActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.main.activity.NoticeDetailedActivity;
import com.app.jnga.amodule.main.activity.SearchActivity;
import com.app.jnga.amodule.personal.activity.NoticeListActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** Notices, guide search and guides. */
public class NoticeGuideTest extends HomeUi {
    /**
     * Message the search screen shows when no guide matches the keyword.
     */
    private static final String EMPTY = "对不起，没有您查询的内容，请更换关键词查询!";

    /**
     * Types the keyword into the home search box and taps search, then returns the SearchActivity
     * it started.
     */
    private SearchActivity search(MainActivity main, String text) {
        type(main, R.id.zet_view, text);
        click(main, R.id.btn_search);
        return follow(SearchActivity.class);
    }

    @Test
    public void searchListsMatchingGuidesAndOpensOne() {
        MainActivity main = home();
        SearchActivity found = search(main, "登记");
        RecyclerView rv = list(view(found, R.id.zry_view));
        // The keyword matches exactly two guides in the server data.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertNotNull(row(rv, "机动车注册登记"));
        assertFalse(shows(found, EMPTY));
        row(rv, "出生登记").performClick();
        Activity detail = follow(ActGuideDetailsActivity.class);
        assertTrue(shows(detail, "《出生医学证明》、父母双方居民户口簿、居民身份证、结婚证。"));

        SearchActivity none = search(main, "无此业务");
        waitFor(() -> shows(none, EMPTY));
        // With no match, the empty message shows and the list holds no rows.
        assertEquals(0, list(view(none, R.id.zry_view)).getAdapter().getItemCount());
    }

    @Test
    public void guideCategoriesListAndDetailsWithQuestionButton() {
        MainActivity main = home();
        Activity guide = follow(ActGuideActivity.class, tapRow(list(view(main, R.id.recycler_grid)), "办事指南"));
        RecyclerView grid = list(view(guide, R.id.recycler_view));
        // Four adapter items: the header at position 0, holding three banner images, plus the
        // category rows.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(3, bannerImages(row(grid, 0)));
        assertNotNull(row(grid, "户政业务"));
        assertNotNull(row(grid, "出入境业务"));

        Activity items = follow(ActGuideListActivity.class, tapRow(grid, "交管业务"));
        assertEquals("交管业务", items.getTitle().toString());
        RecyclerView rv = list(view(items, R.id.zry_click));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        Activity detail = follow(ActGuideDetailsActivity.class, tapRow(rv, "驾驶证期满换证"));
        for (String s : new String[]{"驾驶证期满换证", "机动车驾驶证有效期满前九十日内申请换证。", "居民身份证、机动车驾驶证、身体条件证明。",
                "提交材料，审核通过后制发新证。", "当日办结", "工本费10元", "济宁市车辆管理所、各交警大队车管业务窗口"}) {
            assertTrue(s, shows(detail, s));
        }
        // The top bar's right button on a guide detail opens ComplaintActivity with type 4.
        barButton(detail).performClick();
        assertOpens(nextStarted(), "ComplaintActivity", "type", "4");
    }

    @Test
    public void noticesArePagedRefreshedAndOpen() {
        List<Map<String, Object>> notices = server.store().table("notices");
        try { // 12 notices: two pages of 10
            // Adds old-dated notices only until the table holds 12, however many it held before,
            // so exactly two pages of 10 exist.
            for (int i = 1; notices.size() < 12; i++) {
                add(notice("n9_" + i, "旧公告" + i, "2023-01-" + (10 + i) + " 08:00:00"));
            }
            MainActivity main = home();
            tab(main, 3);
            click(main, R.id.zky_notice);
            NoticeListActivity list = follow(NoticeListActivity.class);
            RecyclerView rv = list(view(list, R.id.zry_view));
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            assertNotNull(row(rv, "出入境证件办理启用网上预约"));

            // scrolling to the end loads page 2, the last one
            scrollToEnd(rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
            // The loading dialog seen after page 2 is kept; a further scroll to the end must not
            // raise a new one or add rows, as no page 3 exists.
            Dialog loading = dialog();
            scrollToEnd(rv);
            idle(300);
            assertSame(loading, dialog());
            assertEquals(12, rv.getAdapter().getItemCount());
            assertNotNull(row(rv, "旧公告1"));

            // pull to refresh shows page 1 again, with a notice published meanwhile on top
            add(notice("n9_new", "新春安全提示", "2099-01-01 09:00:00"));
            pull(rv);
            // Refresh reloads page 1 only, so the count drops back from 12 to 10.
            waitFor(() -> rv.getAdapter().getItemCount() == 10);
            row(rv, 0).performClick();
            Activity detail = follow(NoticeDetailedActivity.class);
            waitFor(() -> shows(detail, "新春安全提示"));
            assertTrue(shows(detail, "2099-01-01 09:00:00") && shows(detail, "新春安全提示的内容"));
        } finally {
            synchronized (server.store()) {
                // Removes every row this test added, including the refreshed one, so other tests
                // see the usual table.
                notices.removeIf(n -> String.valueOf(n.get("id")).startsWith("n9_"));
            }
        }
    }

    /** Opened while the server is down, the notices are listed on the user's pull. */
    @Test
    public void noticeListOpenedWhileServerIsDownListsOnPull() {
        pullAfterFailedOpen(() -> launch(NoticeListActivity.class), R.id.zry_view, 3);
    }

    /** Publishes a notice on the server (its handlers lock the store). */
    private void add(Map<String, Object> notice) {
        synchronized (server.store()) {
            server.store().table("notices").add(notice);
        }
    }

    private static Map<String, Object> notice(String id, String title, String date) {
        // Content is the title plus a fixed suffix, which the detail check reads back.
        return record("id", id, "title", title, "content", title + "的内容", "createDate", date);
    }

    private static void scrollToEnd(RecyclerView rv) {
        // A 10000 px scroll goes past the end of the list; the short idle lets the page load
        // begin.
        scroll(rv, 10000);
        idle(50);
    }
}
