/*
 * Pairs a list of pools with a revision stamp that defaults to zero.
 */
package com.gardatix.phoenix.poolslib.model

/**
 * List of pools
 */
data class PoolList(val pools: List<Pool>, val poolListRevstamp: Long = 0) {
    companion object {
        /**
         * Equal to PoolList(emptyList()), since the stamp already defaults to 0.
         */
        val EMPTY = PoolList(
            pools = emptyList(),
            poolListRevstamp = 0
        )
    }
}
