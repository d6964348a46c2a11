/*
 * Targets one door by id; passcode defaults to empty when none is given.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorCommand(
    val doorId: Int,
    val passcode: String = ""
)
