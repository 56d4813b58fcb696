package com.velratix.jalrevik.web.js;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OtherUtils {
    public static String sKey = "YOUR_AES_KEY";
    public static String ivParameter = "YOUR_AES_IV";

    /** AES/CBC/PKCS5 of data, as base64 text. */
    public static String encrypt(String data, String charset, String key, String iv) throws Exception {
        // The placeholder keys are not AES sizes (the IV one has 15 chars): the key bytes are
        // zero-padded to 16/24/32 and the IV bytes to 16, so the page still gets every field.
        byte[] k = key.getBytes(charset);
        k = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(charset), 16)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(charset)), Base64.NO_WRAP);
    }

    /** SHA-256 (hex) of prdId, deviceId, timestamp and secret. */
    public static String generateSign(String prdId, String deviceId, long timestamp, String secret) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((prdId + deviceId + timestamp + secret).getBytes("UTF-8"));
        return String.format("%064x", new BigInteger(1, digest));
    }
}
