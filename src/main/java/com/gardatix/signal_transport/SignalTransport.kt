package com.gardatix.signal_transport

import android.util.Log
import com.gardatix.cip.IplinkClientInterface
import com.gardatix.cip.IplinkHandlerInterface
import com.gardatix.cresstore.CresStoreClientInterface
import com.gardatix.cresstore.CresStoreHandlerInterface
import com.gardatix.cresstore.CresStoreInterfaceType
import com.gardatix.cresstoreredis.CresStoreException
import com.gardatix.secure_storage.SecureStorageClientInterface
import com.gardatix.secure_storage.SecureStorageException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The Signal Transport class that is the gate keeper between Control Subscribers and the data platforms (IP-Link,
 * Cresstore and Secure Storage)
 *
 * Lifecycle of the Signal Transport class starts with its instantiation. Next we must call init() to load the signal
 * mapping and start processing data; DeviceInterface Objects are requested from Cresstore at that point. Once started,
 * interactions with the signals can start, for example first setting a value, or having that value change due to a
 * platform feedback signal. In order to be informed of changes, one must register a listener for the signal of
 * interest. After that, one will automatically be informed of all Events from the platform that pertain to that signal
 * through the appropriate callback provided by the interface.
 *
 * @param mMappingProvider The provider of the Signal Mapping JSON contents
 * @param mIplinkClient IPLink client
 * @param mCresStoreClient CresStore client
 * @param mSecureStorageClient SecureStorage client
 *
 */
