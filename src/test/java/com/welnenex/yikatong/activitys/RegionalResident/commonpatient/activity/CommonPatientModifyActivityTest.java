/*
 * Exercises the screen that edits or deletes one common patient. Each test builds the screen from
 * a bean parsed out of the backend's commonPatients table, passed under the same extra the list
 * uses. It then drives the phone, code, save and delete controls and checks both the toast shown
 * and the backend table afterwards. A save or delete that succeeds ends by starting the list
 * screen, which waitForList awaits. Row 0 is the user's own record, which behaves differently from
 * row 1.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CommonPatientModifyActivityTest extends BackendTestSupport {

    /** Opens the screen as the list does, for the seed's patient at row. */
    private CommonPatientModifyActivity open(int row) {
        login(backend);
        // The bean is parsed from the live table, so it always matches the seed; row must exist in
        // that table.
        CommonPatientBean patient = new Gson().fromJson(backend.table("commonPatients").get(row), CommonPatientBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPatientModifyActivity.class).putExtra("relationshipBean", patient);
        return Robolectric.buildActivity(CommonPatientModifyActivity.class, intent).setup().get();
    }

    private static void waitForList(CommonPatientModifyActivity activity) {
        // Save and delete answer asynchronously, so the wait uses peek, which leaves the intent in
        // place; the get on the next line then consumes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CommonPatientListActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPhoneNeedsANewCodeAndIsSaved() {
        CommonPatientModifyActivity activity = open(1);
        EditText phone = activity.findViewById(R.id.common_modify_patient_phone_edit);
        assertEquals("13900139000", phone.getText().toString());
        View getCode = activity.findViewById(R.id.get_identifying_code1);
        getCode.performClick();
        // Asking for a code while the number still equals the stored one is refused with a toast.
        assertEquals("请修改手机号码，再获取验证码!", ShadowToast.getTextOfLatestToast());

        phone.setText("13700137000");
        getCode.performClick();
        waitUntil(() -> "发送短信成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.verification_code)).setText(backend.data.getAsJsonObject("smsCodes").get("13700137000").getAsString());
        activity.findViewById(R.id.tv_right).performClick();
        waitForList(activity);
        // The new number is written to row 1 of the backend table, the same row that was opened.
        assertEquals("13700137000", backend.table("commonPatients").get(1).getAsJsonObject().get("mobelPhone").getAsString());
    }

    @Test
    public void aCodeSentToAnotherPhoneIsRefused() {
        CommonPatientModifyActivity activity = open(1);
        EditText phone = activity.findViewById(R.id.common_modify_patient_phone_edit);
        phone.setText("13600001111");
        activity.findViewById(R.id.get_identifying_code1).performClick();
        waitUntil(() -> "发送短信成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.verification_code)).setText(backend.data.getAsJsonObject("smsCodes").get("13600001111").getAsString());
        // The number changes after the code was sent, so the code belongs to another phone; the
        // save is refused and, once settle lets pending work run, the stored number is still the
        // seeded one.
        phone.setText("13600002222");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("13900139000", backend.table("commonPatients").get(1).getAsJsonObject().get("mobelPhone").getAsString());
    }

    @Test
    public void deleteAsksAndThenRemovesThePatient() {
        CommonPatientModifyActivity activity = open(1);
        activity.findViewById(R.id.delete_comm_patient).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认删除就诊人?", shadowOf(dialog).getMessage().toString());
        // The delete happens only after the dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForList(activity);
        assertEquals("删除常用就诊人成功！", ShadowToast.getTextOfLatestToast());
        // One row is left, and it is the user's own record u1, so exactly the opened row was
        // removed.
        assertEquals(1, backend.table("commonPatients").size());
        assertEquals("u1", backend.table("commonPatients").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void theUsersOwnRecordHidesDeleteLocksThePhoneAndSavesWithoutACode() {
        // Row 0 is the logged-in user's own record: it has no delete button, its phone field is
        // disabled, and saving goes through without a code.
        CommonPatientModifyActivity activity = open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.delete_comm_patient).getVisibility());
        assertFalse(activity.findViewById(R.id.common_modify_patient_phone_edit).isEnabled());
        activity.findViewById(R.id.tv_right).performClick();
        waitForList(activity);
    }
}
