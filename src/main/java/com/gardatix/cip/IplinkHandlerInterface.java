/*
 * Receives incoming IP link events: join changes, smart-object joins, raw serial data, hardkeys,
 * raw bytes and the start and end of an update.
 */
package com.gardatix.cip;

public interface IplinkHandlerInterface {
	public void handleDigitalChanged(int control, int digitalJoin, boolean value);
	public void handleAnalogChanged(int control, int analogJoin, int value);
	public void handleSerialChanged(int control, int serialJoin, String value);
	public void handleRawSerialChanged(int control, int serialJoin, byte[] value);
	public void handleHardkeyEvent(int hardkey, int value);
	public void handleSmartObjectDigitalChanged(int smartObjectID, int digitalJoin, boolean value);
	public void handleRawBytes(byte[] bytes);
	public void handleStartOfUpdate();
	/**
	 * ConnectionMgrIplink passes its deviceId argument in this parameter.
	 */
	public void handleEndOfUpdate(int control);
	void handleSmartObjectAnalogChanged(int smartObjectID, int analogJoin, int value);
	void handleSmartObjectSerialChanged(int smartObjectID, int serialJoin, String value);
}
