/*
 * Holds the doors subsystem, which may be null, as one immutable state value.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorsSubsystemState(
    val doorsSubsystem: DoorsSubsystem?
)
