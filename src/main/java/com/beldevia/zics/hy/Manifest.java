/*
 * Holds the C2D_MESSAGE permission name as a constant; neither class can be instantiated.
 */
package com.beldevia.zics.hy;

public final class Manifest {
    private Manifest() {
    }

    public static final class permission {
        private permission() {
        }

        public static final String C2D_MESSAGE = "com.beldevia.zics.permission.C2D_MESSAGE";
    }
}
