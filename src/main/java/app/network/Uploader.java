/*
 * Sends a payload under a metrics name; Callback receives the integer status of the result.
 */
package app.network;

public interface Uploader {
    void upload(byte[] payload, String metricsName);

    interface Callback {
        void onResult(int status);
    }
}
