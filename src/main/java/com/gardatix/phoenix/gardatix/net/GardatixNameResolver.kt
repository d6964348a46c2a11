/*
 * Turns host names into IP addresses. IPv4 strings, strings containing a colon, and FQDNs are
 * returned unchanged. Other names are looked up in a cache keyed by upper-case name, a hostname
 * query is broadcast, and the caller's observer is parked until a response arrives. Responses come
 * through the observer registered in init: each is deserialized on the same single-thread
 * executor, its sender address is cached, and the observers waiting on that name are called once
 * and then dropped.
 */
package com.gardatix.phoenix.gardatix.net

import android.util.Patterns
import com.gardatix.phoenix.gardatix.crpc.CipHostnameQuery
import com.gardatix.phoenix.gardatix.crpc.CipHostnameQueryResponse
import com.gardatix.phoenix.gardatix.facade_common.TimberCallable
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Resolves Gardatix CIP host names to their IP addresses using CIP broadcast mechanism
 */
class GardatixNameResolver(private val udpBroadcaster: CmngUdpBroadcaster) : GardatixNameResolverInterface {

    /**
     * One thread runs every resolve task and response task shown, so the plain HashMap of pending
     * observers is only touched from this thread.
     */
    private val exeService = Executors.newSingleThreadExecutor()

    /**
     * Maps upper-case host name to the address the broadcaster supplied with the response; a later
     * response for the same name overwrites it.
     */
    internal val mResolvedNamesMap = ConcurrentHashMap<String, String>()
    private val mPendingResolutionMap = HashMap<String, MutableSet<NameResolvedObserver>>()

    val ipV4Pattern = Patterns.IP_ADDRESS
    /**
     * Any string with a colon counts as IPv6 here, such as "fe80::1".
     */
    val ipV6Pattern = Pattern.compile(".*:.*")
    /**
     * Dot-separated labels of 1 to 63 letters, digits or hyphens, none starting or ending with a
     * hyphen, then a 2 to 6 letter suffix. "ctrl.example.com" matches, while a bare "CTRL01" does
     * not and goes to the broadcast.
     */
    val fqdnPattern = Pattern.compile("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}\$")

    init {
        udpBroadcaster.registerPacketObserver(CipHostnameQueryResponse.PACKET_TYPE, object : CmngUdpBroadcaster.PacketObserver {
            override fun handleCipPacket(packetType: Byte, buf: ByteBuffer, ipAddress: String) {
                // The buffer is handed to the executor so that the cache and the pending map
                // change on the resolver's thread.
                exeService.submit(TimberCallable( {
                    val response = CipHostnameQueryResponse()
                    try {
                        response.deserialize(buf)
                        // Responses with an empty host name are ignored.
                        if (response.mHostname.length > 0) {

                            // Upper-cased with a fixed locale so the key matches the one built in
                            // resolveName.
                            val hostname = response.mHostname.toUpperCase(Locale.ENGLISH)
                            Timber.d("Host: $hostname -> " + response + ".ip")

                            mResolvedNamesMap.put(hostname, ipAddress)
                            // The cache is written before observers run, so an observer that reads
                            // the cache sees the new address.
                            notifyObservers(hostname, ipAddress)
                        }
                    } catch (e: UnsupportedEncodingException) {
                        Timber.e(e, "Name resolution response packet decoding failed")
                    } catch (e: IllegalArgumentException) {
                        Timber.w(e)
                    }
                    true
                }))
            }
        })
    }

    /**
     * Resolve the hostName to an IP address.
     *
     * @param hostName The host name to resolve
     * @param resolverCallback When the system name is resolve it will call the observables
     * @param useCache true = return the cached value, false = starts a new query for the hostname
     * @return The cached IP address, the hostName itself if it already is an address or FQDN, otherwise an empty string.
     */
    override fun resolveName(hostName: String, resolverCallback: NameResolvedObserver, useCache: Boolean): String {
        // Blocks the caller until the task has run. Because observers are called on the executor's
        // thread, calling this from inside an observer would make get() wait on its own thread.
        return exeService.submit(Callable<String> {
            if (ipV4Pattern.matcher(hostName).matches()) {
                return@Callable hostName
            }
            if (ipV6Pattern.matcher(hostName).matches()) {
                return@Callable hostName
            }
            if (fqdnPattern.matcher(hostName).matches()) {
                return@Callable hostName
            }
            val hostNameOrig = hostName.toUpperCase(Locale.ENGLISH)
            // With useCache false the result is always empty and the observer is always
            // registered, even when an address is cached.
            var resolvedName: String? = if (useCache) mResolvedNamesMap[hostNameOrig] else null
            if (resolvedName == null) {
                resolvedName = ""
                addNotificationCallback(hostNameOrig, resolverCallback)
            }

            // The query is broadcast on every call past the pattern checks, including cache hits,
            // so a response can refresh the cached address.
            val query = CipHostnameQuery(hostNameOrig)
            try {
                val buffer = query.serialize()
                Timber.d("Broadcasting hostname query")
                udpBroadcaster.writePacket(buffer.array())
            } catch (e: UnsupportedEncodingException) {
                // On a serialize failure nothing is sent, yet the observer stays registered.
                e.printStackTrace()
            }

            resolvedName
        }).get()
    }

    override fun removeCallback(resolverCallback: NameResolvedObserver) {
        // Callbacks are dropped once their host name has been resolved
    }

    private fun addNotificationCallback(hostName: String, callback: NameResolvedObserver) {
        // Observers are grouped per upper-case name; the same observer added twice is kept once.
        val callbacks = mPendingResolutionMap[hostName] ?: HashSet<NameResolvedObserver>()
        callbacks.add(callback)
        mPendingResolutionMap[hostName] = callbacks
    }

    private fun handleCipPacketPrivate(packetType: Byte, buf: ByteBuffer, ipAddress: String) {
        exeService.submit(TimberCallable( {
            val response = CipHostnameQueryResponse()
            try {
                response.deserialize(buf)
                if (response.mHostname.length > 0) {

                    val hostname = response.mHostname.toUpperCase(Locale.ENGLISH)
                    Timber.d("Host: $hostname -> " + response + ".ip")

                    mResolvedNamesMap.put(hostname, ipAddress)
                    notifyObservers(hostname, ipAddress)
                }
            } catch (e: UnsupportedEncodingException) {
                Timber.e(e, "Name resolution response packet decoding failed")
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }
            true
        }))
    }

    /**
     * Each observer waiting on the name is called once. A NullPointerException it throws is
     * printed so the rest still run, and the entry is then removed so later responses only update
     * the cache.
     */
    internal fun notifyObservers(hostName: String, ipAddress: String) {
        val callbacks = mPendingResolutionMap[hostName]
        if (callbacks != null) {
            for (callback in callbacks) {
                try {
                    callback.resolvedName(hostName, ipAddress)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            mPendingResolutionMap.remove(hostName)
        }
    }

    interface NameResolvedObserver {
        /**
         * Provide a listener strategy to react to a resolved hostname
         *
         * @param hostname name
         * @param ipAddress resolved IP
         */
        fun resolvedName(hostname: String, ipAddress: String)
    }
}
