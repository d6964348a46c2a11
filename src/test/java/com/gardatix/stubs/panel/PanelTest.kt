package com.gardatix.stubs.panel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.gardatix.phoenix.app.PhoenixTouchpanelApplication
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.mobileclaimhome.di.MOBILE_ADD_HOME_SCOPE
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeContract
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Base of the tests of the started wall panel (PhoenixTouchpanelApplication of the panel [kind]
 * against the panel's stand-ins). Each test starts the stand-ins afresh, may set the panel's values,
 * then calls [startApp] (a subclass also needs `@LazyApplication(LazyApplication.LazyLoad.ON)`, which
 * Robolectric does not inherit, so that the app starts there and not before the test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
abstract class PanelTest(private val kind: String = "tsw") {

    val koin: Koin get() = GlobalContext.get().koin
    val service: PanelSignalService get() = PanelStandIns.signalService

    /** The computation scheduler's clock once [useClock] is called: only the test moves it on. */
    val clock = TestScheduler()

    private val subscriptions = CompositeDisposable()
    private var activity: ActivityController<MainActivity>? = null

    /** The home processor stand-in on 127.0.0.1 (no discovery responder), started by [addHome]. */
    val processor: ProcessorStandIn by lazy { ProcessorStandIn(0, HOME_PASSWORD).discoveryPort(-1) }
    private var platformSsl: SSLContext? = null

    @Before
    fun startStandIns() = PanelStandIns.start(kind)

    @After
    fun stopPanel() {
        try {
            subscriptions.clear()
            activity?.pause()?.stop()?.destroy()
            stopKoin()
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
            PanelStandIns.stop()
            platformSsl?.let {
                processor.stop()
                SSLContext.setDefault(it)
            }
        }
    }

    /** Runs the app's timers (Rx computation scheduler) on [clock]; call before [startApp]. */
    fun useClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    fun startApp(): Application = PanelStandIns.startApp()

    /** Starts the app's activity (the panel shows the phone's screens) and returns it. */
    fun startActivity(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { activity = it }.get()

    /** Lets the app bind the panel's decoder service (the stand-in [decoder]), once the app has started. */
    fun bindDecoderService(decoder: PanelDecoderService) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(PanelDecoderService.PACKAGE, "DecoderService")
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(PanelDecoderService.BIND_ACTION))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PanelDecoderService.BIND_ACTION).setPackage(PanelDecoderService.PACKAGE), component, decoder
        )
    }

    /**
     * Starts the processor stand-in (trusted through the default SSLContext) and adds its home to
     * the started panel as the app's add-home screen does; waits until it is the active home.
     */
    fun addHome(name: String = "Panel Home"): Home {
        val tlsPort = processor.start().tls
        platformSsl = SSLContext.getDefault()
        SSLContext.setDefault(processor.clientSslContext())
        koin.createScope("panel-add-home", named(MOBILE_ADD_HOME_SCOPE))
            .get<MobileClaimHomeContract.Presenter> { parametersOf(null) }
            .connectToHome(HomeViewInfo(name, "127.0.0.1", HOME_PASSWORD, localPort = tlsPort.toString()))
        val activeHome = latest(koin.get<QueryActiveHome>()())
        await { activeHome()?.friendlyNameOrLocation == name }
        return activeHome()!!
    }

    fun join(signalName: String): Int = PanelStandIns.join(signalName)

    fun await(seconds: Long = 30, condition: () -> Boolean) = PanelStandIns.await(seconds, condition)

    /** The latest value of [source], subscribed until the test ends. */
    fun <T : Any> latest(source: Flowable<T>): () -> T? {
        val value = AtomicReference<T>()
        subscriptions.add(source.subscribe { value.set(it) })
        return { value.get() }
    }
}

private const val HOME_PASSWORD = "secret"
