// Stand-in for the panel's native iplink client (libbcipclient and the libraries it needs, loaded
// by com/gardatix/cip/ConnectionMgrIplink.java): the client side of PanelSignalService's wire
// format. It connects to the service on 127.0.0.1, sends the joins the app sets, and hands what
// the service sends to the Listener (ConnectionMgrIplink's handle* methods) on its reader thread,
// as the native client calls back into Java.
package com.gardatix.stubs.panel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PanelIplinkClient {

    /** What the native client reports to Java. */
    public interface Listener {
        void digital(int join, boolean value);
        void analog(int join, int value);
        void serial(int join, String value);
        void hardkey(int key, int value);
        void startOfUpdate();
        void endOfUpdate(int deviceId);
    }

    private final Listener listener;
    private Socket socket;
    private Writer out;
    private boolean sendUpdateRequestOnConnection;
    private volatile CountDownLatch endOfUpdate = new CountDownLatch(0);

    public PanelIplinkClient(Listener listener) {
        this.listener = listener;
    }

    public void init(boolean sendUpdateRequestOnConnection) {
        this.sendUpdateRequestOnConnection = sendUpdateRequestOnConnection;
    }

    /**
     * Only 127.0.0.1 is reached: the panel's signal service runs on the panel itself. With the
     * update request on connection, this returns once the service's update has been handed on (or
     * after 5 s), so the panel's joins are known when connect returns.
     */
    public synchronized void connect(String address, int port) {
        if (!"127.0.0.1".equals(address)) throw new IllegalArgumentException("The panel's signal service is local: " + address);
        disconnect();
        try {
            socket = new Socket(address, port);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            socket = null;
            out = null;
            return;
        }
        Socket connected = socket;
        CountDownLatch updated = new CountDownLatch(1);
        endOfUpdate = updated;
        Thread reader = new Thread(() -> read(connected), "panel-iplink-client");
        reader.setDaemon(true);
        reader.start();
        if (sendUpdateRequestOnConnection) {
            sendUpdateRequest();
            try {
                updated.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    public void sendUpdateRequest() { send("U"); }

    public void sendDigital(int join, boolean value) { send("D " + join + " " + (value ? 1 : 0)); }

    public void sendAnalog(int join, int value) { send("A " + join + " " + value); }

    public void sendSerial(int join, String value) { send("S " + join + " " + PanelSignalService.escape(value == null ? "" : value)); }

    /** A raw CIP packet (such as the hard-key reservation), sent as hex. */
    public void sendRaw(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        send("X " + hex);
    }

    /** A pulse: the join goes high, then low. */
    public void toggleDigital(int join) {
        sendDigital(join, true);
        sendDigital(join, false);
    }

    private synchronized void send(String line) {
        if (out == null) return;
        try {
            out.write(line + "\n");
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private void read(Socket from) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split(" ", 3);
                switch (parts[0]) {
                    case "D": listener.digital(Integer.parseInt(parts[1]), "1".equals(parts[2])); break;
                    case "A": listener.analog(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])); break;
                    case "S": listener.serial(Integer.parseInt(parts[1]), PanelSignalService.unescape(parts.length > 2 ? parts[2] : "")); break;
                    case "H": listener.hardkey(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])); break;
                    case "B": listener.startOfUpdate(); break;
                    case "E":
                        listener.endOfUpdate(Integer.parseInt(parts[1]));
                        endOfUpdate.countDown();
                        break;
                    default: break;
                }
            }
        } catch (IOException ignored) {
        }
    }
}
