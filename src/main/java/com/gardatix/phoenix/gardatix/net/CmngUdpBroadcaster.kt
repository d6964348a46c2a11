/*
 * Sends datagrams on one port to a broadcast address and hands each received datagram to an
 * observer chosen by its first byte. Outgoing packets leave from a socket bound to the wildcard
 * address, which is opened on the first writePacket call; its listening loop starts at that point.
 * bindLocalAddress runs a second receive loop on a socket bound to one given address. Both loops
 * feed handlePacket, which reads the shared, concurrent observer map, so observers can be added or
 * removed while the loops run.
 */
package com.gardatix.phoenix.gardatix.net

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

// UDP broadcaster and listener for CIP packets. Packets are received by listening on both a local address and the
// wildcard address. Outgoing packets are sent several times.
class CmngUdpBroadcaster(private val broadcasterPort: Int) {
    /**
     * Called on an IO thread of a receive loop, so a slow handler delays the next read on that
     * socket; if it throws, the inner read loop ends.
     */
    interface PacketObserver {
        fun handleCipPacket(packetType: Byte, buffer: ByteBuffer, ipAddress: String)
    }

    /**
     * Holds one observer per type byte, so registering a type again replaces its observer, and
     * removing an absent type does nothing.
     */
    private val packetTypeToObserverMap: MutableMap<Byte, PacketObserver> = ConcurrentHashMap()

    fun registerPacketObserver(packetType: Byte, observer: PacketObserver) {
        packetTypeToObserverMap[packetType] = observer
    }

    fun unregisterPacketObserver(packetType: Byte) {
        packetTypeToObserverMap.remove(packetType)
    }

    /**
     * Resolved once, at construction, so the system property must be set before the object is
     * built.
     */
    private val broadcastInetAddress: InetAddress =
        InetAddress.getByName(System.getProperty(DISCOVERY_ADDRESS_PROPERTY, LOCAL_BROADCAST_SEND_ADDRESS))

    private lateinit var localAddressListeningJob: Job
    private lateinit var localAddressSocket: DatagramSocket
    /**
     * Synchronized so two concurrent rebinds cannot interleave closing the old socket with
     * launching the new loop.
     */
    @Synchronized
    fun bindLocalAddress(localAddress: String) {
        // Returning here leaves any earlier local-address loop running.
        if (localAddress.isBlank()) {
            Timber.i("Blank local address, not binding in UDP broadcaster")
            return
        }

        Timber.i("Binding new local address in UDP broadcaster: $localAddress")

        // Cancel the previous listening job and close its socket before creating a new one.
        if (::localAddressListeningJob.isInitialized) {
            val oldListenerLoopJob = localAddressListeningJob
            if (oldListenerLoopJob.isActive) {
                // Cancelling alone does not wake a thread blocked in receive. Closing the socket
                // makes receive throw, so the loop logs "closed" and the next isActive check ends
                // it.
                oldListenerLoopJob.cancel()
                if (::localAddressSocket.isInitialized) {
                    val socket = localAddressSocket
                    if (!socket.isClosed) {
                        socket.close()
                    }
                }
            }
        }

        // Each pass binds a fresh socket, reads until an exception, closes it and waits a second.
        // A bind failure, such as an address the host lacks, is logged and retried every second.
        localAddressListeningJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // Open a new socket on every pass of the loop so we regain access if a transient error occurs.
                try {
                    val socket = openLocalAddressSocket(localAddress)
                    // Kept in the field so the next bindLocalAddress call can close it.
                    localAddressSocket = socket

                    try {
                        // Continually read from the socket until an error occurs.
                        while (isActive) {
                            handlePacket(receivePacket(socket))
                        }
                    } catch (e: Exception) {
                        if (socket.isClosed) {
                            Timber.w("Local address socket closed")
                        } else {
                            Timber.w(e, "Caught exception during UDP broadcast listening on local address")
                        }
                    } finally {
                        if (!socket.isClosed) {
                            socket.close()
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Exception encountered while opening local address socket")
                }

                // The delay is also a cancellation point, so a cancelled job ends here without
                // another pass.
                delay(LOOP_INTERVAL_TIME_MS)
            }
        }
    }

    private lateinit var wildcardAddressSocket: DatagramSocket
    /**
     * Set only after the wildcard socket opens. If opening fails, the call returns without
     * sending, and the next call tries to open it again.
     */
    private var startedListener: Boolean = false
    fun writePacket(packetBuffer: ByteArray) {
        Timber.d("Broadcasting UDP packet on port $broadcasterPort")

        if (!startedListener) {
            try {
                wildcardAddressSocket = openWildcardAddressSocket()
            } catch (e: Exception) {
                Timber.w("Exception thrown while creating wildcard address socket: ${e.message}")
                return
            }

            startListener(broadcasterPort)

            startedListener = true
        }

        // Returns at once; the copies go out from this coroutine. With 4 copies and 50–199 ms
        // waits, the last copy leaves 150–597 ms after the first.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val packet = DatagramPacket(
                    packetBuffer,
                    packetBuffer.size,
                    broadcastInetAddress,
                    broadcasterPort
                )

