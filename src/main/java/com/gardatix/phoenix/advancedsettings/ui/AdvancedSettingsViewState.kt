/*
 * Mutable state for the advanced settings screen: interrupt and do-not-disturb flags, plus room
 * and subsystem rows.
 */
package com.gardatix.phoenix.advancedsettings.ui

data class AdvancedSettingsViewState(
    var serverSupportsInterrupts: Boolean,
    var roomsList: List<RoomViewModel>,
    var subsystemList: List<SubsystemViewModel>,
    var roomDoNotDisturbEnabled: Boolean,
    var homeSupportsDoNotDisturb: Boolean
)
