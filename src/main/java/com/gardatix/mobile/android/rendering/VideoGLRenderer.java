/*
 * Puts decoded video on screen through a GL render loop that draws only when a redraw is
 * requested. SetOwnerView must come first, since every redraw request goes through that view. On
 * the GL thread, onSurfaceCreated builds the shader program, the external texture and a
 * SurfaceTexture with the decoder Surface wrapped around it. Each decoded frame calls
 * onFrameAvailable, which flags the frame and asks for a redraw; onDrawFrame then latches the
 * newest frame and draws one quad per window, each with its own viewport and transform. The window
 * and size setters only store values and request a redraw, so they may run off the GL thread.
 */
package com.gardatix.mobile.android.rendering;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the decoder's frames (an external texture fed through a SurfaceTexture) into each window
 * of its view: a window is a rectangle in view pixels with a rotation (degrees) and mirroring,
 * either stretched to the rectangle or fitted in it keeping the frame's aspect ratio. A window is
 * given as JSON: {"left","top","width","height","rotation","stretch","mirror_x","mirror_y"}.
 * Until windows are added, the owner view's own window (SetOwnerView) fills the view.
 */
public class VideoGLRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener
{
	/**
	 * Map key of the owner's full-view window; an AddWindow call with id -1 would replace it.
	 */
	private static final short OWNER_WINDOW_ID = -1;

	/**
	 * uMvp places, turns and mirrors the quad inside the window's viewport; uTex is the
	 * SurfaceTexture's transform applied to the texture coordinates.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMvp;\n" +
			"uniform mat4 uTex;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTexCoord;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_Position = uMvp * aPosition;\n" +
			"  vTexCoord = (uTex * aTexCoord).xy;\n" +
			"}\n";

	/**
	 * SurfaceTexture images can only be sampled through the external OES sampler, hence the
	 * required extension.
	 */
	private static final String FRAGMENT_SHADER =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTexCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
			"}\n";

	/**
	 * Drawn as a four-vertex triangle strip covering all of clip space; each vertex is 4 floats, a
	 * 16-byte stride.
	 */
	private static final float[] QUAD = {
			// x, y, u, v
			-1f, -1f, 0f, 0f,
			 1f, -1f, 1f, 0f,
			-1f,  1f, 0f, 1f,
			 1f,  1f, 1f, 1f,
	};

	/**
	 * Concurrent so windows can be added or removed while the GL thread iterates the map in
	 * onDrawFrame.
	 */
	private final Map<Short, WindowInfo> mWindows = new ConcurrentHashMap<Short, WindowInfo>();
	/**
	 * Direct buffer in native byte order, as GL reads vertex data from native memory.
	 */
	private final FloatBuffer mQuad;
	private final float[] mTexMatrix = new float[16];
	private final float[] mMvp = new float[16];

	/**
	 * Volatile because these are written from other threads (SetFrameSize, the constructor) and
	 * read on the GL thread.
	 */
	private volatile int mViewWidth;
	private volatile int mViewHeight;
	private volatile int mFrameWidth;
	private volatile int mFrameHeight;

	private GLSurfaceView mOwnerView;
	private int mProgram;
	private int mTextureId;
	private SurfaceTexture mSurfaceTexture;
	/**
	 * Null until onSurfaceCreated and again after releaseDeocderSurface.
	 */
	private volatile Surface mDecoderSurface;
	/**
	 * Set on the SurfaceTexture's callback thread, cleared on the GL thread.
	 */
	private volatile boolean mFrameAvailable;

	public VideoGLRenderer(Context context, int width, int height)
	{
		mViewWidth = width;
		mViewHeight = height;
		// 16 floats of 4 bytes each, 64 bytes.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);
		// Identity until the first frame is latched, so early draws use the quad's raw
		// coordinates.
		Matrix.setIdentityM(mTexMatrix, 0);
	}

