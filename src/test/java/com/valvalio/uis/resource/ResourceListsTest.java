/*
 * Covers resource list screens reached the way a user would: home shortcuts (shortcut), the me
 * tab's resources page (myResources), the EMBA news tabs, and the publish forms' pickers. Each
 * test scripts replies, navigates with tap or click, then checks the parameters the server
 * recorded and the row text. Detail screens are checked only through the Intent the app started
 * (opened). Picker screens are started by hand with the Intent the form asked for, and their
 * result is handed back with receiveResult.
 */
package com.valvalio.uis.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.beans.ProfessorAreaBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.help.activitys.MyCapitalListActivity;
import com.valvalio.uis.help.activitys.MyProfessorListActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.home.activitys.FindProfessorActivity;
import com.valvalio.uis.publish.PublishCapitalActivity;
import com.valvalio.uis.publish.PublishProfessorActivity;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.uis.resource.activitys.EmbaResourceActivity;
import com.valvalio.uis.resource.activitys.ProfessorAreaActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.uis.user.activity.MyResourceActivity;

import java.util.List;

import org.junit.Test;

/**
 * The capital and expert lists (find, from the home shortcuts; mine, from the me tab's resources),
 * the EMBA resources tabs, and the industry and area pickers the publish forms open.
 */
public class ResourceListsTest extends DetailsTestBase {

    /**
     * One capital not followed (isConcern "0") and one followed ("1"), so one list exercises both
     * follow and unfollow; ids are JSON numbers but come back in requests as "11" and "12".
     */
    private static final String CAPITALS = "[{\"id\":11,\"title\":\"天使基金\",\"isConcern\":\"0\",\"msgsCount\":\"0\"},"
            + "{\"id\":12,\"title\":\"成长基金\",\"isConcern\":\"1\",\"msgsCount\":\"3\"}]";
    /**
     * A single unfollowed expert, id 21, used by the follow tap and the detail check.
     */
    private static final String EXPERTS = "[{\"id\":21,\"expertName\":\"钱教授\",\"isConcern\":\"0\",\"msgsCount\":\"0\"}]";

    /**
     * Opens home with an empty feed, taps the shortcut with this label and returns the screen it
     * started, typed as the caller expects.
     */
    private static <T extends Activity> T shortcut(String title, Class<T> screen) throws Exception {
        MainActivity main = home("[]");
        tap(main, title);
        return follow(screen);
    }

