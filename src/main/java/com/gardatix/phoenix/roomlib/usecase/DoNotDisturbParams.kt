/*
 * Carries a room id and the do-not-disturb value to set for it.
 */
package com.gardatix.phoenix.roomlib.usecase

data class DoNotDisturbParams(val roomId: Int, val newDoNotDisturb: Boolean)
