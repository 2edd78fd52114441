/*
 * Content provider for a gathering's social_objects table, with collection (1) and single-row (2)
 * URIs. Writes use replace semantics, singly or as a one-transaction batch. Columns offers two
 * projection expressions for a "liked" column, one computed from the likes table and one fixed at
 * 0.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.iapdipra.gd.newheights.SocialObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
		return Uri.parse("content://" + AUTHORITY
                + "/gatherings/" + gatheringId
                + "/social_objects");
	}

    public static Uri getContentUri(long gatheringId, long rowId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), rowId);
    }

    public interface Columns extends BaseColumns {
        /**
         * This subquery only works in a query whose FROM includes social_objects and whose
         * database also holds likes. For example, an object with _id 5 and kind "photo" gets liked
         * = 5 if an unremoved like has entity_id 5 and kind "photo". It gets NULL if no such like
         * exists or if its removed_at is set.
         */
        String LIKED = "(SELECT entity_id FROM likes" +
                       " WHERE likes.removed_at IS NULL" +
                       " AND likes.entity_id = social_objects._id" +
                       " AND likes.kind = social_objects.kind" +
                       " LIMIT 1) AS liked";

        /**
         * A constant alternative with the same alias, so callers can skip the subquery while
         * keeping the same cursor shape.
         */
        String NOT_LIKED = "0 AS liked";
    }

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    /**
     * A positive row id yields the notified URI; anything else returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = getUriMatcher().match(uri);
        long rowId = replace(type, uri, values);
        if (rowId > 0)
            return notifyInserted(type, uri, rowId);

        return null;
    }

    // Replaces all rows within a single transaction
    @Override
    int bulkInsert(int type, Uri uri, ContentValues[] values) {
        // Batches are accepted only on the collection URI.
        if (type != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }

        SQLiteDatabase db = getDatabase(getGatheringId(uri));
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());

        db.beginTransaction();
        try {
            for (ContentValues record : values)
                helper.replace(record);
            // Reached only if no record threw, so a mid-batch failure rolls back every row. The
            // returned value is the input count, not rows actually written.
            db.setTransactionSuccessful();
            return values.length;
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    @Override
    String getPrimaryTableName()
    {
        return "social_objects";
    }

}
