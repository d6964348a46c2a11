/*
 * Registers the Koin definitions for the advanced settings screen. Each request builds new room
 * and subsystem adapters from a LayoutInflater and a listener supplied by the caller. The
 * presenter is kept once per instance of a named view scope, and two shared singletons are also
 * defined. The presenter receives its use cases by constructor, then gets its schedulers and
 * router dispatcher, and is started before it is handed out.
 */
package com.gardatix.phoenix.advancedsettings.di

import android.view.LayoutInflater

import com.gardatix.phoenix.advancedsettings.robot.SecurityV2MigrationRobot
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsContract
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsPresenter
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsRoomAdapter
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsRoomAdapterItemListener
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsSubsystemAdapter
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsSubsystemAdapterItemListener
import com.gardatix.phoenix.advancedsettings.usecase.QuerySubsystemViewModels

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier name for the view scope; the presenter can be resolved only from a scope created with
 * this name.
 */
const val ADVANCED_SETTINGS_VIEW_SCOPE = "Advanced Settings view scope"

val advancedSettingsModule = module {

    // Adapters
    factory { (layoutInflater: LayoutInflater, listener: AdvancedSettingsRoomAdapterItemListener) ->
        AdvancedSettingsRoomAdapter(layoutInflater, listener)
    }
    // Both adapter factories read their parameters by position, so callers must pass the inflater
    // first and the listener second.
    factory { (layoutInflater: LayoutInflater, listener: AdvancedSettingsSubsystemAdapterItemListener) ->
        AdvancedSettingsSubsystemAdapter(layoutInflater, listener)
    }

    // View and Presenter
    scope(named(ADVANCED_SETTINGS_VIEW_SCOPE)) {
        // One presenter per scope instance, reused until that scope is closed.
        scoped<AdvancedSettingsContract.Presenter> {
            val presenter = AdvancedSettingsPresenter(
                    unhideSubsystemForActiveHome = get(),
                    hideSubsystemForActiveHome = get(),
                    querySubsystemViewModels = get(),
                    queryIsApiSupported = get(),
                    queryRooms = get(),
                    queryActiveHome = get(),
                    queryCurrentInterruptZone = get(),
                    hideRoomForActiveHome = get(),
                    unhideRoomForActiveHome = get(),
                    hideSecuritySystem = get(),
                    unhideSecuritySystem = get(),
                    queryHiddenRoomIdsForHome = get(),
                    queryDefaultRoomId = get(),
                    setInterruptsRoomLevelEnabled = get(),
                    queryInterruptsRoomLevelEnabled = get(),
                    querySupportsRoomDoNotDisturb = get(),
                    queryInterruptableRoomZones = get()
            )
            // Schedulers and the dispatcher are set before start(), so no caller ever gets a
            // presenter that is missing them.
            presenter.setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
            presenter.setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
            presenter.setRoutingActionsDispatcher(get(named("Main router dispatcher")))
            presenter.start()
            presenter
        }
    }

    // Single definition: one shared instance, with all four arguments resolved by type.
    single { QuerySubsystemViewModels(
        get(), get(), get(), get()
    ) }

    // Only the last argument uses a qualifier; the six before it are resolved by type.
    single { SecurityV2MigrationRobot(get(), get(), get(), get(), get (), get(), get(named("BACKGROUND_SCHEDULER")))}
}
