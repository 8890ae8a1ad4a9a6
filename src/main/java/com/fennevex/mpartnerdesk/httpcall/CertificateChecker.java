/*
 * Checks the server at an HTTPS URL against three hard-coded RSA public key moduli. It connects,
 * takes the first certificate the server presents, and renders that key's modulus as uppercase
 * hexadecimal. A match with any constant sets the shared AppUtils2.cachedFlag and returns true.
 * HttpRequestTask reads that flag to skip this check on later requests, and NetworkChangeReceiver
 * clears it on every network change. A mismatch returns false. Connection failures and non-RSA
 * keys surface as the declared exceptions.
 */
package com.fennevex.mpartnerdesk.httpcall;

import android.annotation.SuppressLint;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.net.ssl.HttpsURLConnection;

public class CertificateChecker{
    @SuppressLint("DefaultLocale")
    public static boolean verifyCertificate(String url)
            throws IOException, CertificateEncodingException, NoSuchAlgorithmException,
            InvalidKeySpecException {

        URL destinationURL = new URL(url);
        // The URL must use https, because the connection is cast to HttpsURLConnection.
        HttpsURLConnection conn = (HttpsURLConnection) destinationURL.openConnection();
        // connect performs the TLS handshake, so the platform's usual trust checks run before the
        // key comparison. A handshake failure arrives as an IOException.
        conn.connect();
        // The certificates are read before disconnect. Index 0 is the server's own certificate,
        // and the rest form its chain.
        Certificate[] certs = conn.getServerCertificates();
        conn.disconnect();
        // Stays empty when the first certificate is not X.509, which matches no constant and gives
        // false.
        String mod = "";
        if(certs[0] instanceof  X509Certificate){
            X509Certificate trustedCert = (X509Certificate) certs[0];
            PublicKey pk = trustedCert.getPublicKey();
            // A key that is not RSA makes getKeySpec throw InvalidKeySpecException, which goes
            // back to the caller.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec rsaPubKeySpec =
                    keyFactory.getKeySpec(pk, RSAPublicKeySpec.class);
            BigInteger modulus = rsaPubKeySpec.getModulus();
            // toString(16) gives plain hex with no prefix or leading zeros, and toUpperCase
            // matches the form of the constants below.
            mod = modulus.toString(16).toUpperCase();
        }

        // Pinned RSA public key moduli of the accepted server certificates
        String primaryModulus =
                "B71F4F6346E870FB76752A1DE9648C43181561B06DFA82D3BFE16ADD1D1EB54C" +
                        "361F9AB5D109F7752723B5D4F9811134FB2738CF3A0E30ED8DDBDF4C02922D90" +
                        "8AEFE1F077C315597CD887671F83E8CBC9F228F33707305D9819CCFA70385B6D" +
                        "5CD1B69BCA0393E1FB928BB6C320FAD98F7ED7A5184D18C68D3EC5409DC0E454" +
                        "FCB339BC37589D517C77EE0B6A0F605B745414057C3BF6D02DEEF1856FB4592D" +
                        "149FFBBC040DD3FABA46CE979C97C300CE4DE6D53BE0D7B8CB0D0FEC354FABFC" +
                        "B61129F5D959EB4232079FE8F87E19DBD9AAB67F75C103D9DB05E3ABCFE17B1A" +
                        "19414C199A23C375B47A9E49AAD6471E8FA8518E50070906F88D597D02D26411";

        String secondaryModulus =
                "A34AFBB28B0D5FAFFF9365F9DD594AC8FEF664E6C21DDE3B142E25FE9E70D7E1" +
                        "FE4E74055DF40014C224B59BD959BF0C266B24E8D0DF078FF91C09FBB4259A5F" +
                        "D9DF700DA2515F30200C18B78BA9F7633A78388C6FB73FEC2AE9D687575B4D78" +
                        "D0AB892D5829602395E1DA0F1710CBF9FDFEC8C2A13154E8544B2AF2FFE48E9D" +
                        "172EF44523208C21B6C5415D3DE3639EA7CB27F5EC4A584558E23E7B6BD23EAE" +
                        "D216BD0CAE8C7469791337813AB685910635539DB7C2AA7139C17CFBBA392646" +
                        "413ACFACF8FEF3DA3C37DD375EEB7B7C11CF1BDBDCACB49672A0F6779A2E2123" +
                        "9398EAB0893A3B122C44AFDAED35ECA12A34EDA2334800329C43BF9D2DED84EF";

        String tertiaryModulus =
                "9D846C7504CF1486557C4C28395D280B3006C3954F5118064CD45B4A8BFE63C5" +
                        "0D0F0A9A42AC58D9722522B228E0BF3214FD2577BFC9A447C5F80B5DB78D211A" +
                        "069DDCBF3E30FA18DC7F0A23B7E97BC0CC4D1193A8D70FD38FF5D8027D63379F" +
                        "8235E92134FC39854401AA6116A3BB63B12AF63DFB21EDB2D7FBA0EE52E83908" +
                        "0521CF6A60BC2401086518E3A7620843DAFC2446F5DEC8B233780EA4C42B6DB6" +
                        "334882D1152DF34BD918422A4743D8923226ADA11F5ED0476AB11303EF8CB244" +
                        "C79D513EF861B0453E212D2EDF38E780472E988A9CAAB01F137BE0123324C35B" +
                        "8D411D8A07E9EDB5DE8F4F4F886B444C298A9E802968F2F2DE514568EA2C530F";

        // Uses exact string equality, and all three matches have the same effect. A false result
        // leaves cachedFlag unchanged.
        if (primaryModulus.equals(mod)) {
            AppUtils2.cachedFlag = true;
            return true;
        } else if (secondaryModulus.equals(mod)) {
            AppUtils2.cachedFlag = true;
            return true;
        } else if(tertiaryModulus.equals(mod)) {
            AppUtils2.cachedFlag = true;
            return true;
        }
        return false;
    }
}
