/*
 * Provides a video surface view that can be added to a parent layout and placed with margin-based
 * layout params. It is driven by a background thread that is created when the surface is created
 * and joined when it is destroyed. The thread loops about every 30 ms: it optionally locks and
 * posts the canvas, then steps a bounding-rect animation and two timers, retry and stopping, whose
 * expiry notifies observers with the view id. Animation steps call setBoundingRect, which posts
 * the layout change to the UI thread, waits for it, then notifies resize observers. Animation and
 * timer state is guarded by the SurfaceHolder monitor and the run flag by a separate lock, while
 * Z-order changes are staged as callables and applied by ChangeViewOrder.
 */
package com.gardatix.video.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardatix.utils.EmptyVoidCallable;
import com.gardatix.utils.Observable;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
    static private final String TAG = "SurfaceManager.sv";

    /**
     * Always this view; the parent, visibility and colour helpers all act through it.
     */
    protected SurfaceView mViewImpl;

    /**
     * Last rect applied on the UI thread by setBoundingRect; null until the first call completes,
     * which getBoundingRect handles.
     */
    private Rect mBoundingRect;

    private Context mContext;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; every public wrapper below checks it
     * for null and does nothing without a surface.
     */
    private drawThread thread;

    /**
     * Starts at -1 until setViewId; this value is what the timeout observers receive.
     */
    int id;
    private String mSourceUrl = "";

    public void setViewId(int id, String sourceUrl)
    {
        this.id = id;
        mSourceUrl = sourceUrl;
    }

    public int getViewId()
    {
        return id;
    }

    public String getSourceUrl()
    {
        return mSourceUrl;
    }

    /**
     * Notified with this view after each setBoundingRect whose UI-thread update finished.
     */
    private  Observable<MySurfaceView> mOnResizedObservable;

    public Observable<MySurfaceView> getOnResizedObservable()
    {
        return mOnResizedObservable;
    }

    /**
     * Notified with the view id once the retry timer runs longer than the configured retry
     * timeout.
     */
    private Observable<Integer> mOnRetryingTimeouObservable;

    public Observable<Integer> getOnRetryingTimeouObservable()
    {
        return mOnRetryingTimeouObservable;
    }

    /**
     * Notified with the view id when the stopping timer passes 5 seconds without endStoppingTimer.
     */
    private Observable<Integer> mOnStoppingTimeouObservable;

    public Observable<Integer> getOnStoppingTimeoutObservable()
    {
        return mOnStoppingTimeouObservable;
    }

    public int stoppingId = -1;

    public MySurfaceView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.mViewImpl = this;
        this.mContext = context;

        id = -1;
        mOnResizedObservable = new Observable<MySurfaceView>();
        mOnRetryingTimeouObservable = new Observable<Integer>();
        mOnStoppingTimeouObservable = new Observable<Integer>();

        SurfaceHolder holder = getHolder();

        android.util.Log.e(TAG, "MySurfaceView(): attaching surface holder callback");

        // Registering the callback lets surfaceCreated, surfaceChanged and surfaceDestroyed start,
        // size and stop the draw thread.
        holder.addCallback(this);

        thread = null;
    }

    public Surface getSurface()
    {
        return getHolder().getSurface();
    }

    public void addToParent(ViewGroup parent)
    {
        parent.addView(mViewImpl);
        // Fills the parent at first; setBoundingRect later replaces these params with a fixed size
        // and margins.
        mViewImpl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeFromParent(ViewGroup parent)
    {
        parent.removeView(mViewImpl);
    }

    public boolean isAttachedTo(ViewGroup parent)
    {
        // True only when the given group is the direct parent, not an ancestor.
        return (mViewImpl.getParent() == parent);
    }

    public boolean isUnAttached()
    {
        return (mViewImpl.getParent() == null);
    }

    public void changeVisibility(int visibilityAttribute)
    {
        mViewImpl.setVisibility(visibilityAttribute);
    }

    public void changeBackgroundColor(int color)
    {
        mViewImpl.setBackgroundColor(color);
    }

    public int currentVisibility()
    {
        return mViewImpl.getVisibility();
    }

    public String mStatusString = "";

    public drawThread getThread()
    {
        return thread;
    }

    public class drawThread extends Thread
    {
        /**
         * Recorded by setSurfaceSize under the holder lock.
         */
        private int mCanvasWidth = 1;
        private int mCanvasHeight = 1;
        private Rect mAnimStartRect;
        private Rect mAnimEndRect;
        private long mAnimStartTime;
        private long mAnimEndTime;
        private float  mAnimEndZ;
        private int mX = 10;
        private int mY = 10;
        /**
         * Loop condition of run; written only under mRunLock.
         */
        private boolean mRun = false;
        /**
         * surfaceCreated sets this to false, so by default the loop only runs the animation and
         * timers without locking the canvas.
         */
        private boolean mRender = true;
        private SurfaceHolder mSurfaceHolder;

        private final Object mRunLock = new Object();

        /**
         * Start times of 0 mean the timer is inactive; all times are wall-clock milliseconds from
         * Calendar.
         */
        private long mRetryTimeout;
        private long mRetryStartTime;
        private long mStoppingStartTime;

        private Context mContext;

        public drawThread(SurfaceHolder holder, Context context)
        {
            mSurfaceHolder = holder;
            this.mSurfaceHolder = holder;
            this.mContext = context;

            mRetryTimeout = 0;
            mRetryStartTime = 0;
            mStoppingStartTime = 0;
        }

        @Override
        public void run()
        {
            // The loop ends on the first check after setRunning(false), so at most one more pass
            // plus a 30 ms sleep.
            while (mRun)
            {
                if (mRender)
                {
                    Canvas canvas = null;
                    try
                    {
                        // lockCanvas can return null, which is why the post in the finally block
                        // checks the canvas first.
                        canvas = mSurfaceHolder.lockCanvas(null);
                        synchronized (mSurfaceHolder)
                        {
                            synchronized (mRunLock)
                            {
                                // Re-checked under mRunLock so no frame is drawn once stopping has
                                // begun, even if the canvas was already locked.
                                if (mRun)
                                {
                                    doDraw(canvas);
                                }
                            }
                        }
                    }
                    finally
                    {
                        // do this in a finally so that if an exception is thrown
                        // during the above, we don't leave the Surface in an
                        // inconsistent state
                        if (canvas != null)
                        {
                            mSurfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                // Timeout observers fired from these updates run on this thread while
                // mSurfaceHolder is held.
                updateAnim();

                // Timers are checked once per pass, so they fire up to about 30 ms plus loop time
                // after the deadline.
                updateRetryTimeout();

                updateStoppingTimeout();

                try
                {
                    // Sets the pace of the loop; an interrupt is ignored and the loop simply
                    // continues.
                    Thread.sleep(30); // milliseconds
                }
                catch (InterruptedException ex)
                {
                }
            }
        }

        public void setRunning(boolean flag)
        {
            synchronized (mRunLock)
            {
                android.util.Log.e(TAG, "setRunning(): " + flag);
                mRun = flag;
            }
        }

        /**
         * Used by setBoundingRect to stop waiting on the UI thread once this thread has been told
         * to end.
         */
        private boolean isRunning()
        {
            synchronized (mRunLock)
            {
                return mRun;
            }
        }

        public void setRendering(boolean flag)
        {
            mRender = flag;
        }

        public void setSurfaceSize(int width, int height)
        {
            android.util.Log.e(TAG, "setSurfaceSize(): w=" + width + ", h=" + height);

            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                mCanvasWidth = width;
                mCanvasHeight = height;
            }
        }

        private void doDraw(Canvas canvas)
        {
            canvas.save();

            canvas.restore();
        }

        /**
         * A positive startTime activates the animation; a startTime in the future holds the view
         * still until that moment, since updateAnim returns while elapsed time is not positive.
         */
        public void startAnim(Rect fromRect, Rect toRect, float z, long startTime, long endTime)
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                mAnimStartRect = fromRect;
                mAnimEndRect = toRect;
                mAnimStartTime = startTime;
                mAnimEndTime = endTime;
                mAnimEndZ = z;
            }
        }

        /**
         * Only the start time is cleared, so updateAnim skips further steps and the view stays at
         * its last applied rect.
         */
        public void stopAnim()
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                mAnimStartTime = 0;
            }
        }

        /**
         * Interpolates the rect linearly; e.g. from left 0 width 100 to left 200 width 300 over
         * 1000..2000 ms, at 1500 ms the percentage is 0.5, xStep 100, wStep 100, giving left 100
         * and width 200.
         */
        private void updateAnim()
        {
            Rect target = null;
            float targetZ = 0f;
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                if (mAnimStartTime > 0)
                {
                    float elapsedPart = (Calendar.getInstance().getTimeInMillis() - mAnimStartTime);

                    if (elapsedPart <= 0f)
                    {
                        return;
                    }

                    // When the end time is not after the start time, no step is taken.
                    float totalpart = mAnimEndTime - mAnimStartTime;

                    if (totalpart > 0)
                    {
                        float percentage = elapsedPart / totalpart;

                        // At or past 100% the exact end rect is used and both times are cleared,
                        // so the last step is applied once.
                        if (percentage >= 1.0)
                        {
                            mAnimEndTime = 0;
                            mAnimStartTime = 0;
                            target = new Rect(mAnimEndRect);
                            targetZ = mAnimEndZ;

                        }
                        else
                        {
                            int xStep = (int) ((mAnimEndRect.left - mAnimStartRect.left) * percentage);
                            int yStep = (int) ((mAnimEndRect.top - mAnimStartRect.top) * percentage);
                            int wStep = (int) ((mAnimEndRect.width() - mAnimStartRect.width()) * percentage);
                            int hStep = (int) ((mAnimEndRect.height() - mAnimStartRect.height()) * percentage);

                            int stepLeft = mAnimStartRect.left + xStep;
                            int stepTop = mAnimStartRect.top + yStep;
                            // Width and height are stepped separately from position, so size and
                            // placement change together.
                            target = new Rect(stepLeft, stepTop, stepLeft + mAnimStartRect.width() + wStep,
                                    stepTop + mAnimStartRect.height() + hStep);
                            targetZ = mAnimEndZ;
                        }
                    }
                }
            }
            // setBoundingRect waits on the UI thread, so it runs after mSurfaceHolder is released.
            if (target != null)
            {
                // setBoundingRect takes top before left, so the rect fields are passed in that
                // order.
                setBoundingRect(target.top, target.left, target.width(), target.height(), targetZ);
            }
        }

        public void setRetryTimeout(long timeout)
        {
            synchronized (mSurfaceHolder)
            {
                mRetryTimeout = timeout;
            }
        }
        public void startRetryTimer()
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                // With a timeout of 0 or less the timer is never started, so no retry event fires.
                if (mRetryTimeout > 0)
                {
                    mRetryStartTime = Calendar.getInstance().getTimeInMillis();
                }
            }
        }
        public void stopRetryTimer()
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                mRetryStartTime = 0;
            }
        }
        private void updateRetryTimeout()
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                if (mRetryStartTime > 0)
                {
                    long curTime = Calendar.getInstance().getTimeInMillis();
                    if (curTime - mRetryStartTime > mRetryTimeout)
                    {
                        // stopRetryTimer re-enters the monitor already held, which Java allows,
                        // and clears the start time so each start fires at most once.
                        mOnRetryingTimeouObservable.updateObservors(getViewId());

                        stopRetryTimer();
                    }
                }
            }
        }

        public void beginStoppingTimer()
        {
            synchronized (mSurfaceHolder)
            {
                // Calling again restarts the 5-second window from now.
                mStoppingStartTime = Calendar.getInstance().getTimeInMillis();
            }
        }
        public void endStoppingTimer()
        {
            synchronized (mSurfaceHolder)
            {
                mStoppingStartTime = 0;
            }
        }
         private void updateStoppingTimeout()
        {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder)
            {
                if (mStoppingStartTime > 0)
                {
                    long curTime = Calendar.getInstance().getTimeInMillis();
                    // Fixed 5000 ms, unlike the retry timeout which callers set.
                    int stoppingTimeout = 5 * 1000;

                    if (curTime - mStoppingStartTime > stoppingTimeout)
                    {
                        mOnStoppingTimeouObservable.updateObservors(getViewId());
                        endStoppingTimer();
                    }
                }
            }
        }
    }

    /**
     * Returns a copy so callers cannot change the stored rect. Before the first setBoundingRect
     * has run, an empty rect at the origin is returned.
     */
    public Rect getBoundingRect()
    {
        // Reads the field once so the null check, the lock and the copy all use the same object
        // even if setBoundingRect replaces it meanwhile.
        Rect rect = mBoundingRect;
        if (rect == null)
        {
            return new Rect();
        }
        synchronized (rect)
        {
            return new Rect(rect);
        }
    }

    /**
     * z is accepted but not applied here; e.g. top 10, left 20, width 100, height 50 stores
     * Rect(20,10,120,60) and margins 20,10. Any exception, including a context that is not an
     * Activity, is logged and resize observers are not notified.
     */
    public void setBoundingRect(final int top, final int left, final int width, final int height, final float z)
    {
        try
        {
            FutureTask<Void> boundingRectSetter = new FutureTask<Void>(new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    mBoundingRect = new Rect(left, top, left + width, top + height);

                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
                    // Margins from the parent's top-left corner position the view, with the fixed
                    // width and height as its size.
                    param.setMargins(left, top, 0, 0);

                    setLayoutParams(param);

                    return null;
                }

            });
            // The context must be an Activity; on the UI thread itself runOnUiThread runs the task
            // at once, so the wait below ends immediately.
            synchronized (mContext)
            {
                ((Activity) mContext).runOnUiThread(boundingRectSetter);
            }
            // Blocks until the UI thread has run the task. On the draw thread the wait ends early
            // once that thread is told to stop, since the UI thread may then be joining it.
            while (true)
            {
                try
                {
                    boundingRectSetter.get(30, TimeUnit.MILLISECONDS);
                    break;
                }
                catch (TimeoutException te)
                {
                    Thread current = Thread.currentThread();
                    if (current instanceof drawThread && !((drawThread) current).isRunning())
                    {
                        // Returning here also skips the resize notification, since the layout
                        // change may never have been applied.
                        boundingRectSetter.cancel(false);
                        return;
                    }
                }
            }

            synchronized (mOnResizedObservable)
            {
                mOnResizedObservable.updateObservors(this);
            }
        }
        catch (Exception ex)
        {
           android.util.Log.e(TAG, "setBoundingRect: " + ex.getMessage());
        }
    }

    public void setVideoMirror(boolean flipHorizotally, boolean flipVertically)
    {

    }

    public void setVideoRotation(int angle)
    {

    }

    /**
     * Animates from the current bounding rect to the target; without a running thread nothing
     * happens.
     */
    public void startBoundingRectAnimation(int top, int left, int width, int height, float z, long startTime, long endTime)
    {
        if (thread != null)
        {
            thread.startAnim(getBoundingRect(), new Rect(left, top, left + width, top + height), z, startTime, endTime);
        }
    }

    public void stopBoundingRectAnimation()
    {
        if (thread != null)
        {
            thread.stopAnim();
        }
    }
    /**
     * Accepts any Number and passes its long value, in milliseconds, to the thread.
     */
    public void setRetryTimeout(Number timeout )
    {
        if (thread != null)
        {
            thread.setRetryTimeout(timeout.longValue());
        }
    }

    public void startRetryTimer()
    {
        if (thread != null)
        {
            thread.startRetryTimer();
        }
    }

    public void stopRetryTimer()
    {
        if (thread != null)
        {
            thread.stopRetryTimer();
        }
    }
    public void beginStoppingTimer()
    {
        if (thread != null)
        {
            thread.beginStoppingTimer();
        }
    }
    public void endStoppingTimer()
    {
        if (thread != null)
        {
            thread.endStoppingTimer();
        }
    }
    /**
     * Staged Z-order action; the empty callable makes ChangeViewOrder a no-op.
     */
    private Callable<Void> mChangeViewOrder = new EmptyVoidCallable();

    /**
     * After this, the first ChangeViewOrder sets Z to 2 and stages a move to back, the second sets
     * Z to 0, and later calls do nothing.
     */
    public void PrepareMoveToFront()
    {
        mChangeViewOrder = new Callable<Void>()
        {
            public Void call() throws Exception
            {
                setZ(2);

                PrepareMoveToBack();
                return null;
            }
        };
    }

    public String mCachedStartRequest = "";

    public void PrepareMoveToBack()
    {
        mChangeViewOrder = new Callable<Void>()
        {
            public Void call() throws Exception
            {
                setZ(0);

                // Resets the stage so repeated ChangeViewOrder calls keep Z at 0.
                mChangeViewOrder = new EmptyVoidCallable();

                return null;
            }
        };
    }

    public void ChangeViewOrder()
    {
        try
        {
            // Exceptions from the staged action are logged and not rethrown.
            mChangeViewOrder.call();
        }
        catch (Exception ex)
        {
            android.util.Log.e(TAG, "ChangeViewOrder exc: " + ex.getMessage());
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        android.util.Log.e(TAG, "surfaceChanged(): surface[" + id + "]=" + holder.getSurface());
        // Android calls this only after surfaceCreated, when the thread has been set.
        thread.setSurfaceSize(width, height);
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        android.util.Log.e(TAG, "surfaceCreated(): surface=[" + id + "]=" + holder.getSurface() + " toString=" + holder.getSurface().toString());

        // surfaceDestroyed nulls the thread, so each new surface normally gets a fresh thread, as
        // a Thread can be started only once.
        if (thread == null)
        {
            thread = new drawThread(holder, mContext);

            setFocusable(true);
        }

        thread.setRunning(true);
        thread.setRendering(false);
        thread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        android.util.Log.e(TAG, "surfaceDestroyed(): surface=[" + id + "]=" + holder.getSurface() + " toString=" + holder.getSurface().toString());
        boolean retry = true;
        // The UI thread blocks in join until the loop exits; a draw thread waiting in
        // setBoundingRect sees isRunning false and gives up within 30 ms, so the join can finish.
        thread.setRunning(false);

        while (retry)
        {
            try
            {
                // Interrupts are swallowed and the join retried until the thread has ended.
                thread.join();
                retry = false;
            }
            catch (InterruptedException interruptedexception)
            {
            }
        }

        android.util.Log.e(TAG, "surfaceDestroyed(): surface is valid=" + holder.getSurface().isValid());

        // Makes the public timer and animation wrappers no-ops until the next surfaceCreated.
        this.thread = null;
    }

}
