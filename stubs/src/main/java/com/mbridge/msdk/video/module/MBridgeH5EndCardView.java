// Stand-in for the Mintegral SDK (not served): only the members its in-tree fragments call.
package com.mbridge.msdk.video.module;

/** The end card shown after a video ad; it keeps the volume it is told. */
public class MBridgeH5EndCardView {
    private double volume;

    public void volumeChange(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
