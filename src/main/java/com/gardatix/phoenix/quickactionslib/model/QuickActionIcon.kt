/*
 * Icon choices, where DEFAULT is what an uninitialized RPC icon becomes.
 */
package com.gardatix.phoenix.quickactionslib.model

enum class QuickActionIcon {
    DEFAULT,
    BLANK,
    LIGHTNING_BOLT
}
