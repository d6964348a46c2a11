/*
 * Three lock states, one of which marks a door as needing attention.
 */
package com.gardatix.phoenix.doorslib.model

enum class LockedState {
    LOCKED,
    UNLOCKED,
    ATTENTION_REQUIRED
}
