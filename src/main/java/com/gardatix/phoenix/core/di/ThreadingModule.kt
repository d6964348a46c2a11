package com.gardatix.phoenix.core.di

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.Executors

/**
 * The schedulers the app looks up by name: MAIN_SCHEDULER (Android main thread),
 * BACKGROUND_SCHEDULER (shared I/O pool), SERIAL_BACKGROUND_SCHEDULER (one thread, so work runs
 * one task at a time in submission order) and LOW_PRIORITY_SCHEDULER (one minimum-priority
 * thread for logging and analytics).
 */
val threadingModule = module {
    single<Scheduler>(named("MAIN_SCHEDULER")) { AndroidSchedulers.mainThread() }
    single<Scheduler>(named("BACKGROUND_SCHEDULER")) { Schedulers.io() }
    single<Scheduler>(named("SERIAL_BACKGROUND_SCHEDULER")) {
        Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "SerialBackground").apply { isDaemon = true }
        })
    }
    single<Scheduler>(named("LOW_PRIORITY_SCHEDULER")) {
        Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "LowPriority").apply {
                isDaemon = true
                priority = Thread.MIN_PRIORITY
            }
        })
    }
}
