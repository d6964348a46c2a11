// Stand-in for the IP cameras of a home (their HTTP snapshot endpoint), used by tests and the
// start command. A small HTTP server on 127.0.0.1 (port chosen at start) that answers
// GET /cameras/<id>/snapshot.png: without valid credentials it replies 401 with a Digest
// (qop="auth", MD5) or Basic challenge, as chosen per camera; with them it serves a PNG it draws,
// a new frame on every request (so a refreshing view sees the picture change).
package com.gardatix.stubs.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Binds a server socket to the loopback address on a port the system picks. An accept loop runs on
 * a daemon thread of a cached pool and hands each connection to its own pool thread. start returns
 * the existing port when already running, and stop closes the socket and interrupts the pool so
 * the loop ends. Each connection reads one request line and its headers, answers 405 to anything
 * but GET and 404 to other paths, then checks the Authorization header against that camera's
 * scheme and the current credentials, counting mismatches in refused. An accepted request bumps
 * that camera's frame counter, and the new count sets the bar position of the drawn PNG; every
 * reply closes the connection.
 */
public final class CameraStandIn {
    public enum Scheme { DIGEST, BASIC }

    private static final String REALM = "IP Camera";
    private static final Pattern PATH = Pattern.compile("^/cameras/(\\d+)/snapshot\\.png$");
    private static final Pattern PARAM = Pattern.compile("(\\w+)=(\"([^\"]*)\"|[^,\\s]*)");

    private volatile String username;
    private volatile String password;
    private final Map<Integer, Scheme> schemes = new ConcurrentHashMap<>();
    private final Map<Integer, AtomicInteger> framesServed = new ConcurrentHashMap<>();
    private final AtomicInteger refused = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket server;
    private ExecutorService threads;

    public CameraStandIn(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /** The credentials the cameras accept from now on. */
    public void credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String username() {
        return username;
    }

    public String password() {
        return password;
    }

    /** The challenge this camera answers an unauthenticated request with (default: digest). */
    public CameraStandIn scheme(int cameraId, Scheme scheme) {
        schemes.put(cameraId, scheme);
        return this;
    }

    public synchronized int start() throws IOException {
        if (server != null) {
            return server.getLocalPort();
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "camera-stand-in");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = server;
        threads.execute(() -> accept(listening));
        return server.getLocalPort();
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        if (threads != null) {
            threads.shutdownNow();
        }
        server = null;
        threads = null;
    }

    public synchronized int port() {
        return server == null ? -1 : server.getLocalPort();
    }

    public String snapshotUrl(int cameraId) {
        return "http://127.0.0.1:" + port() + "/cameras/" + cameraId + "/snapshot.png";
    }

    /** Snapshots served to authenticated requests for this camera. */
    public int framesServed(int cameraId) {
        AtomicInteger n = framesServed.get(cameraId);
        return n == null ? 0 : n.get();
    }

    /** Requests that carried credentials which did not match. */
    public int refused() {
        return refused.get();
    }

    private void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                threads.execute(() -> serve(socket));
            } catch (IOException | RuntimeException e) {
                if (listening.isClosed()) {
                    return;
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            OutputStream out = s.getOutputStream();
            if (parts.length < 2 || !parts[0].equals("GET")) {
                reply(out, 405, "Method Not Allowed", null, "text/plain", "only GET".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = PATH.matcher(parts[1]);
            if (!m.matches()) {
                reply(out, 404, "Not Found", null, "text/plain", "no such camera".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int cameraId = Integer.parseInt(m.group(1));
            Scheme scheme = schemes.getOrDefault(cameraId, Scheme.DIGEST);
            String authorization = headers.get("authorization");
            if (authorization == null || !authorized(scheme, authorization, parts[0], parts[1])) {
                if (authorization != null) {
                    refused.incrementAndGet();
                }
                reply(out, 401, "Unauthorized", challenge(scheme), "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int frame = framesServed.computeIfAbsent(cameraId, id -> new AtomicInteger()).incrementAndGet();
            reply(out, 200, "OK", null, "image/png", snapshot(cameraId, frame));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private String challenge(Scheme scheme) {
        if (scheme == Scheme.BASIC) {
            return "Basic realm=\"" + REALM + "\"";
        }
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        return "Digest realm=\"" + REALM + "\", qop=\"auth\", algorithm=MD5, nonce=\"" + hex(nonce) + "\", opaque=\"" + hex(md5(REALM)) + "\"";
    }

    private boolean authorized(Scheme scheme, String authorization, String method, String path) {
        String user = username;
        String pass = password;
        if (scheme == Scheme.BASIC) {
            if (!authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
                return false;
            }
            String expected = Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.ISO_8859_1));
            return authorization.substring(6).trim().equals(expected);
        }
        if (!authorization.regionMatches(true, 0, "Digest ", 0, 7)) {
            return false;
        }
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = PARAM.matcher(authorization.substring(7));
        while (m.find()) {
            p.put(m.group(1).toLowerCase(Locale.ROOT), m.group(3) != null ? m.group(3) : m.group(2));
        }
        if (!user.equals(p.get("username")) || !REALM.equals(p.get("realm")) || !path.equals(p.get("uri")) || p.get("nonce") == null) {
            return false;
        }
        String ha1 = hex(md5(user + ":" + REALM + ":" + pass));
        String ha2 = hex(md5(method + ":" + path));
        String expected = "auth".equals(p.get("qop"))
                ? hex(md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2))
                : hex(md5(ha1 + ":" + p.get("nonce") + ":" + ha2));
        return expected.equalsIgnoreCase(p.get("response"));
    }

    private static void reply(OutputStream out, int code, String reason, String challenge, String type, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
        if (challenge != null) {
            head.append("WWW-Authenticate: ").append(challenge).append("\r\n");
        }
        head.append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Cache-Control: no-store\r\n")
                .append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    /** A 64x36 RGB picture: a sky-to-ground gradient tinted by the camera id and a bar that moves with each frame. */
    static byte[] snapshot(int cameraId, int frame) {
        int width = 64;
        int height = 36;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int bar = (frame * 7) % width;
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                boolean onBar = x >= bar && x < bar + 4;
                raw.write(onBar ? 255 : (cameraId * 40 + x * 2) & 0xff);
                raw.write(onBar ? 255 : (y * 6) & 0xff);
                raw.write(onBar ? 255 : 200 - y * 4);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(8); // bit depth
        ihdr.write(2); // colour type: RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(png, "IHDR", ihdr.toByteArray());
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        writeInt(png, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        png.write(typeBytes, 0, 4);
        png.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
