/*
 * Singleton home service for the cameras subsystem, with a default one-by-one tile.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

object CamerasHomeService : HomeSubsystemService(HomeSubsystemType.CAMERAS)
