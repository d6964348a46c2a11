package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.confirmation.CustomDeviceConfirmationContract
import org.koin.core.qualifier.named
import org.koin.dsl.module

val customDeviceModule = module {

    // factory builds a new adapter on every lookup, unlike the scoped presenters below.
    factory { CustomDeviceComponentAdapterDefinition(this) }

    // Scopes are matched by exact name string, so these constants must equal the names used when
    // each scope is created.
    scope(named(CUSTOM_DEVICE_SELECTION_SCOPE), CustomDeviceSelectionPresenterRegistration)
    scope(named(CUSTOM_DEVICE_ACTION_SELECTOR_SCOPE), CustomDeviceActionSelectorPresenterRegistration)
    scope(named(CUSTOM_DEVICE_CONFIRMATION_SCOPE)) {
        scoped<CustomDeviceConfirmationContract.Presenter> { CustomDeviceConfirmationPresenterDefinition(this, it) }
    }
}

const val CUSTOM_DEVICE_SCOPE = "Custom device scope"
const val MEDIA_CUSTOM_DEVICE_SCOPE = "Media custom device scope"
const val CUSTOM_DEVICE_SELECTION_SCOPE = "Custom device selection scope"
const val CUSTOM_DEVICE_ITEM_LIST_SCREEN_SCOPE = "Custom device item list screen scope"
const val CUSTOM_DEVICE_ACTION_SELECTOR_SCOPE = "Custom device action selector scope"
const val CUSTOM_DEVICE_CONFIRMATION_SCOPE = "Custom device confirmation scope"
