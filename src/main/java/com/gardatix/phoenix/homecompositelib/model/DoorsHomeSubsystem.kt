/*
 * Immutable home-screen snapshot of door, garage and gate state: one spinner flag and one
 * all-closed flag per category, plus access-error, all-offline and access-system fields, compared
 * by value across all ten properties.
 */
package com.gardatix.phoenix.homecompositelib.model

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.doorslib.model.DoorType

data class DoorsHomeSubsystem(
        val shouldShowDoorSpinner : Boolean,
        val areAllDoorsClosed : Boolean,
        val shouldShowGarageSpinner : Boolean,
        val areAllGaragesClosed : Boolean,
        val shouldShowGatesSpinner : Boolean,
        val areAllGatesClosed : Boolean,
        val shouldShowAccessError : Boolean,
        val areAllDoorsOffline: Boolean,
        val distinctAccessSystem: List<DoorType>,
        val shouldShowAccessSystem: Box<Boolean>
)
