package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionLocationActivity;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;

import org.junit.Test;

/**
 * The activity's place on a map, with the route handed to a map app or the web.
 */
public class ActionPlaceTest extends ActionTestBase {

    @Test
    public void placeIsShownOnTheMapWithARoute() throws Exception {
        // Opens the detail of activity a1; the place and its coordinates come from that detail's
        // reply.
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        RecyclerView main = fragment(detail, ActionDetailsMainFragment.class).getView().findViewById(R.id.recycleView);
        click(row(main, 0).findViewById(R.id.rlActionLocation));
        ActionLocationActivity map = follow(ActionLocationActivity.class);
        // The map SDK draws its marker and info window on a GL surface, which Robolectric does not
        // run; the window comes from the adapter the SDK asks for it.
        View window = map.getInfoWindow(null);
        assertEquals("北京国贸", text(window, R.id.tvMapLocation));
        click(window.findViewById(R.id.tvMapRouter));
        Intent route = nextStarted();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // Only the start of the latitude is checked, so the test holds whichever URI form, map app
        // or web, the route uses.
        assertTrue(route.getDataString(), route.getDataString().contains("39.9"));
    }
}
