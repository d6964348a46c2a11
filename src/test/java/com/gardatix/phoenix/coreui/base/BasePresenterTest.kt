/*
 * Builds a counting presenter, fragment and router container on top of the base classes and drives
 * them under Robolectric. The fragment takes its presenter from the Koin scope named SCOPE. That
 * scope's definition wires in the main scheduler, a trampoline background scheduler and the shared
 * mediator, then starts the presenter. Routing actions travel from a presenter through the
 * mediator to a RouterFragment whose source is that same mediator.
 */
package com.gardatix.phoenix.coreui.base

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.gardatix.phoenix.R
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.navigation.routing.Router
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.navigation.routing.RoutingMediatorImpl
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The rules every screen rests on, through BasePresenter, BaseFragment (with its Koin scope),
 * BaseContainerFragment and RoutingMediatorImpl.
 */
@RunWith(RobolectricTestRunner::class)
class BasePresenterTest {

    /**
     * The state is mutable: the presenter's reducers set count in place rather than returning a
     * copy.
     */
    class CountViewState(var count: Int)

    interface CountView : BaseView

    interface TestRouter : Router {
        fun showNext(label: String)
    }

    class CountPresenter(private val counts: PublishProcessor<Int>) :
        BasePresenter<CountView, CountViewState, TestRouter>(), ViewPresenter<CountView, CountViewState> {
        override fun initialViewState() = CountViewState(0)
        /**
         * Each count becomes a reducer that writes it into the view state, and the result is
         * handed to query, whose states then reach render.
         */
        override fun onStart() = query(counts.map { count -> { viewState: CountViewState -> viewState.count = count } })
    }

    class CountFragment : BaseFragment<CountViewState>(), CountView {
        val rendered = mutableListOf<Int>()
        /**
         * Stays true only if every render call ran on the main looper; one render off that thread
         * latches it to false.
         */
        var renderedOnMainThread = true
        /**
         * Resolved from the Koin scope named by getScopeName, so this is the presenter already
         * started in setUp.
         */
        val presenter: CountPresenter by scopedInject()
        override fun getScopeName() = SCOPE
        override fun getLayoutResource() = R.layout.item_bottom_navigation
        override fun getViewPresenter() = presenter
        override fun render(viewState: CountViewState) {
            renderedOnMainThread = renderedOnMainThread && Looper.myLooper() == Looper.getMainLooper()
            rendered += viewState.count
        }
    }

    class RouterFragment : BaseContainerFragment<TestRouter>() {
        lateinit var source: RoutingActionsSource<TestRouter>
        val shown = mutableListOf<String>()
        /**
         * A getter, so source can be set after construction as long as it is set before the
         * fragment is added.
         */
        override val routingActionsSource get() = source
        override val layoutResource = R.layout.item_bottom_navigation
        override val router = object : TestRouter {
            override fun showNext(label: String) {
                shown += label
            }
            override fun goBack() = Unit
        }
    }

    private val counts = PublishProcessor.create<Int>()
    private val mediator = RoutingMediatorImpl<TestRouter>()
    private val throttleClock = TestScheduler()

    @Before
    fun setUp() {
        // The view-state throttle runs on the computation scheduler, so this hands it to
        // throttleClock, which settle drives.
        RxJavaPlugins.setComputationSchedulerHandler { throttleClock }
        startKoin {
            modules(listOf(threadingModule, module {
                scope(named(SCOPE)) {
                    scoped {
                        CountPresenter(counts).apply {
                            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                            backgroundScheduler = Schedulers.trampoline()
                            routingActionsDispatcher = mediator
                            // Started as soon as the scope creates it, before the fragment binds
                            // to it.
                            start()
                        }
                    }
                }
            }))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    private fun settle() {
        // Advancing by exactly VIEW_STATE_THROTTLE_MS lets a throttled state through, and idling
        // the main looper then runs the posted render.
        throttleClock.advanceTimeBy(BasePresenter.VIEW_STATE_THROTTLE_MS, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queriedStatesRenderOnTheMainThreadUntilTheScreenIsRemoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CountFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        counts.onNext(3)
        counts.onNext(5)
        settle()
        // The first render is the initial state, 0. Only the two ends are checked, because 3 may
        // be throttled away when 3 and 5 arrive within one window.
        assertEquals(0, fragment.rendered.first())
        assertEquals(5, fragment.rendered.last())
        assertTrue(fragment.renderedOnMainThread)

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Removing the fragment ends the presenter's subscription to counts, so 7 is never
        // rendered.
        assertFalse(counts.hasSubscribers())
        val rendersBeforeRemoval = fragment.rendered.size
        counts.onNext(7)
        settle()
        assertEquals(rendersBeforeRemoval, fragment.rendered.size)
    }

    @Test
    fun commandsRunAndTheirFailuresAreLoggedNotThrown() {
        // Built by hand outside Koin with trampoline schedulers, so each command runs inside its
        // runCommand call.
        val presenter = CountPresenter(counts).apply {
            mainThreadScheduler = Schedulers.trampoline()
            backgroundScheduler = Schedulers.trampoline()
            start()
        }
        var ran = false
        presenter.runCommand(Completable.fromAction { ran = true })
        // Reaching the assert shows that the failing command's error did not escape runCommand.
        presenter.runCommand(Completable.error(IllegalStateException("refused")))
        assertTrue(ran)
    }

    @Test
    fun routingActionsReachTheRouterOnlyWhileItsScreenIsResumed() {
        val presenter = CountPresenter(counts).apply {
            mainThreadScheduler = Schedulers.trampoline()
            backgroundScheduler = Schedulers.trampoline()
            routingActionsDispatcher = mediator
            start()
        }
        // Dispatched with no router attached, so the mediator holds the action until a resumed
        // container takes it.
        presenter.dispatchRoutingAction { it.showNext("before any screen") }

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val container = RouterFragment().apply { source = mediator }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        // commitNow on the resumed activity resumes the container, and the held action runs at
        // once.
        assertEquals(listOf("before any screen"), container.shown)

        controller.pause()
        presenter.dispatchDistinctRoutingAction("message") { it.showNext("first message") }
        // Both actions share the key "message", so while the screen is paused the second replaces
        // the first.
        presenter.dispatchDistinctRoutingAction("message") { it.showNext("second message") }
        assertEquals(listOf("before any screen"), container.shown)

        controller.resume()
        // On resume only the latest action held under that key runs.
        assertEquals(listOf("before any screen", "second message"), container.shown)
    }

    companion object {
        const val SCOPE = "BASE_PRESENTER_TEST_SCOPE"
    }
}
