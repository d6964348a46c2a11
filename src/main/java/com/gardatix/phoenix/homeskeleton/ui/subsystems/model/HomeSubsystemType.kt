/*
 * Lists the five subsystem kinds that each home service is tagged with.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

enum class HomeSubsystemType {
    CLIMATE,
    DOORS,
    SECURITY,
    CAMERAS,
    CUSTOM_DEVICE
}
