/*
 * Holds the app's own messaging permission name as a string constant.
 */
package com.rendatia.driver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rendatia.driver.permission.C2D_MESSAGE";
    }
}
