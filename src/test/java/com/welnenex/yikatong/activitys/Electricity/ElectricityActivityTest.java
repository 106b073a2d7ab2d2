/*
 * Tests the four callback forwarders of ElectricityActivity: a subclass records which handler each
 * forwarder reaches, then a real activity built through Robolectric checks that a failed result
 * shows its message as a toast.
 */
package com.welnenex.yikatong.activitys.Electricity;

import static org.junit.Assert.assertEquals;

import com.welnenex.yikatong.baseaction.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElectricityActivityTest {

    @Test
    public void eachForwarderRoutesToItsHandlerAndAFailureShowsItsMessage() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The handlers are package-private, so this subclass in the same package can override them
        // to record calls instead of acting on them.
        ElectricityActivity recorder = new ElectricityActivity() {
            @Override
            void onFirstRequestResult(boolean success, BaseResponse response, String message) {
                calls.add("first " + message);
            }

            @Override
            void onSecondRequestResult(boolean success, BaseResponse response, String message) {
                calls.add("second " + message);
            }

            @Override
            void onThirdRequestResult(boolean success, BaseResponse response, String message) {
                calls.add("third " + message);
            }

            @Override
            void onFourthRequestResult(boolean success, BaseResponse response, String message) {
                calls.add("fourth " + message);
            }
        };
        ElectricityCallbackForwarder1.create(recorder).onResult(true, null, "1");
        ElectricityCallbackForwarder2.create(recorder).onResult(true, null, "2");
        ElectricityCallbackForwarder3.create(recorder).onResult(true, null, "3");
        ElectricityCallbackForwarder4.create(recorder).onResult(true, null, "4");
        // The expected order shows the mapping is reversed: forwarder 1 reaches the fourth
        // handler, 2 the third, 3 the second and 4 the first.
        assertEquals(Arrays.asList("fourth 1", "third 2", "second 3", "first 4"), calls);

        ElectricityActivity activity = Robolectric.buildActivity(ElectricityActivity.class).setup().get();
        // Forwarder 2 reaches the real third handler; the same text goes into the response's
        // constructor and the message argument, so the toast assertion holds whichever one the
        // handler shows.
        ElectricityCallbackForwarder2.create(activity).onResult(false, new BaseResponse<>(0, "", "查询失败"), "查询失败");
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }
}
