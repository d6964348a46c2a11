package com.gardatix.phoenix.app

import android.app.Application

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.gardatix.aurora.timelib.di.TimeLibModule
import com.gardatix.aurora.timelib.robot.TimeEventReceiverRobot
import com.gardatix.cip.ConnectionMgrIplink
import com.gardatix.phoenix.app.appconfig.LeakCanaryWrapper
import com.gardatix.phoenix.app.routing.MobileRouterImpl
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.core.robot.Robot
import com.gardatix.phoenix.coreui.theme.usecase.QueryAppColorMode
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mercurymini.MercuryMiniAutoUpdateBroadcastManagerImpl
import com.gardatix.phoenix.gardatix.adapter.mercurymini.MercuryMiniGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.tsr.TsrGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.tsw.TswGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MercuryMiniDeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.TsrDeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.TswDeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.hardkeycompositelib.di.HARD_KEY_SIGNAL_NAME_TO_TYPE_MAP
import com.gardatix.phoenix.hardkeycompositelib.di.HardKeyLibModule
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import com.gardatix.phoenix.mercuryminigstreamlib.di.MercuryMiniGstreamSettingsModule
import com.gardatix.phoenix.mercuryminigstreamlib.robot.MercuryMiniGstreamSettingsRobot
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.HideSonosApp
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.phoenixmainskeleton.di.coreModules
import com.gardatix.phoenix.phoenixmainskeleton.di.commonLibModules
import com.gardatix.phoenix.phoenixmainskeleton.di.commonFeatureModules
import com.gardatix.phoenix.screensavercompositelib.appconfig.TimeFormatAppConfig
import com.gardatix.phoenix.screensavercompositelib.di.ScreensaverCompositeLibModule
import com.gardatix.phoenix.screensavercompositelib.robot.ScreensaverRobot
import com.gardatix.phoenix.screensavercompositelib.robot.SonosVisibilityRobot
import com.gardatix.phoenix.screensavercompositelib.usecase.HideSonosAppImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryIsHardKeyPressedImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryIsOccupiedImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryIsTouchToWakeEnabledImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryIsUsbConnectedImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryProximitySensorStateImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryStandByModeImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.SetBlankScreenOnStandByImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.SetStandByModeImpl
import com.gardatix.phoenix.settingslib.appconfig.TswScreensaverAppConfig
import com.gardatix.phoenix.systempropertylibskeleton.di.SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_LIST
import com.gardatix.phoenix.systempropertylibskeleton.di.SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_MAP
import com.gardatix.phoenix.systempropertylibskeleton.di.SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_LIST
import com.gardatix.phoenix.systempropertylibskeleton.di.SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_MAP
import com.gardatix.phoenix.systempropertylibskeleton.di.SystemPropertyLibModule
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.touchpanelphoenixrouting.routing.TouchPanelRouterImpl
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsHardKeyPressed
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsOccupied
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsTouchToWakeEnabled
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsUsbConnected
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryProximitySensorState
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetBlankScreenOnStandBy
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.SetStandByMode
import com.gardatix.phoenix.touchpanelsettingslib.di.TouchPanelSettingsLibModule
import com.gardatix.signal_transport.SignalTransportFactory
import com.gardatix.signal_transport.SignalTransportInterface

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

import timber.log.Timber

/**
 * The setting that picks the panel kind: the system property phoenix.touchpanel, one of tsw, tsr
 * or mercurymini (tsw when unset). phoenix.touchpanel.port names the port of the panel's local
 * signal service on 127.0.0.1 (the iplink default when unset).
 */
const val TOUCHPANEL_KIND_PROPERTY = "phoenix.touchpanel"
const val TOUCHPANEL_SIGNAL_PORT_PROPERTY = "phoenix.touchpanel.port"

private const val PROXIMITY_SENSOR_ACTIVE = "PROXIMITY_SENSOR_ACTIVE"

/**
 * The wall panels the app runs on, with the device type each reports.
 */
enum class TouchpanelKind(val deviceType: DeviceType) {
    TSW(DeviceType.X70),
    TSR(DeviceType.TSR),
    MERCURYMINI(DeviceType.MERCURY_MINI);

