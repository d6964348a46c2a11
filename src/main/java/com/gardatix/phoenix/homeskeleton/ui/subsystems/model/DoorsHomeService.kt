/*
 * Singleton home service for doors, whose tile is one unit wide and two units tall.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.model

object DoorsHomeService : HomeSubsystemService(HomeSubsystemType.DOORS, widthFactor = 1, heightFactor = 2)
