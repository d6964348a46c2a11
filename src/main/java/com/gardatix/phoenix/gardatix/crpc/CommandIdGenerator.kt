/*
 * Source of integer ids; each request class here passes one to Base.
 */
package com.gardatix.phoenix.gardatix.crpc

interface CommandIdGenerator {
    fun nextId(): Int
}
