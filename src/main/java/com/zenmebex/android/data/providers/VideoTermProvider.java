/*
 * Content provider for a gathering's videos_terms table, with only the collection URI matched (as
 * 1). Each change also notifies the VideoProvider URI of the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider
{
    public static String AUTHORITY = "com.iapdipra.gd.newheights.VideoTermProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", 1);
    }

    public static Uri getContentUri(long gatheringId)
    {
		return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
	}

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    /**
     * Observers of the video list are told to requery too, since it depends on this table.
     */
    @Override
    void notifyChange(int type, Uri uri)
    {
        super.notifyChange(type, uri);
        
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName()
    {
        return "videos_terms";
    }

}
