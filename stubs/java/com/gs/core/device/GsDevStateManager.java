// Stand-in for the small panel's device-state service of its vendor SDK (com.gs.core.device), not
// served here: only the members mercuryminigstreamlib calls (source/MercuryMiniGstreamSettingsSourceImpl.kt,
// di/MercuryMiniGstreamSettingsModule.kt). It holds the panel's state in memory: occupancy (1 occupied,
// 0 vacant), whether a USB device is attached, and the screen-off timeout in seconds.
package com.gs.core.device;

public class GsDevStateManager {
    private static GsDevStateManager instance;

    private int occupancyStatus = 1;
    private boolean usbConnected;
    private int screenOffTimeout = Integer.MAX_VALUE;

    public static synchronized GsDevStateManager instance() {
        if (instance == null) instance = new GsDevStateManager();
        return instance;
    }

    public synchronized int getOccupancyStatus() { return occupancyStatus; }

    public synchronized boolean isUsbConnected() { return usbConnected; }

    public synchronized void setScreenOffTimeout(int seconds) { screenOffTimeout = seconds; }

    /** The device side of the stand-in: what the panel's sensors and ports report. */
    public synchronized void setOccupancyStatus(int status) { occupancyStatus = status; }

    public synchronized void setUsbConnected(boolean connected) { usbConnected = connected; }

    public synchronized int getScreenOffTimeout() { return screenOffTimeout; }
}
