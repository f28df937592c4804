package com.ixralio.pro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's dictionary web API (AppConfig.APP_URL), which cannot be reached here: a
 * small working server on the JDK's HTTP server that answers the four calls of api/DefinitionApi
 * from its own word file (stubs/server/words.tsv: English word, Myanmar meanings, related words,
 * opposite words). It keeps its search counts and votes in the instance. It listens on a free
 * loopback port; the app is pointed at it through the system property
 * RetrofitClient.PROPERTY_API_URL set to {@link #getUrl()}. Used by the tests and the start
 * command only, it is not part of the app.
 * <ul>
 * <li>POST definitions/search, data.q: the word's en, mm, relatedWords, oppositWords and vote
 * (like, dislike), all null for an unknown word; each search is counted. No images,
 * no banner.</li>
 * <li>POST definitions/hot: the searched words with their counts (keyword, searchCount), most
 * searched first.</li>
 * <li>POST definitions/vote, data.q and data.type (1 like, 0 dislike): the word's new counts.</li>
 * <li>POST definitions/translate, data.translateFrom: translateTo, word by word from the word file,
 * unknown words kept.</li>
 * </ul>
 * A bad request gets status 400 and {"error":{"code":400,"message":"..."}}, an unknown call 404.
 */
public class DictionaryApiServer {
    public static final Path WORD_FILE = Paths.get("stubs", "server", "words.tsv");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** English word → {en, mm, related, opposite}. */
    private final Map<String, String[]> words = new LinkedHashMap<>();
    /** Any single English or Myanmar word → its translation. */
    private final Map<String, String> translations = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final Map<String, int[]> votes = new HashMap<>();
    private final HttpServer server;

    public DictionaryApiServer(Path wordFile) throws IOException {
        for (String line : Files.readAllLines(wordFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] columns = Arrays.copyOf(line.split("\t", -1), 4);
            words.put(columns[0].toLowerCase(), columns);
            String firstMeaning = columns[1].split("၊")[0];
            translations.put(columns[0].toLowerCase(), firstMeaning);
            translations.putIfAbsent(firstMeaning, columns[0]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One dispatcher thread answers every request in turn, so the counts need no locking.
        server.createContext("/", this::handle);
    }

    /** Starts a server on the word file under the project folder (the working directory). */
    public static DictionaryApiServer start() throws IOException {
        DictionaryApiServer apiServer = new DictionaryApiServer(WORD_FILE);
        apiServer.server.start();
        return apiServer;
    }

    /** The base URL for RetrofitClient.PROPERTY_API_URL, e.g. http://localhost:40123/ */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new ApiError(405, "Only POST is served");
            }
            JsonObject data;
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                data = body.getAsJsonObject().get("data").getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "The request has no JSON object under \"data\"");
            }
            switch (path) {
                case "/definitions/search":
                    reply = search(text(data, "q"));
                    break;
                case "/definitions/hot":
                    reply = hot();
                    break;
                case "/definitions/vote":
                    reply = vote(text(data, "q"), text(data, "type"));
                    break;
                case "/definitions/translate":
                    reply = translate(text(data, "translateFrom"));
                    break;
                default:
                    throw new ApiError(404, "No such call: " + path);
            }
        } catch (ApiError e) {
            status = e.code;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            reply = error;
        }
        Map<String, Object> envelope = new HashMap<>();
        envelope.put(status == 200 ? "data" : "error", reply);
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> search(String q) {
        String[] word = words.get(q.trim().toLowerCase());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("en", word == null ? null : word[0]);
        result.put("mm", word == null ? null : word[1]);
        result.put("relatedWords", word == null ? null : list(word[2]));
        result.put("oppositWords", word == null ? null : list(word[3]));
        result.put("vote", word == null ? null : counts(word[0]));
        searchCounts.merge(q.trim().toLowerCase(), 1, Integer::sum);
        return result;
    }

    private List<Map<String, Object>> hot() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searchCounts.entrySet());
        entries.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
        List<Map<String, Object>> keywords = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            Map<String, Object> keyword = new LinkedHashMap<>();
            keyword.put("keyword", entry.getKey());
            keyword.put("searchCount", entry.getValue());
            keywords.add(keyword);
        }
        return keywords;
    }

    private Map<String, Object> vote(String q, String type) {
        String[] word = words.get(q.trim().toLowerCase());
        if (word == null) {
            throw new ApiError(400, "Unknown word: " + q);
        }
        if (!type.equals("0") && !type.equals("1")) {
            throw new ApiError(400, "The vote type is 1 (like) or 0 (dislike)");
        }
        votes.computeIfAbsent(word[0], k -> new int[2])[type.equals("1") ? 0 : 1]++;
        return counts(word[0]);
    }

    private Map<String, Object> translate(String text) {
        if (text.trim().isEmpty()) {
            throw new ApiError(400, "Nothing to translate");
        }
        StringBuilder translated = new StringBuilder();
        for (String token : text.trim().split("\\s+")) {
            String translation = translations.get(token.toLowerCase());
            translated.append(translated.length() == 0 ? "" : " ").append(translation == null ? token : translation);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("translateTo", translated.toString());
        return result;
    }

    private Map<String, Object> counts(String word) {
        int[] count = votes.getOrDefault(word, new int[2]);
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("like", count[0]);
        vote.put("dislike", count[1]);
        return vote;
    }

    private static List<String> list(String column) {
        return column.isEmpty() ? new ArrayList<>() : Arrays.asList(column.split(","));
    }

    private static String text(JsonObject data, String key) {
        JsonElement value = data.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            throw new ApiError(400, "Missing data." + key);
        }
        return value.getAsString();
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
