/*
 * Defines this package's C2D_MESSAGE permission name as a string constant.
 */
package com.velbelix.magnetmetaldetectorprank;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velbelix.magnetmetaldetectorprank.permission.C2D_MESSAGE";
    }
}
