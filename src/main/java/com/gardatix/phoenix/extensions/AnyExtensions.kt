/*
 * Null checks as extension calls on any value, including nullable ones.
 */
package com.gardatix.phoenix.extensions

fun Any?.isNull() = this == null

fun Any?.isNotNull() = this != null
