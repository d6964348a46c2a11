/*
 * Wraps a CresStoreWrapper to subscribe to JSON filters, set and get values, and turn incoming
 * JSON updates into calls on one registered handler, one call per path. init must create the
 * wrapper before subscribe, set, get or any send; otherwise these throw CresStoreException. Each
 * filter that subscribes successfully is recorded, so that when the wrapper is created again it
 * subscribes to the same filters. Outgoing signal names such as "A/B" become nested JSON objects.
 * These are set directly, wrapped in a DeviceInterfaceRequest, or nested under "Pending",
 * depending on the interface type. When the callback reports an error, it retries creating the
 * wrapper once a second until one exists.
 */
package com.gardatix.cresstore;

import android.util.Log;

import com.gardatix.cresstoreredis.CresStoreClientCallback;
import com.gardatix.cresstoreredis.CresStoreException;
import com.gardatix.cresstoreredis.CresStoreResult;
import com.gardatix.cresstoreredis.CresStoreWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CresStoreManager implements CresStoreClientInterface {

	private static final String TAG = CresStoreManager.class.getCanonicalName();
	public static final String CRESTORE_DEFAULT_FILTER = "{\"Device\":{}}";
    /**
     * Subscribing with this filter yields updates whose top-level key is the "DeviceTelemetry" key
     * that update() unpacks.
     */
    public static final String DEVICE_INTERFACE_UPDATE_FILTER = "{\"DeviceTelemetry\":{}}";
	/**
	 * Only one handler; setting a new one replaces the old. Updates that arrive before it is set
	 * are dropped with an error log.
	 */
	private CresStoreHandlerInterface mCresStoreHandler;
	/**
	 * Keys are filters whose subscription succeeded, and every value is 0; createCresStoreWrapper
	 * walks these keys to subscribe again.
	 */
	private final HashMap<String, Integer> mSubscriptionMap = new HashMap<>();
	/**
	 * Request token number; constructCresNextRequest uses the current value and then increments
	 * it, so the first request carries 0.
	 */
	private int requestCount = 0;
	/**
	 * Volatile because the recovery timer thread reads it without holding the lock.
	 */
	private volatile CresStoreWrapper mCresStoreWrapper = null;
	private boolean mLoggingEnabled = false;
	
	public void setCresStoreHandler(CresStoreHandlerInterface cresStoreHandler) {
		mCresStoreHandler = cresStoreHandler;
	}

	/**
	 * Throws only when the native library is missing; any other creation failure is logged and
	 * leaves the wrapper null, so later calls throw CresStoreException.
	 */
	public void init() throws CresStoreLibraryNotFoundException {
        createCresStoreWrapper();
    }

    private class TelemetryUpdate {

	    @Expose
        private  String TargetObject;

	    @Expose
        private JsonObject Payload;
    }
	
	private final CresStoreClientCallback mCresStoreClientCallback = new CresStoreClientCallback() {

	    // In milliseconds; used as both the first delay and the repeat period of the recovery
	    // timer.
	    final private static int RESTART_REDIS_TIMER_INTERVAL = 1000;

	    private Timer mRecoveryTimer = null;

        /*
         * Logs full update string and calls method to retrieve and handle all signals
         */
        public void update(String signalsString) {
            logVerbose("Entire Update String: " + signalsString);
            Gson gson = new Gson();
            JsonObject updateObject = gson.fromJson(signalsString, JsonObject.class);

            // Telemetry arrives as
            // {"DeviceTelemetry":{"Telemetry":[{"TargetObject":...,"Payload":{...}}]}}. Each
            // Payload is walked from an empty path with isFromDeviceInterface true, and
            // TargetObject is ignored. Any other update is walked whole with false.
            if (updateObject.has("DeviceTelemetry")) {
                logVerbose("DeviceTelemetry Object Received");
                JsonElement telemetryObject = updateObject.get("DeviceTelemetry");
                JsonElement telemetryUpdateElement = telemetryObject.getAsJsonObject().get("Telemetry");
                TelemetryUpdate[] updates = gson.fromJson(
                        telemetryUpdateElement,
                        TelemetryUpdate[].class);
                for (TelemetryUpdate update : updates) {
                    checkForSignalMatches(update.Payload, "", true);
                }
            }
            else {
                checkForSignalMatches(updateObject, "", false);
            }
        }

        @Override
        public synchronized void onError() {
            Log.e(TAG, "CresStore database error received, attempting to recover");
            // The method is synchronized and cancels any earlier timer, so at most one recovery
            // timer runs at a time.
            if (mRecoveryTimer != null) {
                mRecoveryTimer.cancel();
            }
            final Timer timer = new Timer("DelayedStartTimer");
            mRecoveryTimer = timer;
            // The task cancels the timer it was scheduled on, captured locally, and not
            // mRecoveryTimer, so it stops its own timer even after a later error replaces the
            // field. It keeps retrying after a CresStoreException too, because
            // createCresStoreWrapper then returns with the wrapper left null.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        createCresStoreWrapper();
                    } catch (CresStoreLibraryNotFoundException e) {
                        Log.w(TAG, "Recovery failed, attempting to recover again");
                    }
                    if(mCresStoreWrapper != null){
                        timer.cancel();
                    }
                }
            }, RESTART_REDIS_TIMER_INTERVAL, RESTART_REDIS_TIMER_INTERVAL);
        }

        private void checkForSignalMatches(JsonObject element, String currentSignalPath, boolean isFromDeviceInterface){
            // Depth-first and parent before children. For example, {"A":{"B":5}} gives ("A",
            // "{\"B\":5}") and then ("A/B", "5"). An empty object gives no calls.
            for (Map.Entry<String, JsonElement> entry : element.entrySet()) {
                String currentKey = entry.getKey();
                String signalName = currentSignalPath.concat(currentKey);
                JsonElement subJson = entry.getValue();

                if (mCresStoreHandler == null) {
                    Log.e(TAG, "CresStoreHandler not yet registered");
                    return;
                }

                if (subJson.isJsonObject()) {
                    mCresStoreHandler.handleCresStoreUpdate(signalName, subJson.toString(), isFromDeviceInterface);
                    String childSignalPath = signalName.concat("/");
                    checkForSignalMatches(subJson.getAsJsonObject(), childSignalPath, isFromDeviceInterface);
                }
                else if (subJson.isJsonPrimitive()) {
                    mCresStoreHandler.handleCresStoreUpdate(signalName, subJson.getAsString(), isFromDeviceInterface);
                    logVerbose("Element is a primative value: " + subJson.toString());
                }
                else {
                    mCresStoreHandler.handleCresStoreUpdate(signalName, subJson.toString(), isFromDeviceInterface);
                    logVerbose("Element is an array or null value: " + subJson.toString());
                }
            }
        }
    };

	public synchronized void subscribe(String filter) throws CresStoreException {

		if (mCresStoreWrapper == null) {
			Log.e(TAG, "CresStoreWrapper is not initialized");
			throw new CresStoreException("CresStoreWrapper is not initialized");
        }

		// A failed subscription is only logged: no exception is thrown and the filter is not
		// recorded, so it is not subscribed again on recovery. Subscribing to the same filter
		// twice keeps one map entry.
		CresStoreResult result = mCresStoreWrapper.subscribeCallback(filter, mCresStoreClientCallback);
		if (result != CresStoreResult.CRESSTORE_SUCCESS) {
			Log.e(TAG, "Subscribe failed with result: " + result.name());
        }
		else {
			mSubscriptionMap.put(filter, 0);
        }
	}

    public void unsubscribe(String signal) throws UnsupportedOperationException, CresStoreException {
        // Always throws, so a filter once recorded stays subscribed, including after recovery.
        throw new UnsupportedOperationException("Unsubscribe is not currently enabled");
    }

	public synchronized void set(String fullJson) throws CresStoreException {

        if (mCresStoreWrapper == null) {
			Log.e(TAG, "CresStoreWrapper is not initialized");
            throw new CresStoreException("CresStoreWrapper is not initialized");
        }
        // The result is only logged, and the caller cannot tell that a set failed. The false
        // second argument is passed through unchanged.
        CresStoreResult result = mCresStoreWrapper.set(fullJson, false);
		if (result != CresStoreResult.CRESSTORE_SUCCESS) {
			Log.e(TAG, "Set failed with result: " + result.name());
        }
	}

    public synchronized String get(String fullJson, boolean hasJson) throws CresStoreException {

        if (mCresStoreWrapper == null) {
			Log.e(TAG, "CresStoreWrapper is not initialized");
            throw new CresStoreException("CresStoreWrapper is not initialized");
        }
        // The arguments are passed to the wrapper in the order (hasJson, fullJson), and its result
        // is returned unchanged.
        return mCresStoreWrapper.get(hasJson, fullJson);
	}

    /**
     * Get a signal without worrying about JSON formatting
     */
    public synchronized String getSignal(String fullSignalName, boolean hasJson) throws CresStoreException {

        if (mCresStoreWrapper == null) {
            Log.e(TAG, "CresStoreWrapper is not initialized");
            throw new CresStoreException("CresStoreWrapper is not initialized");
        }
        JsonObject jsonObject = new JsonObject();
        // For example, "Device/Name" becomes {"Device":{"Name":{}}}, an empty object at the leaf.
        String signalJson = constructJson(fullSignalName, jsonObject);
        return mCresStoreWrapper.get(hasJson, signalJson);
    }

    /**
     * Sends a signal to CresStore, requires an interface type
     */
    public void sendSignal(String fullSignalName, String value, CresStoreInterfaceType signalType)
            throws CresStoreException {
        final Gson gson = new Gson();
        JsonElement signalJson;
        // Text that is valid JSON is sent as that element; for example, "42" becomes a number and
        // "{\"x\":1}" an object.
        try {
            signalJson = gson.fromJson(value, JsonElement.class);
            // Gson returns null for a null or empty value; throwing here sends that case to the
            // same fallback as a parse error.
            if (signalJson == null) {
                throw new JsonSyntaxException("No JSON content in value");
            }
            logVerbose("Json is an object value: " + signalJson.toString());
        } catch (JsonSyntaxException ex) {
            // In the fallback, null becomes an empty object and any other text, including "",
            // becomes a JSON string primitive.
            if(value == null){
                logVerbose("Json is a null value");
                signalJson = new JsonObject();
            } else {
                logVerbose("Json is base value: " + value);
                signalJson = new JsonPrimitive(value);
            }
        }

        String json = constructJson(fullSignalName, signalJson);
        sendSignalToInterface(json, signalType);
    }

    /**
     * Sends a signal to CresStore, requires an interface type
     */
    public void sendSignal(String fullSignalName, int value, CresStoreInterfaceType signalType)
            throws CresStoreException {
        // Numbers skip parsing; for example, 5 sent as "A/B" becomes {"A":{"B":5}}.
        JsonElement signalJson = new JsonPrimitive(value);
        String json = constructJson(fullSignalName, signalJson);
        sendSignalToInterface(json, signalType);
    }

    /**
     * Sends a signal to CresStore, requires an interface type
     */
    public void sendSignal(String fullSignalName, boolean value, CresStoreInterfaceType signalType) throws CresStoreException {
        JsonElement signalJson = new JsonPrimitive(value);
        String json = constructJson(fullSignalName, signalJson);
        sendSignalToInterface(json, signalType);
    }

    /**
     * Enables or disables logging based on value
     */
    public void enableLogging(boolean isEnabled){
		mLoggingEnabled = isEnabled;
    }

    /**
     * Requests a single Device Interface Signal through a GetPartial request
     */
    public void getDeviceInterfaceSignal(String fullSignalName) throws CresStoreException{
        if (mCresStoreWrapper == null) {
            Log.e(TAG, "CresStoreWrapper is not initialized");
            throw new CresStoreException("CresStoreWrapper is not initialized");
        }
        // The path ends in an empty object and is sent as a GetPartial request through set;
        // nothing is returned here, and failures are only logged.
        String payload = constructJson(fullSignalName, new JsonObject());
        String deviceInterfaceJson = constructCresNextRequest("GetPartial", payload);
        set(deviceInterfaceJson);
    }

    /**
     * Logs the String passed in as a verbose log if logging is enabled
     */
    protected void logVerbose(String messageToLog){
        if(mLoggingEnabled){
            Log.v(TAG, messageToLog);
        }
    }

    /**
     * Logs the String passed in as a debug log if logging is enabled
     */
    protected void logDebug(String messageToLog){
        if(mLoggingEnabled){
            Log.d(TAG, messageToLog);
        }
    }

    private synchronized void setThroughCPH(String fullJson) throws CresStoreException {
        if (mCresStoreWrapper == null) {
            Log.e(TAG, "CresStoreWrapper is not initialized");
            throw new CresStoreException("CresStoreWrapper is not initialized");
        }
        final Gson gson = new Gson();
        // Re-parses the given JSON and nests it under "Pending". For example, {"A":{"B":1}}
        // becomes {"Pending":{"A":{"B":1}}}, because "Pending" has no "/" and the loop in
        // constructJson does not run.
        JsonElement signalJson = gson.fromJson(fullJson, JsonElement.class);
        fullJson = constructJson("Pending", signalJson);
        CresStoreResult result = mCresStoreWrapper.set(fullJson, false);
        if (result != CresStoreResult.CRESSTORE_SUCCESS) {
            Log.e(TAG, "Set failed with result: " + result.name());
        }
    }

    private void sendSignalToInterface(String signalPath, CresStoreInterfaceType interfaceType) throws CresStoreException {
        // Direct sets the nested JSON as it is, DeviceInterface wraps it in a SetPartial request,
        // and CPH nests it under "Pending". Any other value is only logged.
        switch (interfaceType){
            case Direct:
                logDebug("Setting Directly to CresStore");
                set(signalPath);
                break;
            case DeviceInterface:
                logDebug("Sending Device Interface Signal");
                String deviceInterfaceJson = constructCresNextRequest("SetPartial", signalPath);
                set(deviceInterfaceJson);
                break;
            case CPH:
                logDebug("Sending Pending Signal");
                setThroughCPH(signalPath);
                break;
            default:
                Log.w(TAG, String.format("Trying to send unknown CresStoreInterfaceType %s with value %s",
                        interfaceType.name(), signalPath));
        }
    }

    /*
     * Wraps the value in nested objects, one per "/"-separated part of the signal name
     */
    private String constructJson(String fullSignalName, JsonElement json) throws CresStoreException {
        if(fullSignalName == null || fullSignalName.isEmpty()){
            Log.e(TAG, "Signal Name is invalid");
            throw new CresStoreException("Signal Name Invalid In Construction");
        }
        // Builds from the leaf outward. For "A/B/C" with value 1: first {"C":1}, then level 2
        // gives {"B":{"C":1}}, then level 3 gives {"A":{"B":{"C":1}}}, and level 4 exceeds the
        // length of 3. String.split drops trailing empty parts, so "A/B/" acts like "A/B".
        String[] signalNameArray = fullSignalName.split("/");
        int hierarchyLevel = 2;
        int length = signalNameArray.length;
        JsonObject addedLevel = new JsonObject();
        addedLevel.add(signalNameArray[length-1], json);
        while(hierarchyLevel <= length){
            String signalName = signalNameArray[length-hierarchyLevel];
            JsonObject parentJson = new JsonObject();
            parentJson.add(signalName, addedLevel);
            addedLevel = parentJson;
            hierarchyLevel++;
        }
        return addedLevel.toString();
    }

    private String constructCresNextRequest(String operation, String payload){
        // Each call takes the next request number, so two requests built in a row carry different
        // tokens.
        DeviceInterfaceObject tokenObject = new DeviceInterfaceObject(requestCount, operation, payload);
        JsonArray jsonObjects = new JsonArray();
        jsonObjects.add(tokenObject.getAsJsonObject());
        JsonObject signalTransport = new JsonObject();
        signalTransport.add("Requests", jsonObjects);
        // Output shape:
        // {"DeviceInterfaceRequest":{"GardatixSignalTransport":{"Requests":[token]},"Version":"2.0"}}.
        JsonObject fullJson = new JsonObject();
        fullJson.add("GardatixSignalTransport", signalTransport);
        fullJson.add("Version", new JsonPrimitive("2.0"));
        JsonObject deviceInterfaceFullJson = new JsonObject();
        deviceInterfaceFullJson.add("DeviceInterfaceRequest", fullJson);
        String jsonOutput = deviceInterfaceFullJson.toString();
        requestCount++;
        return jsonOutput;
    }

    private synchronized void createCresStoreWrapper() throws CresStoreLibraryNotFoundException {
        // Disposes the old wrapper before replacing it, so at most one wrapper is held.
        if (mCresStoreWrapper != null) {
            mCresStoreWrapper.dispose();
        }

        try {
            mCresStoreWrapper = CresStoreWrapper.createInstance();
        }catch (CresStoreException e) {
            mCresStoreWrapper = null;
            Log.e(TAG, "failed to create cresstore", e);
            return;
        } catch (UnsatisfiedLinkError e){
            mCresStoreWrapper = null;
            Log.e(TAG, "CresStore Library not found on device");
            throw new CresStoreLibraryNotFoundException("CresStore Library not found on device");
        }

        // Failure here is only logged, and setup continues with the subscriptions.
        CresStoreResult result = mCresStoreWrapper.setIgnoreOwnSets(true);
        if (result != CresStoreResult.CRESSTORE_SUCCESS) {
            Log.e(TAG, "Ignore own sets failed with result: " + result.name());
        }

        // Subscribes again to every recorded filter, so subscriptions survive recovery; a failed
        // one is logged but stays in the map for the next attempt.
        for (String filter : mSubscriptionMap.keySet()) {
            result = mCresStoreWrapper.subscribeCallback(filter, mCresStoreClientCallback);

            if (result != CresStoreResult.CRESSTORE_SUCCESS) {
                Log.e(TAG, "CresStore subscription for filter: " + filter + " failed with result: " + result.name());
            }
        }
    }
}
