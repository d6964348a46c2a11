/*
 * Wraps the pool state list together with a revstamp that defaults to zero.
 */
package com.gardatix.phoenix.poolslib.model

data class PoolStateList(
    val poolStatesList: List<PoolState>,
    val poolStateRevstamp: Long = 0L
) {
    companion object {
        val EMPTY = PoolStateList(listOf())
    }
}
