// Stand-in for the wall panel's local signal service: the join server that the panel's iplink
// client (libbcipclient, loaded by com/gardatix/cip/ConnectionMgrIplink.java) reaches on 127.0.0.1
// (SignalTransportFactory connects to port 42872 by default). A TCP server on 127.0.0.1 that holds
// the panel's digital, analog and serial joins: a join the app sends is stored and sent back as
// feedback to every connected client, as the panel firmware does; "update request" replays every
// held join between a start and an end of update. Tests act as the panel's hardware through
// setDigital/setAnalog/setSerial (a setting changed on the device) and pressHardkey; joins made
// toggles (toggleOnPulse) flip on each rising edge from the app, as the panel's on/off buttons do.
// Wire format (one line per message, UTF-8): D <join> <0|1>, A <join> <value>, S <join> <text>
// (text with \n and \\ escaped), H <key> <value> (hard key), X <hex> (a raw CIP packet, such as
// the hard-key reservation), U (update request), B / E <id> (start / end of update).
package com.gardatix.stubs.panel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PanelSignalService {
    public static final int DEFAULT_PORT = 42872;
    /** IP-ID the panel reports at the end of an update. */
    private static final int DEVICE_ID = 3;

    private final int requestedPort;
    private final Map<Integer, Boolean> digitals = new TreeMap<>();
    private final Map<Integer, Integer> analogs = new TreeMap<>();
    private final Map<Integer, String> serials = new TreeMap<>();
    private final List<Writer> clients = new CopyOnWriteArrayList<>();
    private final List<String> rawPackets = new CopyOnWriteArrayList<>();
    private final java.util.Set<Integer> toggleJoins = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    public PanelSignalService(int port) {
        this.requestedPort = port;
    }

    /** Starts listening on 127.0.0.1 and returns the port (a free one when 0 was asked). */
    public synchronized int start() throws IOException {
        server = new ServerSocket(requestedPort, 8, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket), "panel-signal-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "panel-signal-service");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Writer client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized Boolean digital(int join) { return digitals.get(join); }

    public synchronized Integer analog(int join) { return analogs.get(join); }

    public synchronized String serial(int join) { return serials.get(join); }

    /**
     * Makes a digital join a toggle, as the panel's buttons of on/off settings (do not disturb)
     * are: a rising edge from the app flips the join's feedback, a falling edge does nothing.
     */
    public void toggleOnPulse(int join) { toggleJoins.add(join); }

    /** The raw packets the app sent, as hex, oldest first. */
    public List<String> rawPackets() { return rawPackets; }

    public void setDigital(int join, boolean value) {
        synchronized (this) { digitals.put(join, value); }
        broadcast("D " + join + " " + (value ? 1 : 0));
    }

    public void setAnalog(int join, int value) {
        synchronized (this) { analogs.put(join, value); }
        broadcast("A " + join + " " + value);
    }

    public void setSerial(int join, String value) {
        synchronized (this) { serials.put(join, value); }
        broadcast("S " + join + " " + escape(value));
    }

    /** A hard key of the panel going down (1) or up (0). */
    public void pressHardkey(int key, int value) {
        broadcast("H " + key + " " + value);
    }

    private void serve(Socket socket) {
        Writer out;
        try {
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return;
        }
        clients.add(out);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                handle(line, out);
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(out);
        }
    }

    private void handle(String line, Writer from) {
        String[] parts = line.split(" ", 3);
        try {
            switch (parts[0]) {
                case "D": receiveDigital(Integer.parseInt(parts[1]), "1".equals(parts[2])); break;
                case "A": setAnalog(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])); break;
                case "S": setSerial(Integer.parseInt(parts[1]), unescape(parts.length > 2 ? parts[2] : "")); break;
                case "U": sendUpdate(from); break;
                case "X": rawPackets.add(parts[1]); break;
                default: break;
            }
        } catch (RuntimeException ignored) {
            // A malformed line is dropped, as the firmware drops a malformed packet.
        }
    }

    private void receiveDigital(int join, boolean value) {
        if (!toggleJoins.contains(join)) {
            setDigital(join, value);
        } else if (value) {
            setDigital(join, !Boolean.TRUE.equals(digital(join)));
        }
    }

    private void sendUpdate(Writer to) {
        StringBuilder update = new StringBuilder("B\n");
        synchronized (this) {
            for (Map.Entry<Integer, Boolean> e : digitals.entrySet()) update.append("D ").append(e.getKey()).append(' ').append(e.getValue() ? 1 : 0).append('\n');
            for (Map.Entry<Integer, Integer> e : analogs.entrySet()) update.append("A ").append(e.getKey()).append(' ').append(e.getValue()).append('\n');
            for (Map.Entry<Integer, String> e : serials.entrySet()) update.append("S ").append(e.getKey()).append(' ').append(escape(e.getValue())).append('\n');
        }
        update.append("E ").append(DEVICE_ID);
        send(to, update.toString());
    }

    private void broadcast(String message) {
        for (Writer client : clients) send(client, message);
    }

    private static void send(Writer to, String message) {
        try {
            synchronized (to) {
                to.write(message + "\n");
                to.flush();
            }
        } catch (IOException ignored) {
        }
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\n", "\\n");
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                out.append(next == 'n' ? '\n' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
