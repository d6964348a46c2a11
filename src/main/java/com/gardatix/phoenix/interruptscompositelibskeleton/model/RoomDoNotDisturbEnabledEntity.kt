package com.gardatix.phoenix.interruptscompositelibskeleton.model

data class RoomDoNotDisturbEnabledEntity(
        val homeId: Int,
        val isEnabled: Boolean = true
)
