/*
 * Declares a timeout constant of 10,000 that is visible only inside this file.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

private const val UPDATE_URL_RESPONSE_TIMEOUT = 10_000L
