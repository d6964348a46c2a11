package com.gardatix.video.panel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A video surface drawn through OpenGL ES 2: the view placed in the layout is a GLSurfaceView
 * (MySurfaceView's parent, visibility and order helpers act on it), the decoder renders into the
 * surface of this view's holder.
 */
public class VideoGLSurfaceView extends MySurfaceView {

    public VideoGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        GLSurfaceView glView = new GLSurfaceView(context, attributeSet);
        glView.setEGLContextClientVersion(2);
        mViewImpl = glView;
    }
}
