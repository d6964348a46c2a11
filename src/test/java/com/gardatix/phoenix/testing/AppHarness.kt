package com.gardatix.phoenix.testing

import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mobileclaimhome.di.MOBILE_ADD_HOME_SCOPE
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeContract
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.di.MOBILE_ROUTER_DISPATCHER
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Job tests through the started app: `@get:Rule val app = AppHarness()` in a test class run with
 * `@Config(application = PhoenixMobileApplication::class)`. Starts the processor stand-in on
 * 127.0.0.1 (trusted through the default SSLContext), then MainActivity of the real Application;
 * [addHome] adds and connects the stand-in's home through the app's add-home presenter. The test
 * thread is the main looper's: [await] runs it while it waits.
 */
class AppHarness(val password: String = "secret", discoveryPort: Int = -1, private val coldStart: Boolean = false) : ExternalResource() {

    val processor: ProcessorStandIn = ProcessorStandIn(0, password).discoveryPort(discoveryPort)
    var tlsPort = 0
        private set
    lateinit var controller: ActivityController<MainActivity>
        private set
    val activity: MainActivity get() = controller.get()
    val koin: Koin get() = GlobalContext.get().koin

    private val subscriptions = CompositeDisposable()
    private lateinit var platformSsl: SSLContext

    override fun before() {
        tlsPort = processor.start().tls
        platformSsl = SSLContext.getDefault()
        SSLContext.setDefault(processor.clientSslContext())
        // A phone has a device name; the connection reports it to the processor.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
        try {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // A new install shows the splash for 3 s, then the terms; each comes from a background
            // thread. The test starts once the splash ([coldStart]) or the terms are in place (the
            // terms would otherwise cover the test's own screens).
            await { activity.supportFragmentManager.findFragmentByTag(if (coldStart) "CloudRelaySplashFragment" else "TermsOfUseFragment") }
        } catch (e: Throwable) {
            // after() is not called when before() fails: the next test must not find Koin started.
            processor.stop()
            stopKoin()
            SSLContext.setDefault(platformSsl)
            throw e
        }
    }

    override fun after() {
        // Every step runs even when one before it fails (the first failure is thrown at the end):
        // an activity left behind would keep its window, which lays out (and may fail) in the next
        // test, and the next test must not find Koin started.
        var failure: Throwable? = null
        fun step(block: () -> Unit) = try { block() } catch (e: Throwable) { failure = failure ?: e }
        step { subscriptions.clear() }
        step { idle() }
        step { controller.pause() }
        step { controller.stop() }
        step { controller.destroy() }
        step { idle() }
        step { processor.stop() }
        step { stopKoin() }
        step { SSLContext.setDefault(platformSsl) }
        failure?.let { throw it }
    }

    /**
     * Adds the stand-in's home as the app's add-home screen does, and waits until it is the active
     * home. The media rooms are read from before: the app's shared room list drops its event
     * registration when its last reader goes and registers again with the next one, and the two
     * commands may pass each other on the I/O threads; a reader that stays keeps the events on.
     */
    fun addHome(name: String = "Stand-in Home"): Home {
        latest(koin.get<QueryMediaRooms>()())
        // Once the home is stored, the presenter's background thread sends its screen changes: it
        // closes the onboarding screens and, for a first home, opens the home switcher (a change
        // the router drops within 500 ms of the last one) and the tabs, whose screens that clears.
        // They are counted here: the test's own screens open only after them.
        val expectedRoutes = if (koin.get<QueryHomes>()().blockingFirst().isEmpty()) 3 else 1
        val routes = AtomicInteger()
        val presenter = koin.createScope("harness-add-home-$name", named(MOBILE_ADD_HOME_SCOPE))
            .get<MobileClaimHomeContract.Presenter> { parametersOf(null) }
        @Suppress("UNCHECKED_CAST")
        val basePresenter = presenter as BasePresenter<*, *, MobileRouter>
        val dispatcher = basePresenter.routingActionsDispatcher
        basePresenter.routingActionsDispatcher = object : RoutingActionsDispatcher<MobileRouter> by dispatcher {
            override fun dispatch(routingAction: MobileRouter.() -> Unit) {
                dispatcher.dispatch(routingAction)
                routes.incrementAndGet()
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        presenter.connectToHome(HomeViewInfo(name, "127.0.0.1", password, localPort = tlsPort.toString()))
        val activeHome = latest(koin.get<QueryActiveHome>()())
        val home = await { activeHome()?.takeIf { it.friendlyNameOrLocation == name && routes.get() >= expectedRoutes } }
        if (expectedRoutes > 1) await { activity.supportFragmentManager.findFragmentByTag("HomeSwitcherFragment") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return home
    }

    /**
     * Dispatches a route to the app's router, as the screens do. The router drops a screen change
     * that comes within 500 ms of the last one, so the clock first moves past that.
     */
    fun navigate(route: MobileRouter.() -> Unit) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        koin.get<RoutingActionsDispatcher<MobileRouter>>(named(MOBILE_ROUTER_DISPATCHER)).dispatch(route)
        idle()
    }

    /** Keeps the newest value of [source] for as long as the test runs. */
    fun <T : Any> latest(source: Flowable<T>): () -> T? {
        val value = AtomicReference<T>()
        subscriptions.add(source.subscribe({ value.set(it) }, { throw AssertionError(it) }))
        return { value.get() }
    }

    /** Runs the main looper (and its clock) until [value] gives something, or fails after [seconds]. */
    fun <T : Any> await(seconds: Long = 30, value: () -> T?): T {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            idle()
            value()?.let { return it }
            check(System.nanoTime() < end) { "Nothing came within $seconds s; on the screen: ${texts()}" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun awaitText(text: String, seconds: Long = 30): String = await(seconds) { texts().firstOrNull { text in it } }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts shown by the activity and its dialogs, in view order. */
    fun texts(): List<String> = roots().flatMap { visibleTexts(it) }

    /**
     * Clicks the shown view with this text (or its nearest clickable parent): the last one in drawing
     * order, as the tabs stay shown under the screens that open over them. A click may open a screen,
     * so the clock first moves past the router's 500 ms guard, as a user takes that long to tap.
     */
    fun click(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        var view: View = await { roots().flatMap { find(it) { v -> v is TextView && v.text.toString() == text } }.lastOrNull() }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The shown view with this id, once there is one. */
    fun <T : View> view(id: Int): T = await { roots().flatMap { find(it) { v -> v.id == id } }.firstOrNull() }.let {
        @Suppress("UNCHECKED_CAST")
        it as T
    }

    private fun roots(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView }

    private fun find(view: View, predicate: (View) -> Boolean): List<View> = when {
        !view.isShown -> emptyList()
        predicate(view) -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), predicate) }
        else -> emptyList()
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
