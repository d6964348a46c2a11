/*
 * Defines a Koin scope that builds the More screen's presenter once per scope instance, injects
 * its queries and translations, wires schedulers and the router dispatcher, then starts it.
 */
package com.gardatix.phoenix.mobilemore.di

import com.gardatix.phoenix.mobilemore.ui.MobileMoreContract
import com.gardatix.phoenix.mobilemore.ui.MobileMorePresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope name; code opening this scope must use this exact string.
 */
const val MOBILE_MORE_VIEW_SCOPE = "Mobile more view scope"

val mobileMoreModule = module {
    scope(named(MOBILE_MORE_VIEW_SCOPE)) {
        scoped<MobileMoreContract.Presenter> {
            MobileMorePresenter(
                queryActiveHomeChanged = get(),
                queryIsAdvancedUserPasswordRequired = get(),
                queryIsNAXSupported = get(),
                queryCloudAccountConfiguredState = get(),
                queryAccessToken = get(),
                queryCloudDeviceModel = get(),
                queryActiveHome = get(),
                commonTranslations = get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Mobile router dispatcher")))
                // Called last, so the schedulers and dispatcher are already set when the presenter
                // starts.
                start()
            }
        }
    }
}
