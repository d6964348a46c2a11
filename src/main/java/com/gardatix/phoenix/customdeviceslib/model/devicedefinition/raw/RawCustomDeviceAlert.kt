/*
 * Describes a raw device alert as a sealed hierarchy with two kinds, so a `when` over
 * RawCustomDeviceAlert covers both without an else branch, and each kind overrides the shared id.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw

import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls.RawCustomDeviceControl

sealed class RawCustomDeviceAlert(open val id: String) {

    /**
     * Action, navigation and parameter fields stay nullable strings here and are not parsed.
     */
    data class Confirmation(
        override val id: String,
        val messageLabel: String,
        val cancelButtonLabel: String,
        val proceedButtonLabel: String,
        val proceedAction: String?,
        val navigation: String?,
        val inputParameters: String?,
        val actionparameters: String?,
        val navigationparameters: String?
    ) : RawCustomDeviceAlert(id)

    /**
     * Each entry in items is a Button control, so the selector lists buttons.
     */
    data class ActionSelector(
        override val id: String,
        val title: String,
        val items: List<RawCustomDeviceControl.BaseButton.Button>,
        val inputParameters: String?,
        val parameters: String?
    ) : RawCustomDeviceAlert(id)
}
