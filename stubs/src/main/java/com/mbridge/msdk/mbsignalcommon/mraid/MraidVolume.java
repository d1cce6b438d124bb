// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.mbsignalcommon.mraid;

public final class MraidVolume {
    private MraidVolume() {
    }

    public interface VolumeListener {
        void onVolumeChanged(double volume);
    }
}
