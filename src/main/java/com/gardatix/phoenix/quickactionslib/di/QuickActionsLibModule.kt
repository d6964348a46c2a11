/*
 * Registers a Koin module that builds the quick-actions source and the use cases that run on it.
 * Each definition is a single, so every use case shares one source instance.
 */
package com.gardatix.phoenix.quickactionslib.di

import com.gardatix.phoenix.quickactionslib.source.QuickActionsSource
import com.gardatix.phoenix.quickactionslib.source.QuickActionsSourceImpl
import com.gardatix.phoenix.quickactionslib.usecase.ExecuteQuickAction
import com.gardatix.phoenix.quickactionslib.usecase.QueryAllQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.QueryRoomQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.QueryWholeHouseQuickActions
import org.koin.core.qualifier.named
import org.koin.dsl.module

val quickActionsLibModule = module {
    // The two plain get() calls are resolved by type. The named ones must match the qualifier
    // strings exactly, or Koin fails when this source is first requested.
    single<QuickActionsSource> { QuickActionsSourceImpl(get(), get(), get(named("Pyng event dispatcher")), get(named("Pyng ready publisher"))) }
    single { QueryRoomQuickActions(get<QuickActionsSource>(), get(named("Pyng ready with delay"))) }
    single { QueryAllQuickActions(get<QuickActionsSource>(), get(named("Pyng ready with delay"))) }
    single { ExecuteQuickAction(get<QuickActionsSource>()) }
    single { QueryWholeHouseQuickActions(get<QuickActionsSource>(), get(named("Pyng ready with delay"))) }
}
