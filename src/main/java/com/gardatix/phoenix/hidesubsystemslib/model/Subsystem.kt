/*
 * Holds a subsystem's type, display name and a mutable hidden flag.
 */
package com.gardatix.phoenix.hidesubsystemslib.model

data class Subsystem(
    val subsystemType: SubsystemType,
    val name: String,
    var isHidden: Boolean
)
