/*
 * Registers Koin definitions for passcode entry: a presenter that lives in a named scope and a
 * single app-wide resources object. The presenter takes five call-time parameters plus four
 * dependencies that Koin resolves by type, and its schedulers and routing dispatcher are looked up
 * by name.
 */
package com.gardatix.phoenix.securitypasscodeentry.di

import com.gardatix.phoenix.securitypasscodeentry.resources.SecurityPasscodeEntryResources
import com.gardatix.phoenix.securitypasscodeentry.resources.SecurityPasscodeEntryResourcesImpl
import com.gardatix.phoenix.securitypasscodeentry.ui.SecurityPasscodeEntryContract
import com.gardatix.phoenix.securitypasscodeentry.ui.SecurityPasscodeEntryPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SECURITY_PASSCODE_ENTRY_SCOPE = "SECURITY_PASSCODE_ENTRY_SCOPE"
val securityPasscodeEntryModule = module {
    // Within one scope instance the same presenter is reused until that scope is closed.
    scope(named(SECURITY_PASSCODE_ENTRY_SCOPE)) {
        // Parameters are destructured by position, so callers must pass roomId, deviceId,
        // screenContext, popupText and demoMode in this order and with these types.
        scoped<SecurityPasscodeEntryContract.Presenter> { (
                                                              roomId: Int,
                                                              deviceId: Int,
                                                              screenContext: Int,
                                                              popupText: String,
                                                              demoMode: Boolean) ->
            SecurityPasscodeEntryPresenter(
                roomId,
                deviceId,
                screenContext,
                popupText,
                demoMode,
                get(),
                get(),
                get(),
                get()
            ).apply {
                // These setters run before start(), so the schedulers and dispatcher are already
                // set when the presenter starts.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }
    single<SecurityPasscodeEntryResources> { SecurityPasscodeEntryResourcesImpl(get()) }
}
