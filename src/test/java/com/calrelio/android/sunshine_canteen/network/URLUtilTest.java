/*
 * Checks how URLUtil joins the base URL, a path prefix, a fixed final segment and a query built
 * from the map.
 */
package com.calrelio.android.sunshine_canteen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrelio.android.sunshine_canteen.network.url.URLUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLUtilTest {

    @Test
    public void emptyOrNullParamsGiveNoQuery() {
        assertEquals("https://canteen.example:9200/api-work/waste/list",
                URLUtil.list("api-work/waste", new HashMap<>()));
        // empty() with a null map still ends in a bare "/" and adds no query.
        assertEquals("https://canteen.example:9200/api-work/waste/", URLUtil.empty("api-work/waste", null));
    }

    @Test
    public void paramsFollowTheFixedSegmentAndSpacesAreEscaped() {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "green tea");
        params.put("page", "1");
        String url = URLUtil.Login("api-auth/oauth", params);
        // Login appends "/token" and then the query after a single "?".
        assertTrue(url, url.startsWith("https://canteen.example:9200/api-auth/oauth/token?"));
        // Spaces become %20, not "+". contains is used because HashMap order does not fix the
        // order of the parameters.
        assertTrue(url, url.contains("name=green%20tea"));
        assertTrue(url, url.contains("page=1"));
        // Splitting on "?" yields one more part than the number of "?" characters, so this asserts
        // exactly one.
        assertEquals(1, url.split("\\?").length - 1);
        // With null params, the segment ends the URL and no "?" follows.
        assertTrue(URLUtil.getScanReceiveSave("api-work/stockIn", null).endsWith("/stockIn/scanReceiveSave"));
    }
}
