/*
 * Serves the events table of a gathering's database, with all behaviour coming from
 * AbstractProvider.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventProvider extends AbstractProvider {

    public static String AUTHORITY = "com.iapdipra.gd.newheights.EventProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The matcher is filled once, when the class loads; "#" accepts only digits, so
        // gatherings/abc/events gives NO_MATCH and is refused.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    /**
     * Builds the table URI (code 1), the only one that accepts inserts.
     */
    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY
                + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }

}
