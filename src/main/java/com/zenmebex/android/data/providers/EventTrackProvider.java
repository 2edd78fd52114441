/*
 * Content provider for a gathering's events_tracks table. Only the collection URI
 * gatherings/<id>/events_tracks is matched (as 1), so single-row URIs fall to NO_MATCH. Each
 * change also notifies the event list URI of the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider
{
    public static String AUTHORITY = "com.iapdipra.gd.newheights.EventTrackProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", 1);
    }

    public static Uri getContentUri(long gatheringId)
    {
		return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
	}

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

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
        return "events_tracks";
    }

}
