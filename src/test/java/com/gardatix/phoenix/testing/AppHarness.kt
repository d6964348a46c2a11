package com.gardatix.phoenix.testing

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.R
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewFragment
import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenFragment
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mobileclaimhome.di.MOBILE_ADD_HOME_SCOPE
import com.gardatix.phoenix.mobileclaimhome.ui.MobileClaimHomeContract
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.di.MOBILE_ROUTER_DISPATCHER
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.stubs.processor.ProcessorStandIn
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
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
     * The home switcher that a first home opens over the tabs is left as a user does, by a tap on
     * the home's card, unless [leaveSwitcherOpen].
     */
    fun addHome(name: String = "Stand-in Home", leaveSwitcherOpen: Boolean = false): Home {
        latest(koin.get<QueryMediaRooms>()())
        // A new user first accepts the terms of use (ticked, then agreed), which gives way to the landing screen.
        if (!koin.get<QueryIsAgreementAccepted>()().blockingFirst()) {
            tap(view(R.id.termsofuse_checkbox))
            click(activity.getString(R.string.termsofuse_agreeAndContinue))
            await { activity.supportFragmentManager.findFragmentByTag(LandingScreenFragment.TAG)?.takeIf { it.isResumed } }
        }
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
        if (expectedRoutes > 1 && !leaveSwitcherOpen) tapHomeCard()
        return home
    }

    /**
     * Taps the home's card in the open home switcher once it takes taps, and waits for the
     * switcher to close: the app closes it only once it has connected to the home (a moment
     * later). A card that the switcher left faded (its page transformer ran before the
     * layout) takes no taps; a user drags it a little and lets go, which fades it in.
     */
    fun tapHomeCard() {
        val fragments = activity.supportFragmentManager
        tap(await {
            val switcher = fragments.findFragmentByTag("HomeSwitcherFragment")?.takeIf { it.isResumed }
            val card = switcher?.childFragmentManager?.fragments?.filterIsInstance<HomeViewFragment>()?.firstOrNull { it.isResumed }
            if (card?.view != null && card.requireView().alpha < 0.99f) {
                switcher?.view?.findViewById<ViewPager>(R.id.homeswitcher_viewPager)?.takeIf { it.beginFakeDrag() }
                    ?.apply { fakeDragBy(-1f); fakeDragBy(1f); endFakeDrag() }
            }
            card?.takeIf { it.opensOnTap() }?.requireView()
        })
        await { true.takeIf { fragments.findFragmentByTag("HomeSwitcherFragment") == null } }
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
     * Taps the shown view with this text ([tap]; the touch goes to it or its clickable parent): the
     * last one in drawing order inside the window, as the tabs stay shown under the screens that open
     * over them.
     */
    fun click(text: String) = clickWithin(null, text)

    /** [click] among the views under [root] only (all shown views when null). */
    fun clickWithin(root: View?, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(await {
            val all = (root?.let { listOf(it) } ?: roots()).flatMap { find(it) { v -> v is TextView && v.text.toString() == text } }
            all.lastOrNull { it.getGlobalVisibleRect(Rect()) } ?: all.asReversed().firstOrNull(::scrollIntoWindow) ?: all.lastOrNull()
        })
    }

    /**
     * Touches [view] as a finger does: once the router's 500 ms guard has passed, its scrolling
     * parents bring it into the window (as a user scrolls to it), and a touch down and up at the
     * centre of its shown part goes through the window's root to whatever view takes it there. It
     * fails when the view has no size, is outside the window or lies under a later view that takes
     * touches or draws a background (a screen opened over it). [holdFor] keeps the finger down that
     * long (press-and-hold buttons), the clock running, before it lifts; the wall clock too, which
     * the app's hold timing reads (SimpleOnTouchListenerHandler).
     */
    fun tap(view: View, holdFor: Duration = Duration.ZERO) {
        val root = view.rootView
        // Frames are drawn while the 600 ms pass, as the screen is: scrollers, pagers and sliding
        // panels move on while drawing.
        val frame = Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888))
        repeat(6) {
            root.draw(frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        root.draw(frame)
        idle()
        val shown = Rect()
        if (view.isShown && !view.getGlobalVisibleRect(shown)) scrollIntoWindow(view)
        check(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(shown)) {
            "${describe(view)} is not shown inside the window (${view.width}x${view.height}); on the screen: ${texts()}"
        }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        coveringView(root, view, x, y)?.let { throw AssertionError("${describe(view)} lies under ${describe(it)} at ($x, $y), in ${screenOf(it)}") }
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (!holdFor.isZero) {
            shadowOf(Looper.getMainLooper()).idleFor(holdFor)
            Thread.sleep(holdFor.toMillis())
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, maxOf(down + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Asks [view]'s scrolling parents to bring it into the window, as a user scrolls to it; whether it is in the window then. */
    private fun scrollIntoWindow(view: View): Boolean {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        return view.getGlobalVisibleRect(Rect())
    }

    /** The first view drawn after [target] (not one of its parents or children) that would take a touch at (x, y) or hide it. */
    private fun coveringView(root: View, target: View, x: Float, y: Float): View? {
        val later = all(root).dropWhile { it !== target }.drop(1).filterNot { isDescendant(it, target) || isDescendant(target, it) }
        val rect = Rect()
        return later.firstOrNull { v ->
            v.isShown && v.getGlobalVisibleRect(rect) && rect.contains(x.toInt(), y.toInt()) &&
                (v.isClickable || (v.background?.let { it.opacity != PixelFormat.TRANSPARENT } ?: false))
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun isDescendant(view: View, ancestor: View): Boolean =
        generateSequence(view.parent) { it.parent }.any { it === ancestor }

    private fun describe(view: View): String = (if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null)
        ?: (view as? TextView)?.text?.let { "\"$it\"" } ?: view.javaClass.simpleName

    /** The tag of the innermost screen (fragment) whose view holds [view], and the view's parents up to it. */
    private fun screenOf(view: View): String {
        fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val owner = fragments(activity.supportFragmentManager).lastOrNull { f -> f.view?.let { it === view || isDescendant(view, it) } == true }
        val path = generateSequence(view) { it.parent as? View }.takeWhile { it !== owner?.view?.parent }.map(::describe).toList()
        return "${owner?.tag ?: owner?.javaClass?.simpleName} (${path.joinToString(" < ")})"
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

/**
 * Whether the home's card in the switcher is fully shown in the window and its 400 ms guard against
 * early taps has passed (a tap before it does nothing).
 */
fun HomeViewFragment.opensOnTap(): Boolean {
    if (view?.isShown != true || !requireView().getGlobalVisibleRect(Rect()) || requireView().alpha < 0.99f) return false
    val presenter = (HomeViewFragment::class.java.getDeclaredField("presenter\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value!!
    val delay = presenter.javaClass.getDeclaredField("openHomeDelayPublisher").apply { isAccessible = true }.get(presenter)
    return (delay as BehaviorProcessor<*>).value == false
}
