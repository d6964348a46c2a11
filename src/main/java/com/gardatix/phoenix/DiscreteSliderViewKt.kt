/*
 * Declares four file-private constants: Int and Long value bounds and a 200 duration.
 */
package com.gardatix.phoenix

private const val MAX_VALUE = 65535
private const val ANNOTATED_MIN_VALUE = 0L
private const val ANNOTATED_MAX_VALUE = 65535L
private const val DEFAULT_ANIMATION_DURATION = 200L
