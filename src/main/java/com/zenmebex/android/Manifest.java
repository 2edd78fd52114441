/*
 * Defines one permission name string as a constant, nested in a class named permission.
 */
package com.zenmebex.android;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE = "com.iapdipra.gd.newheights.permission.C2D_MESSAGE";
    }
}
