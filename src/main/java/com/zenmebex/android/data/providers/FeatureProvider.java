/*
 * Serves the features table of a gathering's database, with all behaviour coming from
 * AbstractProvider.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class FeatureProvider extends AbstractProvider {

    public static String AUTHORITY = "com.iapdipra.gd.newheights.FeatureProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 2 makes query, update and delete limit themselves to the row whose _id is the last
        // segment.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY
                + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long featureId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), featureId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }

}
