/*
 * Connects JSON video requests to a decoder service and to the key-value store behind
 * CresStoreService, and manages a fixed pool of surface views. acceptMessage parses each request
 * on a single-thread executor, and parseRequest picks a surface, applies geometry and starts or
 * stops a session by writing a Pending/Device/UIAVService/ActiveSessions JSON to the store. Store
 * updates come back through CresStoreUpdateObserver to processCresStoreMessage, which turns
 * session statuses into responses sent through mVideoResponseObservable. mSurface2sessionId,
 * mStoppingSessions and each surface's cached start request are the shared state tying the two
 * directions together. init must run before requests arrive, since it creates mMainHandler and the
 * surface pool.
 */
package com.gardatix.video.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.gardatix.utils.Observable;
import com.gardatix.utils.VideoLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSurfaceManager {

	/**
	 * Codes placed in the statusCode of error responses; dispatchErrorResponse sends them with the
	 * status Error, whose code dispatchVideoResponse leaves unchanged.
	 */
	public static final int STATUS_CONNECTION_REFUSED = -1;
	public static final int STATUS_NO_NETWORK = -2;
	public static final int STATUS_INVALID_CREDENTIALS = -1001;
	public static final int STATUS_INVALID_HOSTNAME = -1002;
	public static final int STATUS_UNSUPPORTED_CODEC = -1003;
	public static final int STATUS_HDMI_NO_SYNC = 1;
	public static final int STATUS_DM_NO_STREAM = 2;
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_UNSUPPORTED_SOURCE_TYPE = -9001;
	public static final int STATUS_INVALID_URL = -9002;
	public static final int STATUS_MAX_SESSIONS_FOR_SOURCE = -9003;
	public static final int STATUS_MAX_SESSION_FOR_DEVICE = -9004;
	public static final int STATUS_GENERIC_ERROR = -9007;
	
	/**
	 * Action and status strings: request actions are matched against these case-insensitively, and
	 * statuses from the store are compared with them and mapped to numeric codes in
	 * dispatchVideoResponse.
	 */
	public static final String Start = "start";
	public static final String Stop = "stop";
	public static final String Resize = "resize";
	public static final String Connecting = "connecting";
	public static final String Started = "started";
	public static final String Buffering = "buffering";
	public static final String Stopping = "stopping";
	public static final String Stopped = "stopped";
	public static final String RetryingConnection = "retrying connection";
	public static final String Retrying = "retrying";
	public static final String Resizing = "resizing";
	public static final String Resized = "resized";
	public static final String Error = "Error";



	private String mVersionNumber = "1.1.0";
	
	/**
	 * Created in init and used for every step that must run on the UI thread; it is null until
	 * init runs.
	 */
	private Handler mMainHandler;
	private Context mContext = null;

	/**
	 * One worker thread handles requests, store updates and timer callbacks in submission order,
	 * so the session maps and surface fields are changed by one thread at a time.
	 */
	private ExecutorService mExeService = Executors.newSingleThreadExecutor();

	private CresStoreService mCresstoreService = null;
	private VideoDecoderService mDecoderService = null;
	private CresStoreUpdateObserver mCresStoreUpdateObserver = null;
	/**
	 * Used both to parse incoming requests and to serialize the JSON written to the store.
	 */
	private Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Maps a request's view id to its session id, e.g. 3 -> "Session7". An entry is removed as
	 * soon as a stop is issued for it.
	 */
	private Map<Integer, String> mSurface2sessionId = new ConcurrentHashMap<Integer, String>();	
	/**
	 * Maps an index into mSurfaceViews to the session id whose stop is awaiting confirmation from
	 * the store; while an entry exists, no second stop is issued for that surface.
	 */
	private Map<Integer, String> mStoppingSessions = new ConcurrentHashMap<Integer, String>();	


	/**
	 * Appended to mSessionPrefix and increased by one for every new session, so ids run Session1,
	 * Session2 and so on, and a surface restarted with a new source gets a fresh id.
	 */
	private int mSessionNumber = 1;
	/**
	 * Reset to "Session" on every request and set to "SdpSession" for SDP sources in parseRequest.
	 */
	private String mSessionPrefix = "Session";

	private MySurfaceView[] mSurfaceViews = null;

	private int mMaxNumberOfSurfaces = 0;
	/**
	 * True when the caller passed its own views to init. Then the views are not added to or
	 * removed from the layout, responses are dispatched inline, and Started is reported as soon as
	 * the store reports it; when false, Started waits for a frame height above zero.
	 */
	private boolean mSurfaceViewsCreated = false;
	private String mPackageName = "";
	/**
	 * Written only on the executor, so it is ordered with the store messages that read it.
	 */
	private boolean mDispatchFrameSizeResponse = false;

	/**
	 * The observables are created here rather than in init, so listeners can register before init
	 * is called.
	 */
	public VideoSurfaceManager(Context context,
			CresStoreService cresStoreService) {
		mContext = context;
		mCresstoreService = cresStoreService;
		mMaxNumberOfSurfaces = cresStoreService.getMaxSimultaneous();
		
		mVideoResponseObservable = new Observable<String>();
		mLoggingObservable = new Observable<VideoLog>();
		mDecoderConnectionObservable = new Observable<Boolean>();
		
	}
	
	public String getVersionNumber()
	{
		return mVersionNumber;
	}

	/**
	 * The decoder service is created only on the first call, so a later init reuses it. Everything
	 * that touches views is posted to the main thread: it clears ActiveSessions in the store,
	 * sizes the pool from getMaxSimultaneous and hooks the resize, retry-timeout and
	 * stopping-timeout observers into each view.
	 */
	public void init(final MySurfaceView[] surfaceViews, String packageName)  {
		if(mDecoderService == null) {
			mDecoderService = new VideoDecoderService(mContext, null, 	mCresstoreService);		
			mDecoderService.addConnectionObservor(new DecoderServiceConnectionObservor());
			mDecoderService.rebind();
		}
		mPackageName = packageName;
		mMainHandler = new Handler(Looper.getMainLooper());
		mCresStoreUpdateObserver = new CresStoreUpdateObserver();
		mCresstoreService.addObserver(mCresStoreUpdateObserver);		
		
		mSurfaceViews = surfaceViews;
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				//Reset any leftover sessions
				mCresstoreService.updateCresStore("{\"Pending\":{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{}}}}}", false);
				mMaxNumberOfSurfaces = mCresstoreService.getMaxSimultaneous();
				// Set inside the posted runnable, so it reflects whether the caller supplied views
				// only once this code has run on the main thread.
				mSurfaceViewsCreated = mSurfaceViews != null;
				if(!mSurfaceViewsCreated)
				{
					mSurfaceViews = new MySurfaceView[mMaxNumberOfSurfaces];
				}
				for (int i=0; i < mSurfaceViews.length; i++) {
					if(!mSurfaceViewsCreated)
					{
						mSurfaceViews[i] = new MySurfaceView(mContext, null);
					}
					mSurfaceViews[i].getOnResizedObservable().addObserver(new OnSurfaceViewResizedeObserver());
					mSurfaceViews[i].getOnRetryingTimeouObservable().addObserver(new OnRetryingTimeoutObserver());
					mSurfaceViews[i].getOnStoppingTimeoutObservable().addObserver(new OnStoppingTimeoutObserver());
					mSurfaceViews[i].changeVisibility(View.INVISIBLE);
					if(!mSurfaceViewsCreated)
					{
						// Views created here start as a 10 by 10 rectangle at the origin until a
						// request gives them real geometry.
						mSurfaceViews[i].setBoundingRect(0, 0, 10, 10, 0);
					}
					
					if(!mSurfaceViewsCreated)
					{
						((Activity)mContext).addContentView(mSurfaceViews[i], mSurfaceViews[i].getLayoutParams());
	
						//Move the view to the bottom of the root view
						ViewGroup rootview = (ViewGroup) mSurfaceViews[i].getRootView();
						// The view has to be detached from its current parent before addView,
						// because an Android view can belong to only one parent; index 0 places it
						// behind all other children of the root.
						ViewGroup currentParent = (ViewGroup) mSurfaceViews[i].getParent();
						currentParent.removeViewAt(currentParent.indexOfChild(mSurfaceViews[i]));
						rootview.addView(mSurfaceViews[i], 0);
					}
				}	
			}
		});
	}

	/**
	 * Writes a stop to the store for every mapped session, shuts down the decoder service and
	 * drops all listeners. Views created by init are removed from the layout later, on the main
	 * thread; mSurface2sessionId is left as it is.
	 */
	public void deinit() {
		stopAllSessions(mSurface2sessionId);
		
		mDecoderService.deinit();
		
		mCresstoreService.removeObserver(mCresStoreUpdateObserver);
		mVideoResponseObservable.clear();
		mLoggingObservable.clear();
		mDecoderConnectionObservable.clear();
		if(!mSurfaceViewsCreated && mSurfaceViews != null)
		{
			mMainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					for (MySurfaceView surface: mSurfaceViews) {
						if(surface != null)
						{
							ViewGroup currentParent = (ViewGroup) surface.getParent(); 
							if(currentParent != null)
							{
								currentParent.removeViewAt(currentParent.indexOfChild(surface));						
							}
						}
					}
					mSurfaceViews = null;
				}
			});
		}
	}

	
	public Observable<String> getVideoResponseObservable() {
		return mVideoResponseObservable;
	}


	public Observable<VideoLog> getLoggingObservable() {
		return mLoggingObservable;
	}
	
	public Observable<Boolean> getDecoderConnectionObservable() {
		return mDecoderConnectionObservable;
	}	

	Observable<String> mVideoResponseObservable;
	Observable<VideoLog> mLoggingObservable;
	Observable<Boolean> mDecoderConnectionObservable;


	public int getMaxSurfaces() {
		return mMaxNumberOfSurfaces;
	}
	
	/**
	 * Applied on the executor so the new setting takes effect in order with the store messages
	 * already queued.
	 */
	public void enableFrameSizeResponse(final boolean enable)
	{
		mExeService.submit(new Runnable() {
			
			@Override
			public void run() {
				mDispatchFrameSizeResponse = enable;				
			}
		});		
	}

	/**
	 * The message must be a JSON object whose "Csig.video.request" value holds the request JSON as
	 * a string. A missing key makes getString throw, and any parse or handling failure is caught
	 * below and logged instead of reaching the caller.
	 */
	public void acceptMessage(final String finalMessage) {
		mExeService.submit(new Runnable() {
			public void run() {
				String jsonRequest = "";
				try {
					JSONObject jsonObject = new JSONObject(finalMessage);
					jsonRequest = jsonObject.getString("Csig.video.request");
					if(jsonRequest != null && jsonRequest.length() > 0)
					{
						VideoRequest request = gson.fromJson(jsonRequest,
								VideoRequest.class);
						parseRequest(request);						
					}
					else
					{
						writeLog(Level.SEVERE, "Not a Csig.video.request");
					}
				} catch (Exception ex) {
					writeLog(Level.SEVERE, ex.getMessage());
				}
			}
		});
	}
	
	private boolean isValidSurfaceIndex(int index) {
		// Also returns false after deinit has set mSurfaceViews to null.
		return (index >= 0 && mSurfaceViews != null && index < mSurfaceViews.length);
	}

	/**
	 * The first pass reuses a surface that already has this view id or is already playing the same
	 * non-empty URL. For example, a request with id 7 for URL A lands on the surface that is
	 * showing URL A under id 3. Otherwise the first free surface (view id -1) is taken, and null
	 * means every surface is busy.
	 */
	private MySurfaceView  findCurrentSurfaceView(int requestId, VideoRequest request) {
		String sourceUrl = request.getSource() != null && request.getSource().getUrl() != null ? request.getSource().getUrl() : "";
		//Let's try to find existing one with same viewId or same url
		for (MySurfaceView mySurfaceView : mSurfaceViews) {
				if(mySurfaceView.getViewId() == requestId || (!sourceUrl.isEmpty() && mySurfaceView.getSourceUrl().equals(sourceUrl))) {
					return mySurfaceView;
				}
		}
		//Try to find free one
		for (MySurfaceView mySurfaceView : mSurfaceViews) {
			if(mySurfaceView.getViewId() == -1) {
				return mySurfaceView;
			}
		}		
		//It is error return null
		return null;
	}
	
	//Let's find by Id position (SurfaceArrayIndex)
	private int getSurfaceViewIndex(int viewId) {
		for(int i=0;i<mSurfaceViews.length;i++) {
			if(mSurfaceViews[i].getViewId() == viewId) {
				return i;
			}
		}
		
		return -1;
	}
	
	//Let's find the position of the view in the array
	private int arrayIndexOfSurfaceView(MySurfaceView mySurface) {
		for(int i=0;i<mSurfaceViews.length;i++) {
			if(mSurfaceViews[i] == mySurface) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * When the decoder service is not connected, all local session state is dropped, a rebind is
	 * started and the request is answered with STATUS_GENERIC_ERROR without being queued.
	 * Otherwise geometry is applied first for every action, then start or stop runs, and the view
	 * order is updated last. A resize only changes geometry and order. A null source or action
	 * makes the calls below throw, which acceptMessage catches and logs.
	 */
	private void parseRequest(VideoRequest request) throws Exception {
		int viewId = request.getId();
		
		if(!mDecoderService.isServiceConnected()) {
			clearAllSessions();
			//Let's bring decoder service online
			mDecoderService.rebind();
			dispatchErrorResponse(viewId, STATUS_GENERIC_ERROR);
			return;
		}
		
		MySurfaceView mySurface = findCurrentSurfaceView(viewId, request);
		if(mySurface != null) {
			if (!updateSurface(request, mySurface, viewId)) {// Error response has
				// been dispatched
				return;
			}
			// If SDP SessionType mSessionPrefix=SdpSession
			mSessionPrefix = "Session";
			if (request.getSource() != null
					&& request.getSource().getType()
							.equalsIgnoreCase("SDP")) {
				mSessionPrefix = "SdpSession";
				// SDP sources are recorded in the store as Network; only the session prefix keeps
				// the distinction.
				request.getSource().setType("Network");
			}

			if (request.getAction().equalsIgnoreCase("start")) {
				// A start with an empty type or URL is ignored without a response.
				if (request.getSource().getType().length() > 0
						&& request.getSource().getUrl().length() > 0) {
					executeStart(viewId, mySurface, request);
				}
			} else if (request.getAction().equalsIgnoreCase("stop")) {
				executeStop(viewId, mySurface, request, true);
			}
			updateViewOrder(request, mySurface);
		} else {
			writeLog(Level.SEVERE, "No SurfaceView found");
			dispatchErrorResponse(viewId, STATUS_MAX_SESSION_FOR_DEVICE);
			return;
		}
	}
	
	/**
	 * There are three cases. If the surface already plays this URL, the session only moves to the
	 * new id, e.g. 3 -> Session2 becomes 7 -> Session2, and nothing is written to the store. If
	 * the surface is still visible, its old session is stopped and the new start JSON is cached
	 * until the store confirms the removal (see executeCachedStart). If the surface is hidden, it
	 * is shown and attached, and the start is written at once.
	 */
	private void executeStart(int viewId, MySurfaceView mySurface, VideoRequest request) throws JSONException {
		//Let's check if we have exactly same session to reuse id
		if(mySurface.getSourceUrl().equals(request.getSource().getUrl())) {
			String sessionId = mSurface2sessionId.remove(mySurface.getViewId());
			if(sessionId != null) {
				mSurface2sessionId.put(viewId, sessionId);				
			}
			mySurface.setViewId(viewId, request.getSource().getUrl());
			return;
		}
		
		//Let's check if the surfaceview was on the way out
		boolean cacheStartRequest = false;
		if(mySurface.currentVisibility() == View.VISIBLE) {
			cacheStartRequest = true;
			int index = arrayIndexOfSurfaceView(mySurface);
			
			//Let's stop if not cached stop already
			if(mySurface.mCachedStartRequest.isEmpty() && !mStoppingSessions.containsKey(index)) {
				executeStop(viewId, mySurface, request, false);
			}
		}
		
		String sessionId = mSessionPrefix
				+ mSessionNumber++;
		mSurface2sessionId.put(viewId, sessionId);
		mySurface.setViewId(viewId, request.getSource().getUrl());
		
		// Looked up after setViewId, so the new id finds this surface.
		int surfaceIndex = getSurfaceViewIndex(viewId);
		if(isValidSurfaceIndex(surfaceIndex))
		{
			mySurface.stopBoundingRectAnimation();
			// Let's start the surface only when previous surface is gone.
			if(!cacheStartRequest)
			{
				startSurface(surfaceIndex);	
			}
			mySurface.setRetryTimeout(10000);
		}
		// When the start is cached, the JSON is built but not written, and it is kept on the
		// surface instead.
		String jsonWithCache = writeSessionToCresStore(sessionId, request,
				"start", cacheStartRequest);
		
		mySurface.mCachedStartRequest = "";
		if(cacheStartRequest)
		{
			mySurface.mCachedStartRequest = jsonWithCache;
		}
	}
	
	/**
	 * The stop is issued before the view id is cleared, because issueSessionStop finds the surface
	 * index by view id. The surface is then free at once for findCurrentSurfaceView. stoppingId
	 * keeps the id only for an explicit stop, so the later Stopped status is reported under that
	 * id; a stop that comes before a restart gets -1, and its Stopped status is not reported.
	 */
	private void executeStop(int viewId, MySurfaceView mySurface, VideoRequest request, boolean stop) throws JSONException {
		int surfaceIndex = getSurfaceViewIndex(viewId);	
		if(isValidSurfaceIndex(surfaceIndex))
		{
			mySurface.stopBoundingRectAnimation();
		}

		issueSessionStop(viewId, request, stop);

		
		mySurface.setViewId(-1, "");
		mySurface.stoppingId = stop ? viewId : -1;
		//Clean up former cached start request
		mySurface.mCachedStartRequest = "";
		mySurface.beginStoppingTimer();
	}
	
	/**
	 * Issues the stop only for a mapped session that has no pending stop on its surface, so a
	 * duplicate stop writes nothing. Removing the mapping means later status messages for that
	 * session no longer resolve to a view id through mSurface2sessionId; mStoppingSessions records
	 * the surface until Stopped arrives.
	 */
	private void issueSessionStop(int viewId, VideoRequest request, boolean issueStop) throws JSONException {
		String sessionId = mSurface2sessionId.get(viewId);
		if(sessionId != null) {
			int index = getSurfaceViewIndex(viewId);			
			String ongoingSessionId = mStoppingSessions.get(index);
			if(ongoingSessionId == null) {
				writeSessionToCresStore(sessionId, request, "stop", false);	
				// Remove from sessions -map on issue stop
				mSurface2sessionId.remove(viewId);
				mStoppingSessions.put(index, sessionId);				
			}		
		}
	}
	

	/**
	 * Blocks the executor with task.get() until the main thread has made the view visible, then
	 * waits for its Surface and attaches it to the decoder under the same array index. It must not
	 * be called on the main thread, because the posted task could never run while that thread
	 * waits. Views created by init get background colour 255 until frames render.
	 */
	private void startSurface(final int index) {
		try {
			FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
				public Void call() throws Exception {
					mSurfaceViews[index].changeVisibility(View.VISIBLE);
					if(!mSurfaceViewsCreated)
					{
						mSurfaceViews[index].changeBackgroundColor(255);
					}
					return null;
				}
			});
			mMainHandler.post(task);
			task.get();
			Surface surface = waitForValidSurface(index);			
			if(surface == null)
			{
				writeLog(Level.SEVERE, "VideoSurfaceManager: could not get valid surface");
				return;
			}
			mDecoderService.attachSurface(index, surface);
		} catch (Exception ex) {
			writeLog(Level.SEVERE, ex.getMessage());
		}
	}
	
	/**
	 * Polls every millisecond for at most about 5000 ms from the first check and returns null on
	 * timeout. An interrupt is printed and polling goes on.
	 */
	private Surface waitForValidSurface(int index) {
		Surface surface = mSurfaceViews[index].getSurface();
		long time = System.currentTimeMillis();		
		
		do {
			if (surface != null && surface.isValid()) {
				return surface;
			}

			try {
				Thread.sleep(1);
				surface = mSurfaceViews[index].getSurface();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while(System.currentTimeMillis() - time <= 5000 || (surface!=null && surface.isValid()));	
		return null;
	}

	/**
	 * Detaches the decoder while the Surface still exists, then hides the view. The executor waits
	 * for the hide only for views created by init.
	 */
	private void stopSurface(final int index) {
		try {
			mDecoderService.detachSurface(index, mSurfaceViews[index].getSurface());
			FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
				public Void call() throws Exception {
					mSurfaceViews[index].changeVisibility(View.INVISIBLE);
					return null;
				}
			});
			mMainHandler.post(task);
			if(!mSurfaceViewsCreated)
			{
				task.get();
			}
		} catch (Exception ex) {
			writeLog(Level.SEVERE, ex.getMessage());
		}
	}
	
	/**
	 * Geometry is used only when width or height is positive or the action is resize. For example,
	 * width 0 and height 100 passes that test but fails the bounds check, so the request gets
	 * STATUS_CONNECTION_REFUSED and parseRequest stops. The request's z becomes a negated alpha. A
	 * start and end time together start an animation, preceded by a Resizing response carrying the
	 * current time.
	 */
	private boolean updateSurface(VideoRequest request, MySurfaceView mySurfaceView, int viewId) {
		if (request.getLocation() != null) {
			int width = request.getLocation().getWidth().intValue();
			int height = request.getLocation().getHeight().intValue();
			if (width > 0 || height > 0 || request.getAction().equalsIgnoreCase("resize")) {
				int x = request.getLocation().getLeft().intValue();
				int y = request.getLocation().getTop().intValue();
				final int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
				final int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
				if (width <= 0 || height <=0 || width > displayWidth || height > displayHeight || x< 0 || y < 0 || x > displayWidth || y > displayHeight )
				{
					dispatchErrorResponse(viewId, STATUS_CONNECTION_REFUSED);
					return false;
				}

				float alpha = -request.getLocation().getZ().floatValue();
				if (request.getStarttime() != null && request.getEndtime() != null) {
					VideoResponse response = new VideoResponse();
					response.setId(viewId);
					response.setStatus(Resizing);
					response.setLocation(request.getLocation());
					Calendar c = Calendar.getInstance();
					response.setCurrenttime(c.getTimeInMillis());
					dispatchVideoResponse(response);
					mySurfaceView.startBoundingRectAnimation(y, x, width, height, alpha,
							request.getStarttime(), request.getEndtime());
				}
				else
				{
					// Arguments are passed top first, then left, unlike the usual x, y order.
					mySurfaceView.setBoundingRect(y, x, width, height, alpha);
				}
			}
		}

		return true;
	}

	/**
	 * A true alphablend prepares a move to the back and a false one a move to the front. With
	 * null, no move is prepared, but ChangeViewOrder is still posted to the main thread.
	 */
	private void updateViewOrder(VideoRequest request, MySurfaceView mySurfaceView) {
		if (request.getAlphablend() != null) {
			if (request.getAlphablend()) {
				mySurfaceView.PrepareMoveToBack();
			} else {
				mySurfaceView.PrepareMoveToFront();
			}
		}
		
		final MySurfaceView surfaceView = mySurfaceView;		
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				surfaceView.ChangeViewOrder();

			}
		});


	}

	/**
	 * Only position and size are filled in; z is not set.
	 */
	private VideoRequest.Location getSurfaceViewLocation(MySurfaceView surfaceView) {
		VideoRequest request = new VideoRequest();
		VideoRequest.Location location = request.new Location();
		Rect rect = surfaceView.getBoundingRect();
		location.setTop(rect.top);
		location.setLeft(rect.left);
		location.setWidth(rect.width());
		location.setHeight(rect.height());
		return location;
	}
	
	/**
	 * Builds a store message holding one ActiveSessions entry keyed by the session id. Surface is
	 * the array index of the surface carrying the request id, or -1 if none does. A non-empty
	 * password is handed to savePassword, and the JSON carries only the key packageName.sessionId.
	 * With cacheOnly, the JSON is returned without being written.
	 */
	private String writeSessionToCresStore(String sessionId,
			VideoRequest request, String action, boolean cacheOnly) throws JSONException {

		VideoMessageJson msgObject = new VideoMessageJson();
		msgObject.setPending(msgObject.new Pending());
		msgObject.getPending().setDevice(msgObject.getPending().new Device());
		msgObject.getPending()
				.getDevice()
				.setUIAVService(
						msgObject.getPending().getDevice().new UIAVService());

		VideoMessageJson.Pending.Device.UIAVService.ActiveSession av = msgObject.getPending().getDevice().getUIAVService().new ActiveSession();
		av.Action = action;
		if (request.getSource() != null) {
			av.SourceType = request.getSource().getType();
			av.SourceURL = request.getSource().getUrl();
		}

		av.Surface = getSurfaceViewIndex(request.getId());

		if (request.getCredentials() != null) {
			VideoRequest.Credentials cred = request.getCredentials();
			av.UserId = cred.getUserid();
			writeLog(Level.FINEST, "Session UserId: " + av.UserId
					+ " password?: " + !cred.getPassword().isEmpty());
			if (!cred.getPassword().isEmpty()) {
				mCresstoreService.savePassword(sessionId, cred.getPassword());
				av.SecureStoragePasswordKey = mPackageName + "." + sessionId;
			}
		}

		msgObject.getPending().getDevice().getUIAVService().getActiveSessions().put(sessionId, av);

		String jsonWithCache = gson.toJson(msgObject);
		if(!cacheOnly)
		{
			mCresstoreService.updateCresStore(jsonWithCache, false);			
		}
		
		return jsonWithCache;
	}

	/**
	 * Runs when the store sends an empty object for a session, which counts as its removal. The
	 * surface is found by reverse lookup in mStoppingSessions; if it holds a cached start, it is
	 * shown and the cached JSON is written. Its stopping entry is always removed, and unknown
	 * session ids do nothing.
	 */
	private void executeCachedStart(String sessionId)
	{
		Integer index_int = getKey(mStoppingSessions, sessionId);
		if(index_int!=null) {
			int index = index_int;
			if (isValidSurfaceIndex(index)) {
				MySurfaceView mySurface = mSurfaceViews[index];
				if(mySurface != null)
				{
					if(!mySurface.mCachedStartRequest.isEmpty())
					{
						startSurface(index);
						mCresstoreService.updateCresStore(mySurface.mCachedStartRequest, false);
					}
					mySurface.mCachedStartRequest = "";
				}
			}
			mStoppingSessions.remove(index);
		}
	}
	
	/**
	 * Linear reverse lookup that returns the first matching key in the map's iteration order, or
	 * null.
	 */
	private <K, V> K getKey(Map<K, V> map, V value) {
	    for (Map.Entry<K, V> entry : map.entrySet()) {
	        if (entry.getValue().equals(value)) {
	            return entry.getKey();
	        }
	    }
	    return null;
	}

	
	/**
	 * Writes stops for every session but keeps mSurface2sessionId and the surfaces, so resume can
	 * start the same session ids again.
	 */
	public void suspend() {
		stopAllSessions(mSurface2sessionId);
	}
	
	/**
	 * Runs on the caller's thread and can reach startSurface, so it must be called off the main
	 * thread. Each session is restarted as type Network with the URL held by its surface.
	 */
	public void resume() {
		restoreAllSessions(mSurface2sessionId);
	}
	
	/**
	 * Resets every surface and both maps locally without writing anything to the store; used when
	 * the decoder service is not connected.
	 */
	private void clearAllSessions() {
		//Clear all surfaces
		for(int i=0;i<mSurfaceViews.length;i++) {
			stopSurface(i);
			mSurfaceViews[i].setViewId(-1, "");
			mSurfaceViews[i].stoppingId = -1;
			mSurfaceViews[i].mCachedStartRequest = "";
		}
		//Erase all mapping
		mSurface2sessionId.clear();
		mStoppingSessions.clear();
	}
	
	/**
	 * Keys must be Integer view ids and values String session ids. Only stop messages are written;
	 * the map itself is not changed.
	 */
	private <K, V> void stopAllSessions(Map<K, V> sessionMap) {
		for (Map.Entry<K, V> entry : sessionMap.entrySet()) {
			VideoRequest request = new VideoRequest();
			request.setId((Integer)entry.getKey());
			request.setAction("stop");
			try {
				writeSessionToCresStore((String)entry.getValue(), request, "stop", false);
			} catch (Exception ex) {
				writeLog(Level.SEVERE, "stopAllSessions: Stop exception");								
			}
		}		
	}
	
	private <K, V> void restoreAllSessions(Map<K, V> sessionMap) {
		for (Map.Entry<K, V> entry : sessionMap.entrySet()) {
			VideoRequest request = new VideoRequest();
			Integer id = (Integer)entry.getKey();
			request.setId(id);
			request.setAction("start");
			try {
				int index = getSurfaceViewIndex(id);
				if (isValidSurfaceIndex(index)) {
					MySurfaceView mySurface = mSurfaceViews[index];
					mSurfaceViews[index].stopBoundingRectAnimation();
					if(mySurface.currentVisibility() == View.INVISIBLE)
					{
						startSurface(index);
					}
					request.setSource(request.new Source());
					request.getSource().setType("Network");
					request.getSource().setUrl(mySurface.getSourceUrl());
					writeSessionToCresStore((String)entry.getValue(), request, "start", false);
				}
			} catch (Exception ex) {
				writeLog(Level.SEVERE, "restoreAllSessions: Start exception");								
			}
		}		
	}
	
	/**
	 * Runs on the thread that notifies the store observer and hands each session in ActiveSessions
	 * to the executor as its own task, so store updates are handled in order with requests. A
	 * message without ActiveSessions throws, and the exception is printed.
	 */
	private void processCresStoreMessage(final String message) {
		try {
			JSONObject obj = new JSONObject(message);
			obj = obj.getJSONObject("ActiveSessions");
			if (obj != null) {
				Iterator<?> keys = obj.keys();
				keys.hasNext();
				while (keys.hasNext()) {
					final String sessionId = (String) keys.next();
					final String sessionJson = obj.getString(sessionId);
					mExeService.submit(new Runnable() {
						@Override
						public void run() {
							VideoMessageJson.Pending.Device.UIAVService.ActiveSession av = gson.fromJson(sessionJson, VideoMessageJson.Pending.Device.UIAVService.ActiveSession.class);
							try {
								JSONObject testObj = new JSONObject(sessionJson);
								if(!testObj.keys().hasNext()) {
									executeCachedStart(sessionId);
								}								
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
							// The view id comes from the session's Surface field when present,
							// otherwise from a reverse lookup of the session id, and is -1 when
							// neither gives one.
							Integer id = null;
							if(av.Surface != null) {
								id = av.Surface;
							}else {								
								id = getKey(mSurface2sessionId, sessionId);
							}
							
							if(id == null) {
								id = -1;
							}
							if(av.ErrorCode != null) {
								dispatchErrorResponse(id, av.ErrorCode.intValue());
							}
							if (av.Status != null) {
								int index = -1;
								// A Stopped status for a session still mapped to an id gets a
								// STATUS_CONNECTION_REFUSED error and then the Stopped response.
								// An unmapped session is one being stopped: the surface is hidden,
								// and its stopping entry stays only while a cached start waits for
								// the empty-session message. Stopped is then reported under
								// stoppingId, or dropped when that is -1; an unknown session is
								// ignored.
								if (av.Status.equalsIgnoreCase(Stopped)) {
									if (id != -1) {
										dispatchErrorResponse(id, STATUS_CONNECTION_REFUSED);
									}
									else
									{
										Integer index_int = getKey(mStoppingSessions, sessionId);
										if(index_int!=null) {
											index = index_int;
											if (isValidSurfaceIndex(index)) {
												mSurfaceViews[index].endStoppingTimer();
												stopSurface(index);
												if(mSurfaceViews[index].mCachedStartRequest.isEmpty())
												{
													mStoppingSessions.remove(index);
												}
												if(mSurfaceViews[index].stoppingId != -1) {
													id = mSurfaceViews[index].stoppingId;
												} else {
													return;
												}
											}												
										} else {
											//Erroneous stop
											return;
										}
									}
								}

								if(av.Status.equals("queued")) {
									//Let's not send
									return;
								}								
								// Let's dispatch response
								index = getSurfaceViewIndex(id);
								if (isValidSurfaceIndex(index)) {
									// Remembered so that SendStartedResponseWhenRendering can tell
									// whether the session has reached Started.
									mSurfaceViews[index].mStatusString = av.Status;									
								}
								
								VideoResponse gardatixResponse = new VideoResponse();
								gardatixResponse.setId(id);
								gardatixResponse.setStatus(av.Status);
								
								if (av.DiagnosticMessage != null && av.DiagnosticMessage.length() > 0) {
									gardatixResponse.setMessage(av.DiagnosticMessage);
								}
								
								if (isValidSurfaceIndex(index)) {
									// A retrying status starts the surface's retry timer and is
									// reported as Retrying with code 6; any other status stops the
									// timer.
									if (av.Status.equalsIgnoreCase(RetryingConnection)) {
										mSurfaceViews[index].startRetryTimer();
										gardatixResponse.setStatusCode(6);
										gardatixResponse.setStatus(Retrying);
									}
									else
									{
										mSurfaceViews[index].stopRetryTimer();
									}
								}
								//Without own surface views the started response is sent once rendering begins
								if(!mSurfaceViewsCreated && av.Status.equals(Started))
								{
									return;
								}
								dispatchVideoResponse(gardatixResponse);
							} else if (av.Width != null || av.Height != null) {
								// Frame size response
								VideoResponse response = new VideoResponse();
								response.setId(id);
								VideoRequest tempRequest = new VideoRequest();
								VideoRequest.Location loc = tempRequest.new Location();
								response.setLocation(loc);
								if (av.Width != null) {
									response.getLocation().setWidth(av.Width);
								}
								if (av.Height != null) {
									response.getLocation().setHeight(av.Height);
									if (!mSurfaceViewsCreated) {
										SendStartedResponseWhenRendering(av, id);
									}
								}
								//Send frame size response only when enabled
								if(mDispatchFrameSizeResponse)
								{
									dispatchVideoResponse(response);
								}
							}
						}
					});
				}
			} else {
				writeLog(Level.SEVERE, "Could not parse Cresstore response");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends Started once a frame height above zero arrives while the surface's last status is
	 * Started. For example, Started comes in and is withheld, then Height 1080 triggers it and
	 * clears the background. Every later positive height sends Started again while the status is
	 * unchanged.
	 */
	private void SendStartedResponseWhenRendering(
			VideoMessageJson.Pending.Device.UIAVService.ActiveSession av, int id) {
		if(av.Height>0)
		{
			final int index = getSurfaceViewIndex(id);
			if (isValidSurfaceIndex(index) && mSurfaceViews[index].mStatusString.equals(Started)) {
				VideoResponse gardatixResponse = new VideoResponse();
				gardatixResponse.setId(id);
				gardatixResponse.setStatus(Started);
				dispatchVideoResponse(gardatixResponse);
				if(!mSurfaceViewsCreated)
				{
					mMainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							mSurfaceViews[index].changeBackgroundColor(0);
						}
					});					
				}
			}
		}
	}

	/**
	 * Replaces the status code for known statuses: Stopped 1, Started 2, Stopping 3, Connecting 4,
	 * Buffering 5, Retrying 6. Error and other statuses keep the code they already have. The
	 * result is wrapped as {"Csig.video.response": {...}}. When posted to the main thread, the
	 * response is read only when the runnable runs, so later changes to the same object reach the
	 * earlier dispatch.
	 */
	private void dispatchVideoResponse(final VideoResponse response) {
		Runnable onResponseThread = new Runnable() { 
			public void run() {
				try {
					VideoResponse resp = response;
					if (resp.getStatus() != null && !resp.getStatus().isEmpty()) {
						if (resp.getStatus().equals(Stopped)) {
							resp.setStatusCode(1);
						} else if (resp.getStatus().equals(Started)) {
							resp.setStatusCode(2);
						} else if (resp.getStatus().equals(Stopping)) {
							resp.setStatusCode(3);
						} else if (resp.getStatus().equals(Connecting)) {
							resp.setStatusCode(4);
						} else if (resp.getStatus().equals(Buffering)) {
							resp.setStatusCode(5);
						} else if (resp.getStatus().equals(Retrying)) {
							resp.setStatusCode(6);
						}
					}
					JSONObject repsonseObject = new JSONObject(gson.toJson(resp));
					JSONObject msgToShell = new JSONObject();
					msgToShell.put("Csig.video.response", repsonseObject);
					mVideoResponseObservable.updateObservors(msgToShell.toString());
				} catch (Exception ex) {
					writeLog(Level.SEVERE, ex.getMessage());

				}

			}
		};

		if(mSurfaceViewsCreated)
		{
			onResponseThread.run();
		}
		else
		{
			mMainHandler.post(onResponseThread);
		}
	}
	
	/**
	 * Error is not in dispatchVideoResponse's mapping, so statusCode reaches listeners unchanged.
	 */
	private void dispatchErrorResponse(int viewId, int statusCode)
	{
		VideoResponse response = new VideoResponse();
		response.setId(viewId);
		response.setStatus(Error);
		response.setStatusCode(statusCode);
		dispatchVideoResponse(response);
	}

	private void writeLog(Level level, String logLine) {
		// Locking the observable means the executor and observer threads notify log listeners one
		// at a time.
		synchronized (mLoggingObservable) {
			mLoggingObservable.updateObservors(new VideoLog(level, logLine));
		}
	}

	private class CresStoreUpdateObserver extends Observable.Observer<String> {
		@Override
		public void observe(final String message) {
			processCresStoreMessage(message);
		}
	}
	
	/**
	 * Works on the executor. A disconnect clears all local sessions before listeners hear of it.
	 */
	private class DecoderServiceConnectionObservor extends Observable.Observer<Boolean> {
		@Override
		public void observe(final Boolean connected) {
			mExeService.submit(new Runnable() {
				
				@Override
				public void run() {
					if(!connected) {
						//Clear things if need
						clearAllSessions();
					}
					mDecoderConnectionObservable.updateObservors(connected);
				}
			});			
		}
	}

	/**
	 * When the ids differ, it sends Stopped for the old id and then Started for the new one;
	 * otherwise the first dispatch carries an empty response. Both dispatches use the same object,
	 * so posted dispatches see its final id and status.
	 */
	private void sendIdChangeHack( int newId, MySurfaceView mySurface ) {
		VideoResponse response = new VideoResponse();
		if ( mySurface.getViewId() != newId ) {
			response.setId(mySurface.getViewId());
			response.setStatus(Stopped);
		}
		dispatchVideoResponse(response);
		response.setId(newId);
		response.setStatus(Started);
		dispatchVideoResponse(response);
	}
	
	/**
	 * Reports Resized with the view's current rectangle and the current time.
	 */
	private class OnSurfaceViewResizedeObserver extends Observable.Observer<MySurfaceView> {
		@Override
		public void observe(final MySurfaceView surfaceView) {
			mExeService.submit(new Runnable() {
				
				@Override
				public void run() {
					if(surfaceView!=null && surfaceView!=null) {
						VideoResponse response = new VideoResponse();
						response.setId(surfaceView.getViewId());
						response.setStatus(Resized);
						response.setLocation(getSurfaceViewLocation(surfaceView));
						Calendar c = Calendar.getInstance();
						response.setCurrenttime(c.getTimeInMillis());
						dispatchVideoResponse(response);
					}
				}
			});			
		}
	}
	
	/**
	 * Reports an Error with code -4 under the view's id; the session itself is neither stopped nor
	 * retried here.
	 */
	private class OnRetryingTimeoutObserver extends Observable.Observer<Integer> {
		@Override
		public void observe(final Integer viewId) {
			mExeService.submit(new Runnable() {
				
				@Override
				public void run() {
					int index = getSurfaceViewIndex(viewId);
					if (isValidSurfaceIndex(index)) {
						MySurfaceView mySurfaceView = mSurfaceViews[index];
						if (mySurfaceView != null) {
							VideoResponse response = new VideoResponse();
							response.setId(mySurfaceView.getViewId());
							response.setStatus(Error);
							response.setMessage("Retrying timed out");
							response.setStatusCode(-4);
							dispatchVideoResponse(response);
						}					
					}	
				}
			});			
		}
	}
	
	/**
	 * Logs on the notifying thread, then on the executor hides the surface, drops its stopping
	 * entry and sends STATUS_GENERIC_ERROR under stoppingId, which is -1 when the stop came before
	 * a restart.
	 */
	private class OnStoppingTimeoutObserver extends Observable.Observer<Integer> {
		@Override
		public void observe(final Integer viewId) {
			writeLog(Level.SEVERE, "Stopping session timed out: view: " + viewId);
			mExeService.submit(new Runnable() {
				
				@Override
				public void run() {
					//Search by id
					int index = getSurfaceViewIndex(viewId);
					if (isValidSurfaceIndex(index)) {
						stopSurface(index);
						mStoppingSessions.remove(index);
						dispatchErrorResponse(mSurfaceViews[index].stoppingId, STATUS_GENERIC_ERROR);
					}
				}
			});
		}
	}
}
