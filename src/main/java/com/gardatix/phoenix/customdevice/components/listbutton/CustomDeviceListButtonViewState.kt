/*
 * Mutable title and enabled flag, changed in place by presenter lambdas.
 */
package com.gardatix.phoenix.customdevice.components.listbutton

internal data class CustomDeviceListButtonViewState(
        var title: String,
        var isEnabled: Boolean
)
