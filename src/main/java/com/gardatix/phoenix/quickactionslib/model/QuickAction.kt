/*
 * One quick action, whose readiness defaults to false and room name to null.
 */
package com.gardatix.phoenix.quickactionslib.model

data class QuickAction(
    val id: Int,
    val name: String,
    val icon: QuickActionIcon,
    val roomId: Int,
    val visibleInRooms: List<Int>,
    val isReadyForExecution: Boolean = false,
    val roomName: String? = null
)
