/*
 * Builds uploaders that send a byte body by HTTP POST to a given URL and report the status code
 * back. Each PostRequest runs its network call on the factory's executor, a SerialExecutor wrapper
 * shared by every uploader this factory creates. The result is then posted as a message to the
 * uploader's WeakHandler, whose callback hands it to the Uploader.Callback. Any failure during the
 * request is reported as status -1.
 */
package com.yandex.pulse;

import app.network.RequestFactory;
import app.network.SerialExecutor;
import app.network.Uploader;

import android.os.Build;
import android.os.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executor;

import frame.WeakHandler;

class PulseRequestFactory implements RequestFactory {
    private final Executor executor;
    private final String endpoint;

    PulseRequestFactory(Executor executor, String endpoint) {
        this.executor = new SerialExecutor(executor);
        this.endpoint = endpoint;
    }

    @Override
    public String userAgent() {
        return PostRequest.buildUserAgent();
    }

    @Override
    public Uploader createUploader(String path, String contentType, String authHeader,
                                   Uploader.Callback callback) {
        // authHeader fills the slot PostRequest names headerName, so it becomes the header's name;
        // the header's value comes later as upload's authorization argument.
        return new PostRequest(executor, path, contentType, authHeader, callback);
    }

    private static final class PostRequest implements Uploader {

        private final WeakHandler.Listener callback = this::onMessage;
        private final WeakHandler handler = new WeakHandler(callback);

        private final Executor executor;
        private final String url;
        private final String headerName;
        private final String contentType;
        /**
         * Computed once per request object from the device model and OS release; it is the same
         * string that userAgent() returns.
         */
        private final String userAgent = buildUserAgent();
        private final Uploader.Callback responseCallback;

        private boolean inFlight;

        PostRequest(Executor executor, String url, String contentType, String headerName,
                    Uploader.Callback callback) {
            this.executor = executor;
            this.url = url;
            this.contentType = contentType;
            this.headerName = headerName;
            this.responseCallback = callback;
        }

        private void onMessage(Message msg) {
            inFlight = false;
            // msg.arg1 carries the status from postAndNotify: an HTTP response code, or -1 on
            // failure.
            responseCallback.onResult(msg.arg1);
        }

        private int postData(byte[] data, String authorization) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", contentType);
                    // The body is written as given, so callers must pass bytes that are already
                    // gzip-compressed to match this header.
                    urlConnection.setRequestProperty("Content-Encoding", "gzip");
                    urlConnection.setRequestProperty("User-Agent", userAgent);
                    urlConnection.setRequestProperty(headerName, authorization);
                    // Fixed-length mode declares the exact byte count up front instead of chunking
                    // the body.
                    urlConnection.setFixedLengthStreamingMode(data.length);
                    urlConnection.setDoOutput(true);
                    OutputStream out = urlConnection.getOutputStream();
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    // Reading the response code completes the exchange; the finally then
                    // disconnects whether this returns or throws.
                    return urlConnection.getResponseCode();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Throwable ignore) {

            }
            // Reached only when something threw, such as a malformed URL or an I/O error, so -1
            // means no response was obtained.
            return -1;
        }

        private void postAndNotify(byte[] data, String authorization) {
            int status = postData(data, authorization);
            // onMessage reads only arg1, so what and arg2 stay fixed at 0.
            handler.obtainMessage(0 /* what */, status, 0 /* arg2 */).sendToTarget();
        }

        @Override
        public void upload(final byte[] data, final String authorization) {
            // The network work runs on the executor, so upload returns at once; the lambda
            // captures data and authorization as passed.
            inFlight = true;
            executor.execute(() -> {
                postInBackground(data, authorization);
            });
        }

        private static String buildUserAgent() {
            return String.format(Locale.US, "com.yandex.pulse/%s (%s; Android %s)",
                    "1.0.16", Build.MODEL, Build.VERSION.RELEASE);
        }

        private void postInBackground(byte[] data, String authorization) {
            postAndNotify(data, authorization);
        }
    }
}
