/*
 * Lazily builds one process-wide SignalTransport from an iplink connection manager, a CresStore
 * manager, a secure storage manager and a resource-backed signal mapping provider, then caches it.
 * The first call runs init, connects iplink to the loopback address, subscribes CresStore to a
 * default Device filter and, if asked, initialises secure storage. Later calls only retry init if
 * it never succeeded, then return the cached instance, so their arguments are ignored. The shared
 * fields are not synchronised.
 */
package com.gardatix.signal_transport

import android.content.Context
import android.util.Log
import com.gardatix.cip.ConnectionMgrIplink
import com.gardatix.cresstore.CresStoreLibraryNotFoundException
import com.gardatix.cresstore.CresStoreManager
import com.gardatix.cresstoreredis.CresStoreException
import com.gardatix.secure_storage.SecureStorageLibraryNotFoundException
import com.gardatix.secure_storage.SecureStorageManager
import java.io.IOException

object SignalTransportFactory {

    private val TAG: String? = SignalTransportFactory::class.java.canonicalName

    private var mSignalTransport: SignalTransport? = null

    private var mSignalTransportInitialised = false

    @Throws(CresStoreLibraryNotFoundException::class, SecureStorageLibraryNotFoundException::class)
    fun createSignalTransport(ctx: Context, portNumber: Int,
                              iplinkLoggingEnabled: Boolean, useSecureStorage: Boolean,
                              sendUpdateRequestOnConnection: Boolean
    ): SignalTransportInterface {

        // A cached instance skips all connection and subscription setup, whatever the arguments.
        if (mSignalTransport != null) {
            if (!mSignalTransportInitialised) {
                try {
                    mSignalTransport!!.init()
                    mSignalTransportInitialised = true
                } catch (e: IOException) {
                    Log.e(TAG, "Signal Transport init error", e)
                }
            }
            // The cached field holds a SignalTransport, which serves as the
            // SignalTransportInterface.
            return mSignalTransport as (SignalTransport)
        }

        val iplink = ConnectionMgrIplink()
        iplink.init(sendUpdateRequestOnConnection)

        // Cresstore
        val csci = CresStoreManager()
        csci.init()

        val ssci = SecureStorageManager(ctx)

        val smpi = SignalMappingProviderFromResource(ctx)

        // The instance is cached before init, so a failed init below still leaves it cached and
        // returned; the next call retries init.
        mSignalTransport = SignalTransport(smpi, iplink, csci, ssci)
        mSignalTransport!!.enableAllLogging(iplinkLoggingEnabled)
        try {
            mSignalTransport!!.init()
            mSignalTransportInitialised = true
        } catch (e: IOException) {
            Log.e(TAG, "Signal Transport init error", e)
        }

        // The connect runs even when init logged an IOException.
        iplink.connect("127.0.0.1", portNumber)

        try {
            // A failed subscription is only logged, and the transport is still returned.
            csci.subscribe("{\"Device\":{}}")
        } catch (e: CresStoreException) {
            Log.e(TAG, "Subscribing to default filter failed", e)
        }

        if (useSecureStorage) {
            ssci.init()
        }

        return mSignalTransport as (SignalTransport)
    }

    /**
     * Java-friendly overload that never enables secure storage and always asks iplink to send an
     * update request on connection.
     */
    @JvmOverloads
    @Throws(CresStoreLibraryNotFoundException::class)
    fun createSignalTransport(context: Context, portNumber: Int = ConnectionMgrIplink.DEFAULT_IPLINK_PORT,
                              iplinkLoggingEnabled: Boolean = false): SignalTransportInterface {
        var signalTransportInterface: SignalTransportInterface

        try {
            signalTransportInterface = SignalTransportFactory.createSignalTransport(context,
                portNumber, iplinkLoggingEnabled, false, true)
        } catch (e: SecureStorageLibraryNotFoundException) {
            Log.e(TAG, "SecureStorage Library Not Found", e)
            // Falls back to whatever instance the main factory cached before the exception; the
            // non-null assertion throws if nothing was cached.
            signalTransportInterface = mSignalTransport!!
        }

        return signalTransportInterface
    }

}
