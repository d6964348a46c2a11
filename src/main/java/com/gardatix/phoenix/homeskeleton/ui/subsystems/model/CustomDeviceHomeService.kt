/*
 * Home service per custom device: as a data class, instances with equal deviceId compare equal.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

data class CustomDeviceHomeService(val deviceId: Int) : HomeSubsystemService(HomeSubsystemType.CUSTOM_DEVICE)
