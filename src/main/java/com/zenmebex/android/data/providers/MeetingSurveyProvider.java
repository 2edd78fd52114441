/*
 * Content provider for a gathering's meetings_surveys table, with collection (1) and single-row
 * (2) URIs. All query, write and notification behaviour comes from the base provider, driven by
 * this matcher and table name.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class MeetingSurveyProvider extends AbstractProvider
{

    public static String AUTHORITY = "com.iapdipra.gd.newheights.MeetingSurveyProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId)
    {
		return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId
                + "/meetings_surveys");
	}

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName()
    {
        return "meetings_surveys";
    }

}
