/*
 * Fills the add-frequent-patient form as a logged-in user. A code is requested for the phone and
 * read back from the codes the backend keeps per phone, then sent with a name, an id number and a
 * relationship picked from a popup. A good submit stores a third patient and opens the patient
 * list. A bad phone prefix, id number or code, or a changed phone, each gives a toast and stores
 * nothing.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommonPatientAddActivityTest extends BackendTestSupport {

    private CommonPatientAddActivity activity;

    @Before
    public void open() {
        login(backend);
        activity = Robolectric.buildActivity(CommonPatientAddActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone and fills the form with it, picking the relationship at index. */
    private void fill(String name, String idNo, String phone, int relation) {
        type(R.id.common_add_patient_phone_edit, phone);
        activity.findViewById(R.id.get_identifying_code1).performClick();
        TextView resend = activity.findViewById(R.id.get_identifying_code2);
        // Waits for the resend label, then checks that the first button is hidden, so the code
        // request is known to have gone through.
        waitUntil(() -> resend.getText().toString().startsWith("再次获取"));
        assertEquals(View.GONE, activity.findViewById(R.id.get_identifying_code1).getVisibility());
        // The code is read from the backend's smsCodes object under the same phone, so the test
        // never guesses it.
        type(R.id.verification_code, backend.data.getAsJsonObject("smsCodes").get(phone).getAsString());
        type(R.id.common_add_patient_name_edit, name);
        type(R.id.common_add_patient_idNo_edit, idNo);
        activity.findViewById(R.id.common_add_patient_relationship_edit).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) popup.findViewById(R.id.popGroup)).getChildAt(relation).performClick();
        // relation is the child index in popGroup; index 1 shows as 子女 in the first test.
        popup.findViewById(R.id.sure).performClick();
    }

    private JsonObject submitAndGetStored() {
        activity.findViewById(R.id.complete_common_patient_add_btn).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CommonPatientListActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The table starts with two patients, so the new one is at index 2.
        return backend.table("commonPatients").get(2).getAsJsonObject();
    }

    @Test
    public void addsThePatientAfterTheSmsCodeAndOpensTheList() {
        fill("张小明", "410302201207090039", "13700137000", 1);
        assertEquals("子女", ((TextView) activity.findViewById(R.id.common_add_patient_relationship_edit)).getText().toString());
        JsonObject stored = submitAndGetStored();
        assertEquals("张小明", stored.get("name").getAsString());
        assertEquals("u1", stored.get("userId").getAsString());
        assertEquals("13700137000", stored.get("mobelPhone").getAsString());
        assertEquals("子女", stored.get("relationshipName").getAsString());
        // Sex comes from the 17th id digit: here it is 3, odd, stored as 1.
        assertEquals("1", stored.get("sex").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEvenSeventeenthDigitIsAWoman() {
        fill("王秀兰", "410302196211200049", "13700137000", 0);
        // The 17th digit of this id is 4, even, so sex is stored as 2.
        assertEquals("2", submitAndGetStored().get("sex").getAsString());
    }

    @Test
    public void phonesOfTheNineteenAndSixteenRangesGetACode() {
        for (String phone : new String[]{"19912345678", "16612345678"}) {
            type(R.id.common_add_patient_phone_edit, phone);
            activity.findViewById(R.id.get_identifying_code1).performClick();
            waitUntil(() -> backend.data.getAsJsonObject("smsCodes").has(phone));
        }
    }

    @Test
    public void refusesABadPhoneABadIdAWrongCodeAndAnotherPhone() {
        type(R.id.common_add_patient_phone_edit, "12345678901");
        activity.findViewById(R.id.get_identifying_code1).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // This id differs from the accepted one only in its last character, so it fails the check
        // character.
        fill("张小明", "410302201207090038", "13700137000", 1);
        View complete = activity.findViewById(R.id.complete_common_patient_add_btn);
        complete.performClick();
        assertEquals("身份证号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // This id's birth part names a day its month lacks.
        type(R.id.common_add_patient_idNo_edit, "410302199002300012");
        // Clears the last toast, since the same text as before would otherwise pass without any
        // new toast.
        ShadowToast.reset();
        complete.performClick();
        assertEquals("身份证号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.common_add_patient_idNo_edit, "410302201207090039");
        String code = ((TextView) activity.findViewById(R.id.verification_code)).getText().toString();
        // Picks a six-digit code that cannot equal the real one.
        type(R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        complete.performClick();
        assertEquals("验证码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.verification_code, code);
        // The right code with another phone gives a different message, so the code is tied to the
        // phone it was sent to.
        type(R.id.common_add_patient_phone_edit, "13700137001");
        complete.performClick();
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        // None of the refused submits stored a patient or opened a screen.
        assertEquals(2, backend.table("commonPatients").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
