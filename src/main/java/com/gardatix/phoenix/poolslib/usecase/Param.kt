/*
 * Bundles a pool id, part id, property key and value into one value.
 */
package com.gardatix.phoenix.poolslib.usecase

data class Param(val poolId: Int, val partId: String, val propertyKey: String, val value: String)
