/*
 * Drives the sign-service review screen with a signRecords row passed as a serialized bean in
 * TAG_CLASS; TAG_BOOLEAN set to true opens it for writing, and leaving it out opens it read-only.
 * The tests check that a submitted review reaches the backend only after the confirm dialog and
 * then locks the form. They also check that a stored review is shown read-only, and that blank or
 * over-long content is refused before any dialog.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GotoEvaluateSignServiceActivityTest extends BackendTestSupport {

    /**
     * record indexes the signRecords table, and the user is logged in before the screen is built.
     */
    private GotoEvaluateSignServiceActivity open(int record, boolean editable) {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GotoEvaluateSignServiceActivity.class);
        intent.putExtra("TAG_CLASS", new Gson().fromJson(backend.table("signRecords").get(record), SignServiceEvaluateListBean.class));
        // The flag is left out rather than put as false, which is also how the list screen opens a
        // review for viewing.
        if (editable) {
            intent.putExtra("TAG_BOOLEAN", true);
        }
        return Robolectric.buildActivity(GotoEvaluateSignServiceActivity.class, intent).setup().get();
    }

    @Test
    public void aNewReviewIsStoredAndShown() {
        GotoEvaluateSignServiceActivity activity = open(0, true);
        // The record's own details, taken from the extra, appear among the screen's texts.
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("血压140/90，调整用药"));
        ((RatingBar) activity.findViewById(R.id.all_attitude)).setRating(4.5f);
        ((EditText) activity.findViewById(R.id.evaluate_content_et)).setText("李医生很负责");
        // Submitting only opens a confirmation dialog, and the review is sent from that dialog's
        // submit button.
        activity.findViewById(R.id.summit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject review = backend.table("signRecords").get(0).getAsJsonObject().getAsJsonObject("orderReviews");
        assertEquals("李医生很负责", review.get("content").getAsString());
        // beHelp is stored as twice the star rating, so a rating of 4.5 becomes 9.
        assertEquals(9, review.get("beHelp").getAsInt());
        // After success the screen turns into the read-only form of the next test, with the button
        // hidden and the text box disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.summit).getVisibility());
        assertFalse(activity.findViewById(R.id.evaluate_content_et).isEnabled());
    }

    @Test
    public void anExistingReviewIsReadOnly() {
        // Record 2 already holds a review with a 4.5 rating, and it is opened without the flag.
        GotoEvaluateSignServiceActivity activity = open(2, false);
        EditText content = activity.findViewById(R.id.evaluate_content_et);
        assertEquals("医生很耐心", content.getText().toString());
        assertFalse(content.isEnabled());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.all_attitude)).getRating(), 0);
        // An indicator rating bar only displays its stars and cannot be changed.
        assertTrue(((RatingBar) activity.findViewById(R.id.all_attitude)).isIndicator());
        assertEquals(View.GONE, activity.findViewById(R.id.summit).getVisibility());
    }

    @Test
    public void anEmptyOrTooLongReviewIsRefused() {
        GotoEvaluateSignServiceActivity activity = open(0, true);
        EditText content = activity.findViewById(R.id.evaluate_content_et);
        // Text of only spaces counts as empty, so the content is trimmed before it is checked.
        content.setText("   ");
        activity.findViewById(R.id.summit).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        // Builds 151 copies of one character, one more than the 150 limit.
        content.setText(new String(new char[151]).replace('\0', '好'));
        activity.findViewById(R.id.summit).performClick();
        assertEquals("评价内容超过150字限制", ShadowToast.getTextOfLatestToast());
        // Neither refusal gets as far as the confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
