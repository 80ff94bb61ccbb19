// Stand-in for Google Drive's v3 files API, on this machine's loopback, for the calls GDriveSyncService makes:
// files in the appDataFolder space ("appDataFolder" also names its root as a parent) with id, name, parents,
// mimeType, createdTime, modifiedTime and a body; files.list honouring q (trashed, '<id>' in parents,
// name / mimeType = '..', clauses joined by and / or with parentheses), orderBy, pageSize and pageToken;
// files.get with alt=media (also under /download); files.create and files.update (PATCH, or POST with
// X-HTTP-Method-Override: PATCH): metadata alone, multipart with media, or a resumable upload; files.delete.
// Sign-in is not stood in: the client has no credential.
package stubs;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public class DriveServer extends StandIn {
    private static final JsonFactory JSON = JacksonFactory.getDefaultInstance();
    private static final Pattern FILE = Pattern.compile("(/upload|/download)?/drive/v3/files(?:/([^/]+))?");
    private static final String VALUE = "'((?:[^'\\\\]|\\\\.)*)'";
    private static final Pattern IN_PARENTS = Pattern.compile(VALUE + "\\s+in\\s+parents");
    private static final Pattern FIELD = Pattern.compile("(name|mimeType)\\s*(!?=)\\s*" + VALUE);
    private static final Pattern TRASHED = Pattern.compile("trashed\\s*=\\s*(true|false)");

    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, byte[]> bodies = new HashMap<>();
    private final Map<String, String> pending = new HashMap<>();

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Bad Request\"}}");
        }
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        Matcher path = FILE.matcher(exchange.getRequestURI().getPath());
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        if (!path.matches()) {
            respond(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
            return;
        }
        String id = path.group(2);
        File file = id == null ? null : files.get(id);
        if (id != null && file == null) {
            respond(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found: " + id + "\"}}");
        } else if (method.equals("GET") && id == null) {
            // Every stored field comes back here whatever the fields parameter asks, whereas Drive
            // returns only a few fields per file unless fields names more.
            respond(exchange, 200, JSON.toString(list(params)));
        } else if (method.equals("GET")) {
            // Media is sent as UTF-8 text under a JSON content type, whereas Drive sends the
            // stored bytes under the file's own type.
            respond(exchange, 200, "media".equals(params.get("alt")) ? new String(bodies.get(id), StandardCharsets.UTF_8) : JSON.toString(file));
        } else if (method.equals("DELETE")) {
            files.remove(id);
            bodies.remove(id);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            String uploadId = params.get("upload_id");
            if ("resumable".equals(params.get("uploadType")) && uploadId == null) {
                uploadId = UUID.randomUUID().toString();
                pending.put(uploadId, body(exchange));
                exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + exchange.getRequestURI().getPath() + "?uploadType=resumable&upload_id=" + uploadId);
                respond(exchange, 200, "{}");
                return;
            }
            String[] parts = uploadId != null ? new String[] {pending.remove(uploadId), body(exchange)} : parts(exchange);
            File metadata = parts[0].trim().isEmpty() ? new File() : JSON.fromString(parts[0], File.class);
            if (file == null) {
                // A new file without parents lands in appDataFolder here, where Drive would put it
                // in the root of My Drive.
                file = new File().setId(UUID.randomUUID().toString()).setMimeType("application/octet-stream")
                        .setParents(Collections.singletonList("appDataFolder")).setCreatedTime(new DateTime(System.currentTimeMillis()));
                files.put(file.getId(), file);
                bodies.put(file.getId(), new byte[0]);
            }
            for (String key : metadata.keySet()) {
                file.set(key, metadata.get(key));
            }
            if (metadata.getModifiedTime() == null) {
                file.setModifiedTime(new DateTime(System.currentTimeMillis()));
            }
            if (parts.length > 1) {
                bodies.put(file.getId(), parts[1].getBytes(StandardCharsets.UTF_8));
            }
            respond(exchange, 200, JSON.toString(file));
        }
    }

    private FileList list(Map<String, String> params) {
        List<File> found = files.values().stream().filter(f -> matches(f, params.getOrDefault("q", ""))).collect(Collectors.toList());
        // Only name and modifiedTime, optionally with desc, are honoured; any other key sorts by
        // name here, while Drive sorts by that key.
        String orderBy = params.getOrDefault("orderBy", "name");
        Comparator<File> order = orderBy.startsWith("modifiedTime")
                ? Comparator.comparingLong(f -> f.getModifiedTime().getValue()) : Comparator.comparing(File::getName);
        found.sort(orderBy.endsWith("desc") ? order.reversed() : order);
        // Page tokens here are plain offsets into the sorted list, where Drive's are opaque
        // strings.
        int from = Integer.parseInt(params.getOrDefault("pageToken", "0"));
        int to = Math.min(found.size(), from + Integer.parseInt(params.getOrDefault("pageSize", "100")));
        return new FileList().setFiles(new ArrayList<>(found.subList(Math.min(from, to), to)))
                .setNextPageToken(to < found.size() ? Integer.toString(to) : null);
    }

    /** Whether the file meets the query: clauses joined by and, a clause in parentheses being alternatives joined by or. */
    static boolean matches(File file, String query) {
        for (String clause : split(query.trim(), "and")) {
            boolean any = false;
            String inner = clause.startsWith("(") && clause.endsWith(")") ? clause.substring(1, clause.length() - 1).trim() : clause;
            for (String term : split(inner, "or")) {
                any |= term(file, term);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean term(File file, String term) {
        Matcher m;
        if ((m = TRASHED.matcher(term)).matches()) {
            // The file itself is not consulted, so trashed = false matches every file and trashed
            // = true none, even one whose metadata sets trashed, unlike Drive.
            return m.group(1).equals("false");
        } else if ((m = IN_PARENTS.matcher(term)).matches()) {
            return file.getParents() != null && file.getParents().contains(unescape(m.group(1)));
        } else if ((m = FIELD.matcher(term)).matches()) {
            boolean same = unescape(m.group(3)).equals(m.group(1).equals("name") ? file.getName() : file.getMimeType());
            return m.group(2).equals("=") == same;
        }
        // Other operators Drive accepts, such as contains, has or comparisons on dates, make the
        // request fail with 400 here.
        throw new IllegalArgumentException("Invalid Value: " + term);
    }

    /** Splits at the word (and, or) where it stands outside quotes and parentheses. */
    private static List<String> split(String query, String word) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean quoted = false;
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == ')')) {
                depth += c == '(' ? 1 : -1;
            } else if (!quoted && depth == 0 && query.regionMatches(true, i, " " + word + " ", 0, word.length() + 2)) {
                parts.add(query.substring(start, i).trim());
                start = i + word.length() + 1;
            }
        }
        parts.add(query.substring(start).trim());
        return parts;
    }

    private static String unescape(String value) {
        return value.replaceAll("\\\\(.)", "$1");
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The metadata and, for a multipart upload, the media of the request's body. */
    private static String[] parts(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return new String[] {body};
        }
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String> parts = new ArrayList<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String content = part.substring(headersEnd + 4);
                parts.add(content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        return parts.toArray(new String[0]);
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, Math.max(eq, 0)), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        respond(exchange, status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
