/*
 * STAND-IN for the club platform's server, which can't be had. It is not the real server: a small
 * generic entity store over the seed data in stubs/backend/data, with a stand-in sign-in and a
 * binary store of placeholder and uploaded images. See stubs/backend/README.md.
 */
package backendstandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes (all under the root of 127.0.0.1:port):
 * <ul>
 * <li>POST auth/login, body {"username","password"}: {"token"} or 401 with a condition error;</li>
 * <li>POST auth/register, body {"username","password","email"}: adds the user, {"token"};</li>
 * <li>GET|PUT|POST|DELETE entity/common/memberportal/app/&lt;area&gt;/&lt;Entity&gt;: the collection in
 * data/&lt;area&gt;/&lt;Entity&gt;.json (records {"query":{...},"body":...});</li>
 * <li>GET binary/&lt;bucket&gt;/&lt;hash&gt;: an image written as "UploadImage" (see upload()), else the file
 * data/binaries/&lt;bucket&gt;/&lt;hash&gt;(.png), else data/binaries/placeholder.png.</li>
 * </ul>
 * Every route but sign-in needs the header "Authorization: Bearer &lt;token&gt;", else 401.
 */
public final class BackendStandIn {

    public static final String ENTITY_PREFIX = "entity/common/memberportal/app/";
    /** Request parameters with one of these words in their name filter the answer by text. */
    private static final String[] FILTER_WORDS = {"search", "query", "filter", "text", "name"};

    private final Path dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<Record>> collections = new HashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** data/links.json: which list shows the elements written to another collection (see link()). */
    private final List<JsonObject> links = new ArrayList<>();
    /** Images written as "UploadImage" (see upload()), by "bucket/hash". */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    static final class Record {
        final Map<String, String> query;
        JsonElement body;

        Record(Map<String, String> query, JsonElement body) {
            this.query = query;
            this.body = body;
        }
    }

