/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant that code can reference.
 */
package com.elrorio.copilot.eumarket.premiumeumaj;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.elrorio.copilot.eumarket.premiumeumaj.permission.C2D_MESSAGE";
    }
}
