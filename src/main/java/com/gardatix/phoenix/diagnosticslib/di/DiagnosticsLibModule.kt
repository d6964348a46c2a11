/*
 * Declares the Koin module that wires the diagnostics library's services as singletons, each built
 * lazily on first lookup and then shared. Dependencies are resolved by constructor parameter type,
 * except for the two schedulers, which are picked by name.
 */
package com.gardatix.phoenix.diagnosticslib.di

import android.content.Context
import com.gardatix.phoenix.diagnosticslib.DiagnosticsInfo
import com.gardatix.phoenix.diagnosticslib.DiagnosticsInfoImpl
import com.gardatix.phoenix.diagnosticslib.DiagnosticsLogging
import com.gardatix.phoenix.diagnosticslib.DiagnosticsLoggingImpl
import com.gardatix.phoenix.diagnosticslib.robot.DeleteDiagnosticsZipRobot
import com.gardatix.phoenix.diagnosticslib.robot.DiagnosticsRobot
import com.gardatix.phoenix.diagnosticslib.usecase.QueryIsLoggingEnabled
import com.gardatix.phoenix.diagnosticslib.usecase.SetLoggingEnabled
import com.gardatix.phoenix.diagnosticslib.util.ZipUtils
import com.gardatix.phoenix.diagnosticslib.util.ZipUtilsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val diagnosticsLibModule = module {

    // Backed by a private SharedPreferences file, so stored diagnostics state outlives the
    // process.
    single<DiagnosticsInfo> { DiagnosticsInfoImpl(androidContext().getSharedPreferences("DiagnosticsSharedPreferences", Context.MODE_PRIVATE)) }
    // Lookup fails when first created unless some loaded module registers a definition under this
    // name.
    single<DiagnosticsLogging> { DiagnosticsLoggingImpl(get(named("LOW_PRIORITY_SCHEDULER"))) }
    single<QueryIsLoggingEnabled> { QueryIsLoggingEnabled(get()) }
    single<SetLoggingEnabled> { SetLoggingEnabled(get()) }
    // The four unqualified arguments resolve by type, but the scheduler needs the
    // "BACKGROUND_SCHEDULER" qualifier.
    single<DiagnosticsRobot> { DiagnosticsRobot(get(), get(), get(), get(), get(named("BACKGROUND_SCHEDULER"))) }
    single<DeleteDiagnosticsZipRobot> { DeleteDiagnosticsZipRobot() }
    single<ZipUtils> { ZipUtilsImpl() }
}
