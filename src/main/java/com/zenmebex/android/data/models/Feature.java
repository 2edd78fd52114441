/*
 * Holds the label of one features row, as FeatureActivity reads it.
 */
package com.zenmebex.android.data.models;

/**
 * A row of a gathering's features table.
 */
public class Feature {

    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
