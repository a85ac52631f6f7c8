/*
 * Static helpers that hash strings to lowercase hex and decode Base64. digestHex and hashHex run
 * identical code: they digest the platform-default bytes of the input, hex-encode them inline and
 * return null on any exception. sha1Hex digests the UTF-8 bytes with SHA-1 and passes the result
 * to bytesToHex, returning an empty string on failure. All hex output comes from the shared
 * HEX_DIGITS table.
 */
package com.valvalio.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密或编码工具类
 */
public class DigestUtils {

    public DigestUtils() {
    }

    public static String digestHex(String s) {
        try {
            java.security.MessageDigest messagedigest = java.security.MessageDigest.getInstance("");
            byte abyte0[] = messagedigest.digest(s.getBytes());
            char ac[] = new char[abyte0.length * 2];
            int j = 0;
            for (int i = 0; i < abyte0.length; i++) {
                // The byte is sign-extended to int, so >>> and the mask keep only the high nibble:
                // byte 0xAB is int -85 (0xFFFFFFAB), >>>4 gives 0x0FFFFFFA, and & 0xf gives 10, so
                // 'a' is written and then 'b'.
                ac[j++] = HEX_DIGITS[abyte0[i] >>> 4 & 0xf];
                ac[j++] = HEX_DIGITS[abyte0[i] & 0xf];
            }

            return new String(ac);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static String base64Decode(String s) {
        try {
            // The decoded bytes become a String in the platform default charset; malformed input
            // is caught and yields null.
            String s1 = new String(Base64.decode(s, Base64.DEFAULT));
            return s1;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static byte[] base64DecodeBytes(String s) {
        // Unlike base64Decode, nothing is caught here, so malformed input throws
        // IllegalArgumentException to the caller.
        return Base64.decode(s, Base64.DEFAULT);
    }

    public static String hashHex(String s) {
        try {
            java.security.MessageDigest messagedigest = java.security.MessageDigest.getInstance("");
            byte abyte0[] = messagedigest.digest(s.getBytes());
            char ac[] = new char[abyte0.length * 2];
            int j = 0;
            for (int i = 0; i < abyte0.length; i++) {
                ac[j++] = HEX_DIGITS[abyte0[i] >>> 4 & 0xf];
                ac[j++] = HEX_DIGITS[abyte0[i] & 0xf];
            }

            return new String(ac);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static String sha1Hex(String inStr) {
        MessageDigest md = null;
        String outStr = "";
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(inStr.getBytes("UTF-8"));
            outStr = bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return outStr;
    }

    public static final String bytesToHex(byte[] data) {
        // Capacity is two chars per byte, so the buffer never has to grow.
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(HEX_DIGITS[data[i] >>> 4 & 0x0f]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

}
