/*
 * Error handler that passes each Throwable to Timber's error-level logging.
 */
package com.gardatix.phoenix.climate.ui

import timber.log.Timber

internal object BindWithUiTimberError : (Throwable) -> Unit by Timber::e
