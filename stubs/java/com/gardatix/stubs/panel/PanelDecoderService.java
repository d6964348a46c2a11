// Stand-in for the wall panel's video decoder service: the bound service of the panel's
// txrxservice package (action com.gardatix.txrxservice.BIND) that
// com/gardatix/video/panel/VideoDecoderService.java binds to, plus the decoding side of the panel's
// UIAV service in the CresStore. As a binder (IDecoderService) it keeps the surfaces attached per
// display and the streams started on them. In the store it publishes its capabilities
// (Device/UIAVService/Capabilities/maxSimultaneous) and answers the sessions the app asks for under
// Device/UIAVService/ActiveSessions: a "start" goes to "connecting", then "started" with the frame
// size of the stream; a "stop" goes to "stopped". No video is decoded.
package com.gardatix.stubs.panel;

import android.view.Surface;

import com.gardatix.txrxservice.IDecoderService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PanelDecoderService extends IDecoderService.Stub {
    public static final String PACKAGE = "com.gardatix.txrxservice";
    public static final String BIND_ACTION = "com.gardatix.txrxservice.BIND";
    private static final String SESSIONS_FILTER = "{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{}}}}";

    private final Map<Integer, Surface> surfaces = new ConcurrentHashMap<>();
    private final Map<Integer, String> streams = new ConcurrentHashMap<>();
    private final Map<String, String> sessionStatus = new ConcurrentHashMap<>();
    private final Map<String, String> sessionUrls = new ConcurrentHashMap<>();
    private final int frameWidth;
    private final int frameHeight;

    public PanelDecoderService(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /** Publishes the capabilities and starts answering the app's sessions in the store. */
    public void serve(PanelCresStore store, int maxSimultaneous) {
        store.setFromDevice("{\"Device\":{\"UIAVService\":{\"Capabilities\":{\"maxSimultaneous\":" + maxSimultaneous + "}}}}");
        long handle = store.createClient();
        store.subscribe(handle, SESSIONS_FILTER, change -> onSessions(store, change));
    }

    public Map<Integer, Surface> attachedSurfaces() { return surfaces; }

    public Map<Integer, String> startedStreams() { return streams; }

    /** The source URL of each session started, by session id. */
    public Map<String, String> sessionUrls() { return sessionUrls; }

    /** The last status reported per session id. */
    public Map<String, String> sessionStatus() { return sessionStatus; }

    @Override
    public int attachSurface(int displayId, Surface surface) {
        surfaces.put(displayId, surface);
        return 0;
    }

    @Override
    public int detachSurface(int displayId, Surface surface) {
        surfaces.remove(displayId);
        return 0;
    }

    @Override
    public int masterStartStream(int displayId, String url) {
        streams.put(displayId, url);
        return 0;
    }

    @Override
    public int masterStopStream(int displayId) {
        streams.remove(displayId);
        return 0;
    }

    private void onSessions(PanelCresStore store, String change) {
        JsonObject sessions = JsonParser.parseString(change).getAsJsonObject()
                .getAsJsonObject("Device").getAsJsonObject("UIAVService").getAsJsonObject("ActiveSessions");
        for (Map.Entry<String, JsonElement> entry : sessions.entrySet()) {
            if (!entry.getValue().isJsonObject()) continue;
            JsonElement action = entry.getValue().getAsJsonObject().get("Action");
            if (action == null || action.isJsonNull()) continue; // a status this service reported
            String id = entry.getKey();
            if ("start".equalsIgnoreCase(action.getAsString())) {
                JsonElement url = entry.getValue().getAsJsonObject().get("SourceURL");
                if (url != null && !url.isJsonNull()) sessionUrls.put(id, url.getAsString());
                report(store, id, "\"Status\":\"connecting\"", "connecting");
                report(store, id, "\"Status\":\"started\"", "started");
                report(store, id, "\"Width\":" + frameWidth, null);
                report(store, id, "\"Height\":" + frameHeight, null);
            } else if ("stop".equalsIgnoreCase(action.getAsString())) {
                report(store, id, "\"Status\":\"stopped\"", "stopped");
            }
        }
    }

    private void report(PanelCresStore store, String sessionId, String fields, String status) {
        if (status != null) sessionStatus.put(sessionId, status);
        store.setFromDevice("{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{\"" + sessionId + "\":{" + fields + "}}}}}");
    }
}
