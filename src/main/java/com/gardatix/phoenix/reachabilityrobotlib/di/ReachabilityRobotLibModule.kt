/*
 * Registers with Koin the connectivity and Wi-Fi system services, taken from the Application, and
 * one shared ReachabilityRobot instance.
 */
package com.gardatix.phoenix.reachabilityrobotlib.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.gardatix.phoenix.reachabilityrobotlib.robot.ReachabilityRobot
import org.koin.core.qualifier.named
import org.koin.dsl.module

val reachabilityRobotLibModule = module {
    single { get<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    single { get<Application>().getSystemService(Context.WIFI_SERVICE) as WifiManager }

    // The four untyped get() calls resolve by the constructor's parameter types, and the scheduler
    // is looked up by the BACKGROUND_SCHEDULER qualifier.
    single {
        ReachabilityRobot(
            get<Application>(),
            get(),
            get(),
            get(),
            get(),
            get(named("BACKGROUND_SCHEDULER"))
        )
    }
}
