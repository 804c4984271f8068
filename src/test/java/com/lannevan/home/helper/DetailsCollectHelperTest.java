/*
 * Checks that extractQueryParam matches a query parameter by its whole name. So "type" must not be
 * found inside "typeid", nor "id" inside "siteid" or "typeid". A name that is absent gives an
 * empty string.
 */
package com.lannevan.home.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The booking links of the detail pages name their parameters exactly. */
@RunWith(RobolectricTestRunner.class)
public class DetailsCollectHelperTest {

    @Test
    public void queryParameterIsMatchedByItsWholeName() {
        String url = "https://h5.example/upload?siteid=2&typeid=15&type=3&id=7";
        assertEquals("3", DetailsCollectHelper.extractQueryParam(url, "type"));
        assertEquals("15", DetailsCollectHelper.extractQueryParam(url, "typeid"));
        assertEquals("7", DetailsCollectHelper.extractQueryParam(url, "id"));
        assertEquals("", DetailsCollectHelper.extractQueryParam(url, "name"));
    }
}
