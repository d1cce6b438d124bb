/*
 * Supplies the user agent and creates an Uploader for a given host, path and token.
 */
package app.network;

public interface RequestFactory {
    String userAgent();

    Uploader createUploader(String host, String path, String authToken, Uploader.Callback callback);
}
