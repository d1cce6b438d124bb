/*
 * Downloads http and https images with OkHttp and returns the whole response body as bytes. It
 * declares itself a network fetcher allowing up to three concurrent requests, and treats the
 * connection as suitable when the state is unknown or connected. Only status 200 counts as
 * success; any other code throws HttpException carrying that code.
 */
package com.yandex.images;

import android.net.Uri;

import androidx.annotation.NonNull;

import util.Streams;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpImageFetcher extends BaseFetcher {

    @NonNull
    private final OkHttpClient client;

    public HttpImageFetcher() {
        this.client = new OkHttpClient.Builder().build();
    }

    public HttpImageFetcher(@NonNull OkHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean isConnectionSuitable(NetworkState info) {
        // A null state means connectivity is unknown, so the fetch is attempted anyway.
        return info == null || info.connected;
    }

    @Override
    public boolean isNetwork() {
        return true;
    }

    @Override
    public int getMaxConcurrentRequests() {
        return 3;
    }

    @Override
    public boolean canHandle(@NonNull ImageRequest request) {
        String scheme = request.getUri().getScheme();
        // equalsIgnoreCase returns false for a null scheme, so URIs without a scheme are rejected.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public FetchResult fetch(@NonNull ImageRequest request) throws IOException {
        Uri uri = request.getUri();
        Request req = new Request.Builder()
                .url(uri.toString())
                .build();

        // execute is synchronous and blocks the calling thread until the response arrives.
        Response response = client.newCall(req).execute();
        int code = response.code();
        // Other 2xx codes such as 204 take the exception branch as well.
        if (code == HttpURLConnection.HTTP_OK) {
            ResponseBody body = response.body();
            if (body != null) {
                byte[] bytes = Streams.readBytes(body.byteStream());
                return new FetchResult(bytes);
            } else {
                throw new IOException("Not OK, body is null");
            }
        } else {
            // Closes the response before throwing so its connection is released.
            response.close();
            throw new HttpException(code);
        }
    }
}
