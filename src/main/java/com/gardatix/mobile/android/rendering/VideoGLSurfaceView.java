/*
 * Configures an OpenGL ES 2 surface view and forwards each IVideoView call it overrides to the
 * VideoGLRenderer given at construction, which handles windows, frame size and the decoder
 * surface.
 */
package com.gardatix.mobile.android.rendering;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import org.json.JSONObject;

public class VideoGLSurfaceView extends GLSurfaceView implements IVideoView
{	
	private VideoGLRenderer mRenderer = null;
	
	public VideoGLSurfaceView(Context context, VideoGLRenderer renderer)
	{
		super(context);
		
		// GLSurfaceView requires the context version and config chooser to be set before
		// setRenderer, so these calls must stay first.
		setEGLContextClientVersion(2);
		// Requests 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
		// stencil.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		setRenderer(renderer);
		mRenderer = renderer;
	}
	
	public VideoGLRenderer getRenderer()
	{
		return mRenderer;
	}
	
	@Override
	public void AddWindow(short id, JSONObject window)
	{
		mRenderer.AddWindow(id, window);
	}
	
	@Override
	public void RemoveWindow(short id)
	{
		mRenderer.RemoveWindow(id);
	}
	
	@Override
	public void SetVideoFrameSize(int width, int height)
	{
		mRenderer.SetFrameSize(width, height);
	}
	
	@Override
	public Surface getDecoderSurface()
	{
		return mRenderer.getDecoderSurface();
	}
	
	@Override
	public void Release()
	{
		// Releases only the decoder surface; the view stays attached.
		mRenderer.releaseDeocderSurface();
	}
}
