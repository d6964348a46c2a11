/*
 * Top-level compile-time constants shared across packages.
 */
package com.gardatix.phoenix.core

const val DEFAULT_ROOM_ENTITY_ID = 0
const val QUICK_ACTIONS_FADE_TIME = 200L
