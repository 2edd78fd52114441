package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content provider for a gathering's tracks table, with collection (1) and single-row (2) URIs.
 * Columns gives table-qualified column names for use in joined queries.
 */
public class TrackProvider extends AbstractProvider
{
    public static String AUTHORITY = "com.iapdipra.gd.newheights.TrackProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId)
    {
        return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId
                        + "/tracks"
        );
    }

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName()
    {
        return "tracks";
    }

    /**
     * Every name is prefixed with "tracks." so it stays unambiguous when joined with other tables.
     * _ID hides BaseColumns._ID: Columns._ID is "tracks._id", not "_id".
     */
    public interface Columns extends BaseColumns
    {
        String _ID = "tracks._id";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
        String TRACK_ID = "tracks.track_id";
    }

}
