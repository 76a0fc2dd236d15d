package com.lanvaza.vn.commonres.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    /** The AES key of the values the app encrypts for its own records (the login phone in tracking). */
    public static final String BASE64_KEY = "k7Qm2Zp9Xw4Lr8Tn";

    /** Returns "" when it cannot encrypt (no key, or a key that is not 16, 24 or 32 bytes): never the plaintext. */
    public static String encryptAes(String input, String privateKey) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(privateKey)) {
            return TextUtils.isEmpty(privateKey) ? "" : input;
        }

        try {
            byte[] inputBytes = input.getBytes("UTF-8");
            byte[] privateKeyBytes = privateKey.getBytes();
            Key sKeySpec = new SecretKeySpec(privateKeyBytes, "AES");
            byte[] iv = "1234561234567890".getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, ivSpec);
            byte[] outputBytes = cipher.doFinal(inputBytes);
            return encodeBase64(outputBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Returns "" when the input cannot be decrypted (no key, bad Base64, padding or key): never the ciphertext. */
    public static String decryptAes(String input, String privateKey) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(privateKey)) {
            return TextUtils.isEmpty(privateKey) ? "" : input;
        }

        try {
            byte[] inputBytes = Base64.decode(input.getBytes(), Base64.DEFAULT);
            byte[] privateKeyBytes = privateKey.getBytes();
            Key sKeySpec = new SecretKeySpec(privateKeyBytes, "AES");
            byte[] iv = "1234561234567890".getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec, ivSpec);
            byte[] outputBytes = cipher.doFinal(inputBytes);
            return new String(outputBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
