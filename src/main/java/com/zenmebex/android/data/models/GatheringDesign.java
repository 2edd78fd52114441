/*
 * Prefixes HTML with the gathering's CSS, inserted verbatim.
 */
package com.zenmebex.android.data.models;

/**
 * The look of a gathering: its CSS, put in front of the HTML fragments that it shows.
 */
public class GatheringDesign {

    private final String styles;

    public GatheringDesign(String styles) {
        this.styles = styles;
    }

    /**
     * For example, styles "h1{color:red}" and html "<h1>Hi</h1>" give
     * "<style>h1{color:red}</style><h1>Hi</h1>".
     */
    public String prependFragmentStyles(String html) {
        return "<style>" + styles + "</style>" + html;
    }

}
