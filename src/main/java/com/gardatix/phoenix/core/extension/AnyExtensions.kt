/*
 * Null checks as calls or properties. Only the call forms carry contracts, so only they smart-cast
 * the receiver afterwards.
 */
package com.gardatix.phoenix.core.extension

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

@OptIn(ExperimentalContracts::class)
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

val Any?.isNull: Boolean
    /**
     * JvmName keeps this getter's JVM name apart from the isNull() function.
     */
    @JvmName("isNullValue") get() = this == null

val Any?.isNotNull: Boolean
    @JvmName("isNotNullValue") get() = this != null
