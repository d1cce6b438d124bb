// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.video.module.MBridgeContainerView;

/** Holds a campaign and its container view; the in-tree volume listener reads both. */
public class MBTempContainer {
    CampaignEx campaign;
    MBridgeContainerView containerView;

    public static String getTag() {
        return "MBTempContainer";
    }
}
