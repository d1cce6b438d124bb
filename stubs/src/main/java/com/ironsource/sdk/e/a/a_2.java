// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.sdk.e.a;

/** Version name of the SDK stand-in. */
public final class a_2 {
    public static final String a = "stand-in";

    private a_2() {
    }
}
