/*
 * Pins down the project's Rx extension functions, using processors as sources the test drives by
 * hand. Upstream subscriptions are counted through doOnSubscribe, and virtual time is moved on a
 * TestScheduler. RxJavaPlugins is reset after each test because one test routes the computation
 * scheduler to that clock.
 */
package com.gardatix.phoenix.core.extension

import io.reactivex.Flowable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class RxExtensionsTest {

    private val scheduler = TestScheduler()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun shareReplayLatestSharesUpstreamReplaysLatestAndRestartsWhenUnused() {
        var subscriptions = 0
        val upstream = PublishProcessor.create<Int>()
        val shared = upstream.doOnSubscribe { subscriptions++ }.shareReplayLatest()

        val first = shared.test()
        upstream.onNext(1)
        upstream.onNext(2)
        // The late subscriber gets only the latest item, 2, and causes no second upstream
        // subscription.
        val late = shared.test()
        assertEquals(1, subscriptions)
        late.assertValues(2)

        first.dispose()
        late.dispose()
        // Once every subscriber is gone the shared stream drops its upstream, so a new subscriber
        // gets nothing replayed and subscribes upstream a second time.
        shared.test().assertNoValues()
        assertEquals(2, subscriptions)
    }

    @Test
    fun resubscribeWhenRestartsOnEveryTrueAndStopsOnFalse() {
        var subscriptions = 0
        val trigger = BehaviorProcessor.createDefault(false)
        val source = PublishProcessor.create<String>()
        val test = source.doOnSubscribe { subscriptions++ }.resubscribeWhen(trigger).test()
        // The trigger starts at false, so the source is not subscribed yet.
        assertEquals(0, subscriptions)

        trigger.onNext(true)
        source.onNext("a")
        // Each true subscribes the source again, even while it is already subscribed: two trues
        // give two subscriptions.
        trigger.onNext(true)
        assertEquals(2, subscriptions)

        trigger.onNext(false)
        source.onNext("lost")
        // After false the source is no longer listened to, so "lost" never arrives, and the result
        // stream still does not complete.
        test.assertValues("a").assertNotComplete()
    }

    @Test
    fun delayIfHoldsMatchingItemsAndDropsThemWhenANewerOneArrives() {
        val source = PublishProcessor.create<Boolean>()
        // Items that satisfy the predicate, here false, are held for 1000 ms on the given
        // scheduler, while all other items pass at once.
        val test = source.delayIf({ !it }, 1000, scheduler).test()

        source.onNext(false)
        scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        // The held false is dropped at 500 ms because true arrives first, and true passes straight
        // through.
        source.onNext(true)
        test.assertValues(true)

        source.onNext(false)
        // With nothing newer arriving, the held false is emitted after the full 1000 ms.
        scheduler.advanceTimeBy(1000, TimeUnit.MILLISECONDS)
        test.assertValues(true, false)
    }

    @Test
    fun debounceImmediateEmitsFirstAtOnceThenDebounces() {
        // The debounce timer comes from the computation scheduler, so routing that scheduler to
        // the TestScheduler lets advanceTimeBy drive it.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val source = PublishProcessor.create<Int>()
        val test = source.debounceImmediate(200, TimeUnit.MILLISECONDS).test()

        source.onNext(1)
        test.assertValues(1)
        source.onNext(2)
        // Items 2 and 3 fall inside one window, so only the last, 3, is emitted once 200 ms pass.
        source.onNext(3)
        scheduler.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        test.assertValues(1, 3)
    }

    @Test
    fun logErrorAndRetrySubscribesAgainAfterAnError() {
        var attempts = 0
        // The first two subscriptions fail. The third emits attempts, which is then 3, so two
        // retries end in one value and completion.
        Flowable.defer { if (++attempts < 3) Flowable.error(IllegalStateException()) else Flowable.just(attempts) }
            .logErrorAndRetry()
            .test()
            .assertValues(3)
            .assertComplete()
    }
}
