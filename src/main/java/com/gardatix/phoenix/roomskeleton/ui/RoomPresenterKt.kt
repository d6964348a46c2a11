/*
 * Private top-level constants, visible only inside this file; the JvmName annotation sets the name
 * of the compiled facade class.
 */
@file:JvmName("RoomPresenterKt")

package com.gardatix.phoenix.roomskeleton.ui

private const val NO_ACTIVE_SCENES = 0

private const val ONE_ACTIVE_SCENE = 1

private const val NO_STATUS_TEXT = ""

private const val VIEW_STATE_THROTTLE = 250L

private const val MINIMUM_SOURCE_FOR_DEFAULT_ROUTING = 1
