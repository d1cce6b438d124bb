// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.environment.a;

import java.util.Collections;
import java.util.List;

/** The keys of device data the in-tree collector asks for by default: none here. */
public final class a_2 {
    public final List<String> a = Collections.emptyList();
}
