/*
 * Tests screen_AppListJSONParser.SetAppListPropertiesFromJSONArray, which turns each object of a
 * JSON array into a screen_AppList. A well-formed array gives every app in order, and any bad
 * element makes the whole result null.
 */
package com.cyrera.screenmirroring.SplashExit.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;

public class screen_AppListJSONParserTest {

    private final screen_AppListJSONParser parser = new screen_AppListJSONParser();

    @Test
    public void goodArrayGivesEveryAppInOrder() throws Exception {
        // application_name becomes appName, application_link becomes appUrl and icon_link becomes
        // appImage; order follows the array.
        ArrayList<screen_AppList> apps = parser.SetAppListPropertiesFromJSONArray(new JSONArray(
                "[{\"application_name\":\"A\",\"application_link\":\"http://a\",\"icon_link\":\"http://a.png\"},"
                        + "{\"application_name\":\"B\",\"application_link\":\"http://b\",\"icon_link\":\"http://b.png\"}]"));
        assertEquals(2, apps.size());
        assertEquals("A", apps.get(0).getAppName());
        assertEquals("http://a", apps.get(0).getAppUrl());
        assertEquals("http://a.png", apps.get(0).getAppImage());
        assertEquals("B", apps.get(1).getAppName());
    }

    @Test
    public void badElementGivesNull() throws Exception {
        // One object missing icon_link gives null for the whole array, not a shorter list.
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray(
                "[{\"application_name\":\"A\",\"application_link\":\"http://a\",\"icon_link\":\"http://a.png\"},"
                        + "{\"application_name\":\"B\",\"application_link\":\"http://b\"}]")));
        // An element that is a string instead of an object also gives null.
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray("[\"A\"]")));
    }
}
