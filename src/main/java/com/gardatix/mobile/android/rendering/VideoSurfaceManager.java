package com.gardatix.mobile.android.rendering;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Every view change is posted to mMainThreadHandler. Methods that wait on the result must not run
 * on that handler's thread, because the posted work could never run.
 */
public class VideoSurfaceManager
{
	// UI thread operations.
	// Creates and attaches/detaches the video and image views on the main thread.
	private Handler mMainThreadHandler = null;
	private Activity mActivity = null;
	private Context mContext = null;
	private VideoGLSurfaceView mVideoGLSurfaceView = null;
	
	/**
	 * Must be called before any other method, since they all post through mMainThreadHandler or
	 * use mActivity.
	 */
	public void Init(Handler mainThreadHandler, Context context, Activity activity)
	{
		mMainThreadHandler = mainThreadHandler;
		mActivity = activity;
	}
	
	/**
	 * Searches direct children only and returns the first ImageView. Returns null for a null
	 * parent or when there is no match.
	 */
	private ImageView FindImageViewInGroup(ViewGroup parent_view)
	{
		if (parent_view != null) {
			
			int num_children = parent_view.getChildCount();
			
			for (int i = 0; i < num_children; i++) {
				
				View child_view = parent_view.getChildAt(i);
				
				if (child_view instanceof ImageView) {
					
					return (ImageView)child_view;
				}
			}
		}
		
		return null;
	}
	
	public VideoGLSurfaceView CreateVideoGLSurfaceView() throws Exception
	{
		// Only the first call builds the view. Later calls return the same instance until
		// ChildSurfaceViewTask clears it.
		if (mVideoGLSurfaceView == null) {
			
			FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
				@Override
				public void run() {
					
					// Get the resolution of the device.
					Display display = mActivity.getWindowManager().getDefaultDisplay();
					Point point = new Point();
					display.getSize(point);

					// Initialize our renderer.
					VideoGLRenderer videoGLRenderer = new VideoGLRenderer(mActivity, point.x, point.y);
					mVideoGLSurfaceView = new VideoGLSurfaceView(mActivity, videoGLRenderer);
					
					// Size the video surface to the display.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, point.y);
					params.setMargins(0, 0, 0, 0);

					// Attach the Video surface to the activity.
					mVideoGLSurfaceView.setLayoutParams(params);
					mActivity.addContentView(mVideoGLSurfaceView, mVideoGLSurfaceView.getLayoutParams());
					
					// Move the video surface to the bottom of the root view,
					// so that mjpeg views can be added on top of the video.
					ViewGroup root_view = (ViewGroup)mVideoGLSurfaceView.getRootView();
					ViewGroup parent_view = (ViewGroup)mVideoGLSurfaceView.getParent();
					parent_view.removeViewAt(parent_view.indexOfChild(mVideoGLSurfaceView));
					// Index 0 puts the surface at the bottom of the root view, so views added
					// later draw over it.
					root_view.addView(mVideoGLSurfaceView, 0);
				}
			}, null);
			
			mMainThreadHandler.post(future);
			
