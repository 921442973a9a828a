/*
 * Accepts a host for an SSL session exactly when HttpsURLConnection's default verifier does, and
 * fits anywhere a HostnameVerifier is expected.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier
      implements HostnameVerifier {
    // Delegates to the platform's default hostname check.
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
