/*
 * Exercises the user's own help screens. meTab opens a logged-in main screen's me tab and taps an
 * entry by its text; other tests start a list screen through its static start method, as another
 * screen would. Several requests fail first, so each screen's retry path runs before its rows are
 * checked. Each test then reads the recorded request fields and the id that a tapped row starts
 * with.
 */
package com.valvalio.uis.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.AnonymityIssuingListActivity;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.help.activitys.HelpMessageListActivity;
import com.valvalio.uis.help.activitys.MyHelpActivity;
import com.valvalio.uis.help.activitys.MyHelpListActivity;
import com.valvalio.uis.help.activitys.MyProjectListActivity;
import com.valvalio.uis.help.activitys.MyResourceListActivity;
import com.valvalio.uis.publish.AnonymityIssuingPublishActivity;

import org.junit.Test;

/**
 * The user's own help: the "my help" hub of the me tab and its lists, a user's publishes, the
 * anonymous-issuing list, the user's resources and projects.
 */
public class MyHelpTest extends HelpTestBase {

    /**
     * JSON for one help post with the given cooperationId and describe. List rows show the type
     * wrapped in # before the text, as in "#求助#...". The string's only closing brace is the final
     * one, which the operator test replaces to add a field.
     */
    static String post(String id, String text) {
        return "{\"cooperationId\":\"" + id + "\",\"describe\":\"" + text + "\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"我\"}";
    }

    /** Taps an entry of the me tab of a logged-in user. */
    static void meTab(String entry) throws InterruptedException {
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        View root = main.getWindow().getDecorView();
        waitFor(() -> text(root, entry) != null);
        tap(root, entry);
    }

    @Test
    public void myHelpHubListsPublishedHelpedAndFollowedAndOpensEachList() throws Exception {
        // The hub's first request fails, and the retry gets one post in each of three groups. The
        // test therefore waits for three group rows.
        server.reply("getSelfAppCooperations", "[" + FAILED + "," + ok("{\"publish\":[" + post("p1", "我发布的") + "],\"help\":[" + post("h1", "我帮助的")
                + "],\"concern\":[" + post("f1", "我关注的") + "]}") + "]");
        server.reply("getSelfAppCooperationsAll", "[" + FAILED + "," + ok("[" + post("p1", "我发布的") + "," + post("p2", "我发布的第二条") + "]") + "]");
        meTab("我的互助");
        MyHelpActivity hub = follow(MyHelpActivity.class);
        tap(hub, "点击重新加载"); // each failed first load offers a retry
        RecyclerView groups = rows(hub.getWindow().getDecorView(), R.id.recycleView, 3);
        String[] types = {"publish", "help", "concern"};
        // Groups are tapped from last to first, and each later group's intent is read at once,
        // checking its type and that its title matches the group header. The publish group, tapped
        // last, thus leaves the only pending intent for follow.
        for (int i = 2; i >= 0; i--) {
            click(groups.getChildAt(i).findViewById(R.id.tvCatMore));
            if (i > 0) {
                Intent opened = nextStarted();
                assertEquals(types[i], opened.getStringExtra("type"));
                assertEquals(((TextView) groups.getChildAt(i).findViewById(R.id.tvCatTitle)).getText().toString(),
                        opened.getStringExtra("title"));
            }
        }
        MyHelpListActivity published = follow(MyHelpListActivity.class);
        // The full list also fails first. After the retry, its request type is publish and its row
        // 1 is the second post.
        tap(published, "点击重新加载");
        RecyclerView list = rows(published.getWindow().getDecorView(), R.id.recycleView, 2);
        assertEquals("publish", server.last("getSelfAppCooperationsAll").get("type"));
        assertNotNull(text(list.getChildAt(1), "#求助#我发布的第二条"));
        click(list.getChildAt(1).findViewById(R.id.helpCellView));
        assertEquals("p2", nextStarted().getStringExtra("id"));
    }

    @Test
    public void operatorIssuesAnonymousPostsNotYetIssued() throws Exception {
        user("0", "1");
        // Adds privateHandle to each post by replacing its single closing brace. a1 is not yet
        // issued ("0"), a2 already is ("1").
        server.reply("getPrivateCooperations", ok("[" + post("a1", "匿名求助").replace("}", ",\"privateHandle\":\"0\"}") + ","
                + post("a2", "已代发的").replace("}", ",\"privateHandle\":\"1\"}") + "]"));
        meTab("匿名代发"); // an operator's entry
        AnonymityIssuingListActivity anonymous = follow(AnonymityIssuingListActivity.class);
        RecyclerView list = rows(anonymous.getWindow().getDecorView(), R.id.recycleView, 2);
        assertEquals("0", server.last("getPrivateCooperations").get("currentPage"));
        // The issued post only toasts. The other opens the anonymous publish form with anonymityId
        // a1.
        tap(list.getChildAt(1), "已被代发");
        toasted("该互助信息已经被代发过了");
        tap(list.getChildAt(0), "立即代发");
        Intent issue = nextStarted();
        assertEquals(AnonymityIssuingPublishActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals("a1", issue.getStringExtra("anonymityId"));
    }

    @Test
    public void aUsersPublishesListOpensEachPost() throws Exception {
        server.reply("getPushCooperations", ok("[" + post("u1", "张三的求助") + "]"));
        // Started with user u9, publishType "1" and a name. The list sends the first two in its
        // request and titles itself with the name plus 的互助.
        HelpMessageListActivity.start(startMain(), "u9", "1", "张三"); // as a user's card opens it
        HelpMessageListActivity publishes = follow(HelpMessageListActivity.class);
        RecyclerView list = rows(publishes.getWindow().getDecorView(), R.id.recycleView, 1);
        assertEquals("u9", server.last("getPushCooperations").get("userId"));
        assertEquals("1", server.last("getPushCooperations").get("publishType"));
        assertNotNull(text(publishes.getWindow().getDecorView(), "张三的互助"));
        click(list.getChildAt(0).findViewById(R.id.helpCellView));
        assertEquals("u1", follow(HelpDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    /**
     * One project reply serves both screens below, so both lists show the same title.
     */
    static final String PROJECTS = ok("[{\"id\":\"r1\",\"title\":\"智能仓储项目\",\"isConcern\":\"0\"}]");

    @Test
    public void myResourcesAndMyProjectsListTheirOwnKinds() throws Exception {
        server.reply("getSelfResourcesAll", PROJECTS);
        MainActivity main = startMain();
        // TYPE_ALL makes the request with type "all". The project list, started with 1, makes the
        // same request with type "project".
        MyResourceListActivity.start(main, MyResourceListActivity.TYPE_ALL, "项目资源"); // as the project form does
        MyResourceListActivity resources = follow(MyResourceListActivity.class);
        RecyclerView list = rows(resources.getWindow().getDecorView(), R.id.recycleView, 1);
        assertEquals("all", server.last("getSelfResourcesAll").get("type"));
        assertNotNull(text(list.getChildAt(0), "智能仓储项目"));

        MyProjectListActivity.start(main, 1, "我的项目");
        MyProjectListActivity projects = follow(MyProjectListActivity.class);
        list = rows(projects.getWindow().getDecorView(), R.id.recycleView, 1);
        assertEquals("project", server.last("getSelfResourcesAll").get("type"));
        assertNotNull(text(list.getChildAt(0), "智能仓储项目"));
    }
}