			// Block until the view is attached.
			future.get();
		}

		return mVideoGLSurfaceView;
	}
	
	public VideoGLSurfaceView AttachVideoGLSurfaceView(final ViewGroup parent_view, final int rotation, final boolean mirror_x, final boolean mirror_y) throws Exception
	{
		FutureTask<VideoGLSurfaceView> future = new FutureTask<VideoGLSurfaceView>(new Callable<VideoGLSurfaceView>() {
			
			@Override
			public VideoGLSurfaceView call() throws Exception {
				
				// Initialize our renderer.
				VideoGLRenderer videoGLRenderer = new VideoGLRenderer(parent_view.getContext(), parent_view.getWidth(), parent_view.getHeight());
				VideoGLSurfaceView videoGLSurfaceView = new VideoGLSurfaceView(parent_view.getContext(), videoGLRenderer);				
				videoGLSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
				// Attach the Video surface to the parent view.
				parent_view.addView(videoGLSurfaceView, videoGLSurfaceView.getLayoutParams());
				// Runs after addView, so the view already has a parent here.
				videoGLRenderer.SetOwnerView(videoGLSurfaceView, rotation, mirror_x, mirror_y);
				
				// Trigger the surface creation callback right away.
				videoGLSurfaceView.surfaceCreated(videoGLSurfaceView.getHolder());
				
				return videoGLSurfaceView;
			}
		});
		
		mMainThreadHandler.post(future);
		
		// Block until we have the view.
		return future.get();
	}
	
	public void SetRenderOwnerView(final VideoGLSurfaceView videoGLSurfaceView, final int rotation, final boolean mirror_x, final boolean mirror_y) throws Exception
	{
		// This runs on the calling thread before the visibility change is posted. The method
		// returns without waiting for that posted task.
		videoGLSurfaceView.getRenderer().SetOwnerView(videoGLSurfaceView, rotation, mirror_x, mirror_y);
		
		FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
			
			@Override
			public Void call() throws Exception {
				
				videoGLSurfaceView.setVisibility(View.VISIBLE);
				
				ViewGroup parent_view = (ViewGroup)videoGLSurfaceView.getParent();
				
				if (parent_view != null) {
					
					ImageView image_view = FindImageViewInGroup(parent_view);
					
					if (image_view != null) {

						SetImageViewTransform(parent_view, image_view, rotation, mirror_x, mirror_y);
					}					
				}
				
				return null;
			}
		});
		
		mMainThreadHandler.post(future);
	}	
	
	public void DetachVideoGLSurfaceView(final VideoGLSurfaceView videoGLSurfaceView) throws Exception
	{
		FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
			
			@Override
			public Void call() throws Exception {
				
				ViewGroup parent_view = (ViewGroup)videoGLSurfaceView.getParent();
				
				if (parent_view != null) {
					
					// Release only happens when the view is attached. A view with no parent skips
					// it and stays in the group it is in.
					videoGLSurfaceView.Release();
					
					videoGLSurfaceView.setVisibility(View.INVISIBLE);
					parent_view.removeView(videoGLSurfaceView);
					
					ImageView image_view = FindImageViewInGroup(parent_view);
					
					if (image_view != null) {
						
						// Removes only the first ImageView found in the parent.
						parent_view.removeView(image_view);
					}					
				}
				
				return null;
			}
		});
		
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(future);
		
		// Block until done.
		future.get();
	}
	
	public void HideVideoGLSurfaceView(final VideoGLSurfaceView videoGLSurfaceView) throws Exception
	{
		FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
			
			@Override
			public Void call() throws Exception {
				
				// All we do on hide is set visibility to invisible; the view stays attached.
				ViewGroup parent_view = (ViewGroup)videoGLSurfaceView.getParent();
				
				// The view may already have been removed.
				if (parent_view != null) {
					
					videoGLSurfaceView.setVisibility(View.INVISIBLE);
				}
				
				return null;
			}
		});
		
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(future);
		
		// Block until done.
		future.get();	
	}
	
	public void ReattachVideoGLSurfaceView(final ViewGroup parent_view, final VideoGLSurfaceView videoGLSurfaceView) throws Exception
	{
		FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
			
			@Override
			public Void call() throws Exception {
				
				// Only a null check on parent_view. The view is not added to it.
				if (parent_view != null) {
					
					videoGLSurfaceView.setVisibility(View.VISIBLE);
				}
				
				return null;
			}
		});
		
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(future);
		
		// Block until done.
		future.get();
	}	
	
	/**
	 * With a null parent nothing is created, mNewSurfaceView stays null, and
	 * CreateChildSurfaceView returns null.
	 */
	class ChildSurfaceViewTask implements Runnable
	{
		private ViewGroup mParent = null;
		
		public SurfaceView mNewSurfaceView = null;
		
		ChildSurfaceViewTask(ViewGroup parent)
		{
			mParent = parent;
		}

		@Override
		public void run() {
			
			if (mParent != null) {
				
				// Remove the video surface if it already exists.
				if (mVideoGLSurfaceView != null) {

					// Detach it from its root view.
					ViewGroup root_view = (ViewGroup)mVideoGLSurfaceView.getRootView();
					
					root_view.removeView(mVideoGLSurfaceView);
					// Clearing the field makes the next CreateVideoGLSurfaceView call build a new
					// surface.
					mVideoGLSurfaceView = null;
				}

				SurfaceView surface_view = new SurfaceView(mParent.getContext());
				surface_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mParent.addView(surface_view, surface_view.getLayoutParams());
			
				mNewSurfaceView = surface_view;
			}
		}		
	}
	
	public SurfaceView CreateChildSurfaceView(final ViewGroup parent) throws Exception
	{
		ChildSurfaceViewTask childSurfaceViewTask = new ChildSurfaceViewTask(parent);
		
		FutureTask<Void> future = new FutureTask<Void>(childSurfaceViewTask, null);
		
		mMainThreadHandler.post(future);

		// Block until we have successfully created our new surface view.
		future.get();
		
		return childSurfaceViewTask.mNewSurfaceView;
	}
	
	public void RemoveChildSurfaceView(final SurfaceView surfaceView) throws Exception
	{
		// Posted without waiting, so the view may still be attached when this returns.
		mMainThreadHandler.post(new Runnable() {
			
			public void run() {
				
				ViewGroup parent = (ViewGroup)surfaceView.getParent();
				
				if (parent != null) {
					
					parent.removeView(surfaceView);
				}
			}
		});
	}
	
	/**
	 * windowInfo needs "rect" with Integer "left", "top", "width" and "height", plus Integer
	 * "rotation" and Boolean "stretch". Any other type makes a cast throw. Example with a 400 x
	 * 400 rect, a 640 x 480 image and stretch off: scale_Y = 0.75, height becomes 300, and the
	 * view is shifted down by (400 - 300) / 2 = 50.
	 */
	private void UpdateImageViewLayout(ImageView imageView, JSONObject windowInfo, float actualWidth, float actualHeight) throws Exception
	{
		JSONObject rect = (JSONObject)windowInfo.get("rect");
		int left = (Integer)rect.get("left");
		int top = (Integer)rect.get("top");
		int rectWidth = (Integer)rect.get("width");
		int rectHeight = (Integer)rect.get("height");
		float width = rectWidth;
		float height = rectHeight;
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		int rotation = (Integer)windowInfo.get("rotation");
		
		imageView.setRotation(rotation);
		
		boolean stretch = (Boolean)windowInfo.get("stretch");
		float scale_X = 1;
		float scale_Y = 1;
		
		if (!stretch) {
			
			// An image of the rect's aspect keeps both scales at 1.
			if (actualWidth * height > actualHeight * width) {
				
				scale_Y = (actualHeight * width) / (actualWidth * height);
				
			} else if (actualHeight * width > actualWidth * height) {
				
				scale_X = (actualWidth * height) / (actualHeight * width);
			}
		}

		width *= scale_X;
		height *= scale_Y;
		
		// Integer division centres the view. An odd leftover pixel goes to the right or bottom.
		int reduce_x = (rectWidth - (int)width) / 2;
		int reduce_y = (rectHeight - (int)height) / 2;
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)width, (int)height);
		params.setMargins(left + reduce_x, top + reduce_y, 0, 0);
		imageView.setLayoutParams(params);		
	}
		
	public ImageView CreateMjpegWindowView(final JSONObject windowInfo, final byte[] frameBytes) throws Exception
	{
		// Allocate our ImageView now; the posted task fills it and attaches it.
		final ImageView newImageView = new ImageView(mActivity);
		
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {

					// decodeByteArray returns null for undecodable bytes. The bitmap.getWidth call
					// below then throws, the exception is logged, and the view is never attached.
					Bitmap bitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length, null);
					newImageView.setImageBitmap(bitmap);
					
					UpdateImageViewLayout(newImageView, windowInfo, bitmap.getWidth(), bitmap.getHeight());

					// addContentView gives the view a parent first, so it can then be moved within
					// the root view.
					mActivity.addContentView(newImageView, newImageView.getLayoutParams());
					
					// Place the image view in the root view directly above the video surface,
					// so that mjpeg views are drawn on top of the video.
					ViewGroup root_view = (ViewGroup)newImageView.getRootView();
					ViewGroup parent_view = (ViewGroup)newImageView.getParent();
					parent_view.removeViewAt(parent_view.indexOfChild(newImageView));
					// Without a video surface the image goes to index 0, the bottom of the root
					// view.
					int index = 0;
					
					if (mVideoGLSurfaceView != null) {
						
						index = root_view.indexOfChild(mVideoGLSurfaceView) + 1;
					}
							
					root_view.addView(newImageView, index);
												
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		
		return newImageView;
	}
	
	public void UpdateMjpegWindowImage(final ImageView imageView, final byte[] frameBytes) throws Exception
	{
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {

					Bitmap bitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length, null);
					imageView.setImageBitmap(bitmap);
					
				} catch (Exception e) {

					e.printStackTrace();
				}				
			}
		});		
	}
	
	public void UpdateMjpegWindowView(final ImageView imageView, final JSONObject windowInfo) throws Exception
	{
		if (imageView == null) {
			
			return;
		}
		
		mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {

					// If no image has been set yet the drawable is null. The exception is logged
					// and the layout is left unchanged.
					Drawable drawable = imageView.getDrawable();
					UpdateImageViewLayout(imageView, windowInfo, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
	}
	
	public void RemoveMjpegWindowView(final ImageView imageView) throws Exception
	{
		mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {

					ViewGroup parent = (ViewGroup)imageView.getParent();
    				// An already detached view has a null parent. The exception is caught and
    				// logged.
    				parent.removeViewAt(parent.indexOfChild(imageView));
					
				} catch (Exception e) {

					e.printStackTrace();
				}								
			}
		});		
	}
	
	private void SetImageViewTransform(ViewGroup parent_view, ImageView image_view, int rotation, boolean mirror_x, boolean mirror_y)
	{
		// This is to account for scaling and de-scaling based on aspect ratio.
		// That is, for a rotated image and a X scaling, the image will actually scale
		// in Y. Because it gets rotated. So to account for this we scale the opposite
		// axis by the same amount and the two cancel each other out.
		float x_scale_modifier = 1.0f;
		float y_scale_modifier = 1.0f;
		
		if (rotation == 90) {

			// Create a modifier based on the aspect ratio of this rotated rectangle.
			x_scale_modifier = (float)parent_view.getHeight() / (float)parent_view.getWidth();
			// Example for a 1000 x 500 parent: x_scale_modifier = 0.5 and y_scale_modifier = 2.
			y_scale_modifier = (float)parent_view.getWidth() / (float)parent_view.getHeight();
		}

		if (rotation == 270) {

			// Create a modifier based on the aspect ratio of this rotated rectangle.
			y_scale_modifier = (float)parent_view.getHeight() / (float)parent_view.getWidth();
			x_scale_modifier = (float)parent_view.getWidth() / (float)parent_view.getHeight();
		}		
		
		// For rotations other than 0 and 90 the scale and mirror values are
		// applied to the swapped axes.
		
		if ((rotation == 0) || (rotation == 90)) {

			image_view.setScaleX(mirror_x ? -x_scale_modifier : x_scale_modifier);
			image_view.setScaleY(mirror_y ? -y_scale_modifier : y_scale_modifier);			
		} else {

			image_view.setScaleX(mirror_y ? -y_scale_modifier : y_scale_modifier);
			image_view.setScaleY(mirror_x ? -x_scale_modifier : x_scale_modifier);
		}
		
		//
		// DO NOT TOUCH THIS CODE UNLESS YOU KNOW WHAT YOU ARE DOING!
		//
		
		image_view.setAdjustViewBounds(false);
		image_view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Scale and rotation both apply around the view's pivot, which is the view centre unless a
		// pivot is set.
		image_view.setRotation(rotation);
	}
	
	class ChildImageViewTask implements Runnable
	{
		private ViewGroup mParent = null;
		private int mRot = 0;
		private boolean mMirrorX = false;
		private boolean mMirrorY = false;
		
		public ImageView mNewImageView = null;
		
		ChildImageViewTask(ViewGroup parent, int rot, boolean mirror_x, boolean mirror_y)
		{
			mParent = parent;
			mRot = rot;
			mMirrorX = mirror_x;
			mMirrorY = mirror_y;
		}

		@Override
		public void run() {
			
			if (mParent != null) {

				ImageView imageView = new ImageView(mParent.getContext());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				mParent.addView(imageView, imageView.getLayoutParams());
			
				// CreateChildImageView returns the view only after this run, transform included.
				mNewImageView = imageView;
				
				SetImageViewTransform(mParent, imageView, mRot, mMirrorX, mMirrorY);				
			}
		}		
	}
	
	public ImageView CreateChildImageView(final ViewGroup parent, final int rot, final boolean mirror_x, final boolean mirror_y) throws Exception
	{
		ChildImageViewTask childImageViewTask = new ChildImageViewTask(parent, rot, mirror_x, mirror_y);
		
		FutureTask<Void> future = new FutureTask<Void>(childImageViewTask, null);
		
		mMainThreadHandler.post(future);

		// Block until we have successfully created our new image view.
		future.get();
		
		return childImageViewTask.mNewImageView;
	}
	
	public void AttachImageViewToParent(final VideoGLSurfaceView videoGLSurfaceView, final int rot, final boolean mirror_x, final boolean mirror_y) throws Exception
	{
		ViewGroup parent = (ViewGroup)videoGLSurfaceView.getParent();
		
		if (parent != null) {
			
			ImageView imageView = FindImageViewInGroup(parent);
			
			// If the parent does not have an image view in it, add one.
			if (imageView == null) {
				
				// A new view is only created when the parent has none, so repeated calls keep a
				// single image view per parent.
				CreateChildImageView(parent, rot, mirror_x, mirror_y);
			}			
		}
	}
	
	public void UpdateMjpegWindowImageFromParent(final VideoGLSurfaceView videoGLSurfaceView, final byte[] frameBytes, final int rot, final boolean mirror_x, final boolean mirror_y) throws Exception
	{
		ViewGroup parent = (ViewGroup)videoGLSurfaceView.getParent();
		
		if (parent != null) {
			
			ImageView imageView = FindImageViewInGroup(parent);
			
			if (imageView != null) {
				
				UpdateMjpegWindowImage(imageView, frameBytes);
				
			} else {
				
				// If the parent does not have an image view in it, add one.
				imageView = CreateChildImageView(parent, rot, mirror_x, mirror_y);
				UpdateMjpegWindowImage(imageView, frameBytes);
			}
		}
	}
	
	public void AddRGBtoImageView(final ImageView imageView, final ByteBuffer frameBytes, final int width, final int height) throws Exception
	{
		// Get the main UI thread executing this statement so that it gets done in order. 
		mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					((Buffer)frameBytes).position(0);
					((Buffer)frameBytes).limit(width * height * 4);					
					
					Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					// copyPixelsFromBuffer reads from the current position, which is reset to 0
					// above.
					bitmap.copyPixelsFromBuffer(frameBytes);					

					imageView.setImageBitmap(bitmap);
					
				} catch (Exception e) {

					e.printStackTrace();
				}				
			}
		});		
	}
}
