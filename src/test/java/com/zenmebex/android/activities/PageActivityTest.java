/*
 * Robolectric tests of PageActivity. Before each test, gathering 7 and its styles are stored in
 * the default preferences and feature 12, "Welcome", is inserted. open() starts the activity for
 * that feature and waits for the tracking log, then checks the title and the logged view and
 * returns the shadow of the page WebView.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void activateGathering() {
        // commit writes synchronously, so the activity reads these values at start-up.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("active_gathering_id", 7)
                .putString("gathering_styles", "h1{color:red}")
                .commit();
        ContentValues feature = new ContentValues();
        // An explicit _id, so the row URI built from the intent's feature_id finds this row.
        feature.put("_id", 12);
        feature.put("label", "Welcome");
        resolver.insert(FeatureProvider.getContentUri(7), feature);
    }

    private ShadowWebView open() throws InterruptedException {
        Intent intent = new Intent(context, PageActivity.class).putExtra("feature_id", 12L);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // Polls for up to 500 rounds of 10 ms, running pending main-looper work each time; if no
        // log ever appears, get(0) below fails.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("Tracking").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Welcome", activity.getTitle().toString());
        // The path holds gathering 7 and feature 12, and the title comes from the feature's label.
        assertEquals("screen=pages/show title=Welcome path=/apps/2464/gatherings/7/pages/12",
                ShadowLog.getLogsForTag("Tracking").get(0).msg);
        return shadowOf((WebView) activity.findViewById(R.id.page_body));
    }

    @Test
    public void showsThePageInTheGatheringsStyles() throws InterruptedException {
        ContentValues page = new ContentValues();
        // The page is tied to the feature by feature_id, in gathering 7's database.
        page.put("feature_id", 12);
        page.put("body", "<h1>Hi</h1>");
        resolver.insert(PageProvider.getContentUri(7), page);

        assertEquals("<style>h1{color:red}</style><h1>Hi</h1>", open().getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aFeatureWithoutPageShowsNothingAndIsStillTracked() throws InterruptedException {
        // With no page the WebView is never loaded, yet open() has already checked that the view
        // was tracked.
        assertNull(open().getLastLoadDataWithBaseURL());
    }
}