    /** The id extra of the detail screen the app started last (checked to be the expected one). */
    private static String opened(Class<? extends Activity> detail) {
        // Takes the next started Intent; asserting its class first makes a wrong navigation fail
        // here instead of returning another screen's id.
        Intent intent = nextStarted();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    @Test
    public void findCapitalFromHomeShortcutListsAndFollows() throws Exception {
        server.reply("getCapitals", ok(CAPITALS));
        FindCapitalActivity find = shortcut("找资金", FindCapitalActivity.class);
        shows(find, "天使基金");
        shows(find, "资金资源");
        // The home shortcut sends no type at all, while the me tab lists send "capital" or
        // "expert"; paging starts at "0".
        assertNull(server.last("getCapitals").get("type"));
        assertEquals("0", server.last("getCapitals").get("currentPage"));
        // Row 0 goes 关注 → setCapitalConcern(11) → 已关注; row 1 goes the other way through
        // setCapitalConcernCancel(12), so each label must flip after its own request.
        tap(list(find).getChildAt(0), "关注");
        waitFor(() -> server.count("setCapitalConcern") == 1);
        assertEquals("11", server.last("setCapitalConcern").get("capitalId"));
        shows(list(find).getChildAt(0), "已关注");
        tap(list(find).getChildAt(1), "已关注");
        waitFor(() -> server.count("setCapitalConcernCancel") == 1);
        assertEquals("12", server.last("setCapitalConcernCancel").get("capitalId"));
        shows(list(find).getChildAt(1), "关注");
    }

    @Test
    public void findExpertsFromHomeShortcutListsSearchesFollowsAndOpensDetail() throws Exception {
        user("expert_search");
        server.reply("getExperts", ok(EXPERTS));
        FindProfessorActivity find = shortcut("找专家", FindProfessorActivity.class);
        shows(find, "钱教授");
        shows(find, "专家智库");
        assertNull(server.last("getExperts").get("type"));
        ViewGroup title = find.findViewById(R.id.tvTitleLayout);
        // Clicks every shown, clickable ImageView in the title bar; the one expected to start a
        // screen is the search icon.
        for (int i = 0; i < title.getChildCount(); i++) {
            if (title.getChildAt(i) instanceof ImageView && title.getChildAt(i).hasOnClickListeners()
                    && title.getChildAt(i).isShown()) {
                click(title.getChildAt(i)); // the search icon, behind the expert_search permission
            }
        }
        // Waits until the click has started a screen before reading its Intent.
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        Intent search = nextStarted();
        assertEquals(EmbaSearchActivity.class.getName(), search.getComponent().getClassName());
        // The expert list must pass searchType 6; 0 is the default given here, so a missing extra
        // also fails.
        assertEquals(6, search.getIntExtra("searchType", 0));
        tap(find, "关注");
        waitFor(() -> server.count("setExpertConcern") == 1);
        assertEquals("21", server.last("setExpertConcern").get("expertId"));
        shows(find, "已关注");
        click(list(find).getChildAt(0));
        assertEquals("21", opened(ProfessorDetailsActivity.class));
    }

    private static MyResourceActivity myResources() throws Exception {
        // One capital and one expert are scripted so the resources page has an entry for each of
        // the two tests below.
        server.reply("getSelfResources", ok("{\"capital\":[{\"id\":\"11\",\"title\":\"天使基金\"}],"
                + "\"expert\":[{\"id\":\"21\",\"expertName\":\"钱教授\"}]}"));
        MainActivity main = home("[]");
        click(main, R.id.tvTabUser);
        tap(main, "我的资源");
        return follow(MyResourceActivity.class);
    }

    @Test
    public void myCapitalListFromMeTabResources() throws Exception {
        server.reply("getCapitals", ok(CAPITALS));
        tap(myResources(), "我的资本");
        MyCapitalListActivity mine = follow(MyCapitalListActivity.class);
        shows(mine, "成长基金");
        // Unlike the home shortcut, this list sends type "capital".
        assertEquals("capital", server.last("getCapitals").get("type"));
        tap(list(mine).getChildAt(0), "关注");
        waitFor(() -> server.count("setCapitalConcern") == 1);
        shows(list(mine).getChildAt(0), "已关注");
    }

    @Test
    public void myExpertListFromMeTabResources() throws Exception {
        server.reply("getExperts", ok(EXPERTS));
        tap(myResources(), "我的专家");
        MyProfessorListActivity mine = follow(MyProfessorListActivity.class);
        shows(mine, "钱教授");
        assertEquals("expert", server.last("getExperts").get("type"));
        click(list(mine).getChildAt(0));
        assertEquals("21", opened(ProfessorDetailsActivity.class));
    }

    @Test
    public void embaResourcesFromMeTabInTwoTabs() throws Exception {
        // Both tabs receive this same single item; the tabs are told apart only by the isConcern
        // parameter.
        server.reply("getNews", ok("[{\"id\":\"n1\",\"title\":\"校友动态\",\"date\":\"2018-05-01\"}]"));
        MainActivity main = home("[]");
        click(main, R.id.tvTabUser);
        tap(main, "资讯收藏");
        EmbaResourceActivity resources = follow(EmbaResourceActivity.class);
        tap(resources, "已关注的");
        // Two getNews requests: one on opening and one after the tab switch. The loop scans all
        // recorded requests, so order is not checked: one must lack isConcern, one must send "1".
        waitFor(() -> server.count("getNews") == 2);
        boolean all = false;
        boolean followed = false;
        for (ApiStandIn.Request request : server.requests()) {
            if ("getNews".equals(request.get("method"))) {
                all |= request.get("isConcern") == null;
                followed |= "1".equals(request.get("isConcern"));
            }
        }
        assertTrue(all && followed);
        tap(resources, "校友动态");
        assertEquals("n1", opened(EmbaInfoDetailsActivity.class));
    }

    @Test
    public void industryPickerReturnsUpToThreeToThePublishForm() throws Exception {
        user("captial_publish");
        server.reply("getCapitals", ok(CAPITALS));
        server.reply("getExpertIndustrys", ok("[{\"id\":\"1\",\"name\":\"金融\"},{\"id\":\"2\",\"name\":\"医疗\"},"
                + "{\"id\":\"3\",\"name\":\"教育\"},{\"id\":\"4\",\"name\":\"能源\"}]"));
        FindCapitalActivity find = shortcut("找资金", FindCapitalActivity.class);
        // flCapitalProject on the capital list starts the publish form, which is only reached with
        // captial_publish set above.
        click(find, R.id.flCapitalProject);
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        PublishCapitalActivity publish = follow(PublishCapitalActivity.class);
        click(publish, R.id.rlDomainType);
        // Keeps the for-result Intent so the picker starts with exactly what the form sent and its
        // result can be fed back to the form against the same Intent.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        ProfessorIndustryActivity picker = start(ProfessorIndustryActivity.class, pick);
        // Submitting with nothing chosen must give the "请选择所属领域" toast.
        click(picker, R.id.tvSubmit);
        assertEquals("请选择所属领域", toast());
        // Four taps in order: the first three are kept and the fourth is expected to be refused
        // with the limit toast, so the result below holds three and ends with 教育.
        for (String name : new String[]{"金融", "医疗", "教育", "能源"}) {
            click(shows(picker, name));
        }
        assertEquals("所属行业最多只能选择3个", toast());
        click(picker, R.id.tvSubmit);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<RecommendLabelBean> chosen = (List<RecommendLabelBean>) shadowOf(picker).getResultIntent().getSerializableExtra("industry");
        assertEquals(3, chosen.size());
        // Delivers the picker's result to the form as a return would; the form then shows the
        // chosen 教育.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shows(publish, "教育");
    }

    @Test
    public void areaPickerReturnsTheTappedArea() throws Exception {
        user("expert_publish");
        server.reply("getExperts", ok(EXPERTS));
        server.reply("getExpertAreas", ok("[{\"id\":1,\"name\":\"管理\"},{\"id\":2,\"name\":\"投资\"}]"));
        FindProfessorActivity find = shortcut("找专家", FindProfessorActivity.class);
        click(find, R.id.flCapitalProject);
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        PublishProfessorActivity publish = follow(PublishProfessorActivity.class);
        click(publish, R.id.rlAreaType);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        ProfessorAreaActivity picker = start(ProfessorAreaActivity.class, pick);
        // The area picker has no submit step: one tap must finish it with the tapped area in the
        // "area" extra.
        click(shows(picker, "投资"));
        assertTrue(picker.isFinishing());
        ProfessorAreaBean area = (ProfessorAreaBean) shadowOf(picker).getResultIntent().getSerializableExtra("area");
        assertEquals("投资", area.getName());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("投资", ((TextView) publish.findViewById(R.id.etAreaType)).getText().toString());
    }
}
