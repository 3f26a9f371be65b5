package com.telvetor.vantage.it;

import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;

/** System > Certificates: the keystore information, a certificate request, importing the signed certificate. */
public class CertificateIT {
    static final String PAGE = "System/SSL/Certificate.do";
    static final String IMPORT_FAILED = "The certificate could not be imported";

    @Test
    public void requestSignedByACertificateAuthorityIsImported() throws Exception {
        WebClient root = WebClient.root();
        assertTrue(root.get(PAGE).contains("PKCS12"));
        String host = "it-" + System.nanoTime() + ".example.com";
        String page = root.post(PAGE, "actionType", "create", "commonName", host, "organization", "Telvetor", "country", "BE");
        String pem = page.substring(page.indexOf("-----BEGIN CERTIFICATE REQUEST-----"), page.indexOf("</pre>"));
        PKCS10CertificationRequest request = (PKCS10CertificationRequest) new PEMParser(new StringReader(pem)).readObject();
        assertTrue(request.getSubject().toString().contains("CN=" + host));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair ca = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        StringWriter cert = new StringWriter();
        JcaPEMWriter writer = new JcaPEMWriter(cert);
        writer.writeObject(new X509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.valueOf(now), new Date(now),
                new Date(now + 86400000L), request.getSubject(), request.getSubjectPublicKeyInfo())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
        writer.close();
        byte[] padded = new byte[5 * 1024];
        java.util.Arrays.fill(padded, (byte) '\n');
        System.arraycopy(cert.toString().getBytes("US-ASCII"), 0, padded, 0, cert.toString().length());
        assertTrue("5 KB is too big", root.upload(PAGE, "certificate", "vantage.pem", padded, "actionType", "import").contains(IMPORT_FAILED));
        page = root.upload(PAGE, "certificate", "vantage.pem", cert.toString().getBytes("US-ASCII"), "actionType", "import");
        assertTrue(page.contains("CN=" + host) && page.contains("CN=Test CA"));
    }

    @Test
    public void requestNeedsACommonName() throws Exception {
        assertTrue(WebClient.root().post(PAGE, "actionType", "create", "commonName", " ", "organization", "Telvetor")
                .contains("The certificate request could not be made"));
    }

    @Test
    public void importRefusesNonCertificatesAndOtherKeys() throws Exception {
        WebClient root = WebClient.root();
        assertTrue(root.upload(PAGE, "certificate", "a.pem", "not a certificate".getBytes(), "actionType", "import").contains(IMPORT_FAILED));
        // a certificate for another key
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Other");
        long now = System.currentTimeMillis();
        StringWriter cert = new StringWriter();
        JcaPEMWriter writer = new JcaPEMWriter(cert);
        writer.writeObject(new X509v3CertificateBuilder(name, BigInteger.ONE, new Date(now), new Date(now + 86400000L), name,
                org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded()))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())));
        writer.close();
        assertTrue(root.upload(PAGE, "certificate", "b.pem", cert.toString().getBytes(), "actionType", "import").contains(IMPORT_FAILED));
    }
}
