// Stand-in for the home processor (a device), used by tests and the start command.
// A small server on 127.0.0.1 that answers discovery (UDP), accepts the app's TLS connection
// (and plain TCP for the media-player style link), checks the password in the CIP connect
// handshake, answers the JSON-RPC calls from one home's in-memory state and pushes the change
// events. Usage: java ... ProcessorStandIn [tlsPort=50001] [password=""] [discoveryPort=41794] [tcpPort=0]
package com.gardatix.stubs.processor;

import com.gardatix.stubs.camera.CameraStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class ProcessorStandIn {
    public static final int DEFAULT_TLS_PORT = 50001;
    public static final int DEFAULT_DISCOVERY_PORT = 41794;
    /** The first firmware-info token is the device type the app matches ("CP4-R" is listed as compatible). */
    public static final String MODEL = "CP4-R";

    /** The bound ports (ephemeral ones resolved). */
    public static final class Ports {
        public final int discovery;
        public final int tls;
        public final int tcp;

        Ports(int discovery, int tls, int tcp) {
            this.discovery = discovery;
            this.tls = tls;
            this.tcp = tcp;
        }

        @Override
        public String toString() {
            return "discovery=" + discovery + " tls=" + tls + " tcp=" + tcp;
        }
    }

    private int tlsPort;
    private final String password;
    private int discoveryPort = DEFAULT_DISCOVERY_PORT;
    private int tcpPort = 0;
    private String deviceName = "STANDIN-HOME";
    private final HomeState state;
    private final HouseHandler house = new HouseHandler();
    private final RpcDispatcher dispatcher;
    private final AtomicInteger handles = new AtomicInteger(1);
    private SelfSignedTls tls;
    private ServerSocket tlsServer;
    private ServerSocket tcpServer;
    private DiscoveryResponder discovery;
    private ExecutorService threads;
    /** The home's IP cameras (snapshots behind digest/basic credentials), started with the processor. */
    private final CameraStandIn cameras = new CameraStandIn("viewer", "camera-pass");

    /** @param tlsPort 0 for an ephemeral port; @param password what "clientdevice:&lt;password&gt;" must carry */
    public ProcessorStandIn(int tlsPort, String password) {
        this.tlsPort = tlsPort;
        this.password = password == null ? "" : password;
        state = new HomeState("Stand-in Home", "127.0.0.1");
        dispatcher = new RpcDispatcher(state, new ConnectionHandler(), house, new LightsHandler(), new ShadesHandler(),
                new ClimateHandler(), new SecurityHandler(), new DoorsHandler(), new ScenesHandler(), new PoolsHandler(),
                new CamerasHandler(), new QuickActionsHandler(), new ImageStoreHandler(), new InterruptsHandler(),
                new CustomDevicesHandler(), new MediaHandler(), new MediaRoomManagerHandler(), new MediaPresetsHandler(), new MediaPlayerHandler());
    }

    /** UDP discovery port (default 41794, 0 = ephemeral, -1 = no discovery responder). Call before start(). */
    public ProcessorStandIn discoveryPort(int port) {
        discoveryPort = port;
        return this;
    }

    /** Plain-TCP port (0 = ephemeral, -1 = none). Call before start(). */
    public ProcessorStandIn tcpPort(int port) {
        tcpPort = port;
        return this;
    }

    /** The name announced by discovery and answered to host-name queries. Call before start(). */
    public ProcessorStandIn deviceName(String name) {
        deviceName = name;
        return this;
    }

    /**
     * The HostName the house information reports (default "127.0.0.1"). The app resolves it to tell
     * whether it is at home; a name (not an address) makes it send a host-name query.
     */
    public ProcessorStandIn houseHostName(String hostName) {
        synchronized (state) {
            state.hostName = hostName;
        }
        return this;
    }

    /** The passcode security areas, the keypad and passcode doors accept (default "1234"). */
    public ProcessorStandIn securityPasscode(String passcode) {
        synchronized (state) {
            state.securityPasscode = passcode;
        }
        return this;
    }

    /** Whether the processor asks for the advanced user password (climate schedules, cloud claim). */
    public ProcessorStandIn advancedUserPasswordEnabled(boolean enabled) {
        synchronized (state) {
            house.advancedUserPasswordEnabled = enabled;
        }
        return this;
    }

    /** The Media API version the house reports: 6 offers the music service providers and their accounts. */
    public ProcessorStandIn mediaApiVersion(int version) {
        synchronized (state) {
            state.mediaApiVersion = version;
        }
        return this;
    }

    /**
     * The home gets an AM/FM tuner and a networked speaker in the kitchen, both media players reached
     * over the plain-TCP media-player port (their sources' LocalAddress). Call after start().
     */
    public ProcessorStandIn addMediaPlayers() {
        synchronized (state) {
            MediaPlayerHandler.seed(state, tcpServer.getLocalPort());
        }
        return this;
    }

    /** The Interrupts API version the house reports: below 3 the app offers the chime types (v1 files) instead of zones. */
    public ProcessorStandIn interruptsApiVersion(int version) {
        synchronized (state) {
            state.interruptsApiVersion = version;
        }
        return this;
    }

    /** The SecuritySystems API version the house reports: below 2 an alert's OK opens the keypad screen with its system choice. */
    public ProcessorStandIn securityApiVersion(int version) {
        synchronized (state) {
            state.securityApiVersion = version;
        }
        return this;
    }

    /** Turns on the advanced user password and sets it (ValidateAdvancedUserPassword checks against it). */
    public ProcessorStandIn advancedUserPassword(String password) {
        synchronized (state) {
            house.advancedUserPasswordEnabled = true;
            state.advancedUserPassword = password;
        }
        return this;
    }

    public synchronized Ports start() throws IOException {
        if (threads != null) {
            throw new IllegalStateException("already started");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            // Started again after stop(), the processor keeps its certificate and (below) its port.
            tls = tls != null ? tls : new SelfSignedTls("localhost");
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot make the TLS identity", e);
        }
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "processor-stand-in");
            t.setDaemon(true);
            return t;
        });
        try {
            SSLServerSocket secure = (SSLServerSocket) tls.serverContext.getServerSocketFactory().createServerSocket();
            secure.setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
            secure.setReuseAddress(true);
            secure.bind(new InetSocketAddress(loopback, tlsPort));
            tlsPort = secure.getLocalPort();
            tlsServer = secure;
            threads.execute(() -> accept(tlsServer));
            cameras.start();
            synchronized (state) {
                CamerasHandler.useCameraServer(state, cameras);
            }
            if (tcpPort >= 0) {
                tcpServer = new ServerSocket();
                tcpServer.setReuseAddress(true);
                tcpServer.bind(new InetSocketAddress(loopback, tcpPort));
                threads.execute(() -> accept(tcpServer));
            }
            if (discoveryPort >= 0) {
                discovery = new DiscoveryResponder(discoveryPort, deviceName,
                        MODEL + " Cntrl Eng [v2.8000.00001 (Dec 16 2026), #00000001] @E-00107f000001");
                threads.execute(discovery);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        return ports();
    }

    public synchronized Ports ports() {
        return new Ports(discovery == null ? -1 : discovery.port(), tlsServer == null ? -1 : tlsServer.getLocalPort(),
                tcpServer == null ? -1 : tcpServer.getLocalPort());
    }

    public synchronized void stop() {
        closeQuietly(tlsServer);
        closeQuietly(tcpServer);
        cameras.stop();
        if (discovery != null) {
            discovery.close();
        }
        for (CipSession session : dispatcher.sessions()) {
            session.close();
        }
        if (threads != null) {
            threads.shutdownNow();
        }
        tlsServer = null;
        tcpServer = null;
        discovery = null;
        threads = null;
    }

    /** The home's IP cameras (their snapshot server). */
    public CameraStandIn cameras() {
        return cameras;
    }

    /** Read access to the home's state (for assertions). */
    public HomeState state() {
        return state;
    }

    /** Number of connected clients that finished the handshake and session setup. */
    public int readyClients() {
        int n = 0;
        for (CipSession session : dispatcher.sessions()) {
            n += session.isReady() ? 1 : 0;
        }
        return n;
    }

    /** Whether a connected client has registered for the event "Instance/EventName". */
    public boolean subscribed(String key) {
        for (CipSession session : dispatcher.sessions()) {
            if (session.isSubscribed(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs "Object.Method" as a change made at the home itself (a keypad or wall switch): the state
     * changes and every connected client gets the events.
     */
    public JsonElement execute(String method, JsonObject params) throws Exception {
        return dispatcher.execute(method, params == null ? new JsonObject() : params);
    }

    /** An interrupt (e.g. 181, the doorbell) goes off at the home: it becomes active and clients get InterruptOccurred. */
    public void triggerInterrupt(int interruptId) throws Exception {
        dispatcher.atHome(call -> InterruptsHandler.occur(state, interruptId, call));
    }

    /** A media source asks the user something (a message with these buttons, ids 1, 2, ...); clients see it in the source's state. */
    public void promptUser(int sourceId, String message, String... buttons) throws Exception {
        dispatcher.atHome(call -> MediaHandler.promptUser(state, sourceId, message, buttons, call));
    }

    /** The interrupt is over: it leaves the active list. */
    public void clearInterrupt(int interruptId) throws Exception {
        dispatcher.atHome(call -> InterruptsHandler.clear(state, interruptId, call));
    }

    /** A door loses (or gets back) its connection at the home: its DeviceState ("Offline", "Online") changes and clients get DoorStatesChangedEvent. */
    public void doorDeviceState(int doorId, String deviceState) throws Exception {
        dispatcher.atHome(call -> {
            JsonObject doorState = state.find("DoorStates", "DoorId", doorId);
            doorState.addProperty("DeviceState", deviceState);
            call.stateEvent(DoorsHandler.DOORS, "DoorStatesChangedEvent", Js.obj("DoorStates",
                    Js.obj("DoorStates", Js.arr(doorState.deepCopy()), "DoorStateRevstamp", state.bump("DoorStates"))));
        });
    }

    /** The installer gives a camera's stream (its first profile) this address, inside and outside the home. */
    public void cameraStreamUri(int cameraId, String uri) {
        synchronized (state) {
            JsonObject stream = state.find("Cameras", "Id", cameraId).getAsJsonArray("Streams").get(0).getAsJsonObject();
            stream.addProperty("InternalUri", uri);
            stream.addProperty("ExternalUri", uri);
            state.bump("Cameras");
        }
    }

    /** Seconds the processor asks new sessions to wait (DelayState); above 5 the app waits and asks again. */
    public void delayState(int seconds) {
        synchronized (state) {
            state.delaySeconds = seconds;
        }
    }

    /** The self-signed certificate the TLS port presents (valid for localhost and 127.0.0.1). */
    public X509Certificate certificate() {
        return tls.certificate;
    }

    /** A TLSv1.2 client context that trusts the stand-in's certificate. */
    public SSLContext clientSslContext() throws GeneralSecurityException {
        return tls.clientContext();
    }

    public String certificatePem() throws GeneralSecurityException {
        return tls.pem();
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                CipSession session = new CipSession(socket, dispatcher, password, MODEL, handles.getAndIncrement());
                dispatcher.add(session);
                threads.execute(session);
            } catch (IOException | RuntimeException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void closeQuietly(ServerSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TLS_PORT;
        String password = args.length > 1 ? args[1] : "";
        ProcessorStandIn processor = new ProcessorStandIn(port, password);
        if (args.length > 2) {
            processor.discoveryPort(Integer.parseInt(args[2]));
        }
        if (args.length > 3) {
            processor.tcpPort(Integer.parseInt(args[3]));
        }
        Ports ports = processor.start();
        System.out.println("Home processor stand-in on 127.0.0.1: " + ports);
        System.out.print(processor.certificatePem());
        Runtime.getRuntime().addShutdownHook(new Thread(processor::stop));
        Thread.currentThread().join();
    }
}
