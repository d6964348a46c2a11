/*
 * Drives the connection transport against a server socket on the loopback interface: the test
 * reads the client's CIP packets with readPacket, checks their type bytes and JSON bodies, and
 * answers with raw bytes or with frames from writeDataFrame. The transport reports progress only
 * through observer and facade callbacks, which push into blocking queues polled with ten-second
 * timeouts, so each step waits for background work without sleeping. The TLS test points the JVM
 * trust settings at a temporary PKCS12 file through system properties, which tearDown clears; the
 * race test drives recording endpoints instead of sockets.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.adapter.mobile.MobileTouchpanelAdapter
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.AuthenticationFailedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.DisconnectedState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.GenericErrorState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.InSessionState
import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.UninitializedState
import com.gardatix.phoenix.gardatix.crpc.CommandIdGeneratorImpl
import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngConnectionState
import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.File
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The transport of the home connection against a tiny processor on 127.0.0.1: plain TCP (as the
 * media connection uses it) through the CIP connect, Crpc.Register and DelayState into the session,
 * and TLS (as the main connection uses it) with a refused password.
 */
@RunWith(RobolectricTestRunner::class)
class CmngTlsTransportTest {

    /**
     * Every new state the observer reports, in order; awaitState drains it until the wanted type
     * appears, so intermediate states are consumed and skipped.
     */
    private val states = LinkedBlockingQueue<CmngState>()
    /**
     * JSON strings the transport hands to the UI side through sendRPCFromPyng, compared unchanged
     * with what the server wrote.
     */
    private val fromPyng = LinkedBlockingQueue<String>()
    /**
     * Home UUIDs from connectionStatus, filled once the Register reply has been processed.
     */
    private val homeUuids = LinkedBlockingQueue<String>()
    /**
     * Server sockets and accepted sockets a test opens, closed in tearDown after the transport has
     * been disconnected.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * The last transport created, kept so tearDown can disconnect it even when an assertion fails
     * midway.
     */
    private var transport: CmngTlsTransport? = null

    /**
     * Only the RPC and connection-status callbacks record anything; the others are left empty.
     */
    private val toUI = object : FacadeToUI {
        override fun sendRPCFromPyng(jString: String) { fromPyng.add(jString) }
        override fun onPyngConnectionStateChange(pyngConnectionState: PyngConnectionState) {}
        override fun authenticationFailed() {}
        override fun connectionStatus(status: FacadeToUI.ConnectionStatus, uuid: String) { homeUuids.add(uuid) }
        override fun isReady(bIsReady: Boolean, readyMessage: String) {}
    }

    /**
     * Builds a transport for the given port and password with a fixed client device name and
     * device information; the "app-uuid" in that information is what the plain test expects in the
     * Register params. host defaults to IPv4 loopback and the IPv6 test overrides it. The observer
     * enqueues only the new state, dropping the endpoint and old state.
     */
    private fun createTransport(port: Int, password: String, useTls: Boolean, host: String = "127.0.0.1") = CmngTlsTransport(
        host, port, "clientdevice", password,
        GardatixNameResolver(CmngUdpBroadcaster(41794)),
        DeviceInformation("Phone", "Make", "Model", "15", "1.15.3r", "phoenix", "mobile", "app-uuid", "phone", ""),
        toUI, ConnectionEndpoint.LOCAL,
        object : CmngStateTransitionObserver {
            override fun observeStateTransition(connEndpoint: ConnectionEndpoint, oldState: CmngState, newState: CmngState) {
                states.add(newState)
            }
        },
        useTls, ConnectionType.PhoenixMobileToPyng, CommandIdGeneratorImpl(), MobileTouchpanelAdapter()
    ).also { transport = it }

    /**
     * Disconnects first, then closes the sockets, then removes the trust store properties so they
     * are not left set for other tests in the same JVM.
     */
    @After
    fun tearDown() {
        transport?.disconnect()
        closeables.forEach { it.close() }
        System.clearProperty("javax.net.ssl.trustStore")
        System.clearProperty("javax.net.ssl.trustStorePassword")
        System.clearProperty("javax.net.ssl.trustStoreType")
    }

