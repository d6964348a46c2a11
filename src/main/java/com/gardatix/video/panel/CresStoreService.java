/*
 * Connects a signal transport to observers of string values. start registers this object as
 * listener for the UIAV_SERVICE signal, and stop unregisters the same one-name list. Cresstore
 * signal changes are passed unchanged to observers through updateObservors, while every other
 * signal callback is empty. The same transport is used to publish values and to read the stored
 * signal whose JSON gives maxSimultaneous. Passwords go to secure storage through the stored
 * Context. Callbacks only arrive between start and stop.
 */
package com.gardatix.video.panel;

import android.content.Context;
import android.util.Log;

import com.gardatix.securestorage.SecureStorageStatus;
import com.gardatix.securestorage.SecureStorageWrapper;
import com.gardatix.signal_transport.SignalListenerInterface;
import com.gardatix.signal_transport.SignalTransportInterface;
import com.gardatix.utils.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CresStoreService extends Observable<String> implements SignalListenerInterface {

    private Context mContext;
    private static final String TAG="CresStoreService";
    public static final String CRESSTORE_SIGNAL_TYPE="UIAV_SERVICE";

    private SignalTransportInterface mSignalTransport;
    private static final String AV_SUBSCRIPTION="{\"Device\":{\"UIAVService\":{}}}";
    private boolean ENABLE_IPLINK_LOGGING = true;


    public CresStoreService(Context context, SignalTransportInterface signalTransport) {
        this.mContext=context;
        this.mSignalTransport=signalTransport;
    }

    public void start() {
        Log.i(TAG,"Starting CresStore Service");
        subscribeAVCallback();
    }

    private void subscribeAVCallback() {

        // The list holds just CRESSTORE_SIGNAL_TYPE. stop builds the same list so that it removes
        // exactly this registration.
        List<String> signalNameList= new ArrayList<String>();
        signalNameList.add(CRESSTORE_SIGNAL_TYPE);

        mSignalTransport.registerSignalListener(signalNameList, this);
    }

    public void stop() {

        List<String> signalNameList= new ArrayList<String>();
        signalNameList.add(CRESSTORE_SIGNAL_TYPE);

        mSignalTransport.unregisterSignalListener(signalNameList, this);
    }


    public void updateCresStore(String cresStoreValue, boolean alwaysNotify) {

        mSignalTransport.publishCresStore(cresStoreValue);
    }

    /**
     * This is the only handler with a body, so observers see raw cresstore values only.
     */
    @Override
    public void handleCresstoreSignalChange(String signalName, String signalValue) {
        Log.i(TAG,"Callback: "+signalValue);
        updateObservors(signalValue);
    }

    @Override
    public void handleBooleanSignalChange(String arg0, boolean arg1) {

    }

    @Override
    public void handleHardkeySignalChange(String arg0, int arg1) {

    }

    @Override
    public void handleIntegerSignalChange(String arg0, int arg1) {

    }

    @Override
    public void handleBooleanContainerSignalChange(String arg0, int arg1, boolean arg2) {

    }

    @Override
    public void handleIntegerContainerSignalChange(String arg0, int arg1, int arg2) {

    }

    @Override
    public void handleStringContainerSignalChange(String arg0, int arg1, String arg2) {

    }

    @Override
    public void handleStringSignalChange(String signalName, String signalValue) {

    }

    @Override
    public void handleDeviceInterfaceError(String arg0, String arg1) {

    }

    @Override
    public void handleTransportCacheState(String arg0, boolean arg1) {

    }

    /**
     * Returns 1 when the signal is missing, the text is not valid JSON, or either key is absent,
     * because any exception is caught below. For example {"Capabilities":{"maxSimultaneous":4}}
     * gives 4.
     */
    public int getMaxSimultaneous() {
        int maxSimultaneous = 1;

        try {
            String retval = mSignalTransport.getCresStoreSignal(CRESSTORE_SIGNAL_TYPE);
            JSONObject jo = new JSONObject(retval);
            // org.json's getJSONObject throws for a missing key instead of returning null, so that
            // case ends in the catch block.
            JSONObject capObj = jo.getJSONObject("Capabilities");
            if (capObj != null) {
               Integer size =  capObj.getInt("maxSimultaneous");
               if (size != null) {
                   maxSimultaneous = size.intValue();
               }
            }

        } catch (Exception ex) {
            Log.e(TAG,"Could not retrieve maxSimultaneous");
        }

        return maxSimultaneous;
    }

    public void savePassword(String hostId, String password) {
        // The status is only logged, so the caller is not told whether the write failed.
        SecureStorageStatus returnCode = SecureStorageWrapper.write(mContext, hostId, password);
        if (returnCode == SecureStorageStatus.SS_SUCCESS) {
            Log.d(TAG, "Password write was successful");
        } else {
            Log.e(TAG, "Password write not successful");
        }
    }
}
