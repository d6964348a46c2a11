/*
 * Declares one top-level constant, a count of one.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

const val SINGLE_ITEM_COUNT = 1
