/*
 * Koin module that builds the chimes-devices adapter on each request and keeps one presenter per
 * named scope; the presenter gets its schedulers and dispatcher before start() runs.
 */
package com.gardatix.phoenix.naxchimesdevices.di

import android.view.LayoutInflater
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations
import com.gardatix.phoenix.naxchimesdevices.ui.InterruptsAdapterItemListener
import com.gardatix.phoenix.naxchimesdevices.ui.NAXChimesDeviceAdapter
import com.gardatix.phoenix.naxchimesdevices.ui.NAXChimesDevicesContract
import com.gardatix.phoenix.naxchimesdevices.ui.NAXChimesDevicesPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the scope; a caller must open a scope with this name before the presenter can be
 * resolved.
 */
const val NAX_CHIMES_DEVICES_SCOPE : String = "NAX_CHIMES_DEVICES_SCOPE"

val NAXChimesDevicesModule = module {
    // Each lookup builds a new adapter from the caller's inflater and listener.
    factory { (inflater: LayoutInflater, listener: InterruptsAdapterItemListener) ->
        NAXChimesDeviceAdapter(inflater, listener, get<InterruptsLibTranslations>())
    }

    scope(named(NAX_CHIMES_DEVICES_SCOPE)) {
        // Being scoped, the first lookup's centralizedId and zoneIndex fix the presenter, and
        // later lookups in the same scope reuse it.
        scoped<NAXChimesDevicesContract.Presenter> { (centralizedId : String, zoneIndex: Int) ->
            NAXChimesDevicesPresenter(centralizedId, zoneIndex, get(), get(), get(), get(), get(), get()).apply {
                // The schedulers and dispatcher are set inside apply, so start() below runs with
                // them already in place.
                setMainThreadScheduler(  get(named("MAIN_SCHEDULER" )))
                setBackgroundScheduler( get(named("BACKGROUND_SCHEDULER" )))
                setRoutingActionsDispatcher( get(named("Main router dispatcher" )))
                start()
            }
        }
    }
}
