/*
 * Koin module for the time library. It defines singletons for querying system time, a time-change
 * receiver on a background scheduler, the time-format use cases, and a format repository stored in
 * private shared preferences. Each definition is created once on first request and then shared.
 * Constructor arguments are resolved by type from this graph.
 */
package com.gardatix.aurora.timelib.di

import android.app.Application
import android.content.Context

import com.gardatix.aurora.timelib.model.TimeChangeBroadcastReceiver
import com.gardatix.aurora.timelib.repository.TimeFormatRepository
import com.gardatix.aurora.timelib.repository.TimeFormatRepositoryImpl
import com.gardatix.aurora.timelib.robot.TimeEventReceiverRobot
import com.gardatix.aurora.timelib.usecase.QueryFormattedTimeForDefaultLocale
import com.gardatix.aurora.timelib.usecase.QuerySystemTime
import com.gardatix.aurora.timelib.usecase.QueryTimeFormat
import com.gardatix.aurora.timelib.usecase.SetTimeFormat

import io.reactivex.Scheduler

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val TimeLibModule = module {

    single { QuerySystemTime(get<TimeChangeBroadcastReceiver>()) }
    // Needs a Scheduler registered elsewhere under the BACKGROUND_SCHEDULER qualifier; if none is
    // registered, resolution fails.
    single { TimeChangeBroadcastReceiver(get<Scheduler>(named("BACKGROUND_SCHEDULER"))) }
    single { QueryTimeFormat(get()) }
    single { SetTimeFormat(get()) }
    single {
        QueryFormattedTimeForDefaultLocale(get(), get())
    }
    single { TimeEventReceiverRobot(get<Application>(), get<TimeChangeBroadcastReceiver>()) }
    // Bound to the interface, so requests for TimeFormatRepository resolve here.
    single<TimeFormatRepository> {
        TimeFormatRepositoryImpl(
            androidContext().getSharedPreferences(
                "TimeFormat",
                Context.MODE_PRIVATE
            )
        )
    }
}
