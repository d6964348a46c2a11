/*
 * Binds to an external decoder service through its AIDL interface and relays surface attach and
 * detach and stream start and stop calls to it. Separately, it writes session start, stop and
 * clear records as JSON text to a CresStoreService. Connection state comes from the
 * ServiceConnection callbacks, which set the interface and serviceConnected and notify connection
 * observers, and most calls check that flag before acting and log remote errors. Sessions are
 * tracked per surface id under generated names, and HandleCommand maps action strings to bind,
 * unbind, start, stop and clear.
 */
package com.gardatix.video.panel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.gardatix.txrxservice.IDecoderService;
import com.gardatix.utils.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDecoderService
{
    private static final String TAG = "VideoDecoderService";

    /**
     * Package and action that make up the explicit bind intent.
     */
    public static final String DECODER_SERVICE_PACKAGE = "com.gardatix.txrxservice";
    public static final String DECODER_SERVICE_BIND = "com.gardatix.txrxservice.BIND";

    private IDecoderService mDecoderService = null;

    /**
     * True from a successful onServiceConnected until disconnect or unbind; gates every decoder
     * call and the session writes.
     */
    private boolean serviceConnected = false;

    private Context mContext;
    private MySurfaceView mSurfaceView;

    private CresStoreService mCresStoreService;

    /**
     * Surface id to session name; start replaces an entry and stop removes it.
     */
    private Map<Integer, String>surface2sessionId = new ConcurrentHashMap<Integer, String>();
    /**
     * Incremented on every start and on every stop without a tracked session, so names within one
     * instance are not reused.
     */
    private int sessionNumber = 1;

    /**
     * Result of bindService; doUnbindService does nothing while this is false.
     */
    private boolean isBound = false;

    private Observable<Boolean> mConnectionObservable = new Observable<Boolean>();

    public VideoDecoderService(Context context, MySurfaceView surfaceView, CresStoreService cresStoreService)
    {
        mContext = context;
        mSurfaceView = surfaceView;
        mCresStoreService = cresStoreService;
    }

    public void deinit()
    {
        doUnbindService();
    }

    public void rebind()
    {
        doBindService();
    }

    public boolean isServiceConnected()
    {
        return serviceConnected;
    }

    public void addConnectionObservor(Observable.Observer<Boolean> observor)
    {
        mConnectionObservable.addObserver(observor);
    }

    /**
     * Returns without calling the service when not connected or when the interface is null; a
     * RemoteException is logged and not rethrown.
     */
    public void attachSurface(int id, Surface surface)
    {
        if (serviceConnected)
        {
            try
            {
                Log.i(TAG, "attachSurface()" + ": surface=" + surface + "  id=" + id);

                if (mDecoderService == null)
                    return;
                mDecoderService.attachSurface(id,surface);
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "attachSurface() " + "surface=" + surface + "  EXCEPTION  " + e);
                handleRemoteException(e);
            }
        }
        else
            Log.i(TAG, "Service is not connected - cannot attach surface");
    }

    public void detachSurface(int id, Surface surface)
    {
        if (serviceConnected)
        {
            try
            {
                Log.i(TAG, "detachSurface()" + ": surface=" + surface + "  id=" + id);

                if (mDecoderService == null)
                    return;
                mDecoderService.detachSurface(id,surface);
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "detachSurface() " + "surface=" + surface + "  EXCEPTION  " + e);
                handleRemoteException(e);
            }
        }
        else
            Log.i(TAG, "Service is not connected - cannot detach surface");
    }

    /**
     * Attaches the surface of mSurfaceView before asking the service to start; the surface
     * argument is only logged.
     */
    private void startStream(int id, String URL, Surface surface)
    {
        Log.i(TAG, "StartStream" + " id = " + id  + "  URL=" + URL + "  Surface=" + surface);

        if (serviceConnected)
        {
            attachSurface(id, mSurfaceView.getHolder().getSurface());
            try
            {
                if (mDecoderService == null)
                    return;
                mDecoderService.masterStartStream(id,URL);
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "startStream() " + " EXCEPTION  " + e);
                handleRemoteException(e);
            }
        }
        else
            Log.i(TAG, "Service is not connected - cannot startStream");
    }

    /**
     * Stops first, then detaches, and the detach still runs after a RemoteException from the stop
     * call.
     */
    private void stopStream(int id, Surface surface)
    {
        Log.i(TAG, "StopStream" + " id = " + id  +  "  Surface=" + surface);

        if (serviceConnected)
        {
            try
            {
                if (mDecoderService == null)
                    return;
                mDecoderService.masterStopStream(id);
            }
            catch (RemoteException e)
            {
                Log.e(TAG, "startStream() " + " EXCEPTION  " + e);
                handleRemoteException(e);
            }
            detachSurface(id, mSurfaceView.getHolder().getSurface());
        }
        else
            Log.i(TAG, "Service is not connected - cannot startStream");
    }

    private void handleRemoteException(final Exception e)
    {
        Log.v(TAG, "exception.remote  EXCEPTION  " + e + "  " + Log.getStackTraceString(e));
    }

    /**
     * A second start on the same surface first writes a stop: on surface 0, the first start gives
     * "Session 1", the next writes a stop for Session 1 and then starts Session 2.
     */
    private void start(int id, String URL, String sourceType)
    {
        Log.i(TAG, "Start" + " id = " + id + "  URL=" + URL);

        if (serviceConnected)
        {
            if (surface2sessionId.get(id) != null )
            {
                Log.i(TAG, "Existing session on surface " + id + " stopping it");
                stop(id);
            }

            String sessionId = "Session " + sessionNumber++;

            surface2sessionId.put(id, sessionId);

            // Nests the record under Pending, Device, UIAVService, ActiveSessions, keyed by
            // session name; a null URL is concatenated as the text null inside the quotes.
            String update = "{\"Pending\":{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{\"" + sessionId +
                    "\":{\"action\":\"start\",\"surface\":" + id + ",\"sourceType\": \"" + sourceType + "\",\"sourceURL\":\"" +
                    URL + "\"}}}}}}";

            Log.i(TAG, "start(): " + update + " --> Crestore");

            mCresStoreService.updateCresStore(update, false);
        }
        else
            Log.i(TAG, "Service is not connected - cannot startStream");
    }

    private void stop(int id)
    {
        Log.i(TAG, "Stop" + " id = " + id);

        if (serviceConnected)
        {
            String sessionId = surface2sessionId.get(id);

            // With no tracked session a new name is drawn from the counter, so a stop record is
            // still written, for a name no start used.
            if (sessionId == null)
            {
                Log.i(TAG, "No existing session for this surface id=" + id);
                sessionId = "Session " + sessionNumber++;
            }

            surface2sessionId.remove(id);

            String update = "{\"Pending\":{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{\"" + sessionId +
                    "\":{\"action\":\"stop\"}}}}}}";

            Log.i(TAG, "stop(): " + update + " --> Crestore");

            mCresStoreService.updateCresStore(update, false);
        }
        else
            Log.i(TAG, "Service is not connected - cannot startStream");
    }

    /**
     * Replaces ActiveSessions at the Device level, not under Pending; unlike start and stop it
     * does not check serviceConnected and leaves surface2sessionId unchanged.
     */
    private void clear()
    {
        String update = "{\"Device\":{\"UIAVService\":{\"ActiveSessions\":{}}}}";

        mCresStoreService.updateCresStore(update, true);
    }

    private void doBindService()
    {
        Log.i(TAG, "doBindService");

        // Returns early only when connected, not when merely bound.
        if (serviceConnected)                              // test to see if service is already connected
        {
            Log.i(TAG, "doBindService: Service is already connected - exiting");
            return;
        }

        Intent intent = new Intent(DECODER_SERVICE_BIND);
        intent.setPackage(DECODER_SERVICE_PACKAGE);
        // Binds only if the package manager resolves a service for the intent; the connection
        // itself arrives later in onServiceConnected.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty())
        {
            isBound = mContext.bindService(intent, mDecoderServiceConnection, Context.BIND_AUTO_CREATE);
        }
        else
        {
            Log.e(TAG, "doBindService  service does not exist  package= " + DECODER_SERVICE_PACKAGE +
                    "  intent= " + DECODER_SERVICE_BIND);
        }
    }

    private void doUnbindService()
    {
        Log.i(TAG, "doUnbindService");

        // Skipped when no bind succeeded.
        if (!isBound)                              // test to see if service is already disonnected
        {
            Log.i(TAG, "doBindService: Service is already disconnected - exiting");
            return;
        }

        try
        {
                mDecoderService = null;
        }
        catch (Exception e)
        {
            Log.e(TAG, "doUnbindService" + "  EXCEPTION  " + e);
        }

        try
        {
            if (mDecoderServiceConnection != null)
            {
                // Android does not call onServiceDisconnected for an unbind made by the client, so
                // the flags are reset here.
                isBound = false;
                mContext.unbindService(mDecoderServiceConnection);
                mDecoderService = null;
                serviceConnected = false;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "doUnbindService" + "  UNBIND SERVICE  EXCEPTION  " + e);
        }
    }

    private final ServiceConnection mDecoderServiceConnection = new ServiceConnection()
    {
        public void onServiceConnected(final ComponentName name, final IBinder service)
        {
            Log.i(TAG, "DecoderServiceConnection.onServiceConnected" + "  " + name);
            try
            {
                // A null interface returns before serviceConnected is set, so the service stays
                // unusable.
                mDecoderService = IDecoderService.Stub.asInterface(service);

                if (mDecoderService == null)
                {
                    return;
                }
                serviceConnected = true;

                Log.i(TAG, "DecoderServiceConnection.onServiceConnected()" + "  decoderservice=" + String.valueOf(mDecoderService));
                // Observers learn of the connection only after the interface and flag are set.
                mConnectionObservable.updateObservors(true);

            }
            catch (Exception e)
            {
                Log.e(TAG, "DecoderServiceConnection.onServiceConnected" + "  EXCEPTION  " + e);
            }
        }

        // Called when the service's process is lost; the binding remains, so Android may later
        // call onServiceConnected again, and observers are told false meanwhile.
        public void onServiceDisconnected(final ComponentName name)
        {
            Log.i(TAG, "DecoderServiceConnection.onServiceDisconnected" + "  " + name);
            try
            {
                mDecoderService = null;
                serviceConnected = false;
                mConnectionObservable.updateObservors(false);
            }
            catch (Exception e)
            {
                Log.e(TAG, "DecoderServiceConnection.onServiceDisconnected" + "  EXCEPTION  " + e);
            }
        }
    };

    /**
     * Unknown strings leave the code at -1 and fall to the default log; start and stop always use
     * surface 0, and start passes a null URL with source type "Network".
     */
    public void HandleCommand(final String picked)
    {
        if (picked != null && !picked.isEmpty())
        {
            int intent = -1;
            // Switching on a String throws on null, which the check above prevents.
            switch (picked)
            {
                case "com.gardatix.SurfaceManager.actions.bind":
                    intent = 0;
                    break;
                case "com.gardatix.SurfaceManager.actions.unbind":
                    intent = 1;
                    break;
                case "com.gardatix.SurfaceManager.actions.start":
                    intent = 2;
                    break;
                case "com.gardatix.SurfaceManager.actions.stop":
                    intent = 3;
                    break;
                case "com.gardatix.SurfaceManager.actions.clear":
                    intent = 4;
                    break;
            }

            switch (intent)
            {
                case 0:
                    Log.i(TAG, "bind to service");
                    doBindService();
                    break;
                case 1:
                    Log.i(TAG, "unbind from service");
                    doUnbindService();
                    break;
                case 2:
                    Log.i(TAG, "Start intent");
                    start(0, null, "Network");
                    break;
                case 3:
                    stop(0);
                    break;
                case 4:
                    clear();
                    break;
                default:
                    Log.i(TAG, "handleIntent: intent=null");
                    break;
            }
        }
        else
            Log.i(TAG, "handleIntent: intent=null");
    }
}
