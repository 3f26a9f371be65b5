package com.telvetor.vantage.system.ssl;

import com.telvetor.vantage.standin.VantageServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v1CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Stand-in for the Vantage server's keystore manager: a real PKCS#12
 * keystore, ssl/keystore.p12 under the data folder (password "vantage"),
 * holding the web server's RSA key. At first use the key is made with a
 * self-signed certificate. Certificate requests and the self-signed
 * certificate are made with BouncyCastle (the JDK has no public API for them).
 */
public class KeystoreMgrBean implements KeystoreMgrLocal {
    static final KeystoreMgrBean INSTANCE = new KeystoreMgrBean();
    static final String ALIAS = "vantage";
    static final char[] PASSWORD = "vantage".toCharArray();
    static final String[] SUBJECT = {"commonName", "organizationUnit", "organization", "locality", "state", "country"};
    static final ASN1ObjectIdentifier[] SUBJECT_OIDS = {BCStyle.CN, BCStyle.OU, BCStyle.O, BCStyle.L, BCStyle.ST, BCStyle.C};

    File file() {
        return new File(VantageServer.dataDir("ssl"), "keystore.p12");
    }

    synchronized KeyStore load() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (file().exists()) {
            FileInputStream in = new FileInputStream(file());
            try {
                store.load(in, PASSWORD);
            } finally {
                in.close();
            }
            return store;
        }
        store.load(null, null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Vantage");
        long now = System.currentTimeMillis();
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v1CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now), new Date(now + 3650L * 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        store.setKeyEntry(ALIAS, pair.getPrivate(), PASSWORD, new Certificate[] {cert});
        save(store);
        return store;
    }

    void save(KeyStore store) throws Exception {
        FileOutputStream out = new FileOutputStream(file());
        try {
            store.store(out, PASSWORD);
        } finally {
            out.close();
        }
    }

    public synchronized DynaBean getKeyStoreInfo() throws KeystoreMgrException {
        try {
            KeyStore store = load();
            X509Certificate cert = (X509Certificate) store.getCertificate(ALIAS);
            DynaBean info = new StoreBean().getInstance();
            info.set("type", store.getType());
            info.set("file", file().getPath());
            info.set("alias", ALIAS);
            info.set("subject", cert.getSubjectX500Principal().getName());
            info.set("issuer", cert.getIssuerX500Principal().getName());
            info.set("serialNumber", cert.getSerialNumber().toString(16));
            info.set("validFrom", cert.getNotBefore().toString());
            info.set("validTo", cert.getNotAfter().toString());
            info.set("algorithm", cert.getSigAlgName());
            return info;
        } catch (Exception e) {
            throw new KeystoreMgrException("the keystore could not be read", e);
        }
    }

    public synchronized String createCSR(DynaActionForm form) throws KeystoreMgrException {
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
        for (int i = 0; i < SUBJECT.length; i++) {
            String value = (String) form.get(SUBJECT[i]);
            if (value != null && value.trim().length() > 0) {
                subject.addRDN(SUBJECT_OIDS[i], value.trim());
            } else if (i == 0) {
                throw new KeystoreMgrException("a certificate request needs a common name", null);
            }
        }
        try {
            KeyStore store = load();
            PrivateKey key = (PrivateKey) store.getKey(ALIAS, PASSWORD);
            StringWriter pem = new StringWriter();
            JcaPEMWriter writer = new JcaPEMWriter(pem);
            writer.writeObject(new JcaPKCS10CertificationRequestBuilder(subject.build(),
                    store.getCertificate(ALIAS).getPublicKey()).build(new JcaContentSignerBuilder("SHA256withRSA").build(key)));
            writer.close();
            return pem.toString();
        } catch (Exception e) {
            throw new KeystoreMgrException("the certificate request could not be made", e);
        }
    }

    public synchronized boolean importCert(String pem) throws KeystoreMgrException {
        try {
            Collection chain = CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(pem.getBytes("ISO-8859-1")));
            KeyStore store = load();
            if (chain.isEmpty() || !((Certificate) chain.iterator().next()).getPublicKey()
                    .equals(store.getCertificate(ALIAS).getPublicKey())) {
                return false;
            }
            store.setKeyEntry(ALIAS, store.getKey(ALIAS, PASSWORD), PASSWORD,
                    (Certificate[]) chain.toArray(new Certificate[chain.size()]));
            save(store);
            return true;
        } catch (Exception e) {
            throw new KeystoreMgrException("the certificate could not be imported", e);
        }
    }
}