    public BackendStandIn(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("users.json"), StandardCharsets.UTF_8)) {
            for (JsonElement user : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject o = user.getAsJsonObject();
                passwords.put(o.get("username").getAsString(), o.get("password").getAsString());
            }
        }
        Path linkFile = dataDir.resolve("links.json");
        if (Files.isRegularFile(linkFile)) {
            try (Reader reader = Files.newBufferedReader(linkFile, StandardCharsets.UTF_8)) {
                for (JsonElement link : JsonParser.parseReader(reader).getAsJsonArray()) {
                    links.add(link.getAsJsonObject());
                }
            }
        }
    }

    /** The seed data folder: stubs/backend/data under the working directory, or the property "backend.data". */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/data")).toAbsolutePath();
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Signs in as the server's login call does; null for a wrong user or password. */
    public synchronized String login(String username, String password) {
        if (username == null || password == null || !password.equals(passwords.get(username))) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        return token;
    }

    /** The stored body that a GET of this entity path with these parameters answers, or null. */
    public synchronized JsonElement find(String entityPath, Map<String, String> params) {
        Record record = match(collection(entityPath), params);
        return record == null ? null : record.body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (path.equals("auth/login") || path.equals("auth/register")) {
                signIn(exchange, path.endsWith("register"), readBody(exchange));
                return;
            }
            if (!authorized(exchange)) {
                sendError(exchange, 401, "NOT_AUTHENTICATED", "Not signed in");
                return;
            }
            if (path.startsWith("binary/")) {
                sendBinary(exchange, path.substring("binary/".length()));
            } else if (path.startsWith(ENTITY_PREFIX)) {
                entity(exchange, method, decode(path), params);
            } else {
                sendError(exchange, 404, "NOT_FOUND", "Unknown path " + path);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, "SERVER_ERROR", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        synchronized (this) {
            return tokens.containsKey(header.substring("Bearer ".length()).trim());
        }
    }

    private void signIn(HttpExchange exchange, boolean register, String body) throws IOException {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String username = text(request, "username");
        String password = text(request, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            sendError(exchange, 400, "MISSING_CREDENTIALS", "User name and password are required");
            return;
        }
        String token;
        synchronized (this) {
            if (register) {
                if (passwords.containsKey(username)) {
                    sendError(exchange, 409, "USER_EXISTS", "This user already exists");
                    return;
                }
                passwords.put(username, password);
            }
            token = login(username, password);
        }
        if (token == null) {
            sendError(exchange, 401, "INVALID_CREDENTIALS", "Wrong user name or password");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        send(exchange, 200, answer);
    }

    private void entity(HttpExchange exchange, String method, String path, Map<String, String> params) throws IOException {
        String entityPath = path.substring(ENTITY_PREFIX.length());
        JsonElement answer;
        synchronized (this) {
            List<Record> records = collection(entityPath);
            Record record = "GET".equals(method) ? match(records, params) : exact(records, params);
            if (record == null && "DELETE".equals(method)) {
                record = named(records, params);
            }
            switch (method) {
                case "GET":
                    answer = record == null ? null : filter(record, params);
                    break;
                case "PUT":
                case "POST":
                    String body = readBody(exchange);
                    JsonElement stored = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
                    if (newKey(entityPath, params, stored)) {
                        record = exact(records, params);
                    }
                    link(entityPath, false, params, stored);
                    if (record == null) {
                        records.add(new Record(new LinkedHashMap<>(params), stored));
                    } else {
                        record.body = stored;
                    }
                    answer = stored;
                    break;
                case "DELETE":
                    link(entityPath, true, params, null);
                    if (record != null) {
                        records.remove(record);
                    }
                    answer = record == null ? null : record.body;
                    break;
                default:
                    sendError(exchange, 405, "METHOD_NOT_ALLOWED", method);
                    return;
            }
        }
        if (answer == null) {
            sendError(exchange, 404, "NOT_FOUND", "No " + entityPath + " for " + params);
        } else {
            send(exchange, 200, answer);
        }
    }

    /** The records of one collection, read from its seed file on first use (kept in memory after). */
    private List<Record> collection(String entityPath) {
        String name = entityPath.replaceAll("/+$", "");
        List<Record> records = collections.get(name);
        if (records == null) {
            records = new ArrayList<>();
            Path file = dataDir.resolve(name + ".json").normalize();
            if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                        JsonObject o = element.getAsJsonObject();
                        Map<String, String> query = new LinkedHashMap<>();
                        if (o.has("query")) {
                            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("query").entrySet()) {
                                query.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                        records.add(new Record(query, o.get("body")));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read " + file, e);
                }
            }
            collections.put(name, records);
        }
        return records;
    }

    /**
     * The links of data/links.json for a write to this collection, whose "when" parameters (if any)
     * equal the request's: {"write", "when", "list", "field", "key", "param", "from", "newKey"}.
     */
    private List<JsonObject> linksOf(String entityPath, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject link : links) {
            boolean applies = link.get("write").getAsString().equals(entityPath.replaceAll("/+$", ""));
            if (applies && link.has("when")) {
                for (Map.Entry<String, JsonElement> e : link.getAsJsonObject("when").entrySet()) {
                    applies &= e.getValue().getAsString().equals(params.get(e.getKey()));
                }
            }
            if (applies) {
                found.add(link);
            }
        }
        return found;
    }

    /**
     * A new element (a write without its key parameter, for a link with "newKey") gets the next
     * number after the highest key in the list; it goes into the parameters and the body. Returns
     * whether it did.
     */
    private boolean newKey(String entityPath, Map<String, String> params, JsonElement body) {
        for (JsonObject link : linksOf(entityPath, params)) {
            String key = link.has("newKey") ? link.get("key").getAsString() : null;
            String param = link.has("param") ? link.get("param").getAsString() : key;
            if (key == null || (params.get(param) != null && !params.get(param).isEmpty())) {
                continue;
            }
            long next = 1;
            for (Record record : listRecords(link, params)) {
                for (JsonElement element : elements(record, link)) {
                    JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
                    if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                        next = Math.max(next, id.getAsLong() + 1);
                    }
                }
            }
            params.put(param, String.valueOf(next));
            if (body.isJsonObject()) {
                body.getAsJsonObject().addProperty(key, next);
            }
            return true;
        }
        return false;
    }

    /**
     * Carries a write into the lists that show it: in each record of the link's "list" whose query
     * agrees with the request on the parameters both name (but the key's "param"), the array at "field" (a dotted path)
     * loses the elements whose "key" equals the request's "param" (default: the key's name); a
     * PUT/POST then adds the element: the first object in the "from" collection with that key, else
     * the request body with the request parameters it lacks, else just the key ("fromKey" and
     * "fromParam" name another id to find it by); with "merge" the element's fields go into the
     * listed element with that key instead (none is added or removed), or with "into" the element
     * becomes that field of it (a DELETE takes the field away).
     * Fields of "defaults" that the element lacks are added (what the server fills in), those of
     * "set" replace the element's (what the server sets); "fromWhen" names fields that the "from"
     * object must hold as well. With "only",
     * the element is added only while that field of it is true; a "single" field holds one element,
     * the last added, instead of an array (none: the field goes). With "drop" a write only removes
     * the listed element (a vote takes away the request to vote). With "upload" the element's
     * Base64 "UploadImage" goes into the binary store and that field names it. The write's
     * parameters and the plain fields of its body name it. A link without a
     * "key" puts the PUT/POST body in place of the whole "field" (a record's part, e.g. consents).
     * With "part" (a dotted path) that part of the body stands for the body; each element of an
     * array part is carried as a write of its own.
     */
    private void link(String entityPath, boolean delete, Map<String, String> request, JsonElement body) {
        for (JsonObject link : linksOf(entityPath, named(request, body))) {
            if (!link.has("part")) {
                link(link, delete, request, body);
                continue;
            }
            // the body's part stands for the body; each element of an array part is a write of its own
            JsonElement part = body;
            for (String name : link.get("part").getAsString().split("\\.")) {
                part = part != null && part.isJsonObject() ? part.getAsJsonObject().get(name) : null;
            }
            for (JsonElement each : part != null && part.isJsonArray() ? part.getAsJsonArray() : List.of(part == null ? JsonNull.INSTANCE : part)) {
                link(link, delete, request, each.isJsonNull() ? null : each);
            }
        }
    }

    /** What a write names: its parameters, then the plain fields of its body. */
    private static Map<String, String> named(Map<String, String> request, JsonElement body) {
        Map<String, String> params = new LinkedHashMap<>(request);
        if (body != null && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return params;
    }

    /** Carries the write into the lists of one link (see above). */
    private void link(JsonObject link, boolean delete, Map<String, String> request, JsonElement body) {
        Map<String, String> params = named(request, body);
        if (!link.has("key")) {
            for (Record record : delete || body == null ? new ArrayList<Record>() : listRecords(link, params)) {
                String[] path = link.get("field").getAsString().split("\\.");
                JsonObject parent = record.body.getAsJsonObject();
                for (int i = 0; i < path.length - 1 && parent != null; i++) {
                    parent = parent.getAsJsonObject(path[i]);
                }
                if (parent != null) {
                    parent.add(path[path.length - 1], body.deepCopy());
                }
            }
            return;
        }
        String key = link.get("key").getAsString();
        String value = params.get(link.has("param") ? link.get("param").getAsString() : key);
        if (value == null) {
            return;
        }
        JsonElement element = null;
        if (!delete) {
            String fromKey = link.has("fromKey") ? link.get("fromKey").getAsString() : key;
            String fromValue = link.has("fromParam") ? params.get(link.get("fromParam").getAsString()) : value;
            element = link.has("from") && fromValue != null
                    ? findObject(collection(link.get("from").getAsString()), fromKey, fromValue, link.getAsJsonObject("fromWhen")) : null;
            if (element == null && body != null && body.isJsonObject()) {
                JsonObject copy = body.deepCopy().getAsJsonObject();
                for (Map.Entry<String, String> e : request.entrySet()) {
                    if (!copy.has(e.getKey()) || copy.get(e.getKey()).isJsonNull()) {
                        copy.addProperty(e.getKey(), e.getValue());
                    }
                }
                element = copy;
            }
            if (element != null && link.has("defaults")) {
                for (Map.Entry<String, JsonElement> e : link.getAsJsonObject("defaults").entrySet()) {
                    JsonElement given = element.getAsJsonObject().get(e.getKey());
                    if (given == null || given.isJsonNull()) {
                        element.getAsJsonObject().add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            if (element != null && link.has("set")) {
                for (Map.Entry<String, JsonElement> e : link.getAsJsonObject("set").entrySet()) {
                    element.getAsJsonObject().add(e.getKey(), e.getValue().deepCopy());
                }
            }
            if (element != null && link.has("upload")) {
                upload(element.getAsJsonObject(), link.get("upload").getAsString());
            }
            if (element == null) {
                JsonObject keyOnly = new JsonObject();
                keyOnly.addProperty(key, value);
                element = keyOnly;
            }
        }
        for (Record record : listRecords(link, params)) {
            JsonArray list = elements(record, link);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonElement id = list.get(i).isJsonObject() ? list.get(i).getAsJsonObject().get(key) : null;
                if (id == null || !id.isJsonPrimitive() || !id.getAsString().equals(value)) {
                    continue;
                }
                if (!link.has("merge")) {
                    list.remove(i);
                } else if (link.has("into")) {
                    list.get(i).getAsJsonObject().remove(link.get("into").getAsString());
                    if (!delete) {
                        list.get(i).getAsJsonObject().add(link.get("into").getAsString(), element.deepCopy());
                    }
                } else if (!delete) {
                    for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                        list.get(i).getAsJsonObject().add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            if (link.has("merge") || link.has("drop")) {
                continue;
            }
            String only = link.has("only") ? link.get("only").getAsString() : null;
            if (element != null && (only == null || new JsonPrimitive(true).equals(element.getAsJsonObject().get(only)))) {
                list.add(element.deepCopy());
            }
            if (link.has("single")) {
                JsonObject parent = parent(record, link);
                parent.remove(last(link));
                if (list.size() > 0) {
                    parent.add(last(link), list.get(list.size() - 1));
                }
            }
        }
    }

    /** Keeps the element's uploaded image (Base64 "UploadImage") as a binary; the field names it instead. */
    private void upload(JsonObject element, String field) {
        JsonElement data = element.remove("UploadImage");
        if (data == null || !data.isJsonPrimitive()) {
            return;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(data.getAsString());
        String hash = UUID.nameUUIDFromBytes(bytes).toString();
        uploads.put("upload/" + hash, bytes);
        JsonObject image = new JsonObject();
        image.addProperty("Bucket", "upload");
        image.addProperty("Hash", hash);
        element.add(field, image);
    }

    private List<Record> listRecords(JsonObject link, Map<String, String> params) {
        List<Record> found = new ArrayList<>();
        // the element's key names the element, not the list (a person's photo shows in every team list)
        String keyParam = link.has("param") ? link.get("param").getAsString() : link.has("key") ? link.get("key").getAsString() : null;
        for (Record record : collection(link.get("list").getAsString())) {
            boolean agrees = record.body != null && record.body.isJsonObject();
            for (Map.Entry<String, String> e : record.query.entrySet()) {
                agrees &= e.getKey().equals(keyParam) || !params.containsKey(e.getKey()) || e.getValue().equals(params.get(e.getKey()));
            }
            if (agrees) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The array at the link's dotted "field" path in the record's body, made when missing; a single
     * object there (a "single" field) becomes the array's one element.
     */
    private static JsonArray elements(Record record, JsonObject link) {
        JsonObject parent = parent(record, link);
        JsonElement found = parent.get(last(link));
        if (found == null || !found.isJsonArray()) {
            JsonArray list = new JsonArray();
            if (found != null && found.isJsonObject()) {
                list.add(found);
            }
            parent.add(last(link), list);
        }
        return parent.getAsJsonArray(last(link));
    }

    /** The object holding the last name of the link's dotted "field" path, made when missing. */
    private static JsonObject parent(Record record, JsonObject link) {
        JsonObject parent = record.body.getAsJsonObject();
        String[] names = link.get("field").getAsString().split("\\.");
        for (int i = 0; i < names.length - 1; i++) {
            if (!parent.has(names[i]) || !parent.get(names[i]).isJsonObject()) {
                parent.add(names[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(names[i]);
        }
        return parent;
    }

    private static String last(JsonObject link) {
        String field = link.get("field").getAsString();
        return field.substring(field.lastIndexOf('.') + 1);
    }

    private static JsonObject findObject(List<Record> records, String key, String value, JsonObject with) {
        for (Record record : records) {
            JsonObject found = record.body == null ? null : findObject(record.body, key, value, with);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first object whose key has this value and that holds the fields of with (if given). */
    private static JsonObject findObject(JsonElement element, String key, String value, JsonObject with) {
        if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            JsonElement id = o.get(key);
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(value)
                    && (with == null || with.entrySet().stream().allMatch(e -> e.getValue().equals(o.get(e.getKey()))))) {
                return o;
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonObject found = findObject(e.getValue(), key, value, with);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                JsonObject found = findObject(child, key, value, with);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The record whose query entries all equal the request's; the one naming most parameters wins. */
    private static Record match(List<Record> records, Map<String, String> params) {
        Record best = null;
        for (Record record : records) {
            boolean matches = true;
            for (Map.Entry<String, String> e : record.query.entrySet()) {
                if (!e.getValue().equals(params.get(e.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches && (best == null || record.query.size() > best.query.size())) {
                best = record;
            }
        }
        return best;
    }

    /** The record stored under exactly these parameters (writes replace only that one). */
    private static Record exact(List<Record> records, Map<String, String> params) {
        for (Record record : records) {
            if (record.query.equals(params)) {
                return record;
            }
        }
        return null;
    }

    /** The record whose query holds all these parameters (a delete may name fewer than the write did). */
    private static Record named(List<Record> records, Map<String, String> params) {
        for (Record record : records) {
            if (record.query.entrySet().containsAll(params.entrySet())) {
                return record;
            }
        }
        return null;
    }

    /**
     * A request parameter that the record does not name and whose name says it searches or filters
     * (see FILTER_WORDS) keeps only the list elements whose text contains its value (case
     * insensitive): the body itself when it is a list, else each list in the body's fields.
     */
    private JsonElement filter(Record record, Map<String, String> params) {
        JsonElement body = record.body;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (record.query.containsKey(e.getKey()) || e.getValue().isEmpty() || !isFilter(e.getKey())) {
                continue;
            }
            body = filterBy(body.deepCopy(), e.getValue().toLowerCase(Locale.ROOT));
        }
        return body;
    }

    private static boolean isFilter(String parameter) {
        String name = parameter.toLowerCase(Locale.ROOT);
        for (String word : FILTER_WORDS) {
            if (name.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement filterBy(JsonElement body, String text) {
        if (body.isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement element : body.getAsJsonArray()) {
                if (containsText(element, text)) {
                    kept.add(element);
                }
            }
            return kept;
        }
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    e.setValue(filterBy(e.getValue(), text));
                }
            }
        }
        return body;
    }

    private static boolean containsText(JsonElement element, String text) {
        if (element.isJsonPrimitive()) {
            return element.getAsString().toLowerCase(Locale.ROOT).contains(text);
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (containsText(child, text)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (containsText(e.getValue(), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendBinary(HttpExchange exchange, String bucketAndHash) throws IOException {
        byte[] uploaded;
        synchronized (this) {
            uploaded = uploads.get(decode(bucketAndHash));
        }
        Path root = dataDir.resolve("binaries");
        Path file = root.resolve(decode(bucketAndHash)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            file = Paths.get(file + ".png");
        }
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            file = root.resolve("placeholder.png");
        }
        byte[] bytes = uploaded != null ? uploaded : Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A condition error as the app reads it: {"conditionErrors":[{"code","message","severity"}]}. */
    private void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("severity", "error");
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("conditionErrors", errors);
        send(exchange, status, answer);
    }

    private void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Query parameters; "v" (the service version in the path) is ignored. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!key.equals("v")) {
                    params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Runs alone: java ... backendstandin.BackendStandIn [port] [data folder] (or -Dbackend.port=...). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8181"));
        Path data = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : defaultDataDir();
        BackendStandIn standIn = new BackendStandIn(data);
        standIn.start(port);
        System.out.println("Backend stand-in on " + standIn.url() + " with data from " + data);
    }
}
