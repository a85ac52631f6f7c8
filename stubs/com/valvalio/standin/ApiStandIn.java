/*
 * Stand-in for the product's API server, used by the tests and the start command. It answers
 * POST /app/index/ (form-encoded, or multipart uploads with the fields in the query string) on
 * 127.0.0.1 from a JSON data file keyed by the request's `method`: each value is the reply
 * {"code","msg","data"} for that method, or an array of replies given one after another (the last
 * one repeats). A method the data does not name gets {"code":"1","msg":"","data":null}.
 * Every request is kept, so a test can read what the app sent.
 */
package com.valvalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {

    private static final String PATH = "/app/index/";
    private static final String NO_DATA = "{\"code\":\"1\",\"msg\":\"\",\"data\":null}";
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final Map<String, List<JsonElement>> replies = new HashMap<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    /** Starts on a free loopback port, answering from the JSON data file. */
    public static ApiStandIn start(File dataFile) throws IOException {
        return start(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts on a free loopback port, answering from the given JSON data. */
    public static ApiStandIn start(String json) throws IOException {
        return new ApiStandIn(json);
    }

    private ApiStandIn(String json) throws IOException {
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            put(e.getKey(), e.getValue());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sets or replaces the reply (an object, or an array of replies) for a method. */
    public synchronized void reply(String method, String json) {
        put(method, new JsonParser().parse(json));
    }

    private synchronized void put(String method, JsonElement value) {
        List<JsonElement> list = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement e : (JsonArray) value) list.add(e);
        } else {
            list.add(value);
        }
        replies.put(method, list);
        served.remove(method);
    }

    private synchronized String answer(String method) {
        List<JsonElement> list = method == null ? null : replies.get(method);
        if (list == null || list.isEmpty()) return NO_DATA;
        int n = served.containsKey(method) ? served.get(method) : 0;
        served.put(method, n + 1);
        return list.get(Math.min(n, list.size() - 1)).toString();
    }

    /**
     * Forgets every reply and request, so the next test starts from the defaults.
     */
    public synchronized void reset() {
        replies.clear();
        served.clear();
        requests.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A copy of every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request for the method, or null. */
    public Request last(String method) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (method.equals(all.get(i).method())) return all.get(i);
        }
        return null;
    }

    public int count(String method) {
        int n = 0;
        for (Request r : requests()) {
            if (method.equals(r.method())) n++;
        }
        return n;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
                send(ex, 404, "{\"code\":\"0\",\"msg\":\"not found\",\"data\":null}");
                return;
            }
            Request request = new Request();
            decodeForm(ex.getRequestURI().getRawQuery(), request.fields);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8), request.fields);
            }
            requests.add(request);
            send(ex, 200, answer(request.method()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts become fields; file parts are kept as name, file name and size only. */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 maps each byte to one char, so indexes in the string are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) break;
            int headersEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) break;
            String headers = all.substring(start, headersEnd);
            String name = null, fileName = null, contentType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                String value = new String(line.substring(colon + 1).trim().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (key.equalsIgnoreCase("Content-Disposition")) {
                    Matcher m = NAME.matcher(value);
                    if (m.find()) name = m.group(1);
                    m = FILE_NAME.matcher(value);
                    if (m.find()) fileName = m.group(1);
                } else if (key.equalsIgnoreCase("Content-Type")) {
                    contentType = value;
                }
            }
            int dataStart = headersEnd + 4;
            if (fileName == null) {
                request.fields.put(name, new String(body, dataStart, next - dataStart, StandardCharsets.UTF_8));
            } else {
                request.parts.add(new Part(name, fileName, contentType, next - dataStart));
            }
            at = next + 2;
        }
    }

    /** One request as the stand-in received it. */
    public static class Request {
        private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        private final List<Part> parts = new ArrayList<>();

        /** The `method` field, or null. */
        public String method() {
            return fields.get("method");
        }

        /** A form or query field, or null. */
        public String get(String field) {
            return fields.get(field);
        }

        /** All form and query fields in the order they came (query string first). */
        public Map<String, String> fields() {
            return Collections.unmodifiableMap(fields);
        }

        /** The uploaded (file) parts, in the order they came. */
        public List<Part> parts() {
            return Collections.unmodifiableList(parts);
        }

        @Override
        public String toString() {
            return fields + (parts.isEmpty() ? "" : " " + parts);
        }
    }

    /** One uploaded part: its form name, file name, content type and size in bytes. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final long size;

        Part(String name, String fileName, String contentType, long size) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.size = size;
        }

        @Override
        public String toString() {
            return name + "=" + fileName + "(" + size + " bytes)";
        }
    }
}
