/*
 * Volume listener that passes each new volume level to the container's H5 end-card view, but only
 * for MRAID campaigns. It logs the value and swallows any exception.
 */
package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.tools.DivNode;
import com.mbridge.msdk.mbsignalcommon.mraid.MraidVolume;
import com.mbridge.msdk.video.module.MBridgeContainerView;

final class MBTempContainer$6 implements MraidVolume.VolumeListener {
    final MBTempContainer outer;

    MBTempContainer$6(MBTempContainer mBTempContainer) {
        outer = mBTempContainer;
    }

    @Override
    public final void onVolumeChanged(double d) {
        DivNode.d(MBTempContainer.getTag(), "volume is : " + d);
        try {
            if (outer.campaign.isMraid()) {
                MBridgeContainerView containerView = outer.containerView;
                // A missing container or end card drops the update silently.
                if (containerView != null && containerView.getH5EndCardView() != null) {
                    outer.containerView.getH5EndCardView().volumeChange(d);
                }
            }
        } catch (Exception e) {
            // A null campaign makes the MRAID check throw; it is logged here, so the callback
            // never throws.
            DivNode.d(MBTempContainer.getTag(), e.getMessage());
        }
    }
}