    companion object {
        fun fromSetting(): TouchpanelKind =
            valueOf(System.getProperty(TOUCHPANEL_KIND_PROPERTY, "tsw").trim().toUpperCase())
    }
}

/**
 * What a panel binds in place of the phone: the real signal transport to the panel's local signal
 * service, the platform adapters and device information of the panel kind, its device type, the
 * panel's app configs, the signal tables that the hard-key and system-property libraries are
 * given, the panel's router (TouchPanelRouterImpl) and the inputs and outputs of its standby. Loaded last with override, so these
 * replace the phone's bindings of the same types.
 */
val touchpanelModule = module(override = true) {
    single { TouchpanelKind.fromSetting() }

    single(named("DEVICE_TYPE")) { get<TouchpanelKind>().deviceType }

    single<SignalTransportInterface> {
        SignalTransportFactory.createSignalTransport(
            androidContext(),
            Integer.getInteger(TOUCHPANEL_SIGNAL_PORT_PROPERTY, ConnectionMgrIplink.DEFAULT_IPLINK_PORT)
        )
    }

    single<GardatixPlatformAdapterFactory> {
        when (get<TouchpanelKind>()) {
            TouchpanelKind.TSW -> TswGardatixPlatformAdapterFactory(get())
            TouchpanelKind.TSR -> TsrGardatixPlatformAdapterFactory(get())
            TouchpanelKind.MERCURYMINI -> MercuryMiniGardatixPlatformAdapterFactory(
                MercuryMiniAutoUpdateBroadcastManagerImpl(androidContext()),
                get()
            )
        }
    }

    single<DeviceInfoProvider> {
        when (get<TouchpanelKind>()) {
            TouchpanelKind.TSW -> TswDeviceInfoProvider(androidContext())
            TouchpanelKind.TSR -> TsrDeviceInfoProvider()
            TouchpanelKind.MERCURYMINI -> MercuryMiniDeviceInfoProvider()
        }
    }

    single<Map<String, HardKeyTypes>>(named(HARD_KEY_SIGNAL_NAME_TO_TYPE_MAP)) {
        mapOf(
            SignalNameConstants.HARD_KEY_POWER to HardKeyTypes.POWER,
            SignalNameConstants.HARD_KEY_HOME to HardKeyTypes.HOME,
            SignalNameConstants.HARD_KEY_LIGHT to HardKeyTypes.LIGHT,
            SignalNameConstants.HARD_KEY_INCREMENT to HardKeyTypes.INCREMENT,
            SignalNameConstants.HARD_KEY_DECREMENT to HardKeyTypes.DECREMENT
        )
    }

    // The system-property library's signals, and the proximity sensor that the screensaver
    // watches.
    single<Map<String, Function1<*, SystemProperty>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_MAP)) {
        get<List<Pair<String, Function1<*, SystemProperty>>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_LIST)).toMap() +
                (PROXIMITY_SENSOR_ACTIVE to { value: Boolean -> SystemProperty.ProximitySensorActive(value) })
    }

    single<Map<String, BehaviorProcessor<SystemProperty>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_MAP)) {
        get<List<Pair<String, BehaviorProcessor<SystemProperty>>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_LIST)).toMap() +
                (PROXIMITY_SENSOR_ACTIVE to BehaviorProcessor.create<SystemProperty>())
    }

    // The panel's router: the phone's routes plus the panel's (the blank standby screen).
    factory<MobileRouter> { (activity: AppCompatActivity) ->
        TouchPanelRouterImpl(
            MobileRouterImpl(
                activity,
                activity.supportFragmentManager,
                get(named("Home router dispatcher")),
                get(named("Mobile rooms router dispatcher")),
                get(named("Mobile more router dispatcher")),
                get(named("Main screen tab navigation context")),
                get(),
                get()
            ),
            activity,
            get(),
            get()
        )
    }

    // Standby and its wake-ups: standby is the backlight off; a touch, a hard key or (when touch
    // does not wake the panel) occupancy wakes it.
    single<QueryStandByMode> { QueryStandByModeImpl(get()) }
    single<SetStandByMode> { SetStandByModeImpl(get()) }
    single<SetBlankScreenOnStandBy> { SetBlankScreenOnStandByImpl(get(named("Main router dispatcher"))) }
    single<QueryIsHardKeyPressed> { QueryIsHardKeyPressedImpl(get()) }
    single<QueryProximitySensorState> { QueryProximitySensorStateImpl(get()) }
    single<QueryIsTouchToWakeEnabled> { QueryIsTouchToWakeEnabledImpl() }
    single<QueryIsOccupied> {
        QueryIsOccupiedImpl(if (get<TouchpanelKind>() == TouchpanelKind.MERCURYMINI) get() else null)
    }
    single<QueryIsUsbConnected> {
        QueryIsUsbConnectedImpl(if (get<TouchpanelKind>() == TouchpanelKind.MERCURYMINI) get() else null)
    }
    single<HideSonosApp> { HideSonosAppImpl(get()) }

    single {
        TswScreensaverAppConfig(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("BACKGROUND_SCHEDULER"))
        )
    }

    single { TimeFormatAppConfig(get(), get(named("BACKGROUND_SCHEDULER"))) }
}

