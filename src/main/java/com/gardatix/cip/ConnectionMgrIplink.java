/*
 * Connects Java code to a native IP link client: loading the class loads four native libraries,
 * and the native methods open and close the connection and send joins, update requests and raw
 * bytes. Incoming events enter through the handle methods, which log the event and pass it on to
 * every registered IplinkHandlerInterface. The reserved variants log under their own name and then
 * reuse the ordinary delivery path. Debug logging on the Java side is gated by one flag, separate
 * from the native logging switch.
 */
package com.gardatix.cip;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements only the outgoing interface; the handle methods below are not part of
 * IplinkClientInterface, but each one calls the handler method of the same or a matching name.
 */
public class ConnectionMgrIplink implements IplinkClientInterface {

	private static final String TAG = "ConnectionMgrIplink";
	public static final int DEFAULT_IPLINK_PORT = 42872;
	/**
	 * Gates only logDebug; logging inside the native library is switched separately through
	 * enableLogging.
	 */
	private boolean loggingEnabled;
	
	/**
	 * Used as a set: handlers are the keys and every value is 0, so registering a handler twice
	 * keeps one entry, and removing an unknown handler does nothing. Delivery order follows
	 * HashMap iteration, which is not defined.
	 */
	private HashMap<IplinkHandlerInterface, Integer> mHandlerMap = new HashMap<IplinkHandlerInterface, Integer>();
	
	static {
		// Runs once, when the class is initialized, so the native methods below are bound before
		// any of them can be called; if a library cannot be found, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("cryptoandros");
		System.loadLibrary("sslandros");
		System.loadLibrary("iconvandros");
		System.loadLibrary("bcipclient");
	}
		
	public void registerIplinkHandler(IplinkHandlerInterface ihi) {
		mHandlerMap.put(ihi, 0);
	}
	
	public void unregisterIplinkHandler(IplinkHandlerInterface ihi) {
		mHandlerMap.remove(ihi);
	}
	
