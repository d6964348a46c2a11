package com.gardatix.mobile.android.rendering;

import android.view.Surface;

import org.json.JSONObject;

/**
 * A view that shows decoded video: the decoder draws into getDecoderSurface(); windows (by id,
 * described as JSON) say where on the view the picture goes.
 */
public interface IVideoView
{
	void AddWindow(short id, JSONObject window);

	void RemoveWindow(short id);

	void SetVideoFrameSize(int width, int height);

	/** The surface the decoder renders into, or null until the view's GL surface exists. */
	Surface getDecoderSurface();

	void Release();
}
