/*
 * Broadcasts a discovery query over UDP and collects responders whose reported device type matches
 * the pattern below, reporting each new IP address once to the observer. Start, stop, shutdown and
 * packet handling all run as tasks on one single-threaded scheduled executor, which serializes
 * access to the flags and the discovered map. start registers a packet observer once, clears
 * earlier results and broadcasts at once; each broadcast then schedules the next one 5000 ms
 * later, so queries repeat until discovery is disabled. Incoming responses are handed to the
 * executor, and the network thread waits until they are handled.
 */
package com.gardatix.phoenix.gardatix.net

import com.gardatix.phoenix.gardatix.crpc.CipDiscovery
import com.gardatix.phoenix.gardatix.crpc.CipDiscoveryResponse
import com.gardatix.phoenix.gardatix.crpc.HostInfoStruct
import com.gardatix.phoenix.gardatix.facade_common.TimberCallable
import timber.log.Timber
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Used with matches(), so the whole device type must fit: "CP3-R", "CP-R" and "PYNG-HUB" pass,
 * while "CP3-RX" does not.
 */
private const val PYNG_DEVICE_STRING = "CP\\d*-R|MC\\d*-R|PYNG-HUB"
private const val DISCOVERY_WRITE_INTERVAL_MS = 5000L

/**
 * Listens for Pyng discovery on UDP broadcast channel, and notifies the interested PyngDiscoveryObservor
 */
class PyngDiscovery (private val mUdpBroadcaster: CmngUdpBroadcaster,
                     private val mHostName: String,
                     private val mObservor: PyngDiscoveryObservor) {

    private var discoveryEnabled: Boolean = false
    private var isRunning: Boolean = false
    private val exeService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Keyed by sender IP address and cleared on each start, so devices are reported again after a
     * restart.
     */
    private val discoveredPyngs: HashMap<String, HostInfoStruct> = HashMap()
    // Guarded by the lock of scheduleWriteDiscoTask, which may also run on the caller's thread.
    private var pendingWrite: ScheduledFuture<*>? = null

    interface PyngDiscoveryObservor {
        fun discoveryPyngFound(pyng: HostInfoStruct)
        fun discoveryFinished()
        fun discovery(didFinishWithError: Error)
    }

    companion object {
        private val PYNG_DEVICE_PATTERN = Pattern.compile(PYNG_DEVICE_STRING)
    }


    /**
     * Queued behind earlier tasks, so work already submitted runs first; once this task shuts the
     * executor down, later start, stop or packet submissions are rejected by it.
     */
    fun shutdown() {
        val callable = TimberCallable {
           mUdpBroadcaster.unregisterPacketObserver(CipDiscoveryResponse.PACKET_TYPE)

            isRunning = false
            discoveryEnabled = false

            exeService.shutdown()
            true
        }

        exeService.submit(callable)
    }


    /**
     * The packet observer is registered only on the first start; later calls just re-enable
     * discovery, reset results and broadcast.
     */
    fun start() {
        val callable = TimberCallable {

            if (!isRunning) {
                isRunning = true

                val packetObserver = object : CmngUdpBroadcaster.PacketObserver {
                    override fun handleCipPacket(packetType: Byte, buffer: ByteBuffer, ipAddress: String) {
                        handleCipPacketPrivate(packetType, buffer, ipAddress)
                    }
                }

                mUdpBroadcaster.registerPacketObserver(CipDiscoveryResponse.PACKET_TYPE, packetObserver)
            }

            discoveryEnabled = true
            discoveredPyngs.clear()

            writeDiscoveryPacket()

            true
        }

        exeService.submit(callable)
        // Runs on the caller's thread; the broadcast in the task above reschedules as well, and
        // the replacement step in scheduleWriteDiscoTask keeps a single pending write.
        scheduleWriteDiscoTask()
    }


    /**
     * Leaves the packet observer registered, so later responses are dropped in
     * handleCipPacketPrivate. A broadcast already scheduled is not cancelled: it still sends once
     * and then schedules nothing further.
     */
    fun stop() {
        val callable = TimberCallable {
            discoveryEnabled = false
            true
        }

        exeService.submit(callable)
    }


    /**
     * Decodes a discovery response on the executor thread and blocks until it has been handled.
     */
    private fun handleCipPacketPrivate(packetType: Byte, buf: ByteBuffer, ipAddress: String) {


        // get() blocks the calling thread. The IllegalArgumentException below sits outside the
        // try, so the caller receives it wrapped in an ExecutionException.
        exeService.submit(Callable <Boolean> {

            if (!discoveryEnabled) {
                true
            }

            else {

                if (packetType != CipDiscoveryResponse.PACKET_TYPE) {
                    throw IllegalArgumentException("GardatixPyngDiscovery.handleCipPacket was invoked with inappropriate packet type " + packetType)
                }

                try {
                    val response = CipDiscoveryResponse()
                    response.deserialize(buf)

                    Timber.v("Discovery response: " + response.mDeviceName + " / " + ipAddress)

                    if (response.hasDeviceNameAndFirmwareInfo()) {

                        val struct: HostInfoStruct = HostInfoStruct(response.mDeviceName, ipAddress, response.mFirmwareInfo)

                        // A null deviceType makes !! throw, and the catch below logs it like any
                        // other decoding failure.
                        if (isValidDeviceType(struct.deviceType!!)) {
                            val key = ipAddress

                            /**
                             * Only the first response per IP is reported; later ones from the same
                             * address are ignored even if their device name differs.
                             */
                            if (!discoveredPyngs.containsKey(key)) {
                                discoveredPyngs[key] = struct
                                mObservor.discoveryPyngFound(struct)
                            }
                        }
                    } else {
                        Timber.w("Invalid discovery response " + response)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Discovery response decoding failed")
                }

                true
            }

        }).get()
    }

    internal fun isValidDeviceType(deviceType: String): Boolean {
        return PYNG_DEVICE_PATTERN.matcher(deviceType).matches()
    }

    /**
     * Called from start's task or a scheduled task, so it runs on the executor. The reschedule at
     * the end is what makes the broadcasts repeat.
     */
    internal fun writeDiscoveryPacket() {
        val buffer = CipDiscovery(mHostName).serialize()
        Timber.d("Broadcasting discovery query")
        mUdpBroadcaster.writePacket(buffer.array())
        scheduleWriteDiscoTask()
    }

    /**
     * Schedules the next discovery broadcast while discovery is enabled. Any broadcast still
     * pending is replaced, so only one periodic chain runs.
     */
    @Synchronized
    private fun scheduleWriteDiscoTask() {
        if (!discoveryEnabled) {
            return
        }

        // When this runs inside the scheduled write itself, pendingWrite is the task now running;
        // cancel(false) does not interrupt it, so that broadcast completes.
        pendingWrite?.cancel(false)

        val callable = TimberCallable {
            writeDiscoveryPacket()
            true
        }

        pendingWrite = exeService.schedule(callable, DISCOVERY_WRITE_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }
}
