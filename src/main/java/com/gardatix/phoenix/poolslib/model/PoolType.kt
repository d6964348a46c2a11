/*
 * Classifies a pool as pool, spa or unknown, each carrying a fixed integer code.
 */
package com.gardatix.phoenix.poolslib.model

enum class PoolType(val value: Int) {
    POOL(1),
    SPA(2),
    UNKNOWN(3)
}