class SignalTransport(private val mMappingProvider: SignalMappingProviderInterface,
                      private val mIplinkClient: IplinkClientInterface,
                      private val mCresStoreClient: CresStoreClientInterface,
                      private val mSecureStorageClient: SecureStorageClientInterface)
    : IplinkHandlerInterface, CresStoreHandlerInterface, SignalTransportInterface, IplinkClientInterface {

    companion object {
        private const val TAG = "SignalTransport"
        private const val HIGHEST_JSON_FILE_VERSION_NUMBER = 1
        private const val JOIN_DIRECTION_BIDIRECTIONAL = "bidirectional"
        private const val JOIN_DIRECTION_FROM_PLATFORM = "from_platform"
        private const val JOIN_DIRECTION_TO_PLATFORM = "to_platform"
        private const val SPECIAL_SIGNAL_JOIN_ALL = "JOIN_ALL"
        private const val SPECIAL_SIGNAL_HARDKEY_ALL = "HARDKEY_ALL"
        const val DIGITAL_SIGNAL_TYPE = "digital"
        const val ANALOG_SIGNAL_TYPE = "analog"
        const val SERIAL_SIGNAL_TYPE = "serial"
        const val SMART_OBJECT_DIGITAL_SIGNAL_TYPE = "so_digital"
        const val SMART_OBJECT_ANALOG_SIGNAL_TYPE = "so_analog"
        const val SMART_OBJECT_SERIAL_SIGNAL_TYPE = "so_serial"
        const val SMART_OBJECT_DIGITAL_CONTAINER_SIGNAL_TYPE = "so_d_container"
        const val SMART_OBJECT_ANALOG_CONTAINER_SIGNAL_TYPE = "so_a_container"
        const val SMART_OBJECT_SERIAL_CONTAINER_SIGNAL_TYPE = "so_s_container"
        const val INTERLOCK_SIGNAL_TYPE = "interlock"
        const val HARDKEY_SIGNAL_TYPE = "hardkey"
        const val CRESSTORE_SIGNAL_TYPE = "cresstore"
        const val SECURE_STORE_SIGNAL_TYPE = "securestore"
        /**
         * The cresstore signal whose value carries the GetPartial and SetPartial replies.
         */
        private const val DEVICE_INTERFACE_RESPONSE_SIGNAL_ID = "DeviceInterfaceResponse/GardatixSignalTransport/Responses"
    }

    //Map of all Device Interface requests not yet accounted for via the DIR feedback
    private val mDeviceInterfacePendingRequests = HashMap<String, String>()
    //Registered listeners per signal name
    private val mListenerMap = ConcurrentHashMap<String, MutableMap<SignalListenerInterface, Int>>()
    //Primary Signal Map
    private val mSignalMapping = HashMap<String, SignalMappingValueObject>()
    //Lookup maps for JoinIDs
    private val mDigitalJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mAnalogJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSerialJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mHardkeyJoinMap = HashMap<String, SignalMappingValueObject>()

    private val mSmartObjectDigitalJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSmartObjectAnalogJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSmartObjectSerialJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSmartObjectSerialContainerJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSmartObjectDigitalContainerJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mSmartObjectAnalogContainerJoinMap = HashMap<String, SignalMappingValueObject>()
    private val mCresstoreJoinMap = HashMap<String, SignalMappingValueObject>()

    //Concurrent-Safe cache for joinID Values
    private val mDigitalJoinCache = ConcurrentHashMap<String, Boolean>()
    private val mAnalogJoinCache = ConcurrentHashMap<String, Int>()
    private val mSerialJoinCache = ConcurrentHashMap<String, String>()

    /**
     * DeviceInterface values, keyed by signal name.
     */
    private val mDeviceInterfaceValueCache = ConcurrentHashMap<String, String>()

    //Concurrent-Safe caches for Container Joins
    private val mSerialContainerJoinCache = ConcurrentHashMap<String, ConcurrentHashMap<Int, String>>()
    private val mDigitalContainerJoinCache = ConcurrentHashMap<String, ConcurrentHashMap<Int, Boolean>>()
    private val mAnalogContainerJoinCache = ConcurrentHashMap<String, ConcurrentHashMap<Int, Int>>()

    /**
     * This counts the DeviceInterface requests issued, and its current value is the key the next
     * set will use.
     */
    private var expectedNextCommand = 0
    private val mDeviceInterfaceCacheLock = Any()
    /**
     * This is the reply number whose TargetObject will mark the cresstore cache as in sync.
     */
    private var expectedNextReturnCommand = 0
    private var mLoggingEnabled = false

    /**
     * This is the TargetObject of the last confirmed set, or null while a newer set is pending.
     */
    private var mLastSetObject : String? = null



    /**
     * Lifecycle method that must be called to start using the Signal Transport
     *
     * Loads the signal mapping, registers for platform events and requests all DeviceInterface Objects
     */
    @Throws(IOException::class)
    fun init() {
        val mappingJsonString = mMappingProvider.getMappingJsonString()
        // This only logs if enableLogging(true) was called before init.
        if (mLoggingEnabled) Log.d("SignalTransport", mappingJsonString)
        // A null mapping loads no signals, but the handlers are still registered and no
        // DeviceInterface requests are made.
        if (mappingJsonString != null) {
            loadJoinMappingsFromJson(mappingJsonString)
        }
        // Handlers are registered after the mapping is loaded, so incoming events find the join
        // maps already populated.
        mIplinkClient.registerIplinkHandler(this)
        mCresStoreClient.setCresStoreHandler(this)

        requestDeviceInterfaceValues()
    }

    /**
     * @param signalNameCollection A list of signal names to register for
     * @param callback the instance implementing @link{SignalListenerInterface}
     */
    override fun registerSignalListener(signalNameCollection: List<String>, callback: SignalListenerInterface) {
        for (signalName in signalNameCollection) {
            // Only mapped names can be registered. The JOIN_ALL and HARDKEY_ALL feeds are
            // reachable only if the mapping has signals with those names.
            if (!mSignalMapping.containsKey(signalName)) {
                Log.w(TAG, "Attempt to register an unknown signal: $signalName")
                continue
            }
            val complexCallback = mListenerMap[signalName] ?: ConcurrentHashMap()
            // The map is used as a set of listeners. The value 0 is never read.
            complexCallback[callback] = 0
            mListenerMap[signalName] = complexCallback
        }
    }

    /**
     * @param signalListenerInterface the instance implementing @link{SignalListenerInterface}
     */
    override fun registerSignalListenerToAllSignals(signalListenerInterface: SignalListenerInterface) {
        // This takes a snapshot of the names mapped now. Calling it before init registers nothing.
        val signalList:List<String> = ArrayList<String>(mSignalMapping.keys)
        registerSignalListener(signalList, signalListenerInterface)
    }

    /**
     * @param signalNameCollection A list of signal names
     * @param callback the instance implementing @link{SignalListenerInterface} to unregister
     */
    override fun unregisterSignalListener(signalNameCollection: List<String>, callback: SignalListenerInterface) {
        for (signalName in signalNameCollection) {
            val complexCallback = mListenerMap[signalName]
            if (complexCallback != null) {
                complexCallback.remove(callback)
                // Empty entries are removed so that notifications and getSignalListeners skip the
                // signal entirely.
                if (complexCallback.isEmpty()) {
                    mListenerMap.remove(signalName)
                }
            }
        }
    }

    /**
     * Method for sending an analog value to the platform
     *
     * @param signalName Approved signal name for this operation
     * @param signalValue Value to send to the platform
     * @return True if sent successfully
     */
    override fun sendSignal(signalName: String, signalValue: Int): Boolean {
        val signalInfo = mSignalMapping[signalName]

        if (signalInfo != null){
            when (signalInfo.signalType){
                ANALOG_SIGNAL_TYPE -> {
                    val signalAnalogJoinID = signalInfo.signalId
                    val joinInfo = SignalTransportHelper.joinFromSignal(signalAnalogJoinID)
                    mIplinkClient.sendAnalogJoin(joinInfo.first, joinInfo.second, signalValue)
                    // The cache is updated on send without waiting for feedback. Later platform
                    // feedback overwrites it.
                    mAnalogJoinCache[signalName] = signalValue
                    return true
                }
                CRESSTORE_SIGNAL_TYPE -> {
                    return try {
                        beginDeviceInterfaceSignal(signalInfo)
                        mCresStoreClient.sendSignal(signalInfo.signalId, signalValue, signalInfo.cresStoreInterface)
                        true
                    } catch (e: CresStoreException) {
                        Log.e(TAG, "Error in Set for Integer Value", e)
                        false
                    }
                }
            }
        }
        // This is reached for unknown names and for mapped types this overload does not handle.
        Log.w(TAG, "Tried to send an integer value, but signal type was not analog: $signalName")
        return false
    }

    /**
     * Used to send a digital value to the platform; can indirectly send an interlock signal (send value modified to
     * ensure other signals in interlock go false)
     *
     * @param signalName Approved signal name for this operation
     * @param signalValue Value to send to the platform
     * @return True if sent successfully
     */
    override fun sendSignal(signalName: String, signalValue: Boolean): Boolean {
        val signalInfo = mSignalMapping[signalName]
        if (signalInfo != null){
            when (signalInfo.signalType){
                DIGITAL_SIGNAL_TYPE, INTERLOCK_SIGNAL_TYPE -> {
                    //If turning off signal on an interlock, turn off the primary instead
                    val inputJoinID = if (signalInfo.signalType == DIGITAL_SIGNAL_TYPE || signalValue) {
                        signalInfo.signalId
                    } else {
                        signalInfo.interlockedSignalId
                    }
                    val joinInfo = SignalTransportHelper.joinFromSignal(inputJoinID)
                    mIplinkClient.sendDigitalJoin(joinInfo.first, joinInfo.second, if (signalInfo.signalType == DIGITAL_SIGNAL_TYPE) signalValue else true)
                    // The requested value is cached, not the value sent, so an interlock switched
                    // off caches false under its own name.
                    mDigitalJoinCache[signalName] = signalValue
                    return true
                }
                CRESSTORE_SIGNAL_TYPE -> {
                    return try {
                        beginDeviceInterfaceSignal(signalInfo)
                        mCresStoreClient.sendSignal(signalInfo.signalId, signalValue, signalInfo.cresStoreInterface)
                        true
                    } catch (e: CresStoreException) {
                        Log.e(TAG, "Error in Set for Boolean Value", e)
                        false
                    }
                }
            }
        }
        Log.w(TAG, "Tried to send a boolean value, but signal type was not digital: $signalName")
        return false
    }

    /**
     * This method sends a pulse to the platform for a digital signal
     *
     * @param signalName Approved signal name for this operation
     */
    override fun pulseSignal(signalName: String) {
        val signalInfo = mSignalMapping[signalName]
        if (signalInfo != null){
            when (signalInfo.signalType){
                DIGITAL_SIGNAL_TYPE -> {
                    val joinInfo = SignalTransportHelper.joinFromSignal(signalInfo.signalId)
                    // A pulse updates no cache. Types other than digital, including interlock,
                    // only log a warning.
                    mIplinkClient.toggleDigitalJoin(joinInfo.first, joinInfo.second, true)
                    return
                }
            }
        }
        Log.w(TAG, "Tried to send a pulse, but signal type was not digital: $signalName")
    }

    /**
     * This method sends a string value to the platform
     *
     * @param signalName Approved signal name for this operation
     * @param signalValue Value to send to the platform
     * @return True if sent successfully

     */
    override fun sendSignal(signalName: String, signalValue: String?): Boolean {
        val signalInfo = mSignalMapping[signalName]
        if (signalInfo != null){
            when (signalInfo.signalType){
                SERIAL_SIGNAL_TYPE -> {
                    val signalSerialJoinID = signalInfo.signalId
                    val joinInfo = SignalTransportHelper.joinFromSignal(signalSerialJoinID)
                    mIplinkClient.sendSerialJoin(joinInfo.first, joinInfo.second, signalValue)
                    // Serial signals need a non-null value. The cache assignment throws on null
                    // after the join has already been sent.
                    mSerialJoinCache[signalName] = signalValue!!
                    return true
                }
                CRESSTORE_SIGNAL_TYPE -> {
                    return try {
                        beginDeviceInterfaceSignal(signalInfo)
                        mCresStoreClient.sendSignal(signalInfo.signalId, signalValue, signalInfo.cresStoreInterface)
                        true
                    } catch (e: CresStoreException) {
                        Log.e(TAG, "Error in Set for String Value", e)
                        false
                    }
                }
                SECURE_STORE_SIGNAL_TYPE -> {
                    return try {
                        // A null value deletes the secure-store entry instead of writing it.
                        if (signalValue != null) {
                            mSecureStorageClient.write(signalInfo.signalId, signalValue)
                        } else {
                            mSecureStorageClient.delete(signalInfo.signalId)
                        }
                        true
                    } catch (e: SecureStorageException) {
                        Log.e(TAG, "Error in Secure Store Save", e)
                        false
                    }
                }
            }
        }
        Log.w(TAG, "Tried to send a string value, but signal type was not serial: $signalName")
        return false
    }

    //Tracks a pending DeviceInterface request and flags the cresstore cache as out of date until feedback arrives
    private fun beginDeviceInterfaceSignal(vo: SignalMappingValueObject){
        if (vo.cresStoreInterface == CresStoreInterfaceType.DeviceInterface) {
            synchronized(mDeviceInterfaceCacheLock) {
                // Cleared first so that a reply to an earlier set cannot report the cache as in
                // sync for this newer one.
                mLastSetObject  = null
                // The key is the counter before the increment, as a string, so it matches the
                // RequestId text in the SetPartial reply.
                mDeviceInterfacePendingRequests[expectedNextCommand.toString()] = vo.name
                expectedNextCommand++
            }


            // to_platform signals get no feedback, so the cache is not flagged out of sync and the
            // expected return number stays where it was.
            if (vo.direction != JOIN_DIRECTION_TO_PLATFORM) {
                //Report that the cresstore cache is not in sync until the set is confirmed
                for (sli in getSignalListeners()) {
                    sli.handleTransportCacheState(CRESSTORE_SIGNAL_TYPE, false)
                }

                synchronized(mDeviceInterfaceCacheLock) {
                    // This equals the new counter value, which is one more than this request's
                    // key. That is the same as the requestNumber its reply will produce.
                    expectedNextReturnCommand = expectedNextCommand
                }
            }
        }
    }

    /**
     * This method sends a raw JsonString to Cloud Storage
     *
     * @param jsonObject JsonString to persist in Cloud Storage (Cresstore)
     * @return Returns True if successfully published
     */
    override fun publishCresStore(jsonObject: String): Boolean {
        return try{
            mCresStoreClient.set(jsonObject)
            true
        }catch (e: CresStoreException){
            Log.e(TAG, "Error in Set Directly to CresStore", e)
            false
        }
    }

    /**
     * Reads the cached value of a digital or interlock signal
     *
     * @param signalName Name of signal to get
     * @return The signal value
     */
    @Throws(UnsetPropertyException::class)
    override fun getBooleanSignal(signalName: String): Boolean {
        //Reject any signals not in map, or mapped to the wrong signal type
        val signalInfo = getSignalInfo(signalName)
        // Unknown or wrongly typed names throw IllegalArgumentException. Names with no cached
        // value, including after handleStartOfUpdate, throw UnsetPropertyException.
        if (!(mSignalMapping.containsKey(signalName) && signalInfo != null && (signalInfo.signalType == DIGITAL_SIGNAL_TYPE || signalInfo.signalType == INTERLOCK_SIGNAL_TYPE))) {
            throw IllegalArgumentException("Unknown Boolean Signal Name")
        }


        //Return the current value, or exception if it has never been set (has no value)
        return mDigitalJoinCache[signalName] ?: throw UnsetPropertyException("$signalName has not been set yet")

    }

    /**
     * Reads the cached value of an analog signal
     *
     * @param signalName Name of signal to get
     * @return The signal value
     */
    @Throws(UnsetPropertyException::class)
    override fun getIntegerSignal(signalName: String): Int {
        //Reject any signals not in map, or mapped to the wrong signal type
        val signalInfo = getSignalInfo(signalName)
        if (!(mSignalMapping.containsKey(signalName) && signalInfo?.signalType == ANALOG_SIGNAL_TYPE)) {
            throw IllegalArgumentException("Unknown Integer Signal Name")
        }

        //Return the current value, or exception if it has never been set (has no value)
        return mAnalogJoinCache[signalName] ?: throw UnsetPropertyException("$signalName has not been set yet")
    }

    /**
     * Reads the cached value of a serial signal
     *
     * @param signalName Name of signal to get
     * @return The signal value
     */
    @Throws(UnsetPropertyException::class)
    override fun getStringSignal(signalName: String): String {
        //Reject any signals not in map, or mapped to the wrong signal type
        val signalInfo = getSignalInfo(signalName)
        if (!(mSignalMapping.containsKey(signalName) && signalInfo?.signalType == SERIAL_SIGNAL_TYPE)) {
            throw IllegalArgumentException("Unknown String Signal Name")
        }
        //Return the current value, or exception if it has never been set (has no value)
        return mSerialJoinCache[signalName] ?: throw UnsetPropertyException("$signalName has not been set yet")
    }

    /**
     * @param signalName Name of signal to get
     * @param joinId certain joinID of signal array
     * @param type certain type of signal
     * @return The signal value
     */
    @Throws(UnsetPropertyException::class)
    override fun <T> getContainerValue(signalName: String, joinId: Int, type: Class<T>): T {
        // A joinId with no stored value throws NoSuchElementException from getValue.
        return getContainerValue(signalName, type).getValue(joinId)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(UnsetPropertyException::class)
    override fun <T> getContainerValue(signalName: String, type: Class<T>): Map<Int, T> {
        // Only String, Kotlin Int and Boolean classes are accepted, and the latter two must be the
        // primitive classes. Boxed Integer or Boolean classes map to "" and fail the require
        // below.
        val safeType: String = when {
            type == String::class.java -> SMART_OBJECT_SERIAL_CONTAINER_SIGNAL_TYPE
            type == Int::class.javaPrimitiveType -> SMART_OBJECT_ANALOG_CONTAINER_SIGNAL_TYPE
            type == Boolean::class.javaPrimitiveType -> SMART_OBJECT_DIGITAL_CONTAINER_SIGNAL_TYPE
            else -> ""
        }
        val signalInfo = getSignalInfo(signalName)
        require(!(!mSignalMapping.containsKey(signalName) || signalInfo?.signalType != safeType)) { "Unknown Container Signal Name" }
        val container = when {
            type == String::class.java -> mSerialContainerJoinCache[signalName]
            type == Int::class.javaPrimitiveType -> mAnalogContainerJoinCache[signalName]
            type == Boolean::class.javaPrimitiveType -> mDigitalContainerJoinCache[signalName]
            else -> null
        }
        // toMap returns a copy, so later platform updates do not change a map already returned.
        return (container?.toMap() as? Map<Int, T>) ?: throw UnsetPropertyException("$signalName has not been set yet")
    }

    /**
     * This method reads CresStore for the provided signal; if this signal maps to the DeviceInterface, we instead read from a local cache
     *
     * @param signalName Name of signal to get
     * @return The signal value
     */
    @Throws(CresStoreException::class)
    override fun getCresStoreSignal(signalName: String): String {
        val signalInfo = getSignalInfo(signalName)

        return if (signalInfo != null && signalInfo.signalType == CRESSTORE_SIGNAL_TYPE){
            when (signalInfo.cresStoreInterface) {
                CresStoreInterfaceType.DeviceInterface->
                    mDeviceInterfaceValueCache[signalName] ?: throw NullPointerException()
                CresStoreInterfaceType.CPH, CresStoreInterfaceType.Direct ->
                    convertJsonStringIntoJavaString(mCresStoreClient.getSignal(signalInfo.signalId, true))
                else ->
                    throw CresStoreException("Unknown CresStore Interface type: ${signalInfo.cresStoreInterface}")
            }
        } else {
            throw CresStoreException("Unknown CresStore Signal")
        }

    }

    /**
     * This method reads from SecureStore for the provided signal
     *
     * @param signalName Name of signal to get
     * @return The signal value
     */
    override fun getSecureStoreSignal(signalName: String): String {
        val signalInfo = getSignalInfo(signalName)
        return if (signalInfo != null && signalInfo.signalType == SECURE_STORE_SIGNAL_TYPE) {
            // A missing value and a name that is not a secure-store signal both return "".
            mSecureStorageClient.read(signalInfo.signalId) ?: ""
        } else {
            ""
        }
    }

    /**
     * This method reads the provided string through to Cresstore
     *
     * @param path Path to the Cresstore Value that is to be read
     * @return The Cresstore value
     */
    @Throws(CresStoreException::class)
    override fun getCresstoreFromSignalPath(path: String): String {
            return convertJsonStringIntoJavaString(mCresStoreClient.get(path, true))
    }

    /**
     * Helper method to provide logic to differentiate a json String from a simple String representation
     *
     * @param json JsonString to return to the GUI
     * @return A String that is accurate for that representation
     */
    private fun convertJsonStringIntoJavaString(json: String): String {
        // JSON primitives are unwrapped: "\"abc\"" becomes abc and 5 becomes "5". Objects and
        // arrays are returned as the original JSON text.
        val dataElement = Gson().fromJson(json, JsonElement::class.java)

        return if (dataElement.isJsonPrimitive) {
            dataElement.asString
        } else {
            json
        }
    }

    /**
     * Accessor for internal Signal Configuration Map
     *
     * @param signalName Name of the signal
     * @return The configuration object containing join values
     */
    override fun getSignalInfo(signalName: String): SignalMappingValueObject? {
        return mSignalMapping[signalName]
    }

    /**
     * Cascade Method: Enable Logging for all Transport Classes
     *
     * @param enabled Indication of if logging is enabled (true) or disabled (false)
     */
    override fun enableLogging(enabled: Boolean) {
        mLoggingEnabled = enabled
        // Logging is cascaded to both clients. Java logging goes only to the Iplink client.
        mIplinkClient.enableLogging(enabled)
        mCresStoreClient.enableLogging(enabled)
    }

    fun enableAllLogging(enabled: Boolean) {
        this.enableLogging(enabled)
        this.enableJavaLogging(enabled)
    }

    override fun enableJavaLogging(enabled: Boolean) {
        mIplinkClient.enableJavaLogging(enabled)
    }

    /**
     * Not implemented - Do Not Use
     */
    override fun generateLogs() {
        Log.w(TAG, "Method not yet implemented")
    }

    //region Passthrough: These methods forward directly to the Iplink client

    /**
     * Passthrough Register Method
     *
     * @param iplinkHandler Instance implementing @link{IplinkHandlerInterface}
     */
    override fun registerIplinkHandler(iplinkHandler: IplinkHandlerInterface) {
        mIplinkClient.registerIplinkHandler(iplinkHandler)
    }

    /**
     * Passthrough Unregister Method
     *
     * @param iplinkHandler Instance implementing @link{IplinkHandlerInterface}
     */
    override fun unregisterIplinkHandler(iplinkHandler: IplinkHandlerInterface) {
        mIplinkClient.unregisterIplinkHandler(iplinkHandler)
    }

    /**
     * Passthrough Toggle Method
     *
     * @param subslotId SubslotId of the signal to toggle
     * @param joinId JoinId of the signal to toggle
     * @param joinValue Value to send for the toggle
     */
    override fun toggleDigitalJoin(subslotId: Int, joinId: Int, joinValue: Boolean) {
        mIplinkClient.toggleDigitalJoin(subslotId, joinId, joinValue)
    }

    /**
     * Passthrough Send Method
     *
     * @param subslotId SubslotId of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the toggle
     */
    override fun sendDigitalJoin(subslotId: Int, joinId: Int, joinValue: Boolean) {
        mIplinkClient.sendDigitalJoin(subslotId, joinId, joinValue)
    }

    /**
     * Passthrough Send Repeat Method
     *
     * @param subslotId SubslotId of the signal to send repeat
     * @param joinId JoinId of the signal to send repeat
     * @param joinValue Value to send for the repeat
     */
    override fun sendRepeatDigitalJoin(subslotId: Int, joinId: Int, joinValue: Boolean) {
        mIplinkClient.sendRepeatDigitalJoin(subslotId, joinId, joinValue)
    }

    /**
     * Passthrough Analog Send Message
     *
     * @param subslotId SubslotId of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the join
     */
    override fun sendAnalogJoin(subslotId: Int, joinId: Int, joinValue: Int) {
        mIplinkClient.sendAnalogJoin(subslotId, joinId, joinValue)
    }

    /**
     * Passthrough Serial Send Message
     *
     * @param subslotId SubslotId of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the join
     */
    override fun sendSerialJoin(subslotId: Int, joinId: Int, joinValue: String) {
        mIplinkClient.sendSerialJoin(subslotId, joinId, joinValue)
    }

    /**
     * Passthrough Update Request Message
     *
     * @param subslotId SubslotId of the signal to request
     */
    override fun sendUpdateRequest(subslotId: Int) {
        mIplinkClient.sendUpdateRequest(subslotId)
    }

    /**
     * Passthrough Raw Bytes Direct Message
     *
     * @param rawByteBuffer Raw Buffer to send
     */
    override fun sendRawBytesDirect(rawByteBuffer: ByteBuffer) {
        mIplinkClient.sendRawBytesDirect(rawByteBuffer)
    }

    /**
     * Passthrough Raw Bytes Raw Array Send Message
     *
     * @param rawByteArray Raw Array to send
     */
    override fun sendRawBytesAsArray(rawByteArray: ByteArray) {
        mIplinkClient.sendRawBytesAsArray(rawByteArray)
    }

    /**
     * Passthrough Send Smart Object Message
     *
     * @param subslotId SubslotId of the signal to send
     * @param gpliBaseJoin GpliBaseJoin of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the join
     */
    override fun sendSmartObjectSerialJoin(subslotId: Int, gpliBaseJoin: Int, joinId: Int, joinValue: String) {
        mIplinkClient.sendSmartObjectSerialJoin(subslotId, gpliBaseJoin, joinId, joinValue)
    }

    /**
     * Passthrough Send Smart Object Message
     *
     * @param subslotId SubslotId of the signal to send
     * @param gpliBaseJoin GpliBaseJoin of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the join
     */
    override fun sendSmartObjectAnalogJoin(subslotId: Int, gpliBaseJoin: Int, joinId: Int, joinValue: Int) {
        mIplinkClient.sendSmartObjectAnalogJoin(subslotId, gpliBaseJoin, joinId, joinValue)
    }

    /**
     * Passthrough Send Smart Object Message
     *
     * @param subslotId SubslotId of the signal to send
     * @param gpliBaseJoin GpliBaseJoin of the signal to send
     * @param joinId JoinId of the signal to send
     * @param joinValue Value to send for the join
     */
    override fun sendSmartObjectDigitalJoin(subslotId: Int, gpliBaseJoin: Int, joinId: Int, joinValue: Boolean) {
        mIplinkClient.sendSmartObjectDigitalJoin(subslotId, gpliBaseJoin, joinId, joinValue)
    }

    /**
     * Passthrough Set Platform Strings as UTF-8
     *
     * @param enable If the strings should be sent as UTF-8
     */
    override fun setPlatformStringsAsUTF8(enable: Boolean) {
        mIplinkClient.setPlatformStringsAsUTF8(enable)
    }

    //endregion

    //region Joins IN: These methods will process all events that are generated from the Iplink Interface, and update the local cache accordingly

    /**
     * Entry point for Digital signals arriving from platform
     *
     * @param subslotId SubslotId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleDigitalChanged(subslotId: Int, joinId: Int, joinValue: Boolean) {
        //Update Local Cache
        mDigitalJoinMap[SignalTransportHelper.signalFromJoin(subslotId, joinId)]?.let {
            // Platform feedback for a mapped join is cached before listeners are notified. The
            // JOIN_ALL feed below fires even for unmapped joins.
            mDigitalJoinCache[it.name] = joinValue
            notifyBooleanObservers(it.name, joinValue)
        }

        //Notify for Special Observers
        notifyAllBooleanObservers(subslotId, joinId, joinValue)
    }

    /**
     * Entry point for Analog signals arriving from platform
     *
     * @param subslotId SubslotId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleAnalogChanged(subslotId: Int, joinId: Int, joinValue: Int) {
        //Update Local Cache
        mAnalogJoinMap[SignalTransportHelper.signalFromJoin(subslotId, joinId)]?.let {
            mAnalogJoinCache[it.name] = joinValue
            notifyIntegerObservers(it.name, joinValue)
        }

        //Notify for Special Observers
        notifyAllIntegerObservers(subslotId, joinId, joinValue)
    }

    /**
     * Entry point for String signals arriving from platform
     *
     * @param subslotId SubslotId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleSerialChanged(subslotId: Int, joinId: Int, joinValue: String) {
        //Update Local Cache
        mSerialJoinMap[SignalTransportHelper.signalFromJoin(subslotId, joinId)]?.let {
                mSerialJoinCache[it.name] = joinValue
                notifyStringObservers(it.name, joinValue)
        }

        //Notify for Special Observers
        notifyAllStringObservers(subslotId, joinId, joinValue)
    }

    /**
     * Entry point for RawSerial signals arriving from platform; ignored
     *
     * @param subslotId SubslotId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleRawSerialChanged(subslotId: Int, joinId: Int, joinValue: ByteArray) {
    }

    /**
     * Entry point for Hardkey signals arriving from platform
     *
     * @param keyId ID of the signal that arrived
     * @param keyValue Value of the signal that arrived
     */
    override fun handleHardkeyEvent(keyId: Int, keyValue: Int) {
        // Hardkey lookups always use subslot 0. Hardkey values are not cached, only forwarded.
        mHardkeyJoinMap[SignalTransportHelper.signalFromJoin(0, keyId)]?.let {
            notifyHardkeyObservers(it.name, keyValue)
        }

        //Notify for Special Observers
        notifyAllHardkeyObservers(keyId, keyValue)
    }

    /**
     * Entry point for Smart Object Digital signals arriving from platform
     *
     * @param smartObjectId SmartObjectId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleSmartObjectDigitalChanged(smartObjectId: Int, joinId: Int, joinValue: Boolean) {
        //Update Local Cache
        mSmartObjectDigitalJoinMap[SignalTransportHelper.signalFromJoin(smartObjectId, joinId)]?.let {
            // Smart object joins share the plain digital cache, keyed by signal name.
            mDigitalJoinCache[it.name] = joinValue
            notifyBooleanObservers(it.name, joinValue)
        } ?: run {
            // This runs only when no exact join is mapped. The whole smart object is then looked
            // up as a container under the key "<id>.*" (object 5 gives "5.*"), and the value is
            // stored in that container under joinId.
            mSmartObjectDigitalContainerJoinMap["""$smartObjectId.*"""]?.let { cache ->
                val array = mDigitalContainerJoinCache[cache.name] ?: ConcurrentHashMap()
                array[joinId] = joinValue
                mDigitalContainerJoinCache[cache.name] = array
                notifyContainerObservers(cache.name, joinId, joinValue)
            }
        }

        //Notify for Special Observers
        notifyAllBooleanObservers(smartObjectId, joinId, joinValue)
    }

    /**
     * Entry point for Smart Object Analog signals arriving from platform
     *
     * @param smartObjectId SmartObjectId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleSmartObjectAnalogChanged(smartObjectId: Int, joinId: Int, joinValue: Int) {
        //Update Local Cache
        mSmartObjectAnalogJoinMap[SignalTransportHelper.signalFromJoin(smartObjectId, joinId)]?.let {
            mAnalogJoinCache[it.name] = joinValue
            notifyIntegerObservers(it.name, joinValue)
        }?: run {
            mSmartObjectAnalogContainerJoinMap["""$smartObjectId.*"""]?.let { cache ->
                val array = mAnalogContainerJoinCache[cache.name] ?: ConcurrentHashMap()
                array[joinId] = joinValue
                mAnalogContainerJoinCache[cache.name] = array
                notifyContainerObservers(cache.name, joinId, joinValue)
            }
        }

        //Notify for Special Observers
        notifyAllIntegerObservers(smartObjectId, joinId, joinValue)
    }

    /**
     * Entry point for Smart Object String signals arriving from platform
     *
     * @param smartObjectId SmartObjectId of the signal that arrived
     * @param joinId JoinId of the signal that arrived
     * @param joinValue Value of the signal that arrived
     */
    override fun handleSmartObjectSerialChanged(smartObjectId: Int, joinId: Int, joinValue: String) {
        //Update Local Cache
        mSmartObjectSerialJoinMap[SignalTransportHelper.signalFromJoin(smartObjectId, joinId)]?.let {
            mSerialJoinCache[it.name] = joinValue
            notifyStringObservers(it.name, joinValue)
        } ?: run {
            mSmartObjectSerialContainerJoinMap["""$smartObjectId.*"""]?.let { cache ->
                val array = mSerialContainerJoinCache[cache.name] ?: ConcurrentHashMap()
                array[joinId] = joinValue
                mSerialContainerJoinCache[cache.name] = array
                notifyContainerObservers(cache.name, joinId, joinValue)
            }
        }
        //Notify for Special Observers
        notifyAllStringObservers(smartObjectId, joinId, joinValue)
    }

    /**
     * Entry point for events indicating that the start of an update is coming from the platform
     */
    override fun handleStartOfUpdate() {
        // All value caches are emptied, so getters throw until platform values arrive again.
        // Mapping and listeners are kept.
        mDigitalJoinCache.clear()
        mAnalogJoinCache.clear()
        mSerialJoinCache.clear()
        mDigitalContainerJoinCache.clear()
        mAnalogContainerJoinCache.clear()
        mSerialContainerJoinCache.clear()
        mDeviceInterfaceValueCache.clear()
        // DeviceInterface values come from the cloud, not the platform, so they are requested again.
        requestDeviceInterfaceValues()
    }

    //Requests all DeviceInterface signals that can receive values, counting each request issued
    private fun requestDeviceInterfaceValues() {
        for (cresStoreJoinValueObjects in mCresstoreJoinMap.values) {
            try {
                // Only DeviceInterface signals that can receive values are requested. to_platform
                // signals are skipped because they never feed back.
                if (cresStoreJoinValueObjects.cresStoreInterface==CresStoreInterfaceType.DeviceInterface){
                    if (cresStoreJoinValueObjects.direction!= JOIN_DIRECTION_TO_PLATFORM){
                        mCresStoreClient.getDeviceInterfaceSignal(cresStoreJoinValueObjects.signalId)
                        synchronized(mDeviceInterfaceCacheLock){
                            // The counter advances only after the request call returns, so a
                            // request that throws CresStoreException is not counted. Gets are
                            // counted but not added to the pending map.
                            expectedNextCommand++
                        }
                    }
                }
            } catch (e: CresStoreException) {
                Log.e(TAG, "Unable to Update Signal Value: ${cresStoreJoinValueObjects.name}")
            }
        }
    }

    /**
     * Entry point for events indicating that the end of an update is coming from the platform
     *
     * @param subslotId SubslotId of the signal that indicates the end
     */
    override fun handleEndOfUpdate(subslotId: Int) {
        //Don't Care
    }

    //endregion

    //region Cresstore IN: These methods will be called from the underlying Cresstore Transport Class, and notify any subscribing signal observers

    /**
     * Entry point for updates from cloud platform
     *
     * @param signalId SignalID of the signal that has change
     * @param value Value of the signal that has changed
     * @param isTelemetryUpdate Indication that the update is telemetry based
     */
    override fun handleCresStoreUpdate(signalId: String, value: String, isTelemetryUpdate: Boolean) {
        //Notify listeners of the mapped cresstore signal
        mCresstoreJoinMap[signalId]?.let {
            // Mapped listeners are notified before the DeviceInterface response parsing, so the
            // response signal itself can also have listeners.
            notifyCresStoreObservers(it, value, isTelemetryUpdate)
        }
        if (signalId == DEVICE_INTERFACE_RESPONSE_SIGNAL_ID){
            try {
                // The value must be a JSON array of responses. Null entries are skipped.
                val diResponses = Gson().fromJson(value, Array<DeviceInterfaceResponseObjects?>::class.java)

                for (curObject in diResponses) {
                    if (curObject == null) {
                        continue
                    } else if (curObject.Operation!!.contains("GetPartial")) {
                        // An empty head keeps top-level keys unprefixed.
                        updateDeviceStore(curObject.Payload, "")
                        // RequestId n answers the (n+1)th counted request, so the cache is
                        // reported in sync only when this reply answers the most recently counted
                        // request. After three counted requests expectedNextCommand is 3, so only
                        // RequestId "2" reports in sync.
                        if (Integer.valueOf(curObject.RequestId) + 1 == expectedNextCommand) {
                            for (sli in getSignalListeners()) {
                                sli.handleTransportCacheState(CRESSTORE_SIGNAL_TYPE, true)
                            }
                        }
                    } else if (curObject.Operation!!.contains("SetPartial")) {
                        val requestNumber = Integer.valueOf(curObject.RequestId) + 1
                        // Replies whose number is above the counter belong to requests this
                        // instance has not counted, and they fall through to the warning. A
                        // missing Payload throws NullPointerException, which the handler below
                        // catches.
                        if (requestNumber <= expectedNextCommand && curObject.Payload!!.has("Actions")) {
                            //Attempt to retrieve Payload
                            val actions = curObject.Payload!!.getAsJsonArray("Actions")
                            // Only the first action's Results are checked for errors.
                            val results = actions[0].asJsonObject.get("Results").asJsonArray
                            val objectKey = synchronized(mDeviceInterfaceCacheLock) {
                                // Only the reply to the last set that expects feedback records its
                                // TargetObject. A set stored under key "4" leaves both counters at
                                // 5, and its reply gives 4 + 1 = 5. notifyCresStoreObservers later
                                // matches on this object to report the cache as in sync.
                                if (requestNumber == expectedNextReturnCommand) {
                                    mLastSetObject = actions[0].asJsonObject["TargetObject"].asString
                                }
                                // Removing the entry yields the signal name that issued the set. A
                                // RequestId that is not pending, such as a get counted in init,
                                // yields null.
                                mDeviceInterfacePendingRequests.remove(curObject.RequestId)
                            }
                            //Loop through the results, looking for Custom Errors
                            for (curResult in results) {
                                // A negative StatusId counts as a custom error, and its StatusInfo
                                // text is passed to the listeners.
                                if (curResult.asJsonObject.get("StatusId").asInt < 0) {
                                    val statusInfo = curResult.asJsonObject["StatusInfo"].asString
                                    // Custom errors go only to listeners of the signal that issued
                                    // the set. A null objectKey or a signal with no listeners
                                    // throws NullPointerException, and the catch below handles it.
                                    for (sli in mListenerMap[objectKey!!]!!.keys) {
                                        sli.handleDeviceInterfaceError(objectKey, statusInfo)
                                    }
                                }
                            }
                        }
                        else {
                            // Unexpected replies are logged and skipped, and processing continues
                            // with the next entry.
                            Log.w(TAG, "Unexpected Command: ${Gson().toJson(curObject)}")
                        }

                    }
                }
            } catch (e: NullPointerException) {
                Log.e(TAG, "Object structure not as expected", e)
            } catch (ex: JsonSyntaxException) {
                Log.e(TAG, "Object structure not as expected", ex)
            } catch (cce: ClassCastException) {
                Log.e(TAG, "Object structure not as expected", cce)
            }
        }
    }

    private inner class DeviceInterfaceResponseObjects{
        @Expose
        var RequestId: String? = null

        @Expose
        var Operation: String? = null

        @Expose
        var Payload: JsonObject? = null
    }

    /**
     * Flattens nested objects into slash-separated keys. For example, {"A":{"B":1}} stores "A" as
     * {"B":1} and "A/B" as "1". Arrays are stored as their JSON text. A null object throws
     * NullPointerException to the caller.
     */
    private fun updateDeviceStore(jsonObject: JsonObject?, head: String){
        if (jsonObject == null) throw NullPointerException()
        var keyPath: String
        for ((objectKey, objectValue) in jsonObject.entrySet()) {
            keyPath = head + objectKey
            if (objectValue.isJsonObject) {
                updateDeviceStoreEntry(keyPath, objectValue.toString())
                updateDeviceStore(objectValue.asJsonObject, "$keyPath/")
            } else if (objectValue.isJsonPrimitive) {
                updateDeviceStoreEntry(keyPath, objectValue.asString)
            } else {
                updateDeviceStoreEntry(keyPath, objectValue.toString())
            }
        }
    }


    private fun updateDeviceStoreEntry(key: String, value: String){
        // Only keys that match the signalId of a mapped DeviceInterface cresstore signal are
        // cached, and they are stored under that signal's name.
        val signalMapObject = mCresstoreJoinMap[key]
        if (signalMapObject != null) {
            if (signalMapObject.cresStoreInterface == CresStoreInterfaceType.DeviceInterface) {
                mDeviceInterfaceValueCache[signalMapObject.name] = value
            }
        }
    }
    //endregion

    //region Signal observer Notification: These methods will be called when any external signal value has been changed, to identify all currently monitoring observers and provide them this new value.
    private fun notifyIntegerObservers(signalName: String, value: Int){
        mListenerMap[signalName]?.let {
            for (sli in it.keys) {
                sli.handleIntegerSignalChange(signalName, value)
            }
        }
    }

    private fun notifyAllIntegerObservers(subSlot: Int, joinId: Int, value: Int){
        mListenerMap[SPECIAL_SIGNAL_JOIN_ALL]?.let {
            // Produces "INT_<subslot>.<join>", for example "INT_2.15".
            val allSignalId = String.format(Locale.ENGLISH, "INT_%d.%d", subSlot, joinId)
            for (sli in it.keys) {
                sli.handleIntegerSignalChange(allSignalId, value)
            }
        }
    }

    private fun notifyBooleanObservers(signalName: String, booleanValue: Boolean){
        mListenerMap[signalName]?.let {
            for (sli in it.keys) {
                sli.handleBooleanSignalChange(signalName, booleanValue)
            }
        }
    }

    private fun notifyAllBooleanObservers(subSlot: Int, joinId: Int, booleanValue: Boolean){
        mListenerMap[SPECIAL_SIGNAL_JOIN_ALL]?.let {
            // JOIN_ALL receives ids such as "BOOL_2.15" for subslot 2, join 15. Locale.ENGLISH
            // keeps the digits ASCII.
            val allSignalId = String.format(Locale.ENGLISH, "BOOL_%d.%d", subSlot, joinId)
            for (sli in it.keys) {
                sli.handleBooleanSignalChange(allSignalId, booleanValue)
            }
        }
    }

    private fun notifyStringObservers(signalName: String, value: String){
        mListenerMap[signalName]?.let {
            for (sli in it.keys) {
                sli.handleStringSignalChange(signalName, value)
            }
        }
    }

//  T is one of String, Int or Boolean; other types are ignored
    private fun <T> notifyContainerObservers(signalName: String, joinId: Int, value: T) {
        mListenerMap[signalName]?.let {
            for (sli in it.keys) {
                // The type is matched at runtime. Values of any other type reach no callback.
                when (value) {
                    is String -> sli.handleStringContainerSignalChange(signalName, joinId, value)
                    is Int -> sli.handleIntegerContainerSignalChange(signalName, joinId, value)
                    is Boolean -> sli.handleBooleanContainerSignalChange(signalName, joinId, value)
                }
            }
        }
    }

    private fun notifyAllStringObservers(subSlot: Int, joinId: Int, value: String){
        mListenerMap[SPECIAL_SIGNAL_JOIN_ALL]?.let {
            // Produces "STRING_<subslot>.<join>", for example "STRING_2.15".
            val allSignalId = String.format(Locale.ENGLISH, "STRING_%d.%d", subSlot, joinId)
            for (sli in it.keys) {
                sli.handleStringSignalChange(allSignalId, value)
            }
        }
    }

    private fun notifyHardkeyObservers(signalName: String, keyValue: Int){
        mListenerMap[signalName]?.let {
            for (sli in it.keys) {
                sli.handleHardkeySignalChange(signalName, keyValue)
            }
        }
    }

    private fun notifyAllHardkeyObservers(keyId: Int, keyValue: Int){
        mListenerMap[SPECIAL_SIGNAL_HARDKEY_ALL]?.let {
            // Produces "HARDKEY_<keyId>", for example "HARDKEY_7".
            val hardkeyId = String.format(Locale.ENGLISH, "HARDKEY_%d", keyId)
            for (sli in it.keys) {
                sli.handleHardkeySignalChange(hardkeyId, keyValue)
            }
        }
    }

    private fun notifyCresStoreObservers(signalObject: SignalMappingValueObject, value: String, isTelemetryUpdate: Boolean) {
        mListenerMap[signalObject.name]?.let {
            val cresStoreInterface = signalObject.cresStoreInterface
            //Only forward updates matching the update type of the signal's interface
            if(isCorrectUpdateType(cresStoreInterface, isTelemetryUpdate)){
                // The value is cached under the signal name for every interface type, but only
                // when the signal has at least one listener.
                mDeviceInterfaceValueCache[signalObject.name] = value
                for (sli in it.keys) {
                    sli.handleCresstoreSignalChange(signalObject.name, value)
                }
                //Report the cache as in sync once the last set object reports back
                synchronized(mDeviceInterfaceCacheLock){
                    if(mLastSetObject != null) {
                        // This is a substring match, so any signal whose id contains the target
                        // object reports the cache as in sync.
                        if (signalObject.signalId.contains(mLastSetObject!!)) {
                            for (sli in getSignalListeners()) {
                                sli.handleTransportCacheState(CRESSTORE_SIGNAL_TYPE, true)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isCorrectUpdateType(interfaceType: CresStoreInterfaceType, isTelemetryUpdate: Boolean): Boolean{
        return when(interfaceType){
            // DeviceInterface signals take only telemetry updates, while Direct and CPH take only
            // non-telemetry ones. Adding an enum constant requires a branch here.
            CresStoreInterfaceType.DeviceInterface -> isTelemetryUpdate
            CresStoreInterfaceType.Direct, CresStoreInterfaceType.CPH -> !isTelemetryUpdate
        }
    }
    //endregion

    //region Mapping Utility: These methods are utility methods to populate and validate maps for processing of the signal map json file

    /**
     * Utility method to load the mapping file into class memory
     *
     * @param signalMapping The contents of the signal mapping file to load
     */
    private fun loadJoinMappingsFromJson(signalMapping: String){
        val rootObject = Gson().fromJson(signalMapping, SignalMappingRootObject::class.java)
        // The signal count is logged on every load, regardless of mLoggingEnabled.
        Log.d(TAG, rootObject.signalMapping.size.toString())
        // Versions above 1 are rejected, while version 1 and lower are accepted.
        if (rootObject.version > HIGHEST_JSON_FILE_VERSION_NUMBER){
            throw IllegalArgumentException("Json file version is higher than the expected version: $HIGHEST_JSON_FILE_VERSION_NUMBER")
        }
        for(signalMapObject in rootObject.signalMapping){
            validateSignalMappingObject(signalMapObject)
            // The name is inserted before the duplicate check throws, and a thrown exception
            // aborts init.
            if(mSignalMapping.put(signalMapObject.name, signalMapObject) != null){
                throw IllegalArgumentException("Duplicate signalname in mapping file: ${signalMapObject.name}")
            }

//          select join map
            val joinMap: MutableMap<String, SignalMappingValueObject>? = when (signalMapObject.signalType) {
                // Interlocks share the digital join map, so feedback on an interlock's own join
                // updates the cache under the interlock name. This also means digital and
                // interlock signals cannot share a join id.
                DIGITAL_SIGNAL_TYPE, INTERLOCK_SIGNAL_TYPE -> mDigitalJoinMap
                SERIAL_SIGNAL_TYPE -> mSerialJoinMap
                ANALOG_SIGNAL_TYPE -> mAnalogJoinMap
                HARDKEY_SIGNAL_TYPE -> mHardkeyJoinMap
                SMART_OBJECT_DIGITAL_SIGNAL_TYPE -> mSmartObjectDigitalJoinMap
                SMART_OBJECT_ANALOG_SIGNAL_TYPE -> mSmartObjectAnalogJoinMap
                SMART_OBJECT_SERIAL_SIGNAL_TYPE -> mSmartObjectSerialJoinMap
                SMART_OBJECT_ANALOG_CONTAINER_SIGNAL_TYPE -> mSmartObjectAnalogContainerJoinMap
                SMART_OBJECT_DIGITAL_CONTAINER_SIGNAL_TYPE -> mSmartObjectDigitalContainerJoinMap
                SMART_OBJECT_SERIAL_CONTAINER_SIGNAL_TYPE -> mSmartObjectSerialContainerJoinMap
                CRESSTORE_SIGNAL_TYPE -> mCresstoreJoinMap
                else -> null
            }
            // Join ids must be unique only within one type's map. Secure-store signals have no
            // join map, so their ids are never checked for duplicates.
            if (joinMap != null && joinMap.put(signalMapObject.signalId, signalMapObject) != null) {
                throw IllegalArgumentException("Duplicate joinID in mapping file: ${signalMapObject.signalId} from ${signalMapObject.name}")
            }
        }
    }

    /**
     * Utility method to validate a given row of the mapping file
     *
     * @param s ValueObject to validate for correctness
     */
    private fun validateSignalMappingObject(s: SignalMappingValueObject) {
        //Prerequisite: Direction must be a valid value
        when (s.direction) {
            // Direction must be one of the three known values. Anything else aborts loading.
            JOIN_DIRECTION_BIDIRECTIONAL, JOIN_DIRECTION_FROM_PLATFORM, JOIN_DIRECTION_TO_PLATFORM -> {}
            else -> throw IllegalArgumentException("Unknown direction in mapping file: ${s.direction}")
        }

        //Prerequisite: Signal Type must be known
        when (s.signalType) {
            DIGITAL_SIGNAL_TYPE, ANALOG_SIGNAL_TYPE, SERIAL_SIGNAL_TYPE,
            SMART_OBJECT_DIGITAL_SIGNAL_TYPE, SMART_OBJECT_ANALOG_SIGNAL_TYPE, SMART_OBJECT_SERIAL_SIGNAL_TYPE,
            SMART_OBJECT_SERIAL_CONTAINER_SIGNAL_TYPE, SMART_OBJECT_ANALOG_CONTAINER_SIGNAL_TYPE, SMART_OBJECT_DIGITAL_CONTAINER_SIGNAL_TYPE,
            HARDKEY_SIGNAL_TYPE, CRESSTORE_SIGNAL_TYPE, SECURE_STORE_SIGNAL_TYPE, INTERLOCK_SIGNAL_TYPE -> {}
            else -> throw IllegalArgumentException("Unknown join Type in mapping file: ${s.signalType}")
        }

        //Cresstore / Securestore have different validation rules
        if(s.signalType == CRESSTORE_SIGNAL_TYPE || s.signalType == SECURE_STORE_SIGNAL_TYPE){
            //Verify ID is a non-null value ( Null or Empty string not allowed)
            if (s.signalId == null || s.signalId.isEmpty() ){
                // Cresstore and secure-store ids are free-form paths, so only null or empty ids
                // are rejected.
                throw IllegalArgumentException("Invalid signal ID in mapping file: ${s.signalId}")
            }
        } else {
            //Verify the Join Number is correct
            if (isSmartObjectJoin(s.signalType)) {
                validateSmartObjectJoinNumber(s.signalId)
            } else {
                // Hardkeys additionally accept join 0 and -1.
                validateJoinNumber(s.signalId, s.signalType == HARDKEY_SIGNAL_TYPE)
            }

            //If interlock, verify both joins
            if (s.signalType == INTERLOCK_SIGNAL_TYPE) {
                if (s.interlockedSignalId == null) {
                    throw IllegalArgumentException("Interlock join value not set for signal: ${s.name}")
                } else {
                    // The interlocked join is validated as a normal, non-hardkey join.
                    validateJoinNumber(s.interlockedSignalId, false)
                }
            }
        }

    }

    /**
     * Utility method to validate the a given join id value from the mapping file
     *
     * @param joinNumber Id to validate for correctness
     * @param isHardKeyJoin Hardkey joins additionally accept 0 and -1 as join number
     */
    private fun validateJoinNumber(joinNumber: String, isHardKeyJoin: Boolean) {
        val joinTokens = joinNumber.split("\\.".toRegex()).toTypedArray()

        //If no join number tokens found, reject join number
        if (joinTokens.isEmpty()) {
            throw IllegalArgumentException("Invalid Join ID in mapping file: $joinNumber")
        }

        //If join number has more then 1 subsequent deeper layer, reject join number
        if (joinTokens.size > 2) {
            throw IllegalArgumentException("Join subslot more than 1 level deep (unsupported): $joinNumber")
        }

        //Verify join subslot and join number are within range, or just join number if no subslot
        var joinToken = 0
        var subSlotToken = 0
        if (joinTokens.size == 2) {
            subSlotToken = joinTokens[0].toInt()
            joinToken = joinTokens[1].toInt()

            // A subslot must be 0–65535 and a join 1–65535. "2.15" passes, and "15" implies
            // subslot 0. A non-numeric token throws NumberFormatException, which is an
            // IllegalArgumentException.
            if (subSlotToken !in 0..65535) {
                    throw IllegalArgumentException("Slot number is out of range: $joinNumber")
            }
        }

        if (joinTokens.size == 1) {
            joinToken = joinTokens[0].toInt()
        }

        if(joinToken !in 1..65535 && !(isHardKeyJoin && (joinToken == 0 || joinToken == -1))) {
            throw IllegalArgumentException("Join number is out of range: $joinNumber")
        }
    }

    /**
     * Utility method to validate the a given join id value from the mapping file
     *
     * @param joinNumber Id to validate for correctness
     */
    private fun validateSmartObjectJoinNumber(joinNumber: String) {
        val joinTokens = joinNumber.split("\\.".toRegex()).toTypedArray()

        //If no join number tokens found, reject join number
        if (joinTokens.isEmpty()) {
            throw IllegalArgumentException("Invalid Join ID in mapping file: $joinNumber")
        }

        //If join number has more then 1 subsequent deeper layer, reject join number
        if (joinTokens.size > 2) {
            throw IllegalArgumentException("Join smart object more than 1 level deep (unsupported): $joinNumber")
        }

        //Verify smart object id parses and join number is within range ("*" marks a container)
        var joinToken = 0
        var subSlotToken = 0
        if (joinTokens.size == 2) {
            // The smart object id must be numeric. Only the join position may be "*".
            subSlotToken = joinTokens[0].toInt()
            joinToken = try {
                joinTokens[1].toInt()
            }catch (e: NumberFormatException){
                // A "*" in the join position marks a container and counts as join 1 so it passes
                // the range check below. Any other non-numeric token becomes 0 and is rejected.
                // For example, "5.*" passes and "5.x" fails.
                if(joinTokens[1] == "*") 1 else 0
            }
        }

        // A single token is treated as a join number with no smart object id.
        if (joinTokens.size == 1) {
            joinToken = joinTokens[0].toInt()
        }

        if(joinToken !in 1..65535) {
            throw IllegalArgumentException("Join number is out of range: $joinNumber")
        }
    }

    private fun isSmartObjectJoin(signalType: String): Boolean {
        return (signalType == SMART_OBJECT_DIGITAL_SIGNAL_TYPE || signalType == SMART_OBJECT_ANALOG_SIGNAL_TYPE || signalType == SMART_OBJECT_SERIAL_SIGNAL_TYPE || signalType == SMART_OBJECT_SERIAL_CONTAINER_SIGNAL_TYPE || signalType == SMART_OBJECT_DIGITAL_CONTAINER_SIGNAL_TYPE || signalType == SMART_OBJECT_ANALOG_CONTAINER_SIGNAL_TYPE)
    }

    /**
     * @return a set of all registered listeners
     */
    private fun getSignalListeners(): Set<SignalListenerInterface> {
        val listenerSet = HashSet<SignalListenerInterface>()
        for (listeners in mListenerMap.values) {
            listenerSet.addAll(listeners.keys)
        }
        return listenerSet
    }

    /**
     * @return version name of SignalTransport
     */
    override fun getSignalTransportVersion(): String {
        return "1.41.1"
    }

    override fun handleRawBytes(rawByteArray: ByteArray) {
    }
}
