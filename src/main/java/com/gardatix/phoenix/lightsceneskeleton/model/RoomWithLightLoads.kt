/*
 * Pairs one Room with a list of light loads and their states.
 */
package com.gardatix.phoenix.lightsceneskeleton.model

import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.roomlib.model.Room

data class RoomWithLightLoads(val room: Room, val lightLoads: List<LightLoadWithState>)
