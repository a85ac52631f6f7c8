package com.valvalio.uis.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;

import org.junit.Test;

/**
 * Platform search from the home search bar: results of every type mixed, a header with "more" per
 * type, and each type's full list.
 */
public class PlatformSearchTest extends SearchTestBase {

    static final String ALL_TYPES = "{"
            + "\"resource\":{\"bigTitle\":\"项目\",\"showMore\":true,\"list\":[{\"id\":\"r1\",\"title\":\"新能源项目\",\"date\":\"05-01\"}]},"
            + "\"capital\":{\"bigTitle\":\"资金\",\"showMore\":true,\"list\":[{\"id\":5,\"title\":\"天使基金\",\"date\":\"05-02\"}]},"
            + "\"expert\":{\"bigTitle\":\"专家\",\"showMore\":true,\"list\":[{\"id\":6,\"expertName\":\"李专家\",\"introduce\":\"投资\"}]},"
            + "\"schoolUsers\":{\"bigTitle\":\"同学\",\"showMore\":true,\"list\":[{\"userId\":\"u9\",\"realName\":\"张同学\"}]},"
            + "\"help\":{\"bigTitle\":\"互助\",\"showMore\":true,\"list\":[{\"cooperationId\":\"c1\",\"describe\":\"找基金\",\"date\":\"05-03\"}]},"
            + "\"activity\":{\"bigTitle\":\"活动\",\"showMore\":true,\"list\":[{\"activityId\":\"a1\",\"theme\":\"基金沙龙\"}]},"
            + "\"company\":{\"bigTitle\":\"企业\",\"showMore\":true,\"list\":[{\"id\":\"m1\",\"customerName\":\"某公司\",\"detail\":\"基金管理\"}]}}";

    @Test
    public void homeSearchBarShowsResultsByTypeAndEachMoreOpensItsList() throws Exception {
        grant("getHomeSearch");
        MainActivity main = startMain();
        click(main, R.id.llRecommendSearch);
        waitFor(SearchTestBase::hasNextStarted);
        PlatformSearchActivity search = follow(PlatformSearchActivity.class);
        server.reply("getHomeSearch", ok(ALL_TYPES));
        submit(search, "基金");
        PlatformSearchResultActivity results = follow(PlatformSearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("基金", server.last("getHomeSearch").get("content"));
        assertEquals("", server.last("getHomeSearch").get("type"));

        Object[][] types = {
                {"项目", SearchResourceActivity.class, "resource"},
                {"资金", SearchCapitalActivity.class, "capital"},
                {"专家", SearchExportActivity.class, "expert"},
                {"同学", SearchUserActivity.class, "school"},
                {"互助", SearchHelpActivity.class, "help"},
                {"活动", SearchActionActivity.class, "activity"},
                {"企业", SearchCompanyActivity.class, "company"}};
        for (int i = 0; i < types.length; i++) {
            View header = row(list, i);
            assertEquals(types[i][0], ((TextView) header.findViewById(R.id.tvTitle)).getText().toString());
            int sent = server.count("getHomeSearch");
            click(header.findViewById(R.id.tvMore));
            @SuppressWarnings("unchecked")
            Activity full = follow((Class<? extends Activity>) types[i][1]);
            waitFor(() -> server.count("getHomeSearch") == sent + 1);
            assertEquals(types[i][2], server.last("getHomeSearch").get("type"));
            assertEquals("基金", server.last("getHomeSearch").get("content"));
            RecyclerView fullList = full.findViewById(R.id.recycle_view);
            waitFor(() -> fullList.getAdapter().getItemCount() == 1);
        }
    }
}
