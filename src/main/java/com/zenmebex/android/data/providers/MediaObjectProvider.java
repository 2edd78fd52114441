/*
 * Content provider for a gathering's media_objects table, with collection (1) and single-row (2)
 * URIs. Both single and bulk inserts use replace semantics, so re-sending a record with an
 * existing key overwrites it. Bulk inserts write all records inside one database transaction.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.iapdipra.gd.newheights.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
		return Uri.parse("content://" + AUTHORITY
                + "/gatherings/" + gatheringId
                + "/media_objects");
	}

    public static Uri getContentUri(long gatheringId, long rowId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), rowId);
    }

    @Override
    UriMatcher getUriMatcher()
    {
        return URI_MATCHER;
    }

    /**
     * Routes through replace instead of the base insert. A notification URI is produced only for a
     * positive row id; otherwise the caller gets null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = getUriMatcher().match(uri);
        long rowId = replace(type, uri, values);
        if (rowId > 0)
            return notifyInserted(type, uri, rowId);

        return null;
    }

    @Override
    int bulkInsert(int type, Uri uri, ContentValues[] values) {
        // Only the collection URI accepts batches.
        if (type != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }

        SQLiteDatabase db = getDatabase(getGatheringId(uri));
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());

        // The transaction is marked successful only after every record has been passed to the
        // helper. An exception midway therefore rolls back the whole batch.
        db.beginTransaction();
        try {
            for (ContentValues record : values)
                helper.replace(record);
            db.setTransactionSuccessful();
            // Returns the count of records given, not a count confirmed written. An empty array
            // commits an empty transaction and returns 0.
            return values.length;
        } finally {
            // This runs on every path, so the transaction is always closed and the helper's
            // compiled statements are always released.
            db.endTransaction();
            helper.close();
        }
    }

    @Override
    String getPrimaryTableName()
    {
        return "media_objects";
    }

}
