package com.gardatix.phoenix.doorslib.usecase

/**
 * Status text used when there is nothing to report.
 */
private val NO_STATUS = ""
