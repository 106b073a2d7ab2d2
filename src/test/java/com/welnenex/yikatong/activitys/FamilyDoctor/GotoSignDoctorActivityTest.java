/*
 * Covers the doctor-team list and its pull-to-load paging against the backend's signTeams table.
 * open logs in, starts the screen with its title extra and waits for the first page. teams()
 * counts data rows by leaving out the header and footer views, and tap shifts a team index past
 * the headers in the same way. The static helpers scrollToEdge and pullUpFailingOnce are also used
 * by SignServiceEvaluateListActivityTest. The tests check the team rows and taps, twenty teams per
 * page, a refresh that starts from page one, and the retry of a failed page.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.welnenex.yikatong.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GotoSignDoctorActivityTest extends BackendTestSupport {

    private GotoSignDoctorActivity activity;
    private ListView list;

    private void open() {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GotoSignDoctorActivity.class);
        intent.putExtra("TAG_TEXT_ONE", "家庭医生签约服务");
        activity = Robolectric.buildActivity(GotoSignDoctorActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.xListView);
        // Teams load asynchronously, so the wait holds until at least one team row is present.
        waitUntil(() -> teams() > 0);
    }

    private int teams() {
        // For instance, with one header and one footer, 3 teams give a count of 5, and 5 − 1 − 1 =
        // 3.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list until its end (direction 1) or its top (-1) shows. */
    static void scrollToEdge(ListView list, int direction) {
        // Each pass scrolls 200 pixels toward the edge and stops once the list cannot scroll
        // further that way; direction 1 moves down and −1 moves up.
        waitUntil(() -> {
            list.scrollListBy(200 * direction);
            return !list.canScrollVertically(direction);
        });
    }

    /** Pulls up at the list's end while the backend's table is gone, so the request fails, then again with it back. */
    static void pullUpFailingOnce(Backend backend, ListView list, String table) {
        // Without its table the backend request fails, and the removed array is kept so it can be
        // put back unchanged.
        JsonArray rows = (JsonArray) backend.data.remove(table);
        scrollToEdge(list, 1);
        // A negative drag at the list's end pulls up, which asks for the next page.
        drag(list, -300);
        // The failed load must finish before the table is restored, or the first pull could
        // succeed after all.
        settle();
        backend.data.add(table, rows);
        // This pull has to ask for the same page again; callers check a total of exactly one extra
        // page, so a skipped or repeated page would change the count.
        drag(list, -300);
    }

    private void tap(int team) {
        // performItemClick takes adapter positions, and these count the header views.
        int position = team + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theAreasTeamsShowAndAnActiveOneOpensTheSignUp() {
        open();
        assertEquals(3, teams());
        // Adapter position 1 is the first team after the header, and its first text is the
        // team-leader line.
        assertEquals("团长：李华", texts(list.getAdapter().getView(1, null, list)).get(0));
        // Team 2 is deregistered, so tapping it only shows a toast and starts nothing.
        tap(2);
        assertEquals("该团队已经注销，请选择其他医生团队O(∩_∩)O~", ShadowToast.getTextOfLatestToast());
        // Team 1, whose id is team2, opens the sign-up screen with the team bean and passes the
        // title on as tag_text.
        tap(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignServiceApplyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("team2", ((SignDoctorInfoBean) started.getSerializableExtra("TAG_CLASS")).teamId);
        assertEquals("家庭医生签约服务", started.getStringExtra("tag_text"));
    }

    @Test
    public void aFailedLoadMoreStopsAndAsksForTheSamePageAgain() {
        addTeams();
        open();
        pullUpFailingOnce(backend, list, "signTeams");
        waitUntil(() -> teams() > 20);
        // 25 teams means page two's 5 teams were loaded once, after the failed attempt.
        assertEquals(25, teams());
    }

    private void addTeams() {
        // 22 copies with distinct ids plus the 3 fixture teams make 25, which is a page of 20 and
        // a page of 5.
        for (int i = 0; i < 22; i++) {
            JsonObject team = backend.table("signTeams").get(0).deepCopy().getAsJsonObject();
            team.addProperty("teamId", "extra" + i);
            backend.table("signTeams").add(team);
        }
    }

    @Test
    public void pullingUpLoadsTheNextTwentyAndPullingDownStartsOver() {
        addTeams();
        open();
        assertEquals(20, teams());
        scrollToEdge(list, 1);
        drag(list, -300);
        waitUntil(() -> teams() > 20);
        assertEquals(25, teams());
        // The first team's doctor is changed between loads, so the rows after the pull-down must
        // come from a new fetch.
        backend.table("signTeams").get(0).getAsJsonObject().addProperty("doctorName", "李新华");
        scrollToEdge(list, -1);
        drag(list, 300);
        // Pulling down starts over at page one, so the list drops back to 20 teams.
        waitUntil(() -> teams() == 20);
        assertEquals("团长：李新华", texts(list.getAdapter().getView(1, null, list)).get(0));
    }
}
