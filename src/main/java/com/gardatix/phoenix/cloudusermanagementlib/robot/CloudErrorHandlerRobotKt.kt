/*
 * Sets ERROR_HANDLER_START_DELAY in milliseconds for CloudErrorHandlerRobot's boot stream.
 */
package com.gardatix.phoenix.cloudusermanagementlib.robot

internal const val ERROR_HANDLER_START_DELAY = 1000L //ms
