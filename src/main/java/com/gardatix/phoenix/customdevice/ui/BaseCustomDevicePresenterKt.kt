/*
 * Holds a file-private throttle interval for view-state updates, stored as the Long 200.
 */
package com.gardatix.phoenix.customdevice.ui

private const val VIEW_STATE_THROTTLE = 200L