                repeat(PACKET_SEND_LIMIT) {
                    // Each copy is its own child coroutine, so a slow send does not shift the
                    // backoff timing. Catching inside the child keeps a failed copy from
                    // cancelling the others.
                    launch(Dispatchers.IO) {
                        try {
                            wildcardAddressSocket.send(packet)

                            Timber.v("Sent UDP broadcast packet")
                        } catch (e: Exception) {
                            Timber.w("Exception encountered when attempting to send UDP packet: ${e.message}")
                        }
                    }

                    // A random backoff is waited on between copies, so the sends are spread out.
                    delay(
                        ThreadLocalRandom.current().nextInt(
                            PACKET_SEND_MIN_BACKOFF_MS,
                            PACKET_SEND_MAX_BACKOFF_MS
                        ).toLong()
                    )
                }
            } catch (e: Exception) {
                Timber.w(e, "Caught exception during UDP broadcast")
            }
        }
    }

    private fun openLocalAddressSocket(localAddress: String): DatagramSocket {
        Timber.i("Opening local address socket at address: $localAddress")

        // Created unbound so reuseAddress can be set before bind; this lets the local and wildcard
        // sockets share the same port.
        return DatagramSocket(null).apply {
            reuseAddress = true
            bind(InetSocketAddress(localAddress, broadcasterPort))
        }
    }

    private fun openWildcardAddressSocket(): DatagramSocket {
        Timber.i("Opening wildcard address socket")

        return DatagramSocket(null).apply {
            reuseAddress = true
            // Needed for sending to the limited broadcast address.
            broadcast = true
            bind(InetSocketAddress(broadcasterPort))
        }
    }

    /**
     * The port is only logged. After an error the loop waits a second and reads again from the
     * same wildcard socket.
     */
    private fun startListener(port: Int) {
        Timber.i("Starting UDP broadcaster listener on wildcard address with port $port")

        // Keeps listening on the wildcard socket, retrying after each loop interval when an error occurs.
        CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                try {
                    try {
                        // Continually read from the socket until an error occurs.
                        while (isActive) {
                            handlePacket(receivePacket(wildcardAddressSocket))
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Caught exception during UDP broadcast listening")
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Exception encountered while opening listener socket")
                }

                delay(LOOP_INTERVAL_TIME_MS)
            }
        }
    }

    private fun receivePacket(socket: DatagramSocket): DatagramPacket {
        // A new array per datagram, because the observer keeps it. Longer datagrams are cut to
        // this size.
        val buf = ByteArray(MAX_CIP_PACKET_SIZE)
        val packet = DatagramPacket(buf, buf.size)
        socket.receive(packet)
        return packet
    }

    private fun handlePacket(packet: DatagramPacket) {
        // The observer gets the whole array with its limit at the array end, not at the datagram
        // length. For example, a 10-byte datagram starting with 5 reaches the type-5 observer with
        // 4086 zero bytes after it. Types with no observer are dropped.
        packet.data?.let { buf ->
            val packetType = buf.first()

            Timber.v("Received UDP packet (type = $packetType)")
            packetTypeToObserverMap[packetType]?.let {
                val byteBuffer = ByteBuffer.wrap(buf)
                it.handleCipPacket(packetType, byteBuffer, packet.address.hostAddress)
            }
        }
    }

    fun start() {}
}

private const val LOCAL_BROADCAST_SEND_ADDRESS: String = "255.255.255.255"

/**
 * Java system property naming the address discovery and name queries are sent to instead of the
 * limited broadcast address, e.g. -Dphoenix.discovery.address=127.0.0.1 for runs and tests.
 */
const val DISCOVERY_ADDRESS_PROPERTY: String = "phoenix.discovery.address"
/**
 * Size of every receive buffer; bytes beyond it in a datagram are discarded.
 */
private const val MAX_CIP_PACKET_SIZE: Int = 4096

// Number of copies sent for each outgoing packet.
private const val PACKET_SEND_LIMIT: Int = 4
private const val PACKET_SEND_MIN_BACKOFF_MS: Int = 50
/**
 * nextInt excludes its upper bound, so each wait is 50 to 199 ms.
 */
private const val PACKET_SEND_MAX_BACKOFF_MS: Int = 200

// Poll for problems in the outer loop every second.
private const val LOOP_INTERVAL_TIME_MS: Long = 1000L
