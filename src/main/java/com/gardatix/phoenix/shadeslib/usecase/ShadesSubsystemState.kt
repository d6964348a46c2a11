/*
 * Wraps an optional ShadesState; the shared EMPTY instance carries null.
 */
package com.gardatix.phoenix.shadeslib.usecase

data class ShadesSubsystemState(
    val shadesState: ShadesState?
){
    companion object {
        val EMPTY = ShadesSubsystemState(shadesState = null)
    }
}
