/*
 * Fallback used when an API version is null, so null compares as zero.
 */
package com.gardatix.phoenix.apiversionlib.usecase

const val NO_VERSION = 0
