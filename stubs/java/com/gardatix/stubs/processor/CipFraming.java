// Stand-in for the home processor (a device), used by tests and the start command.
// CIP packet framing on the TCP/TLS stream: type(1) | length(2, big-endian) | body.
package com.gardatix.stubs.processor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class CipFraming {
    static final int TLS_CONNECT = 0x26;
    static final int TLS_CONNECT_RESPONSE = 0x27;
    static final int CRPC_CONNECT = 0x13;
    static final int CONNECT_RESPONSE = 0x02;
    static final int HEARTBEAT = 0x0D;
    static final int HEARTBEAT_RESPONSE = 0x0E;
    static final int DATA = 0x14;
    /** Largest JSON payload in one data frame (the client's limit: 65536 minus type, length and fin). */
    static final int MAX_PAYLOAD = 65532;
    /** Offset, inside the 0x26 body, of the 2-byte auth length (216-byte fixed part minus the 3-byte header). */
    private static final int TLS_AUTH_LENGTH_OFFSET = 211;

    private CipFraming() {
    }

    static final class Packet {
        final int type;
        final byte[] body;

        Packet(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Reads one whole packet; null at a clean end of stream. */
    static Packet read(DataInputStream in) throws IOException {
        int type = in.read();
        if (type < 0) {
            return null;
        }
        int length = in.readUnsignedShort();
        byte[] body = new byte[length];
        in.readFully(body);
        return new Packet(type, body);
    }

    static byte[] packet(int type, byte[] body) {
        ByteBuffer buf = ByteBuffer.allocate(3 + body.length);
        buf.put((byte) type).putShort((short) body.length).put(body);
        return buf.array();
    }

    /** "user:password" carried by a TLS-path connect (0x26); null when the body is too short. */
    static String tlsConnectAuth(byte[] body) {
        if (body.length < TLS_AUTH_LENGTH_OFFSET + 2) {
            return null;
        }
        int n = ((body[TLS_AUTH_LENGTH_OFFSET] & 0xFF) << 8) | (body[TLS_AUTH_LENGTH_OFFSET + 1] & 0xFF);
        int start = TLS_AUTH_LENGTH_OFFSET + 2;
        if (start + n > body.length) {
            return null;
        }
        return new String(body, start, n, StandardCharsets.ISO_8859_1);
    }

    /** 0x27: handle, mode, flags (bit 0 = heartbeat supported), extra flags (bit 0 set = not authenticated), model. */
    static byte[] tlsConnectResponse(int handle, boolean authenticated, String model) {
        byte[] modelBytes = model.getBytes(StandardCharsets.ISO_8859_1);
        ByteBuffer body = ByteBuffer.allocate(8 + modelBytes.length);
        body.putShort((short) handle).put((byte) 0x40).put((byte) 0x01).putInt(authenticated ? 0 : 1).put(modelBytes);
        return packet(TLS_CONNECT_RESPONSE, body.array());
    }

    /** 0x02: handle, mode, flags (bit 0 = heartbeat supported). */
    static byte[] connectResponse(int handle) {
        ByteBuffer body = ByteBuffer.allocate(4);
        body.putShort((short) handle).put((byte) 0x40).put((byte) 0x01);
        return packet(CONNECT_RESPONSE, body.array());
    }

    static byte[] heartbeatResponse() {
        return packet(HEARTBEAT_RESPONSE, new byte[]{0, 0});
    }

    /** One JSON message as data frames: fin byte 0 on all but the last fragment. */
    static List<byte[]> dataFrames(String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        List<byte[]> frames = new ArrayList<>();
        int offset = 0;
        do {
            int n = Math.min(MAX_PAYLOAD, payload.length - offset);
            boolean fin = offset + n == payload.length;
            byte[] body = new byte[n + 1];
            body[0] = (byte) (fin ? 1 : 0);
            System.arraycopy(payload, offset, body, 1, n);
            frames.add(packet(DATA, body));
            offset += n;
        } while (offset < payload.length);
        return frames;
    }

    /** Joins data-frame fragments until one with fin = 1 arrives. */
    static final class Reassembler {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        /** Adds one data-frame body; returns the whole message once complete, else null. */
        String add(byte[] body) throws IOException {
            if (body.length < 1) {
                throw new EOFException("data frame without fin byte");
            }
            pending.write(body, 1, body.length - 1);
            if (body[0] == 0) {
                return null;
            }
            String message = pending.toString(StandardCharsets.UTF_8);
            pending.reset();
            return message;
        }
    }
}
