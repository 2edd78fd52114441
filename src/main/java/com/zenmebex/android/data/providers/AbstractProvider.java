/*
 * Serves one table per subclass from a database file per gathering, taking the gathering id from
 * the URI segment after "gatherings". Files open lazily under a class-wide lock, and a new file
 * gets the whole schema at once. query, update and delete reject unmatched URIs, and for a row URI
 * they add an "_id = ?" condition with the last segment as its argument. Inserts go through
 * package-private hooks (insert, replace, notifyInserted, notifyChange) that a subclass can
 * override to change the conflict handling or the URIs it notifies. A change is announced only
 * when it touched rows.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the providers of a gathering's tables. Each gathering keeps its rows in a database of
 * its own; URI code 1 is the provider's primary table and code 2 one row of it.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * Passed as the password when every gathering's file is opened.
     */
    private static final String DATABASE_KEY = "zenmebex-gathering";

    /**
     * Every file gets every table, so whichever provider opens a gathering first creates them all;
     * these run only when the file did not exist, so a table added here never reaches a file that
     * already exists.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "CREATE TABLE tracks (_id INTEGER PRIMARY KEY, name TEXT, color TEXT, position INTEGER, track_id INTEGER)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE videos (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
            "CREATE TABLE events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
            "CREATE TABLE likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT,"
                    + " dirty_at TEXT, UNIQUE (entity_id, kind))",
            "CREATE TABLE social_objects (_id INTEGER PRIMARY KEY, kind TEXT, body TEXT)",
            "CREATE TABLE media_objects (_id INTEGER PRIMARY KEY, url TEXT)",
            "CREATE TABLE features (_id INTEGER PRIMARY KEY, label TEXT)",
    };

    /**
     * Kept per provider instance, so each provider opens its own handle to a shared file; this
     * class never removes or closes an entry.
     */
    private final Map<Long, SQLiteDatabase> databases = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        // Nothing is opened here; a database opens on its first request.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return Long.parseLong(segments.get(segments.indexOf("gatherings") + 1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        // Providers of the same gathering may open its file together: the first creates the schema.
        synchronized (AbstractProvider.class) {
            SQLiteDatabase db = databases.get(gatheringId);
            if (db == null) {
                SQLiteDatabase.loadLibs(getContext());
                File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
                // Checked before opening, because opening creates the file.
                boolean created = !file.exists();
                db = SQLiteDatabase.openOrCreateDatabase(file, DATABASE_KEY, null);
                if (created)
                    for (String statement : SCHEMA)
                        db.execSQL(statement);
                databases.put(gatheringId, db);
            }
            return db;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // An unmatched URI throws IllegalArgumentException before any database is opened.
        int type = match(uri);
        Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection,
                rowSelection(type, selection), rowSelectionArgs(type, uri, selectionArgs),
                null, null, sortOrder);
        // Registers the cursor for changes that are announced on the request URI.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int type = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                rowSelection(type, where), rowSelectionArgs(type, uri, whereArgs));
        // An update or delete that matched no rows sends no notification.
        if (count > 0)
            notifyChange(type, uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int type = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                rowSelection(type, where), rowSelectionArgs(type, uri, whereArgs));
        if (count > 0)
            notifyChange(type, uri);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike query, this skips match(): a NO_MATCH type, like a row URI, is refused by
        // getPrimaryTableDatabase instead.
        int type = getUriMatcher().match(uri);
        long rowId = insert(type, uri, values);
        // SQLite gives -1 on failure, so the caller then gets null; otherwise, for example, row 3
        // of …/events comes back as …/events/3.
        if (rowId > 0)
            return notifyInserted(type, uri, rowId);

        return null;
    }

    long insert(int type, Uri uri, ContentValues values) {
        return getPrimaryTableDatabase(type, uri).insert(getPrimaryTableName(), null, values);
    }

    /**
     * Same checks as insert, but with SQLite's REPLACE: a row that clashes on _id or a unique key
     * is swapped for the new one.
     */
    long replace(int type, Uri uri, ContentValues values) {
        return getPrimaryTableDatabase(type, uri).replace(getPrimaryTableName(), null, values);
    }

    Uri notifyInserted(int type, Uri uri, long rowId) {
        notifyChange(type, uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int type = getUriMatcher().match(uri);
        int count = bulkInsert(type, uri, values);
        if (count > 0)
            notifyChange(type, uri);
        return count;
    }

    /**
     * Calls the insert hook for each record, with no transaction, and counts only rows given a
     * positive id; the public bulkInsert sends one notification for the whole batch.
     */
    int bulkInsert(int type, Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues record : values)
            if (insert(type, uri, record) > 0)
                count++;
        return count;
    }

    /**
     * The base announces only the request URI; type is passed so that an override can choose other
     * URIs by it.
     */
    void notifyChange(int type, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Rows changed on the device and not yet synced have dirty_at set; a delete spares them.
     */
    String addDirtyAtCondition(String where) {
        // With where "kind = ?" this gives "(dirty_at IS NULL) AND (kind = ?)", and with a null or
        // empty where just "dirty_at IS NULL".
        return DatabaseUtils.concatenateWhere("dirty_at IS NULL", where);
    }

    private int match(Uri uri) {
        int type = getUriMatcher().match(uri);
        if (type == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI: " + uri);
        return type;
    }

    private SQLiteDatabase getPrimaryTableDatabase(int type, Uri uri) {
        // Only the table URI (code 1) accepts inserts; row URIs and unmatched URIs throw
        // IllegalArgumentException.
        if (type != 1)
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        return getDatabase(getGatheringId(uri));
    }

    private static String rowSelection(int type, String selection) {
        // For …/events/3 with selection "name = ?", this gives "(name = ?) AND (_id = ?)"; with a
        // null selection it gives "_id = ?".
        return type == 2 ? DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + " = ?") : selection;
    }

    private static String[] rowSelectionArgs(int type, Uri uri, String[] selectionArgs) {
        // The id goes after the caller's arguments, which matches where its placeholder sits in
        // rowSelection; for …/events/3 with args ["x"], this gives ["x", "3"].
        return type == 2
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()})
                : selectionArgs;
    }
}
