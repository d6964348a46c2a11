package com.gardatix.stubs.panel

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.gardatix.phoenix.app.TOUCHPANEL_KIND_PROPERTY
import com.gardatix.phoenix.app.TOUCHPANEL_SIGNAL_PORT_PROPERTY
import com.gardatix.cresstoreredis.CresStoreWrapper
import com.gardatix.signal_transport.SignalTransportFactory
import com.google.gson.JsonParser
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The wall panel's stand-ins for tests of PhoenixTouchpanelApplication: the local signal service
 * on 127.0.0.1 (a free port) holding the panel's identity (model, firmware version), an empty
 * CresStore and secure storage, and the panel kind setting. Used by [PanelTest], the base of the
 * panel's tests: [start] before each test, then [startApp] in the test.
 */
object PanelStandIns {
    lateinit var signalService: PanelSignalService
        private set

    /** Join (or hard-key) numbers by signal name, from the panel's signal mapping. */
    private val joins: Map<String, Int> by lazy {
        val file = listOf("src/main/res/raw/signal_mapping.json", "../src/main/res/raw/signal_mapping.json").map(::File).first { it.exists() }
        JsonParser.parseString(file.readText()).asJsonObject.getAsJsonArray("signalMapping")
            .map { it.asJsonObject }
            .filter { it.get("signalType").asString in setOf("digital", "analog", "serial", "hardkey") }
            .associate { it.get("name").asString to it.get("signalId").asString.toInt() }
    }

    fun start(kind: String) {
        signalService = PanelSignalService(0)
        System.setProperty(TOUCHPANEL_SIGNAL_PORT_PROPERTY, signalService.start().toString())
        System.setProperty(TOUCHPANEL_KIND_PROPERTY, kind)
        PanelCresStore.get().reset()
        PanelSecureStorage.reset()
        // The factory keeps the first transport it made: a new panel start needs a new one.
        SignalTransportFactory::class.java.getDeclaredField("mSignalTransport").apply { isAccessible = true }.set(SignalTransportFactory, null)
        // A new panel start is a new process: none of the last start's CresStore clients count
        // against the library's limit of clients.
        CresStoreWrapper::class.java.getDeclaredField("cresStores").apply { isAccessible = true }.set(null, null)
        // What the panel knows about itself.
        signalService.setSerial(join("DEVICE_MODEL"), "TSW-1070")
        PanelCresStore.get().setFromDevice("{\"Device\":{\"DeviceInfo\":{\"FirmwareVersion\":\"3.001.0042\"}}}")
    }

    /** Starts the panel's Application (a panel has a device name). */
    fun startApp(): Application {
        Settings.Global.putString(null, Settings.Global.DEVICE_NAME, "Panel")
        return RuntimeEnvironment.getApplication()
    }

    fun stop() {
        signalService.stop()
        System.clearProperty(TOUCHPANEL_SIGNAL_PORT_PROPERTY)
        System.clearProperty(TOUCHPANEL_KIND_PROPERTY)
    }

    fun join(signalName: String): Int = joins.getValue(signalName)

    /** Runs the main looper until [condition] holds, or fails after [seconds]. */
    fun await(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Not reached within $seconds s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

/** The packages whose native methods the panel's shadows answer. */
const val PANEL_NATIVE_PACKAGES_CIP = "com.gardatix.cip"
const val PANEL_NATIVE_PACKAGES_CRESSTORE = "com.gardatix.cresstoreredis"
const val PANEL_NATIVE_PACKAGES_SECURE_STORAGE = "com.gardatix.securestorage"