    @Test
    fun plainTcpConnectionRegistersAndEntersTheSession() {
        // Port 0 lets the OS pick a free port; a backlog of one is enough for the single client,
        // and the socket listens on IPv4 loopback only.
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).also { closeables.add(it) }
        // connect has to return before the server answers, since every reply below is written only
        // after this call.
        createTransport(server.localPort, "", useTls = false).connect(false)
        val socket = server.accept().also { closeables.add(it) }
        // Ten seconds bounds every blocking read, so a transport that stops sending fails with a
        // timeout instead of hanging the test.
        socket.soTimeout = 10_000
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()

        // The first packet of a plain connection is type 0x13; readPacket keeps the header, so
        // index 0 is the type byte.
        assertEquals(0x13, readPacket(input)[0].toInt())
        // Reply packet: type 0x02, length 4 in two big-endian bytes, then a four-byte body; the
        // transport answers it with its Register data frame.
        output.write(byteArrayOf(0x02, 0, 4, 0, 1, 0x40, 0))

        // readDataFrame also checks the frame type and that the fin byte is 1.
        val register = JsonParser.parseString(readDataFrame(input)).asJsonObject
        assertEquals("Crpc.Register", register["method"].asString)
        assertEquals("app-uuid", register["params"].asJsonObject["uuid"].asString)
        // The request's id is spliced in as a JSON element, so it is echoed exactly; the uuid here
        // is what homeUuids must receive.
        writeDataFrame(output, "{\"jsonrpc\":\"2.0\",\"id\":${register["id"]},\"result\":{\"connectionStatus\":\"New\",\"uuid\":\"home-1\"}}")

        // After Register the transport asks for DelayState; answering 0 lets it go on into the
        // session.
        val delay = JsonParser.parseString(readDataFrame(input)).asJsonObject
        assertEquals("DelayState", delay["params"].asJsonObject["propName"].asString)
        writeDataFrame(output, "{\"jsonrpc\":\"2.0\",\"id\":${delay["id"]},\"result\":{\"DelayState\":0}}")

