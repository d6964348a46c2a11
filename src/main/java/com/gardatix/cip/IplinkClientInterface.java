/*
 * Declares the outgoing side of an IP link client: adding and removing event handlers, and sending
 * digital, analog and serial joins (plain, smart-object, repeat and toggle), update requests and
 * raw bytes. ConnectionMgrIplink implements it with native methods.
 */
package com.gardatix.cip;

import java.nio.ByteBuffer;

public interface IplinkClientInterface {
	public void registerIplinkHandler(IplinkHandlerInterface ihi);
	public void unregisterIplinkHandler(IplinkHandlerInterface ihi);
	
	public void sendUpdateRequest(int control);
	public void sendDigitalJoin(int control, int digitalJoin, boolean value);
	public void sendAnalogJoin(int control, int analogJoin, int value);
	public void sendSerialJoin(int control, int serialJoin, String value);
	/**
	 * Raw bytes can be passed either as a Java array or as a ByteBuffer.
	 */
	public void sendRawBytesAsArray(byte[] bytes);
	public void sendRawBytesDirect(ByteBuffer bytes);
	public void sendSmartObjectDigitalJoin(int control, int smartObjectID, int digitalJoin, boolean value);
	public void sendSmartObjectAnalogJoin(int control, int smartObjectID, int analogJoin, int value);
	public void sendSmartObjectSerialJoin(int control, int smartObjectID, int serialJoin, String value);
	public void setPlatformStringsAsUTF8(boolean value);
	public void sendRepeatDigitalJoin(int control, int digitalJoin, boolean value);
	public void toggleDigitalJoin(int control, int digitalJoin, boolean value);
	/**
	 * Two switches: enableJavaLogging gates the Java-side event logs, and enableLogging is passed
	 * to the native implementation.
	 */
	public void enableJavaLogging(boolean enabled);

    public void enableLogging(boolean enabled);
}
