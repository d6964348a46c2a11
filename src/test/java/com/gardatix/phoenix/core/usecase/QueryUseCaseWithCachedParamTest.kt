/*
 * Subclasses QueryUseCaseWithCachedParam with a createQuery that records, for each param, the
 * PublishProcessor it builds and how often that processor is subscribed. Calls with an equal param
 * return the same cached stream while it has subscribers, and that stream replays its latest item.
 * The cache entry is built again after its last subscriber leaves or after an error.
 */
package com.gardatix.phoenix.core.usecase

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class QueryUseCaseWithCachedParamTest {

    private val upstreams = mutableMapOf<Int, PublishProcessor<String>>()
    private val subscriptions = mutableMapOf<Int, Int>()

    private val query = object : QueryUseCaseWithCachedParam<Int, String>() {
        // Each build overwrites upstreams[param], so getValue always returns the processor of the
        // most recent build.
        override fun createQuery(param: Int): Flowable<String> =
            PublishProcessor.create<String>().also { upstreams[param] = it }
                .doOnSubscribe { subscriptions[param] = (subscriptions[param] ?: 0) + 1 }
    }

    @Test
    fun equalParamsShareOneUpstreamAndLateSubscriberGetsLatest() {
        val first = query(1).test()
        upstreams.getValue(1).onNext("a")
        upstreams.getValue(1).onNext("b")
        val late = query(1).test()

        // The same instance and a single subscription show that repeated query(1) calls reuse the
        // stream instead of building it again.
        assertSame(query(1), query(1))
        assertEquals(1, subscriptions[1])
        first.assertValues("a", "b")
        late.assertValues("b")

        query(2).test()
        assertEquals(1, subscriptions[2])
        assertNotSame(query(1), query(2))
    }

    @Test
    fun streamIsBuiltAgainOnceItsLastSubscriberLeavesOrItFails() {
        val cached = query(1)
        // Disposing the only subscriber ends the cached stream, so the next call builds a new one.
        cached.test().dispose()
        val rebuilt = query(1)
        assertNotSame(cached, rebuilt)

        val failing = rebuilt.test()
        upstreams.getValue(1).onError(IllegalStateException("gone"))
        failing.assertError(IllegalStateException::class.java)
        // The error evicts the stream from the cache, so the next query(1) returns a new instance.
        assertNotSame(rebuilt, query(1))
    }
}
