/*
 * Content provider for a gathering's events_surveys table. Its URI matcher maps
 * gatherings/<id>/events_surveys to 1 and a trailing row id to 2. The base provider uses the
 * matcher and the table name returned here. Every change notification is also sent to the event
 * list's URI for the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider
{
    public static String AUTHORITY = "com.iapdipra.gd.newheights.EventSurveyProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId)
    {
		return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
	}

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    /**
     * After the base notification, observers of the events list are told to requery, since it
     * depends on event surveys.
     */
    @Override
    void notifyChange(int type, Uri uri)
    {
        super.notifyChange(type, uri);
        
        // notify that the events list changed
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName()
    {
        return "events_surveys";
    }

}
