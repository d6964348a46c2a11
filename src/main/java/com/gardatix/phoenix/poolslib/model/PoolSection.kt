package com.gardatix.phoenix.poolslib.model

/**
 * A section of a pool system.
 * @param id the ID of this section
 * @param name the name of this section
 */
data class PoolSection(val id: String, val name: String)
