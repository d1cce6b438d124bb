// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.video.module;

/** The container of a video ad's views; no end card is shown here. */
public class MBridgeContainerView {
    private MBridgeH5EndCardView h5EndCardView;

    public MBridgeH5EndCardView getH5EndCardView() {
        return h5EndCardView;
    }
}
