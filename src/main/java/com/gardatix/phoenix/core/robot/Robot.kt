package com.gardatix.phoenix.core.robot

/**
 * A background worker started and stopped by its owners (e.g. an activity, keyed by its
 * hashCode). Every bootUp(key) is paired with initiateSelfDestruction(key) for the same key.
 */
interface Robot {
    fun bootUp(key: Int)

    fun initiateSelfDestruction(key: Int)
}
