/*
 * Home service per security device: as a data class, instances with equal deviceId compare equal.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

data class SecurityHomeService(val deviceId: Int) : HomeSubsystemService(HomeSubsystemType.SECURITY)
