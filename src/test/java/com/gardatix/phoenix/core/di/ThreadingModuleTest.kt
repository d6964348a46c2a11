/*
 * Starts Koin with only threadingModule and checks two of its named schedulers. Work on
 * MAIN_SCHEDULER runs on the Android main looper, and SERIAL_BACKGROUND_SCHEDULER runs every item
 * on a thread named SerialBackground. The two other names only need to resolve.
 */
package com.gardatix.phoenix.core.di

import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.Scheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThreadingModuleTest {

    /**
     * Clears any context an earlier test left running, because startKoin fails while a Koin
     * application is already started.
     */
    private val koin = run {
        stopKoin()
        startKoin { modules(threadingModule) }.koin
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun namedSchedulersRunOnTheMainThreadAndOnOneSerialThread() {
        val main = koin.get<Scheduler>(named("MAIN_SCHEDULER"))
        val serial = koin.get<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER"))

        val onMain = Flowable.fromCallable { Looper.myLooper() == Looper.getMainLooper() }
            .subscribeOn(main).test()
        // Under Robolectric the main looper runs posted work only when idled, so the callable runs
        // here, before the wait.
        shadowOf(Looper.getMainLooper()).idle()
        onMain.awaitCount(1).assertValues(true)

        // concatMap subscribes to one item's callable at a time, so the three results arrive in
        // the order 1, 2, 3.
        val threads = Flowable.range(1, 3)
            .concatMap { n -> Flowable.fromCallable { "$n:${Thread.currentThread().name}" }.subscribeOn(serial) }
            .test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).values()
        assertEquals(listOf("1:SerialBackground", "2:SerialBackground", "3:SerialBackground"), threads)
        listOf("BACKGROUND_SCHEDULER", "LOW_PRIORITY_SCHEDULER").forEach { koin.get<Scheduler>(named(it)) }
    }
}
