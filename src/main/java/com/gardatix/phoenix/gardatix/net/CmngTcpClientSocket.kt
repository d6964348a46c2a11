package com.gardatix.phoenix.gardatix.net

import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import timber.log.Timber

/**
 * Standard Java protocol name for TLS 1.2.
 */
private const val TLS_VERSION = "TLSv1.2"

/**
 * TCP connect timeout; the transport's state timer covers the rest of the session setup.
 */
private const val CONNECT_TIMEOUT_MS = 10_000

private const val READ_BUFFER_SIZE = 65536

/**
 * Client socket of one CMNG transport, plain TCP or TLS 1.2 over TCP. Connecting starts at
 * construction on a thread of its own, which then reads the stream: inbound bytes go to
 * [byteBufferSink] (the buffer in write mode, position = bytes read), [onConnect] is called once the
 * connection (and the TLS handshake) is up, and [onError] once when it fails or the peer closes it.
 * After [shutdown] no callback is made.
 */
class CmngTcpClientSocket(
    private val useTls: Boolean,
    private val byteBufferSink: ByteBufferSink,
    private val onConnect: () -> Unit,
    private val onError: (String) -> Unit,
    private val remotePort: Int,
    private val remoteHost: String
) {
    private val lock = Any()
    private val writeLock = Any()
    private var rawSocket: Socket? = null
    @Volatile
    private var outputStream: OutputStream? = null
    @Volatile
    private var isShutdown = false

    init {
        Thread({ run() }, "CmngTcpClientSocket-$remoteHost:$remotePort").apply {
            isDaemon = true
            start()
        }
    }

    private fun run() {
        val socket: Socket
        try {
            socket = open()
        } catch (e: Exception) {
            Timber.w(e, "Unable to connect to $remoteHost:$remotePort (tls=$useTls)")
            reportError("Unable to connect to $remoteHost:$remotePort: ${e.message}")
            return
        }
        if (isShutdown) {
            closeQuietly(socket)
            return
        }
        Timber.i("Connected to $remoteHost:$remotePort (tls=$useTls)")
        onConnect()
        readLoop(socket)
    }

    private fun open(): Socket {
        val plainSocket = Socket()
        synchronized(lock) {
            if (isShutdown) throw IOException("Socket shut down before connecting")
            rawSocket = plainSocket
        }
        plainSocket.tcpNoDelay = true
        plainSocket.connect(InetSocketAddress(remoteHost, remotePort), CONNECT_TIMEOUT_MS)
        val socket: Socket = if (useTls) {
            val sslContext = trustManagers()
                ?.let { SSLContext.getInstance(TLS_VERSION).apply { init(null, it, null) } }
                ?: SSLContext.getDefault()
            val sslSocket = sslContext.socketFactory.createSocket(plainSocket, remoteHost, remotePort, true) as SSLSocket
            sslSocket.enabledProtocols = arrayOf(TLS_VERSION)
            sslSocket.startHandshake()
            sslSocket
        } else {
            plainSocket
        }
        outputStream = socket.getOutputStream()
        return socket
    }

    /**
     * The server certificate is checked against the trust store named by the standard
     * javax.net.ssl.trustStore properties when they are set (whichever security provider serves
     * TLS), else by the default SSL context (the platform's trusted certificates).
     */
    private fun trustManagers(): Array<TrustManager>? {
        val path = System.getProperty("javax.net.ssl.trustStore") ?: return null
        val keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType") ?: KeyStore.getDefaultType())
        FileInputStream(path).use { keyStore.load(it, System.getProperty("javax.net.ssl.trustStorePassword")?.toCharArray()) }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers
    }

    private fun readLoop(socket: Socket) {
        val readBuffer = ByteBuffer.allocate(READ_BUFFER_SIZE)
        try {
            val input = socket.getInputStream()
            while (!isShutdown) {
                readBuffer.clear()
                val bytesRead = input.read(readBuffer.array(), readBuffer.arrayOffset(), readBuffer.capacity())
                if (bytesRead < 0) {
                    reportError("Connection closed by $remoteHost:$remotePort")
                    break
                }
                if (bytesRead == 0) continue
                readBuffer.position(bytesRead)
                byteBufferSink.inBoundData(readBuffer, bytesRead)
            }
        } catch (e: Exception) {
            reportError("Read from $remoteHost:$remotePort failed: ${e.message}")
        } finally {
            closeQuietly(socket)
        }
    }

    private fun reportError(message: String) {
        if (!isShutdown) {
            onError(message)
        }
    }

    /**
     * Writes one whole packet: the buffer from its start to its limit (callers hand over buffers
     * either flipped or filled to capacity).
     */
    @Throws(IOException::class)
    fun writeData(buffer: ByteBuffer) {
        val data = buffer.duplicate()
        data.rewind()
        val bytes = ByteArray(data.remaining())
        data.get(bytes)
        synchronized(writeLock) {
            val out = outputStream ?: throw IOException("Socket to $remoteHost:$remotePort is not connected")
            out.write(bytes)
            out.flush()
        }
    }

    /**
     * Frames [buffer] through the sink, which may split it into several packets, and writes them in
     * order.
     */
    @Throws(IOException::class)
    fun writeSplittableData(buffer: ByteBuffer) {
        byteBufferSink.outBoundData(buffer).forEach { writeData(it) }
    }

    /**
     * Closes the connection (also one still being set up). No callback follows.
     */
    fun shutdown() {
        val socket: Socket?
        synchronized(lock) {
            isShutdown = true
            socket = rawSocket
            outputStream = null
        }
        // Closing the underlying TCP socket also ends a blocked read or TLS handshake at once.
        socket?.let { closeQuietly(it) }
    }

    private fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (e: IOException) {
            Timber.v(e, "Socket close failed")
        }
    }
}
