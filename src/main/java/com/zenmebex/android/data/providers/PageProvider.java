/*
 * Content provider for a gathering's pages table, with collection (1) and single-row (2) URIs.
 * PageActivity queries the collection URI filtered by feature_id. All other behaviour comes from
 * the base provider.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {

    public static String AUTHORITY = "com.iapdipra.gd.newheights.PageProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
		return Uri.parse("content://" + AUTHORITY
                + "/gatherings/" + gatheringId + "/pages");
	}

    public static Uri getContentUri(long gatheringId, long pageId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), pageId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }

}
