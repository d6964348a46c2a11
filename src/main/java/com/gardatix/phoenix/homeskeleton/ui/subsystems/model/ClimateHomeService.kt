/*
 * Singleton home service for the climate subsystem, with a default one-by-one tile.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

object ClimateHomeService : HomeSubsystemService(HomeSubsystemType.CLIMATE)
