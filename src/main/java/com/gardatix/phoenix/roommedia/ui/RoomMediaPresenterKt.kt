/*
 * Sets the JVM class name for this file and declares file-private constants: two closing delays, a
 * routing action id, a title line index and a seconds threshold.
 */
@file:JvmName("RoomMediaPresenterKt")

package com.gardatix.phoenix.roommedia.ui

private const val INITIAL_CLOSING_DELAY = 400L

private const val STATUS_MESSAGE_ROUTING_ACTION_ID = "StatusMessage"
private const val INITIAL_CLOSING_DELAY_SINGLE_SOURCE = 1200L
private const val TITLE_LINE_INDEX = 1
private const val MEDIA_PYNG_READY_RED_MESSAGE_THRESHOLD_IN_SECONDS = 10L
