/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, building the key and IV
 * from the UTF-8 bytes of the given strings; both methods print the stack trace of any failure and
 * return null.
 */
package com.selvilio.networkmodule;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCBCUtil {

    public static String encrypt(String content, String aesKey, String ivSeed) {
        IvParameterSpec iv;
        try {
            // Cipher.init rejects an IV that is not 16 bytes and a key that is not 16, 24 or 32
            // bytes, and the catch below turns that into null.
            iv = new IvParameterSpec(ivSeed.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // Plaintext bytes use the platform default charset, which new String in decrypt also
            // uses.
            byte[] sSrc = content.getBytes();
            byte[] sEncrypted = cipher.doFinal(sSrc);
            return Base64Encoder.encode(sEncrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String content, String aesKey, String ivSeed) {
        try {
            IvParameterSpec iv = new IvParameterSpec(ivSeed.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            // The input must be Base64 text, decoded with the DEFAULT flags before it reaches the
            // cipher.
            byte[] sSrc = Base64.decode(content, Base64.DEFAULT);
            byte[] denryptedValue = cipher.doFinal(sSrc);

            return new String(denryptedValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
