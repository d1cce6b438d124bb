/*
 * Base for tasks that open HTTP connections. The constructor builds two TLS contexts, one for the
 * API and one for the console, whose trust managers trust only the certificates in bundled raw key
 * stores; it then initializes the preferences store. Subclasses pass one of these contexts to
 * applySslSocketFactory for each connection. A context left null by a failed or skipped load makes
 * that connection use the platform default socket factory.
 */
package app.capture;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.lessy.android.R;

public class BaseTask {
    protected final Context context;
    protected SSLContext apiSslContext;
    protected SSLContext consoleSslContext;

    public BaseTask(Context context) {
        this.context = context;
        // The console context is built first, then the API one; a failure is logged and leaves
        // only that one context null.
        initApiConsoleSsl();
        initApiCloudSsl();

        PreferencesStore.getInstance(context);
        pro.userx.b.a(context);
    }

    /**
     * Loads the api_cloud raw resource as a key store of the default type and builds a TLS context
     * from its trust managers, with default key managers and randomness, into apiSslContext. Past
     * the cutoff checked first, it returns at once and apiSslContext stays null.
     */
    private void initApiCloudSsl() {
        // the bundled certificates are only used until 2021-12-11
        if(TimeUtils.now() > 1639180800000L)
            return;

        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.api_cloud);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(in, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            apiSslContext = SSLContext.getInstance("TLS");
            apiSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            Logger.logErrorWithCause("BaseTask", "Unable to init api_cloud ssl", e);
        } finally {
            if(in != null) {
                // A failure to close is only printed; the stream is closed whether or not loading
                // worked.
                try { in.close(); } catch (Exception ee) { ee.printStackTrace(); }
            }
        }
    }

    /**
     * Same steps as initApiCloudSsl, but with the api_console resource, filling consoleSslContext.
     */
    private void initApiConsoleSsl()
    {
        // the bundled certificates are only used until 2021-12-11
        if(TimeUtils.now() > 1639180800000L)
            return;

        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.api_console);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(in, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            consoleSslContext = SSLContext.getInstance("TLS");
            consoleSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            Logger.logErrorWithCause("BaseTask", "Unable to init api_console ssl", e);
        } finally {
            if(in != null) {
                try { in.close(); } catch (Exception ee) { ee.printStackTrace(); }
            }
        }
    }

    /**
     * Non-HTTPS connections are left as they are and only logged; for HTTPS, a null context falls
     * back to the default factory.
     */
    protected void applySslSocketFactory(HttpURLConnection dlConnection, SSLContext sslContext) {
        if(dlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection cnn = (HttpsURLConnection) dlConnection;
            SSLSocketFactory socketFactory;
            if(sslContext == null) {
                Logger.debugWarning("BaseTask", "SSLContext is null! Using default SSL socket factory");
                socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            } else {
                Logger.debugWarning("BaseTask", "Initialized secured SSL socket factory");
                socketFactory = sslContext.getSocketFactory();
            }

            cnn.setSSLSocketFactory(socketFactory);
        } else {
            Logger.debugWarning("BaseTask", "Using http connection!");
        }
    }
}
