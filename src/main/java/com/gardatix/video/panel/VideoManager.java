package com.gardatix.video.panel;

import android.content.Context;

import com.gardatix.signal_transport.SignalTransportInterface;

/**
 * Video on a wall panel: the UIAV_SERVICE cresstore service over the panel's signal transport and
 * the surface manager that turns the shell's requests into decoder sessions on the given surfaces.
 */
public class VideoManager {

    protected final CresStoreService mCresStoreService;
    protected final VideoSurfaceManager mVideoSurfaceManager;

    public VideoManager(Context context, SignalTransportInterface transport) {
        mCresStoreService = new CresStoreService(context, transport);
        mVideoSurfaceManager = new VideoSurfaceManager(context, mCresStoreService);
    }

    public VideoSurfaceManager getSurfaceManager() {
        return mVideoSurfaceManager;
    }

    /** Subscribes to the store, then binds the decoder service and prepares the surfaces. */
    public void init(MySurfaceView[] surfaceViews, String packageName) {
        mCresStoreService.start();
        mVideoSurfaceManager.init(surfaceViews, packageName);
    }

    /** Stops every session, unbinds the decoder service, then leaves the store. */
    public void deinit() {
        mVideoSurfaceManager.deinit();
        mCresStoreService.stop();
    }
}
