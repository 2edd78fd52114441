/*
 * Shows one page feature of the active gathering as HTML. The feature id is either preset by the
 * constructor or read from the "feature_id" intent extra. A loader then queries PageProvider for
 * that feature's rows. When the cursor arrives, the first row's body is rendered into the
 * page_body web view with the gathering's styles prepended, and the screen view is tracked.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Passing 0L leaves the feature id unresolved, so onCreate must fill it from the intent before
     * the feature is looked up.
     */
    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate and getFeature(), so the feature id is set by the
        // time the label is read for the title.
        if (featureId == 0L)
            featureId = getIntent().getLongExtra("feature_id", 0L);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());

        // The intent extras are passed as loader arguments, but onCreateLoader ignores the bundle
        // and filters on the featureId field instead.
        getSupportLoaderManager().initLoader(generateLoaderId(),getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show",featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s",getTitle());
    }

    /**
     * For example, gathering 7 and feature 12 give "/apps/2464/gatherings/7/pages/12".
     */
    @Override
    String getTrackingPath() {
        return String.format("/apps/%d/gatherings/%d/pages/%d",
                2464,
                getActiveGathering().getId(),
                featureId
        );
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // The column order matters: onLoadFinished reads column index 1, which is "body".
        String[] proj = new String[] {
                BaseColumns._ID,
                "body",
        };
        return new CursorLoader(
                this, PageProvider.getContentUri(getActiveGathering().getId()),
                proj,
                "feature_id = ?",
                new String[] { String.valueOf(featureId) },
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first matching row is shown. On an empty cursor nothing is displayed, but the
        // view is still tracked.
        if (cursor.moveToFirst())
            WebViews.displayContent(
                    this, R.id.page_body,
                    getGatheringDesign().prependFragmentStyles(cursor.getString(1)));

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

}
