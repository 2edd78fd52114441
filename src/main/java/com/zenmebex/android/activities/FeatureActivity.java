/*
 * Loads the label of one feature of the active gathering when the screen is created, and logs a
 * view when it starts unless the subclass tracks it itself. onCreate builds a row URI from the
 * gathering id kept in the default shared preferences and from featureId, so the row is looked up
 * in that gathering's own database. getFeature is null until onCreate has run, and stays null if
 * no row matches. Subclasses supply the three strings that trackView formats.
 */
package com.zenmebex.android.activities;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenmebex.android.data.models.Feature;
import com.zenmebex.android.data.models.Gathering;
import com.zenmebex.android.data.models.GatheringDesign;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * Base of the screens that show one feature of the active gathering.
 */
public abstract class FeatureActivity extends FragmentActivity {

    /**
     * Not final: onCreate uses whatever value this holds when it builds the row URI.
     */
    protected long featureId;

    protected final String featureType;

    // Whether the view is tracked as the screen starts; a subclass that passes false tracks it
    // itself.
    private final boolean tracksViewOnStart;

    private Feature feature;

    private int lastLoaderId;

    public FeatureActivity(long featureId, String featureType, boolean tracksViewOnStart) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.tracksViewOnStart = tracksViewOnStart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A row URI makes the provider add "_id = ?" with featureId, so at most one row comes
        // back, holding only its label.
        Cursor cursor = getContentResolver().query(
                FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[] { "label" }, null, null, null);
        try {
            if (cursor.moveToFirst())
                feature = new Feature(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tracksViewOnStart)
            trackView();
    }

    public Feature getFeature() {
        return feature;
    }

    public Gathering getActiveGathering() {
        // With no stored id the gathering is 0, and its database file is opened like any other.
        return new Gathering(getPreferences().getLong("active_gathering_id", 0L));
    }

    public GatheringDesign getGatheringDesign() {
        // With no stored styles every fragment gets an empty "<style></style>" prefix.
        return new GatheringDesign(getPreferences().getString("gathering_styles", ""));
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    int generateLoaderId() {
        // Pre-increment, so the first id is 1; the count is kept per activity instance.
        return ++lastLoaderId;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /**
     * Stand-in for the app's analytics, which no library here provides: the view is written to
     * the log under the tag "Tracking".
     */
    void trackView() {
        // Each value goes through %s, so a null title is logged as "null".
        Log.i("Tracking", String.format("screen=%s title=%s path=%s",
                getTrackingScreen(), getTrackingTitle(), getTrackingPath()));
    }

}
