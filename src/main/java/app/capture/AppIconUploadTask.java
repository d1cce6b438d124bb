/*
 * Reads the host app's own launcher icon, renders it to a PNG, Base64-encodes it and POSTs it as
 * JSON to the uploadAppIcon endpoint of the API host chosen for the stored API key. The request
 * runs synchronously on the calling thread, with 30-second connect and read timeouts. Every step
 * sits in one try block, so any failure is only logged, and a connection that was opened is
 * disconnected in finally.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.UploadAppIconRequest;

/**
 * Upload app icon task.
 */
public class AppIconUploadTask extends BaseTask {

    public AppIconUploadTask(Context context) {
        super(context);
    }

    public void uploadAppIcon() {
        Logger.info("Upload icon");
        HttpURLConnection con = null;
        try {
            // The lookup uses the app's own package name; a NameNotFoundException from it is
            // caught below like any other failure, and no request is sent.
            Drawable drawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
            Bitmap bitmap = DrawableConverter.toBitmap(drawable);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            // The DEFAULT flag inserts line breaks into the encoded text, and that text becomes
            // the request content as is.
            String content = Base64.encodeToString(bytes, Base64.DEFAULT);

            UploadAppIconRequest request = new UploadAppIconRequest(context, content);

            // The base URL comes from the API key and is expected to end with a slash, since the
            // endpoint path is appended to it directly.
            String apiUrl = UserXConfig.getApiUrl(PreferencesStore.getApiKey());
            URL url = new URL(apiUrl + "api/uploadAppIcon");
            con = (HttpURLConnection) url.openConnection();

            applySslSocketFactory(con, consoleSslContext);

            con.setRequestMethod("POST");
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Api-Key", PreferencesStore.getApiKey());
            con.setRequestProperty("Sdk-Version", String.valueOf(255));
            con.setDoOutput(true);
            con.setRequestProperty("Connection", "Close");
            con.setDoInput(true);
            con.connect();

            // The body is written after connect(), and success is logged only for a 2xx response.
            try (DataOutputStream os = new DataOutputStream(con.getOutputStream())) {
                os.write(ApiJsonCodec.toUploadIconJson(request).getBytes("UTF-8"));
                os.flush();
            }

            int code = con.getResponseCode();
            if (code >= 200 && code < 300) {
                Logger.info("Upload icon success");
            } else {
                Logger.info("Upload icon failed: " + code);
            }

        } catch (Exception | OutOfMemoryError e) {
            Logger.debugException("UploadIconTask", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