	/**
	 * @param enabled
	 * Enables or disables the Java-side debug logs of received join events.
	 */
	public void enableJavaLogging(boolean enabled) {
		loggingEnabled = enabled;
	}
	
	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}
	
	public native void init(boolean enabled);
	public native void connect(String ipAddress, int deviceId);
	public native void disconnect();
	/**
	 * Native logging switch; it does not change loggingEnabled, which is set only by
	 * enableJavaLogging.
	 */
	public native void enableLogging(boolean enabled);
	public native void sendUpdateRequest(int control);
	public native void sendDigitalJoin(int control, int digitalJoin, boolean value);
	public native void sendAnalogJoin(int control, int analogJoin, int value);
	public native void sendSerialJoin(int control, int serialJoin, String value);
	public native void sendRawBytesAsArray(byte[] bytes);
	public native void sendRawBytesDirect(ByteBuffer bytes);
	public native void sendSmartObjectDigitalJoin(int control, int smartObjectID, int digitalJoin, boolean value);
	public native void sendSmartObjectAnalogJoin(int control, int smartObjectID, int analogJoin, int value);
	public native void sendSmartObjectSerialJoin(int control, int smartObjectID, int serialJoin, String value);
	public native void setPlatformStringsAsUTF8(boolean value);
	public native void sendRepeatDigitalJoin(int control, int digitalJoin, boolean value);
	public native void toggleDigitalJoin(int control, int digitalJoin, boolean value);

	public void handleDigitalChanged(int control, int digitalJoin,	boolean value) {
		logDebug("handleDigitalChanged: " + digitalJoin + " / " + value);
		// Each handler receives the event in turn; an exception thrown by one handler leaves this
		// loop, so the handlers after it do not get the event.
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleDigitalChanged(control, digitalJoin, value);
		}
	}

	/**
	 * Reserved digital events are delivered exactly like ordinary ones, so handlers cannot tell
	 * them apart; with logging on, both log lines are written.
	 */
	public void handleReservedDigitalChanged(int control, int digitalJoin, boolean value) {
		logDebug("handleReservedDigitalChanged: " + digitalJoin + " / " + value);
		handleDigitalChanged(control, digitalJoin, value);
	}

	public void handleAnalogChanged(int control, int analogJoin, int value) {
		logDebug("handleAnalogChanged: " + analogJoin + " / " + value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleAnalogChanged(control, analogJoin, value);
		}
	}

	public void handleReservedAnalogChanged(int control, int analogJoin, int value) {
		logDebug("handleReservedAnalogChanged: " + analogJoin + " / " + value);
		handleAnalogChanged(control, analogJoin, value);
	}

	public void handleSerialChanged(int control, int serialJoin, String value) {
		logDebug("handleSerialChanged: " + serialJoin + " / " + value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleSerialChanged(control, serialJoin, value);
		}
	}

	public void handleRawSerialChanged(int control, int serialJoin, byte[] value) {
		logDebug("handleRawSerialChanged: " + serialJoin + " / " + Arrays.toString(value));
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleRawSerialChanged(control, serialJoin, value);
		}
	}
	
	public void handleReservedSerialChanged(int control, int serialJoin, String value) {
		logDebug("handleReservedSerialChanged: " + serialJoin + " / " + value);
		handleSerialChanged(control, serialJoin, value);
	}

	/**
	 * Unlike handleReservedSerialChanged, this goes straight to the handlers' raw serial method
	 * instead of through handleRawSerialChanged, so only this line is logged.
	 */
	public void handleReservedSerialChangedBytes(int control, int serialJoin, byte[] value) {
		logDebug("handleReservedSerialChangedBytes: " + serialJoin + " / " + Arrays.toString(value));
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleRawSerialChanged(control, serialJoin, value);
		}
	}

	public void handleHardkeyEvent(int hardkey, int value) {
		logDebug("handleHardkeyEvent: " + hardkey + " / " + value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleHardkeyEvent(hardkey, value);
		}
	}

	public void handleSmartObjectDigitalChanged(int smartObjectID, int digitalJoin, boolean value) {
		logDebug("handleSmartObjectDigitalChanged: " + smartObjectID + "." + digitalJoin + " / " + value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleSmartObjectDigitalChanged(smartObjectID, digitalJoin, value);
		}
	}
	
	public void handleRawBytes(byte[] buffer) {
		// buffer must not be null, because its length is read while the log message is built, even
		// when logging is off.
		logDebug("handleRawBytes: " + buffer.length);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleRawBytes(buffer);
		}
	}

	public void handleStartOfUpdate() {
		logDebug("handleStartOfUpdate: ");
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleStartOfUpdate();
		}
	}

	public void handleEndOfUpdate(int deviceId) {
		logDebug("handleEndOfUpdate: " + deviceId);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleEndOfUpdate(deviceId);
		}
	}
	
	/**
	 * Package-private, unlike the other handle methods, so only code in com.gardatix.cip can call
	 * it directly.
	 */
	void handleSmartObjectAnalogChanged(int smartObjectID, int analogJoin, int value) {
		logDebug("handleSmartObjectAnalogChanged: " + smartObjectID + "." + analogJoin + " / "	+ value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleSmartObjectAnalogChanged(smartObjectID, analogJoin, value);
		}
	}

	void handleSmartObjectSerialChanged(int smartObjectID, int serialJoin, String value) {
		logDebug("handleSmartObjectSerialChanged: " + smartObjectID + "." + serialJoin + " / " + value);
		Iterator<IplinkHandlerInterface> it = mHandlerMap.keySet().iterator();
		while (it.hasNext()) {
			(it.next()).handleSmartObjectSerialChanged(smartObjectID, serialJoin, value);
		}
	}
	
	/**
	 * Callers still build the message string when logging is off; only the Log.d call is skipped.
	 */
	private void logDebug(String str) {
		if (loggingEnabled) {
			Log.d("ConnectionMgrIplink", str);
		}
	}


}
