/*
 * Marker type for the screens held in the tab navigation stack.
 */
package com.gardatix.phoenix.phoenixnavigation.util

interface ScreenType