        awaitState(InSessionState::class.java)
        assertEquals("home-1", homeUuids.poll(10, TimeUnit.SECONDS))
        // Once in session, an unsolicited data frame from the server must be passed to
        // sendRPCFromPyng unchanged.
        val event = "{\"jsonrpc\":\"2.0\",\"method\":\"Event\",\"params\":{}}"
        writeDataFrame(output, event)
        assertEquals(event, fromPyng.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun tlsConnectionSendsTheCredentialsAndStopsWhenThePasswordIsRefused() {
        // The context serves the embedded certificate, and the trust store file holds that same
        // certificate; the properties below point the JVM default trust settings at that file.
        val (serverContext, trustStore) = standInTls()
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // A server socket from the TLS context, so the handshake runs on the first read or write
        // of the accepted socket.
        val server = serverContext.serverSocketFactory.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
            .also { closeables.add(it) }
        // The server never checks the password; the transport's reaction comes only from the reply
        // written below.
        createTransport(server.localPort, "wrong", useTls = true).connect(false)
        val socket: Socket = server.accept().also { closeables.add(it) }
        socket.soTimeout = 10_000
        val input = DataInputStream(socket.getInputStream())

        // With TLS the client opens with a type 0x26 connect instead of 0x13.
        val connect = readPacket(input)
        assertEquals(0x26, connect[0].toInt())
        // Credentials are user:password in ISO-8859-1 from byte 216 to the end, the layout
        // CipPacketsTest checks for CipTlsConnect; "clientdevice:wrong" is 18 bytes, so the packet
        // is 234 bytes including its three-byte header.
        assertEquals("clientdevice:wrong", String(connect, 216, connect.size - 216, StandardCharsets.ISO_8859_1))
        // Connect reply: type 0x27, length 8, then eight body bytes; after it the test expects
        // AuthenticationFailedState.
        socket.getOutputStream().write(byteArrayOf(0x27, 0, 8, 0, 1, 0x40, 1, 0, 0, 0, 1))

        awaitState(AuthenticationFailedState::class.java)
    }

    @Test
    fun aProcessorGivenByItsIpv6AddressIsConnectedWithoutANameQuery() {
        // Listening on IPv6 loopback only, so an accepted connection shows the transport used
        // "::1" as an address; the accept timeout keeps the test from hanging.
        val server = ServerSocket(0, 1, InetAddress.getByName("::1")).also { closeables.add(it) }
        server.soTimeout = 10_000
        // Here useTls is false and the host "::1" is passed positionally.
        createTransport(server.localPort, "", false, "::1").connect(false)

        // The address is used as it is: the transport connects and sends its CIP connect.
        val socket = server.accept().also { closeables.add(it) }
        socket.soTimeout = 10_000
        assertEquals(0x13, readPacket(DataInputStream(socket.getInputStream()))[0].toInt())
    }

    @Test
    fun oneEndpointFailingDoesNotRestartTheRaceWhileTheOtherIsStillConnecting() {
        // Records which endpoint's connect was called; a restart of the race shows up as entries
        // here.
        val connects = LinkedBlockingQueue<ConnectionEndpoint>()
        // Endpoints that only record connect calls, so the race is driven by calling its observer
        // directly with chosen transitions.
        fun endpoint(type: ConnectionEndpoint) = object : CmngInterface {
            override fun connect(reallowedToRunWifiDiagnostics: Boolean) { connects.add(type) }
            override fun disconnect() {}
            override fun appDidEnterForeground() {}
            override fun appWillEnterBackground() {}
            override fun sendCrpcMessageToPyng(crpcMessage: String) {}
            override val connectionType = type
        }
        // connectionList is replaced right after construction, so connects reach only the two
        // recording endpoints.
        val race = ConnectionStrategyRace(
            toUI, GardatixNameResolver(CmngUdpBroadcaster(41794)),
            DeviceInformation("Phone", "Make", "Model", "15", "1.15.3r", "phoenix", "mobile", "app-uuid", "phone", ""),
            CommandIdGeneratorImpl(), MobileTouchpanelAdapter(), useTls = true, connectionType = ConnectionType.PhoenixMobileToPyng
        )
        race.connectionList = mutableListOf(endpoint(ConnectionEndpoint.LOCAL), endpoint(ConnectionEndpoint.REMOTE))
        try {
            // The local endpoint fails (its error state, then its disconnected state) while the
            // remote one is still connecting: no reconnect of both follows.
            race.observeStateTransition(ConnectionEndpoint.LOCAL, UninitializedState(), GenericErrorState())
            race.observeStateTransition(ConnectionEndpoint.LOCAL, GenericErrorState(), DisconnectedState())
            // Nothing may be recorded for 11 seconds, which makes this test take at least that
            // long.
            assertNull(connects.poll(11, TimeUnit.SECONDS))

            // Once the remote endpoint fails too, both are started again.
            race.observeStateTransition(ConnectionEndpoint.REMOTE, UninitializedState(), GenericErrorState())
            // Once both endpoints have failed, at least one connect must be recorded within the
            // same 11 seconds.
            assertNotNull(connects.poll(11, TimeUnit.SECONDS))
        } finally {
            // Disconnecting and shutting down exeService run even when an assertion fails, so the
            // race's background work does not outlive the test.
            race.disconnect()
            race.exeService.shutdown()
        }
    }

    /**
     * Each poll waits up to ten seconds and a null result fails with the expected class name;
     * states before a match are discarded, so a test can only wait forward.
     */
    private fun awaitState(expected: Class<out CmngState>) {
        while (true) {
            val state = states.poll(10, TimeUnit.SECONDS)
            assertTrue("no transition to ${expected.simpleName}", state != null)
            if (expected.isInstance(state)) return
        }
    }

    /**
     * Reads a type byte, an unsigned big-endian 16-bit length, then that many body bytes with
     * readFully, and rebuilds the header into the array so offsets match the wire: a 0x26 connect
     * with 18 credential bytes has length 231 and a 234-byte array.
     */
    private fun readPacket(input: DataInputStream): ByteArray {
        val type = input.readByte()
        val length = input.readUnsignedShort()
        val packet = ByteArray(3 + length)
        packet[0] = type
        packet[1] = (length shr 8).toByte()
        packet[2] = length.toByte()
        input.readFully(packet, 3, length)
        return packet
    }

    /**
     * A data frame is type 0x14 with a one-byte fin flag before the UTF-8 JSON; requiring fin 1
     * means a message split over several frames fails here.
     */
    private fun readDataFrame(input: DataInputStream): String {
        val packet = readPacket(input)
        assertEquals(0x14, packet[0].toInt())
        assertEquals(1, packet[3].toInt())
        return String(packet, 4, packet.size - 4, StandardCharsets.UTF_8)
    }

    /**
     * The length counts the fin byte plus the payload: a 10-byte payload is written as 0x14 0x00
     * 0x0B 0x01 followed by the ten bytes.
     */
    private fun writeDataFrame(output: OutputStream, json: String) {
        val payload = json.toByteArray(StandardCharsets.UTF_8)
        val length = payload.size + 1
        output.write(byteArrayOf(0x14, (length shr 8).toByte(), length.toByte(), 1) + payload)
        output.flush()
    }

    /** A TLS server context for the stand-in key and certificate, and a trust store holding that certificate. */
    private fun standInTls(): Pair<SSLContext, File> {
        // Decodes the embedded Base64 DER certificate and PKCS#8 key, stores them as one key entry
        // with a one-certificate chain in an in-memory PKCS12 store, and builds a TLSv1.2 server
        // context from its key managers with default trust managers and randomness.
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE)))
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("stand-in", key, STORE_PASSWORD.toCharArray(), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, STORE_PASSWORD.toCharArray()) }.keyManagers
        val context = SSLContext.getInstance("TLSv1.2").apply { init(keyManagers, null, null) }

        // The trust store must be a file because the system property takes a path; it is deleted
        // when the JVM exits, not after the test.
        val trustStore = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in", certificate)
            trustStore.outputStream().use { store(it, STORE_PASSWORD.toCharArray()) }
        }
        return context to trustStore
    }

    /**
     * One password protects the key store, its key entry and the trust store file.
     */
    private companion object {
        const val STORE_PASSWORD = "stand-in"

        /** Self-signed certificate of the test's stand-in processor, CN and IP SAN 127.0.0.1. */
        const val CERTIFICATE = "MIIDHDCCAgSgAwIBAgIULwYdkmnCqXVzHmd9naF6pdY2Zb0wDQYJKoZIhvcNAQELBQAwFDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxNjAwNTUwNVoYDzIxMjYxMTIyMDA1NTA1WjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDEWNnpw6ZsrLQnYUEtjRY+g7XrTPv4zNoK1EWzHxg0OZWdbNoTmIMjCYjX5+mtaVhNIo6Xd/iiSbRieRWi7pQDJEasxwFFnn4Aqnnzp5EFMa9XH6PlBLuMEmwqLtd0TT+KhTCidHNRrW7pCWQ/u/G33z898UkF7RSrfmPQNxbsCG3/9Vt/AhVSDcpY3QvdGij45aotnEaEzDDpoEDNlxBh2Tt+1nyY6G48SdfBpJ6ZoMaRLXNB9ZBUtCin7D+WquwhlPhfM2slHgDore/efkmesstZtkdla6Eyd7FPQbTp9LY2jKTnrMnHvmXQgn0Gq2oXB3H92ULYAgw+Hr+gavORAgMBAAGjZDBiMB0GA1UdDgQWBBQjCVNx9zA8IxSVZw8FbdGVFu0bHjAfBgNVHSMEGDAWgBQjCVNx9zA8IxSVZw8FbdGVFu0bHjAPBgNVHRMBAf8EBTADAQH/MA8GA1UdEQQIMAaHBH8AAAEwDQYJKoZIhvcNAQELBQADggEBABepPHkN8OoMGCMMpS43gOTEu5QYlLeCniS3g3IZRLuE6u8O3SufXlg6PXc9L+dcYs466nR0tssa6nfbwHQg8f871vULQlK5gAVSG/x4OL4uXg06QL+tQ2mmSG8mp+71TL7QyNfcw8EDcXhNQyiDQE2ErI8Slzi/bkswH2MwoTDIoqxPkCcTQt67isa/unpBVKhK6+XvuAitmpcm+T6u1RWTpF0uE1hOzqu8x5yFX5NTnc/RV/abxUPj9vHORzn2ZFve419g5URUWbmZaHo07D8Cp1a0OJoN63vCqU/vkfyn4jv/NXxi+FRBBM4km08Iq6pEQWgSNtSiAzA0dWAvy1A="

        /** Its RSA private key (PKCS#8), for the test server only. */
        const val PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDEWNnpw6ZsrLQnYUEtjRY+g7XrTPv4zVuA0VNxXqw3TGSfaTqRqDPeUImT1+ckfKxQZm1Iq/bkRsPmoNIt9qIYMCwfxlWUrx3Ogwlxj5WVMz0RH3HuWOmIXauwGdp3YK+AlCQjdNCIlV1mKGI/q/J09j820YrP6WPhvuHOEfsvLK2/1Bl/VpNZSqtB6HkgKsc35jqjoArSdIMutMQMjiGs3Ko+5zdA5D25KilMdY1HiGkHMVBH5FBLoMre3Y+YjxogiOqyV9tqBfSieo/dmogpiphOukazj3Htu7DBZmCw9ZO6aKHldNjWmjTSoo2Fd8iQE2C35BTUAou+Vg+ibqHTMzPYJRSLioPEMpKwDNVb9XxjHlIWhbTxvkESejeNcokPG0ObCooujiohijQCWRKGuZhN2KWtVFlYMlB715G6UrzT1RYB+zn41PjIbxm9p7XQsBnNc3lupiu3FVWR1S+YcJ+gASIZqsBdTHLSNX3hyHuwC75nTftlC2ITwUYseLAeqDgwz2StQE6kI976qK4AUnZnHy/Q7zdb2kv2+6A5YaZVUtTd/b7GHU1e3hJ0l3vSgDVwVOfrrsWSecFiBU5ZZslmzzUhFn1SrtHjp6Vxq584FXzVICIgav8zH8mzvxCk0+sByWfqWMg7EC7fYxaSTZhOCNzJzgZfsUxC2l3+LGB7lDUgIT+vUsUCqNYmpy7y9osfmWb+GcpO9oRGP6unoxfOXTK7+47SnOlGmDQm0QIAusGd/LYR2U4HarjkiJVTyLa7HQwWnPrG8kqR2JpKKpV7zBqBD7pTd9Y9YQT/2+s1Ew2UrsHlCAWrqG9D4tKQACBUPAu929jLwdBvzmqZRG4QpCHMPkEP9LTvQuYDvTKRdpW27lEJjiDhO22PPkO+SSuKC6rZ+SLB/roN1T1IuhIbpMBqmo78QWvrRCu4KHTcIHPfhIo6M1M9Aym+Uwt6fHpdWBWGd8NpMM96dZipACxEaB1CrFzH5x2QYjZiNAD7rUR5sPBNW8x54TCjJeKLhk7As/zJ9Xi1z4ExlOZJjbWPiNrdqR8bD2Ss53M/Zt+KYK8skk+bSsQ72SvaKBLfJ5u9EXCnQfbTb4R+GJttMxcYTNs6Y2WXkI1UOWLfB+QuPoBda51xVOln0WsrDfo3YSngy4SNywXJa724+DSeNEJcwoD2LjLhZDyxmSsXIY40ZOYoV6kAVbq8d7o8noLjGWqxTgTOHe9fwzlPpnqNTOLVXwyOPX8/VDU7T22Q+B+Xd/HEjn5qB8fUh9xzcGF6HEhRx5SERxWda3QGFkwuEv8izGFfrl1IaHJrT903qsdLvfURFLbiH3zCoJsGhZGdkhMcd8KIm7Fj7QkeYQA9qPMz5lDDmOywigOKgz95FKneCB/ELe3DgDW7HG+bK2cDm57dJ3Bg3OLaOs1/Bbkie20wwVFUjdL31JMoYGcIpZdqUt8Zv0cWyUOok3OrsrG6cZh9B0u/eWl4C0wTqK+2NA3r9CdlMpxYkuAKhpIK0dPQmZ662hI3qnL0YqA+CyZSDYPs5sK6HWaSacJG8Yok8nTrB5CHYxhjxC=="
    }
}
