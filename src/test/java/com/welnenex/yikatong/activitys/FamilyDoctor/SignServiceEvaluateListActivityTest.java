/*
 * Tests the list of signed service records, twenty per page, where each row offers either to write
 * a review or to view one. A user is logged in before each test and the activity is destroyed
 * after it. start builds the screen and waits for rows, while records and row convert between
 * record indexes and adapter positions past the header views. The paging tests reuse the scroll
 * and pull helpers of GotoSignDoctorActivityTest, and the last tests check that both a returned
 * result and a stored review reload the list.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SignServiceEvaluateListActivityTest extends BackendTestSupport {

    private ActivityController<SignServiceEvaluateListActivity> controller;
    private ListView list;

    @Before
    public void logIn() {
        login(backend);
    }

    @After
    public void close() {
        // Every test calls start, so controller is set by the time this runs.
        controller.destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(SignServiceEvaluateListActivity.class).setup();
        list = controller.get().findViewById(R.id.xlistview);
        waitUntil(() -> records() > 0);
    }

    private int records() {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int record) {
        // The view is built fresh from the adapter, so it shows current data, and clicks on its
        // buttons reach the activity.
        return list.getAdapter().getView(record + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void eachRecordOffersEvaluateOrLookAt() {
        start();
        assertEquals(3, records());
        assertEquals("高血压随访", texts(row(0)).get(0));
        // Record 0 has no review yet, so it offers to write one, while record 2 has a review and
        // offers to view it.
        assertTrue(texts(row(0)).contains("评价"));
        assertTrue(texts(row(2)).contains("查看评价"));
        row(0).findViewById(R.id.evaluate).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Writing is started for a result with request code 1 and the editable flag, while viewing
        // is a plain start with no flag at all.
        assertEquals(1, evaluate.requestCode);
        assertEquals("rec1", ((SignServiceEvaluateListBean) evaluate.intent.getSerializableExtra("TAG_CLASS")).id);
        assertTrue(evaluate.intent.getBooleanExtra("TAG_BOOLEAN", false));
        row(2).findViewById(R.id.lookat).performClick();
        Intent look = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("rec3", ((SignServiceEvaluateListBean) look.getSerializableExtra("TAG_CLASS")).id);
        assertFalse(look.hasExtra("TAG_BOOLEAN"));
    }

    /** Starts with 28 records in the backend, twenty a page. */
    private void startWith28Records() {
        // The 3 fixture records plus 25 copies make 28, which is a page of 20 and a page of 8.
        for (int i = 0; i < 25; i++) {
            JsonObject record = backend.table("signRecords").get(0).deepCopy().getAsJsonObject();
            record.addProperty("id", "more" + i);
            backend.table("signRecords").add(record);
        }
        start();
        assertEquals(20, records());
    }

    /** Starts with 28 records and loads the second page. */
    private void startWithTwoPages() {
        startWith28Records();
        GotoSignDoctorActivityTest.scrollToEdge(list, 1);
        drag(list, -300);
        waitUntil(() -> records() > 20);
        assertEquals(28, records());
    }

    @Test
    public void twentyAPageWithLoadMoreAndRefresh() {
        startWithTwoPages();
        GotoSignDoctorActivityTest.scrollToEdge(list, -1);
        drag(list, 300);
        // A refresh goes back to page one, so the list drops to its first 20 records.
        waitUntil(() -> records() == 20);
    }

    @Test
    public void aFailedLoadMoreStopsAndAsksForTheSamePageAgain() {
        startWith28Records();
        // The failed pull and its retry must end at exactly 28, that is, one extra page of 8.
        GotoSignDoctorActivityTest.pullUpFailingOnce(backend, list, "signRecords");
        waitUntil(() -> records() > 20);
        assertEquals(28, records());
    }

    @Test
    public void backFromAReviewWithTwoPagesReloadsFromPageOne() {
        startWithTwoPages();
        row(0).findViewById(R.id.evaluate).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Hands RESULT_OK back to the list as if the review screen had returned.
        shadowOf(controller.get()).receiveResult(evaluate.intent, Activity.RESULT_OK, null);
        // The wait is for any change from 28, and the assertion then requires page one's 20, not a
        // longer or unchanged list.
        waitUntil(() -> records() != 28);
        assertEquals(20, records());
    }

    @Test
    public void aReviewRefreshesTheList() {
        start();
        // The review screen is built on its own here, not started from the list, so no result is
        // ever passed back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GotoEvaluateSignServiceActivity.class);
        intent.putExtra("TAG_CLASS", new Gson().fromJson(backend.table("signRecords").get(0), SignServiceEvaluateListBean.class));
        intent.putExtra("TAG_BOOLEAN", true);
        GotoEvaluateSignServiceActivity review = Robolectric.buildActivity(GotoEvaluateSignServiceActivity.class, intent).setup().get();
        ((EditText) review.findViewById(R.id.evaluate_content_et)).setText("很好");
        review.findViewById(R.id.summit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        // Even without a result, the row for record 0 comes to offer viewing once the review is
        // stored.
        waitUntil(() -> texts(row(0)).contains("查看评价"));
    }
}
