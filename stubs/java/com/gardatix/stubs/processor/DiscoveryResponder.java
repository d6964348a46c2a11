// Stand-in for the home processor (a device), used by tests and the start command.
// UDP discovery on 127.0.0.1: answers a discovery query (0x14) with 0x15 (device name and
// firmware info) and a host-name query (0x16) naming this device with 0x17, each unicast to
// the sender's address and port. The app sends from the port it sends to (41794); on one machine
// a fixed port is therefore read only from that port (connected socket), and replies leave from
// another socket, so they reach the app's socket rather than this one.
package com.gardatix.stubs.processor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class DiscoveryResponder implements Runnable {
    private static final int DISCOVERY_QUERY = 0x14;
    private static final int DISCOVERY_REPLY = 0x15;
    private static final int HOSTNAME_QUERY = 0x16;
    private static final int HOSTNAME_REPLY = 0x17;
    private static final int HOSTNAME_OFFSET = 6;
    private static final byte[] LOOPBACK = {127, 0, 0, 1};

    private final DatagramSocket socket;
    private final DatagramSocket replies;
    private final String deviceName;
    private final String firmwareInfo;

    DiscoveryResponder(int port, String deviceName, String firmwareInfo) throws SocketException {
        this.deviceName = deviceName;
        this.firmwareInfo = firmwareInfo;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        if (port != 0) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }
        replies = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        socket.close();
        replies.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(in);
                byte[] reply = answer(in.getData(), in.getLength());
                if (reply != null) {
                    replies.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                }
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private byte[] answer(byte[] data, int length) {
        if (length < 1) {
            return null;
        }
        byte transaction = length > 1 ? data[1] : 0;
        switch (data[0] & 0xFF) {
            case DISCOVERY_QUERY:
                return reply(DISCOVERY_REPLY, transaction, deviceName, firmwareInfo);
            case HOSTNAME_QUERY:
                String asked = cString(data, HOSTNAME_OFFSET, length, StandardCharsets.UTF_8);
                if (asked.toUpperCase(Locale.ROOT).equals(deviceName.toUpperCase(Locale.ROOT))) {
                    return reply(HOSTNAME_REPLY, transaction, deviceName);
                }
                return null;
            default:
                return null;
        }
    }

    /** type | transaction | flags(2) | length(2) | IPv4(4) | NUL-terminated ISO-8859-1 strings. */
    private static byte[] reply(int type, byte transaction, String... strings) {
        int size = 10;
        for (String s : strings) {
            size += s.getBytes(StandardCharsets.ISO_8859_1).length + 1;
        }
        ByteBuffer buf = ByteBuffer.allocate(size);
        buf.put((byte) type).put(transaction).putShort((short) 0).putShort((short) (size - 3)).put(LOOPBACK);
        for (String s : strings) {
            buf.put(s.getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
        }
        return buf.array();
    }

    private static String cString(byte[] data, int from, int limit, java.nio.charset.Charset charset) {
        int end = from;
        while (end < limit && data[end] != 0) {
            end++;
        }
        return from >= limit ? "" : new String(data, from, end - from, charset);
    }
}
