/*
 * Describes a request as an insertion-ordered map of string parameters plus the reflected Type its
 * response is expected to have.
 */
package com.valvalio.http;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public interface ApiParam {
    LinkedHashMap<String, String> params();
    Type responseType();
}
