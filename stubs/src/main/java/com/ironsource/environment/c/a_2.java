// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.environment.c;

/** Holder of the kind of data request (a_3) the in-tree collector passes on. */
public final class a_2 {
    private a_2() {
    }

    /** A data request. */
    public static final class a_3 {
    }
}
