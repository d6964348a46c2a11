/*
 * Wraps quick actions with a revstamp defaulting to zero, and EMPTY holds none.
 */
package com.gardatix.phoenix.quickactionslib.model

data class QuickActionList
constructor(
    val quickActions: List<QuickAction>,
    val quickActionListRevstamp: Long = 0
) {
    companion object {
        val EMPTY = QuickActionList(quickActions = listOf())
    }
}
