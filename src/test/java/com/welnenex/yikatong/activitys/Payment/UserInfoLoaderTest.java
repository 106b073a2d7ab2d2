/*
 * Drives a UserInfoLoader against the test backend through four calls in order: a lookup by
 * real-name id that fails, an update that writes the portrait name, the same lookup which now
 * succeeds, and a load that leaves the backend's user in UserManager. Every callback appends to
 * one shared list, so its size counts the calls that have answered and each wait ends once the
 * matching call has done so.
 */
package com.welnenex.yikatong.activitys.Payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserInfoLoaderTest extends BackendTestSupport {

    @Test
    public void queryFailsUntilUpdatedThenLoadKeepsTheBackendsUser() {
        login(backend);
        Context context = RuntimeEnvironment.getApplication();
        UserInfoLoader loader = new UserInfoLoader(context);
        // Holds Object because the first three callbacks add a Boolean and the last one adds the
        // User.
        List<Object> results = new ArrayList<>();
        loader.queryUser("rn-new", (success, user, message) -> results.add(success));
        waitUntil(() -> results.size() == 1);
        assertEquals(false, results.get(0));
        loader.updateUser("张明明", "rn-new", (success, message) -> results.add(success));
        waitUntil(() -> results.size() == 2);
        assertEquals("张明明", backend.table("users").get(0).getAsJsonObject().get("PORTRAITNAME").getAsString());
        loader.queryUser("rn-new", (success, user, message) -> results.add(success));
        waitUntil(() -> results.size() == 3);
        assertEquals(true, results.get(2));
        loader.loadUser((success, user, message) -> results.add(user));
        waitUntil(() -> results.size() == 4);
        User kept = UserManager.getInstance().getUser(context);
        assertEquals("rn-new", kept.getRealNameID());
        assertEquals("张明明", kept.getPORTRAITNAME());
    }
}
