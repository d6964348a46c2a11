/*
 * Wires the Mercury settings layer for Koin: the platform singletons from GsDevStateManager and
 * NvramManager feed an Nvram wrapper and the settings source. That one source instance is shared
 * by the robot and the four use cases. The source also resolves Application and a scheduler
 * qualified "BACKGROUND_SCHEDULER", which this module does not declare, so another loaded module
 * must supply them.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.di

import android.app.Application
import com.gardatix.phoenix.mercuryminigstreamlib.robot.MercuryMiniGstreamSettingsRobot
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSourceImpl
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryFirmwareVersion
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryIsUsbConnected
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryOccupancy
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.SetOccupancyTimeout
import com.gardatix.phoenix.mercuryminigstreamlib.util.Nvram
import com.gs.core.device.GsDevStateManager
import com.gs.nvram.NvramManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * With override set to false, Koin rejects a second definition of any of these types; with
 * createdAtStart false, each single is built on first get, so declaration order here does not
 * matter.
 */
val MercuryMiniGstreamSettingsModule = module (override = false, createdAtStart = false) {

    // Wraps the platform singleton so the source can take it through get().
    single {
        GsDevStateManager.instance()
    }

    // Bound to the interface type, so consumers request MercuryMiniGstreamSettingsSource;
    // requesting the Impl class would find no definition.
    single<MercuryMiniGstreamSettingsSource> {
        MercuryMiniGstreamSettingsSourceImpl(
            context = get<Application>(),
            gsDevStateManager = get(),
            nvram = get(),
            nvramManager = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }

    single {
        MercuryMiniGstreamSettingsRobot(
            mercurySettingsProvider = get<MercuryMiniGstreamSettingsSource>()
        )
    }

    single { NvramManager.instance() }

    single {
        QueryIsUsbConnected(
            mercuryMiniGstreamSettingsSource = get<MercuryMiniGstreamSettingsSource>()
        )
    }

    single {
        QueryOccupancy(
            mercuryMiniGstreamSettingsSource = get<MercuryMiniGstreamSettingsSource>()
        )
    }

    single {
        QueryFirmwareVersion(
            mercuryMiniGstreamSettingsSource = get<MercuryMiniGstreamSettingsSource>()
        )
    }

    // The source's nvram = get() resolves to this definition, which in turn pulls the NvramManager
    // single declared above.
    single { Nvram(get<NvramManager>()) }

    single {
        SetOccupancyTimeout(
            mercuryMiniGstreamSettingsSource = get<MercuryMiniGstreamSettingsSource>()
        )
    }
}
