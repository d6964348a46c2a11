/*
 * Declares file-private limits: values 0 to 65535, animation duration 200, minimum text count 1.
 */
package com.gardatix.phoenix

private const val ANNOTATED_MAX_VALUE = 65535L

private const val ANNOTATED_MIN_VALUE = 0L

private const val DEFAULT_ANIMATION_DURATION = 200L

private const val MAX_VALUE = 65535

private const val MIN_TEXT_COUNT = 1
