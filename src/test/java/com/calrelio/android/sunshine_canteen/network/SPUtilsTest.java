/*
 * Checks that SPUtils hands back an Integer, a String or a Boolean in the type of the default
 * passed to get, returns the default for a missing key, and forgets stored values after clear.
 */
package com.calrelio.android.sunshine_canteen.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesComeBackInTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "organId", 7);
        SPUtils.put(context, "isLogin", "login");
        SPUtils.put(context, "ischeck", true);
        // assertEquals(Object, Object) passes only if get returns an Integer, not a Long or a
        // String.
        assertEquals(7, SPUtils.get(context, "organId", -1));
        assertEquals("login", SPUtils.get(context, "isLogin", ""));
        assertEquals(true, SPUtils.get(context, "ischeck", false));
        assertEquals(-1, SPUtils.get(context, "missing", -1));
        // After clear, the String default "" comes back in place of "login".
        SPUtils.clear(context);
        assertEquals("", SPUtils.get(context, "isLogin", ""));
    }
}
