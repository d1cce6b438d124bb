// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.foundation.entity;

/** An ad campaign. */
public class CampaignEx {
    private boolean mraid;

    public boolean isMraid() {
        return mraid;
    }
}
