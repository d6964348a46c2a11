/*
 * Holds one visibility flag per home subsystem; hasAnySubsystem is true when at least one flag is
 * set.
 */
package com.gardatix.phoenix.homeskeleton.usecase

data class ShouldShowSubsystems constructor(
        val showDoors: Boolean,
        val showSecurity: Boolean,
        val showClimate: Boolean,
        val showCameras: Boolean
) {
    fun hasAnySubsystem(): Boolean {
        return showDoors || showSecurity || showClimate || showCameras
    }
}
