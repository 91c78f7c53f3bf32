// Stand-in for the app's package servers, which can't be had here: the audio-pack key server (/packagedownloads,
// act=getkey), the audio-pack download server (/packagedownloads, act=download) and the image-pack bucket
// (/example_bucket/language_word.zip). A small program, not part of the app (the build excludes this folder):
//
//     java stubs/packserver/PackServer.java <port, 0 for any free one> [data dir, default src/main/data]
//
// It prints "PackServer listening on http://127.0.0.1:<port>", and the app is pointed at it with the system property
// packserver.url=http://127.0.0.1:<port> (see the README). It is the other end of the app's own protocol, so it holds
// the same placeholder values the app holds (LanguageConstants.byteData, SubscriptionManager.hmacSha256's key,
// LanguageCredentials). The packs are built from the content data: each language's pack holds the audio files its
// words name, each a short tone; the image pack holds the words' images, each one solid colour.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class PackServer {
    /** The version of every pack this server holds. */
    static final String PACK_VERSION = "1.0";
    static final String PACKAGE_PREFIX = "com.seltavik.language.pack.";
    /** The app's AES key for the token (LanguageConstants.byteData) and its HMAC key (SubscriptionManager.hmacSha256). */
    static final byte[] AES_KEY = "0000000000000000".getBytes(StandardCharsets.US_ASCII);
    static final byte[] HMAC_KEY = "secret".getBytes(StandardCharsets.UTF_8);
    /** Client key and key hash per pack, as the app's LanguageCredentials has them, for the languages of the data. */
    static final Map<String, String[]> CREDENTIALS = Map.of(
            "english", new String[] {"english050916072432", "DB_PASSWORD_english"},
            "french", new String[] {"french050916072431", "DB_PASSWORD_french"},
            "german", new String[] {"german050916072431", "DB_PASSWORD_german"},
            "spanish", new String[] {"spanish050916072432", "DB_PASSWORD_spanish"},
            "americanenglish", new String[] {"americanenglish041018115725", "DB_PASSWORD_americanenglish"},
            "britishenglish", new String[] {"britishenglish041018115726", "DB_PASSWORD_britishenglish"});

    /** Audio file names per pack (language column without spaces), and the word image names, from the data. */
    final Map<String, TreeSet<String>> audioByPack = new TreeMap<>();
    final TreeSet<String> images = new TreeSet<>();
    /** HMAC of each download token issued, to the package it was issued for. */
    final Map<String, String> issued = new ConcurrentHashMap<>();
    final Map<String, byte[]> zips = new HashMap<>();

    public static void main(String[] args) throws Exception {
        PackServer packs = new PackServer(Paths.get(args.length > 1 ? args[1] : "src/main/data"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/packagedownloads", packs::packageDownloads);
        server.createContext("/example_bucket/language_word.zip", exchange -> packs.send(exchange, 200, "application/zip", packs.pack("")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("PackServer listening on http://127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    PackServer(Path dataDir) throws IOException {
        Pattern insert = Pattern.compile("INSERT INTO masterword \\(([^)]*)\\) VALUES(.*?);", Pattern.DOTALL);
        Pattern audioFile = Pattern.compile("audio=([^|]+)");
        List<Path> sqlFiles = new ArrayList<>();
        try (Stream<Path> files = Files.list(dataDir.resolve("content"))) {
            files.filter(p -> p.toString().endsWith(".sql")).sorted().forEach(sqlFiles::add);
        }
        for (Path sql : sqlFiles) {
            Matcher m = insert.matcher(Files.readString(sql));
            while (m.find()) {
                String[] columns = m.group(1).split(",");
                for (String row : rows(m.group(2))) {
                    List<String> values = values(row);
                    for (int i = 0; i < columns.length; i++) {
                        String column = columns[i].trim();
                        Matcher audio = audioFile.matcher(values.get(i));
                        if (column.equals("image")) {
                            images.add(values.get(i));
                        } else if (column.startsWith("[") && audio.find()) {
                            audioByPack.computeIfAbsent(column.substring(1, column.length() - 1).replace(" ", ""), k -> new TreeSet<>()).add(audio.group(1));
                        }
                    }
                }
            }
        }
    }

    /** The rows of a VALUES list: the text inside each top-level pair of brackets. */
    static List<String> rows(String text) {
        List<String> rows = new ArrayList<>();
        boolean quoted = false;
        int depth = 0, start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(' && depth++ == 0) {
                start = i + 1;
            } else if (!quoted && c == ')' && --depth == 0) {
                rows.add(text.substring(start, i));
            }
        }
        return rows;
    }

    /** The values of one row, quotes taken off ('' is a quote). */
    static List<String> values(String row) {
        List<String> values = new ArrayList<>();
        StringBuilder value = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < row.length(); i++) {
            char c = row.charAt(i);
            if (c == '\'') {
                if (quoted && i + 1 < row.length() && row.charAt(i + 1) == '\'') {
                    value.append('\'');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                values.add(value.toString().trim());
                value.setLength(0);
            } else {
                value.append(c);
            }
        }
        values.add(value.toString().trim());
        return values;
    }

    /** GET /packagedownloads?act=getkey|download&...: the query is read raw, as the app sends its Base64 values unencoded. */
    void packageDownloads(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String packageId = query.getOrDefault("packageId", "");
        String pack = packageId.startsWith(PACKAGE_PREFIX) ? packageId.substring(PACKAGE_PREFIX.length()) : "";
        String[] credentials = CREDENTIALS.get(pack);
        if (credentials == null || !audioByPack.containsKey(pack)) {
            sendJson(exchange, 404, "{\"status\":\"error\",\"message\":\"No such package.\"}");
        } else if ("getkey".equals(query.get("act"))) {
            if (!hmac(credentials[0]).equals(query.get("clientKey"))) {
                sendJson(exchange, 403, "{\"status\":\"error\",\"message\":\"Invalid client key.\"}");
            } else if (!newer(PACK_VERSION, query.getOrDefault("version", "0.0"))) {
                sendJson(exchange, 200, "{\"status\":\"true\",\"message\":\"The package is up to date.\",\"version\":\"" + PACK_VERSION + "\"}");
            } else {
                String downloadToken = UUID.randomUUID().toString();
                issued.put(hmac(downloadToken), packageId);
                String token = encrypt(downloadToken + "~~" + hmac(credentials[1]));
                sendJson(exchange, 200, "{\"status\":\"false\",\"token\":\"" + token + "\",\"version\":\"" + PACK_VERSION
                        + "\",\"fileName\":\"" + pack + ".zip\"}");
            }
        } else if ("download".equals(query.get("act")) && packageId.equals(issued.get(query.getOrDefault("token", "")))) {
            send(exchange, 200, "application/zip", pack(pack));
        } else {
            sendJson(exchange, 403, "{\"status\":\"error\",\"message\":\"Invalid token.\"}");
        }
    }

    /** Whether version a is newer than version b, compared number by number ("1.10" is newer than "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    static String hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES as the app decrypts it (Cipher "AES": ECB, PKCS5 padding), Base64. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A language's audio pack ("" for the image pack), made once. */
    synchronized byte[] pack(String pack) throws IOException {
        byte[] zip = zips.get(pack);
        if (zip == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (String name : pack.isEmpty() ? images : audioByPack.get(pack)) {
                    out.putNextEntry(new ZipEntry(name));
                    out.write(pack.isEmpty() ? image(name) : tone());
                    out.closeEntry();
                }
            }
            zip = bytes.toByteArray();
            zips.put(pack, zip);
        }
        return zip;
    }

    /** A short tone: a quarter of a second of 440 Hz, 8 kHz 8-bit mono WAV (the player reads the content, not the name). */
    static byte[] tone() {
        int rate = 8000, samples = rate / 4;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 36 + samples);
        wav.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 16);
        writeShort(wav, 1);
        writeShort(wav, 1);
        writeInt(wav, rate);
        writeInt(wav, rate);
        writeShort(wav, 1);
        writeShort(wav, 8);
        wav.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, samples);
        for (int i = 0; i < samples; i++) {
            wav.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    /** A 96 x 96 PNG of one colour, which follows from the name, so the same name always gives the same picture. */
    static byte[] image(String name) throws IOException {
        int h = name.hashCode();
        int colour = (64 + (h & 0x7f)) << 16 | (64 + ((h >> 8) & 0x7f)) << 8 | (64 + ((h >> 16) & 0x7f));
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
