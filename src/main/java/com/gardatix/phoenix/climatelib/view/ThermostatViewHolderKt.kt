/*
 * Declares a file-private Long constant set to 3000.
 */
package com.gardatix.phoenix.climatelib.view

private const val UNFOCUS_DELAY = 3000L
