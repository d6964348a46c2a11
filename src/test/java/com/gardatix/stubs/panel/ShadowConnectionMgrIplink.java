// Robolectric shadow that stands in for the native side of com.gardatix.cip.ConnectionMgrIplink
// (libcryptoandros, libsslandros, libiconvandros, libbcipclient): no library is loaded, and the
// native methods go to PanelIplinkClient (stubs/), which talks to the panel's local signal service
// stand-in (PanelSignalService) and calls the wrapper's handle* methods with what the service
// sends. Used with @Config(shadows = ..., instrumentedPackages = "com.gardatix.cip").
package com.gardatix.stubs.panel;

import com.gardatix.cip.ConnectionMgrIplink;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ConnectionMgrIplink.class, isInAndroidSdk = false)
public class ShadowConnectionMgrIplink {

    /**
     * Injected by Robolectric: the shadowed instance, through whose handle* methods the values
     * from the signal service go back into the wrapper.
     */
    @RealObject
    private ConnectionMgrIplink realIplink;

    /**
     * Made on first use by client(); null until then.
     */
    private PanelIplinkClient client;

    /**
     * Replaces the class's static initializer, so ConnectionMgrIplink's own static block never
     * runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // The native libraries are not loaded: this shadow answers for them.
    }

    /**
     * Every shadowed call except enableLogging and setPlatformStringsAsUTF8 goes through here, so
     * the first such call creates the client. Its listener turns each incoming value into the
     * matching handle* call on the real object.
     */
    private PanelIplinkClient client() {
        if (client == null) {
            client = new PanelIplinkClient(new PanelIplinkClient.Listener() {
                @Override public void digital(int join, boolean value) { realIplink.handleDigitalChanged(0, join, value); }
                @Override public void analog(int join, int value) { realIplink.handleAnalogChanged(0, join, value); }
                @Override public void serial(int join, String value) { realIplink.handleSerialChanged(0, join, value); }
                @Override public void hardkey(int key, int value) { realIplink.handleHardkeyEvent(key, value); }
                @Override public void startOfUpdate() { realIplink.handleStartOfUpdate(); }
                @Override public void endOfUpdate(int deviceId) { realIplink.handleEndOfUpdate(deviceId); }
            });
        }
        return client;
    }

    @Implementation
    protected void init(boolean enabled) { client().init(enabled); }

    @Implementation
    protected void connect(String ipAddress, int port) { client().connect(ipAddress, port); }

    @Implementation
    protected void disconnect() { client().disconnect(); }

    @Implementation
    protected void enableLogging(boolean enabled) {}

    /**
     * The control argument here and in the send methods below is ignored: every call goes to the
     * one client.
     */
    @Implementation
    protected void sendUpdateRequest(int control) { client().sendUpdateRequest(); }

    @Implementation
    protected void sendDigitalJoin(int control, int digitalJoin, boolean value) { client().sendDigital(digitalJoin, value); }

    @Implementation
    protected void sendAnalogJoin(int control, int analogJoin, int value) { client().sendAnalog(analogJoin, value); }

    @Implementation
    protected void sendSerialJoin(int control, int serialJoin, String value) { client().sendSerial(serialJoin, value); }

    /**
     * A repeat is sent as one plain digital value.
     */
    @Implementation
    protected void sendRepeatDigitalJoin(int control, int digitalJoin, boolean value) { client().sendDigital(digitalJoin, value); }

    /**
     * Only the join reaches the client; value is not passed on.
     */
    @Implementation
    protected void toggleDigitalJoin(int control, int digitalJoin, boolean value) { client().toggleDigital(digitalJoin); }

    @Implementation
    protected void sendRawBytesAsArray(byte[] bytes) { client().sendRaw(bytes); }

    @Implementation
    protected void sendRawBytesDirect(ByteBuffer bytes) {
        // Copies the bytes from position to limit; duplicate() reads them without moving the
        // caller's buffer position.
        byte[] copy = new byte[bytes.remaining()];
        bytes.duplicate().get(copy);
        client().sendRaw(copy);
    }

    /**
     * Accepted and ignored, like enableLogging.
     */
    @Implementation
    protected void setPlatformStringsAsUTF8(boolean value) {}
}
