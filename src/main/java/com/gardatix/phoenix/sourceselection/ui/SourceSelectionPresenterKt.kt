/*
 * Declares a file-private 100L constant named for throttling the close action.
 */
package com.gardatix.phoenix.sourceselection.ui

private const val CLOSE_THROTTLE_TIMEOUT = 100L
