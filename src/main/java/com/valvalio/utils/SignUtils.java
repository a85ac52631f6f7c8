package com.valvalio.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signs a request: the SHA-1 hex digest (DigestUtils.sha1Hex) of its parameters as key=value pairs
 * joined by "&", in the map's order.
 */
public class SignUtils {

    /**
     * The map's order is part of the signature: the same pairs in another order give another
     * digest.
     */
    public static String sign(LinkedHashMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // A null value is signed as empty, so null and "" produce the same signature; keys and
            // values go in unescaped.
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return DigestUtils.sha1Hex(text.toString());
    }
}
