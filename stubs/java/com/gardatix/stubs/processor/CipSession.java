// Stand-in for the home processor (a device), used by tests and the start command.
// One client connection: CIP connect handshake with the password check, heartbeat replies,
// data-frame reassembly, JSON-RPC in and out, and the client's event subscriptions.
package com.gardatix.stubs.processor;

import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CipSession implements Runnable {
    /** User name the app always sends on the TLS path. */
    static final String USER = "clientdevice";
    /** How long a client that failed the password check may stay before the link is closed. */
    private static final int REJECTED_LINGER_MS = 3000;

    private final Socket socket;
    private final RpcDispatcher dispatcher;
    private final String password;
    private final String model;
    private final int handle;
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    private final CipFraming.Reassembler reassembler = new CipFraming.Reassembler();
    private OutputStream out;
    private volatile boolean connected;
    private volatile boolean registered;
    private volatile boolean ready;
    private volatile boolean readyAfterReply;
    private volatile String clientName = "";
    private volatile String appType = "";

    CipSession(Socket socket, RpcDispatcher dispatcher, String password, String model, int handle) {
        this.socket = socket;
        this.dispatcher = dispatcher;
        this.password = password;
        this.model = model;
        this.handle = handle;
    }

    boolean isReady() {
        return ready;
    }

    boolean isRegistered() {
        return registered;
    }

    String clientName() {
        return clientName;
    }

    String appType() {
        return appType;
    }

    boolean isSubscribed(String key) {
        return subscriptions.contains(key);
    }

    void subscribe(String key) {
        subscriptions.add(key);
    }

    void unsubscribe(String key) {
        subscriptions.remove(key);
    }

    /** Called by the connection-level handler when Crpc.Register succeeds. */
    void registered(String name, String type) {
        registered = true;
        clientName = name;
        appType = type;
    }

    /** Events may flow once the reply being built (DelayState) has been sent. */
    void readyAfterReply() {
        readyAfterReply = true;
    }

    void replySent() {
        if (readyAfterReply) {
            ready = true;
            readyAfterReply = false;
        }
    }

    void send(JsonObject message) {
        String json = Js.GSON.toJson(message);
        synchronized (this) {
            try {
                for (byte[] frame : CipFraming.dataFrames(json)) {
                    out.write(frame);
                }
                out.flush();
            } catch (IOException | RuntimeException e) {
                close();
            }
        }
    }

    private synchronized void write(byte[] packet) throws IOException {
        out.write(packet);
        out.flush();
    }

    void close() {
        ready = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void run() {
        try {
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            CipFraming.Packet packet;
            while ((packet = CipFraming.read(in)) != null) {
                handle(packet);
            }
        } catch (SocketTimeoutException | java.io.EOFException e) {
            // rejected client lingered, or the peer went away mid-packet
        } catch (IOException e) {
            // connection reset or closed by stop()
        } finally {
            dispatcher.remove(this);
            close();
        }
    }

    private void handle(CipFraming.Packet packet) throws IOException {
        switch (packet.type) {
            case CipFraming.TLS_CONNECT: {
                boolean ok = (USER + ":" + password).equals(CipFraming.tlsConnectAuth(packet.body));
                write(CipFraming.tlsConnectResponse(handle, ok, model));
                connected = ok;
                // A client that failed the password check gets a short while to read the answer.
                socket.setSoTimeout(ok ? 0 : REJECTED_LINGER_MS);
                break;
            }
            case CipFraming.CRPC_CONNECT:
                write(CipFraming.connectResponse(handle));
                connected = true;
                socket.setSoTimeout(0);
                break;
            case CipFraming.HEARTBEAT:
                write(CipFraming.heartbeatResponse());
                break;
            case CipFraming.DATA: {
                if (connected) {
                    String message = reassembler.add(packet.body);
                    if (message != null) {
                        dispatcher.onMessage(this, message);
                    }
                }
                break;
            }
            default:
                break; // other CIP packet types carry nothing this device acts on
        }
    }
}
