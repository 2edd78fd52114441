/*
 * Content provider for a gathering's likes table. Inserts are done as SQL REPLACE, so a row that
 * collides on a unique key is overwritten rather than rejected. Deletes get an extra condition
 * from addDirtyAtCondition before the base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider
{
    public static String AUTHORITY = "com.iapdipra.gd.newheights.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
		return Uri.parse(
                "content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
	}

    /**
     * Appends the row id, e.g. gathering 3 and id 9 give ".../gatherings/3/likes/9".
     */
    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    /**
     * Only the collection URI (type 1) accepts inserts; a single-row URI throws. The returned id
     * is whatever replace reports, which is -1 on failure.
     */
    @Override
    long insert(int type, Uri uri, ContentValues values)
    {
        long id;
        switch (type) {
        case 1:
            id = getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            break;

        default:
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return id;
    }

    /**
     * The caller's where clause is rewritten first, so the base delete never sees the original
     * condition alone.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs)
    {
        where = addDirtyAtCondition(where);
        return super.delete(uri, where, whereArgs);
    }

    @Override
    String getPrimaryTableName()
    {
        return "likes";
    }

}
