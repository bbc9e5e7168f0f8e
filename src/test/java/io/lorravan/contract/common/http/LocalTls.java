/*
 * Gives tests a MockWebServer that serves https with a certificate for localhost and x.localhost.
 * On the first call in a JVM, the code makes the certificate, writes it into a temporary PKCS12
 * file, points the javax.net.ssl trust store properties at that file, and keeps the certificate
 * and key as PEM in a system property. Later calls decode that PEM, so every server shares the one
 * trusted certificate.
 */
package io.lorravan.contract.common.http;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * One localhost certificate per test JVM (naming the stand-in's host x.localhost too), trusted through the JVM's
 * default trust store (which the app's own TLS setup reads), so the app's clients talk to a MockWebServer over https/wss.
 */
public final class LocalTls {
    /**
     * System property key that holds the certificate and its private key as PEM text.
     */
    private static final String PEM = "lorravan.test.localhostPem";

    private LocalTls() {
    }

    public static MockWebServer httpsServer() throws Exception {
        HeldCertificate cert = certificate();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        MockWebServer webServer = new MockWebServer();
        // The false flag serves requests directly rather than through a CONNECT proxy tunnel.
        webServer.useHttps(server.sslSocketFactory(), false);
        return webServer;
    }

    /**
     * Synchronized so that two callers cannot both build certificates and overwrite each other's
     * trust store settings.
     */
    private static synchronized HeldCertificate certificate() throws Exception {
        String pem = System.getProperty(PEM);
        if (pem != null) {
            return HeldCertificate.decode(pem);
        }
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("x.localhost").build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("localhost", cert.certificate());
        File file = File.createTempFile("lorravan-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(PEM, cert.certificatePem() + cert.privateKeyPkcs8Pem());
        return cert;
    }
}
