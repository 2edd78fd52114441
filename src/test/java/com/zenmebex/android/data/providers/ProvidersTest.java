/*
 * Drives every provider through the application's ContentResolver under Robolectric. It covers
 * each table's insert, update, delete and per-gathering isolation, the extra URIs that link tables
 * notify, the unique-pair replacement of likes and the deletes that spare dirty likes, REPLACE
 * inserts and bulk inserts of objects, the LIKED column of social objects, and the URIs that each
 * provider refuses.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes key, value pairs and stores every value as a String, so values("entity_id", 5) puts
     * "5"; SQLite's INTEGER affinity then stores it as the number 5, which is why selections such
     * as "url = 30" still match. An odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    /**
     * try-with-resources closes the cursor; a null projection selects every column.
     */
    private int count(Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void keepsEachGatheringsRows() {
        // Each entry holds a gathering-1 table URI, a column to write, and whether the provider
        // serves row URIs; entries marked false are updated and deleted through the table URI.
        Object[][] tables = {
                {PageProvider.getContentUri(1), "body", true},
                {TrackProvider.getContentUri(1), "name", true},
                {EventProvider.getContentUri(1), "name", true},
                {VideoProvider.getContentUri(1), "name", true},
                {EventTrackProvider.getContentUri(1), "event_id", false},
                {EventSurveyProvider.getContentUri(1), "event_id", true},
                {MeetingSurveyProvider.getContentUri(1), "meeting_id", true},
                {VideoTermProvider.getContentUri(1), "video_id", false},
                {LikeProvider.getContentUri(1), "entity_id", true},
                {SocialObjectProvider.getContentUri(1), "body", true},
                {MediaObjectProvider.getContentUri(1), "url", true},
        };
        for (Object[] table : tables) {
            Uri uri = (Uri) table[0];
            String column = (String) table[1];
            Uri row = resolver.insert(uri, values(column, 10));
            // Each table starts empty in this test, so the first id is 1.
            assertEquals(uri + "/1", row.toString());
            resolver.insert(uri, values(column, 20));
            // Where there is no row URI, the "= ?" condition alone must pick the single row with
            // 10.
            Uri target = (Boolean) table[2] ? row : uri;
            if ((Boolean) table[2])
                assertEquals(uri.toString(), 1, count(row, null));

            // On a row URI the condition becomes "(col = ?) AND (_id = ?)" with args "10" and "1",
            // so exactly row 1 changes.
            assertEquals(uri.toString(), 1, resolver.update(target, values(column, 30), column + " = ?", new String[] {"10"}));
            assertEquals(1, count(uri, column + " = 30"));
            // Replacing "/1/" gives the same table for gathering 2, a separate database file,
            // which must be empty.
            assertEquals(0, count(Uri.parse(uri.toString().replace("/1/", "/2/")), null));
            assertEquals(1, resolver.delete(target, column + " = 30", null));
            // Only the row with 20 is left.
            assertEquals(1, count(uri, null));
        }
    }

    @Test
    public void linkProvidersNotifyTheirParentsUris() {
        resolver.insert(EventTrackProvider.getContentUri(3), values("event_id", 1));
        // The table is empty, so this delete changes nothing and, with a zero count, sends no
        // notification.
        resolver.delete(EventSurveyProvider.getContentUri(3), null, null);
        resolver.insert(EventSurveyProvider.getContentUri(3), values("event_id", 1));
        resolver.insert(VideoTermProvider.getContentUri(3), values("video_id", 1));
        resolver.insert(MeetingSurveyProvider.getContentUri(3), values("meeting_id", 1));

        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris())
            notified.add(notifiedUri.uri);
        // Expected order: events_tracks and events_surveys announce their own URI and then the
        // events URI, videos_terms its own and then the videos URI, and meetings_surveys only its
        // own.
        assertEquals(Arrays.asList(
                EventTrackProvider.getContentUri(3), EventProvider.getContentUri(3),
                EventSurveyProvider.getContentUri(3), EventProvider.getContentUri(3),
                VideoTermProvider.getContentUri(3), VideoProvider.getContentUri(3),
                MeetingSurveyProvider.getContentUri(3)), notified);
    }

    @Test
    public void likesReplaceTheirTwinAndDeletesSpareDirtyRows() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "removed_at", "2026-01-01"));
        // Same entity_id and kind as the first like, so this replaces it and removed_at becomes
        // null.
        resolver.insert(likes, values("entity_id", 5, "kind", "post"));
        resolver.insert(likes, values("entity_id", 6, "kind", "post", "dirty_at", "2026-01-02"));
        assertEquals(1, count(likes, "entity_id = 5 AND removed_at IS NULL"));
        // Two rows: the replaced like of entity 5 and the like of entity 6.
        assertEquals(2, count(likes, null));

        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(1, 1), values("entity_id", 7)));

        // A delete with no condition still spares the row with dirty_at set, so only entity 5's
        // like goes.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(1, count(likes, "entity_id = 6"));
    }

    @Test
    public void objectsAreReplacedAndBulkInsertedAndSocialOnesKnowTheirLikes() {
        for (Uri table : new Uri[] {SocialObjectProvider.getContentUri(1), MediaObjectProvider.getContentUri(1)}) {
            resolver.insert(table, values("_id", 5));
            // The same _id again succeeds and returns …/5, so these inserts replace rather than
            // fail.
            assertEquals(table + "/5", resolver.insert(table, values("_id", 5)).toString());
            assertEquals(2, resolver.bulkInsert(table, new ContentValues[] {values("_id", 6), values("_id", 7)}));
            // Rows 5, 6 and 7.
            assertEquals(3, count(table, null));
        }

        Uri socialObjects = SocialObjectProvider.getContentUri(1);
        // Gives all three social objects the kind "post", which the likes below also carry.
        resolver.update(socialObjects, values("kind", "post"), null, null);
        resolver.insert(LikeProvider.getContentUri(1), values("entity_id", 5, "kind", "post"));
        resolver.insert(LikeProvider.getContentUri(1), values("entity_id", 6, "kind", "post", "removed_at", "2026-01-01"));
        // Sorted by _id, so the first row is object 5 and the second is object 6.
        try (Cursor cursor = resolver.query(socialObjects,
                new String[] {SocialObjectProvider.Columns._ID, SocialObjectProvider.Columns.LIKED}, null, null, "_id")) {
            cursor.moveToFirst();
            // Object 5 has a like without removed_at, and LIKED reads 5.
            assertEquals(5, cursor.getLong(1));
            cursor.moveToNext();
            // Object 6's like has removed_at set, and LIKED is null.
            assertNull(cursor.getString(1));
        }
    }

    @Test
    public void refusesUrisThatAProviderDoesNotServe() {
        // A row URI of a link provider, and a tracks path under the page provider's authority,
        // must both be refused.
        for (Uri uri : new Uri[] {
                Uri.parse(EventTrackProvider.getContentUri(1) + "/1"),
                Uri.parse("content://" + PageProvider.AUTHORITY + "/gatherings/1/tracks")})
            assertThrows(uri.toString(), IllegalArgumentException.class,
                    () -> resolver.query(uri, null, null, null, null));

        // Inserts are refused on row URIs.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(PageProvider.getContentUri(1, 1), values("body", "x")));
    }
}