/**
 * The wall-panel variant of the app: the phone's module lists, the panel libraries that the phone
 * does not load, and the panel's own bindings (touchpanelModule).
 */
class PhoenixTouchpanelApplication : Application() {
    /**
     * Starts out already disposed, so onTerminate can call dispose() even when onCreate returned
     * early and never subscribed.
     */
    private var appColorModeDisposable: Disposable = Disposables.disposed()

    private val touchpanelLibModules = listOf(
        HardKeyLibModule,
        ScreensaverCompositeLibModule,
        TouchPanelSettingsLibModule,
        SystemPropertyLibModule,
        MercuryMiniGstreamSettingsModule,
        TimeLibModule
    )

    override fun onCreate() {
        super.onCreate()

        if (LeakCanaryWrapper.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            return
        }

        startKoin {
            androidContext(this@PhoenixTouchpanelApplication)
            // The panel's bindings come last: they replace the phone's of the same types.
            modules(PhoenixMobileApplication.mobileModules + PhoenixMobileApplication.mobileLibModules +
                    PhoenixMobileApplication.mobileFeatureModules + coreModules + commonLibModules +
                    commonFeatureModules + touchpanelLibModules + touchpanelModule)
        }

        val koin = getKoin()
        val kind = koin.rootScope.get<TouchpanelKind>()
        Timber.i("Starting as a %s panel", kind)

        // The phone's app configs, then the panel's: the time format for every panel, and the
        // screensaver settings moving from the firmware to the app on the panels that keep them in
        // their firmware (tsw, tsr).
        val appConfigs = koin.rootScope.get<List<AppConfig>>(named("APPCONFIGS")) +
                listOfNotNull(
                    koin.rootScope.get<TimeFormatAppConfig>(),
                    if (kind != TouchpanelKind.MERCURYMINI) koin.rootScope.get<TswScreensaverAppConfig>() else null
                )
        for (appConfig in appConfigs) {
            appConfig.configure()
        }

        // The panel's background robots run for the life of the app: the time format, the
        // screensaver and standby, and the small panel's occupancy and USB.
        val robots = listOfNotNull<Robot>(
            koin.rootScope.get<TimeEventReceiverRobot>(),
            koin.rootScope.get<SonosVisibilityRobot>(),
            koin.rootScope.get<ScreensaverRobot>(),
            if (kind == TouchpanelKind.MERCURYMINI) koin.rootScope.get<MercuryMiniGstreamSettingsRobot>() else null
        )
        for (robot in robots) {
            robot.bootUp(hashCode())
        }

        enableColorModeChange()
    }

    private fun enableColorModeChange() {
        val queryAppColorMode = getKoin().rootScope.get<QueryAppColorMode>()
        val mainScheduler = getKoin().rootScope.get<Scheduler>(named("MAIN_SCHEDULER"))
        val backgroundScheduler =
            getKoin().rootScope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))

        appColorModeDisposable = queryAppColorMode.invoke()
            .observeOn(mainScheduler)
            .subscribeOn(backgroundScheduler)
            .subscribe(
                { AppCompatDelegate.setDefaultNightMode(it) },
                { Timber.w("Could not access currently active color mode - ${it.message}") }
            )
    }

    override fun onTerminate() {
        appColorModeDisposable.dispose()
        super.onTerminate()
    }
}