	/** The view this renderer draws into, and the transform of its full-view window. */
	public void SetOwnerView(GLSurfaceView view, int rotation, boolean mirror_x, boolean mirror_y)
	{
		mOwnerView = view;
		// A null rect is resolved to the whole view at draw time, so it follows later size
		// changes; stretch is true, so the frame fills the view whatever its aspect ratio.
		mWindows.put(OWNER_WINDOW_ID, new WindowInfo(null, rotation, true, mirror_x, mirror_y));
		view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void AddWindow(short id, JSONObject window)
	{
		int left = window.optInt("left", 0);
		int top = window.optInt("top", 0);
		// Missing keys fall back to the top left and the current view size; e.g. left 10 with
		// width 100 gives right 110.
		Rect rect = new Rect(left, top, left + window.optInt("width", mViewWidth), top + window.optInt("height", mViewHeight));
		mWindows.put(id, new WindowInfo(rect, window.optInt("rotation", 0), window.optBoolean("stretch", false),
				window.optBoolean("mirror_x", false), window.optBoolean("mirror_y", false)));
		// Needed because the view draws only on request.
		requestRender();
	}

	public void RemoveWindow(short id)
	{
		mWindows.remove(id);
		requestRender();
	}

	public void SetFrameSize(int width, int height)
	{
		mFrameWidth = width;
		mFrameHeight = height;
		requestRender();
	}

	public Surface getDecoderSurface()
	{
		return mDecoderSurface;
	}

	/**
	 * The field is cleared before release so getDecoderSurface stops handing out the surface; the
	 * Surface goes before the SurfaceTexture it wraps.
	 */
	public void releaseDeocderSurface()
	{
		Surface surface = mDecoderSurface;
		mDecoderSurface = null;
		if (surface != null) surface.release();
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config)
	{
		// Throws IllegalStateException if a shader fails to compile or the program fails to link.
		mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		mTextureId = textures[0];
		// Linear filtering with edge clamping, so sampling never wraps past the frame's borders.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// A recreated GL surface drops the old SurfaceTexture and decoder Surface; the decoder
		// must fetch the new Surface through getDecoderSurface.
		releaseDeocderSurface();
		mSurfaceTexture = new SurfaceTexture(mTextureId);
		mSurfaceTexture.setOnFrameAvailableListener(this);
		mDecoderSurface = new Surface(mSurfaceTexture);
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height)
	{
		// This size drives every viewport and the default window rectangles.
		mViewWidth = width;
		mViewHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 unused)
	{
		// Clears the whole view to black, so any area outside the windows stays black.
		GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Nothing is drawn before onSurfaceCreated or after the surface is released.
		if (mSurfaceTexture == null) return;
		// Without a new frame, the last latched image is redrawn, e.g. after a window change.
		if (mFrameAvailable) {
			mFrameAvailable = false;
			mSurfaceTexture.updateTexImage();
			mSurfaceTexture.getTransformMatrix(mTexMatrix);
		}

		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		mQuad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(position);
		// Offset of two floats, so the same buffer supplies u, v with the same 16-byte stride.
		mQuad.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(texCoord);
		// The texture transform is the same for every window, so it is uploaded once per frame.
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTex"), 1, false, mTexMatrix, 0);

		// The owner's full-view window is drawn only while no other window is set.
		boolean ownerOnly = mWindows.size() == 1 && mWindows.containsKey(OWNER_WINDOW_ID);
		// Map iteration order is not fixed, so overlapping windows are drawn in no set order.
		for (Map.Entry<Short, WindowInfo> entry : mWindows.entrySet()) {
			if (entry.getKey() == OWNER_WINDOW_ID && !ownerOnly) continue;
			drawWindow(entry.getValue());
		}
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoord);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture)
	{
		// Only flags and asks for a redraw; updateTexImage runs later on the GL thread.
		mFrameAvailable = true;
		requestRender();
	}

	private void drawWindow(WindowInfo window)
	{
		Rect rect = window.rect != null ? window.rect : new Rect(0, 0, mViewWidth, mViewHeight);
		// GL's viewport origin is the bottom left; the window's is the view's top left.
		GLES20.glViewport(rect.left, mViewHeight - rect.bottom, rect.width(), rect.height());

		// Odd multiples of 90 swap the frame's sides: 90 and 270 give true, 180 gives false, and
		// 45 gives 0, so it is fitted as unturned.
		boolean quarterTurn = (window.rotation / 90) % 2 != 0;
		float scaleX = 1f;
		float scaleY = 1f;
		// Fitting needs known frame and window sizes; otherwise both scales stay 1 and the frame
		// fills the rectangle.
		if (!window.stretch && mFrameWidth > 0 && mFrameHeight > 0 && rect.width() > 0 && rect.height() > 0) {
			// E.g. frame 1920x1080 in an 800x800 window: 1.778 > 1, so scaleY = 0.5625 and bars
			// appear above and below; at quarterTurn, frameAspect is 0.5625, so scaleX = 0.5625
			// instead.
			float frameAspect = quarterTurn ? (float) mFrameHeight / mFrameWidth : (float) mFrameWidth / mFrameHeight;
			float windowAspect = (float) rect.width() / rect.height();
			if (frameAspect > windowAspect) {
				scaleY = windowAspect / frameAspect;
			} else {
				scaleX = frameAspect / windowAspect;
			}
		}
		Matrix.setIdentityM(mMvp, 0);
		// The scale is applied after the rotation, so it acts on the window's axes; a negative
		// factor mirrors.
		Matrix.scaleM(mMvp, 0, (window.mirror_x ? -1f : 1f) * scaleX, (window.mirror_y ? -1f : 1f) * scaleY, 1f);
		// The negated angle turns the picture clockwise by the window's rotation in degrees.
		Matrix.rotateM(mMvp, 0, -window.rotation, 0f, 0f, 1f);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMvp"), 1, false, mMvp, 0);
		// Four vertices as a strip make the two triangles of the quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void requestRender()
	{
		// Read into a local; requests are dropped until SetOwnerView sets the view.
		GLSurfaceView view = mOwnerView;
		if (view != null) view.requestRender();
	}

	private static int createProgram(String vertexSource, String fragmentSource)
	{
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
		GLES20.glLinkProgram(program);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		// A failed link deletes the program and throws with GL's info log.
		if (linked[0] != GLES20.GL_TRUE) {
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			throw new IllegalStateException("Video program did not link: " + log);
		}
		return program;
	}

	private static int compile(int type, String source)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A failed compile deletes the shader and throws with its info log.
		if (compiled[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new IllegalStateException("Video shader did not compile: " + log);
		}
		return shader;
	}
}
