package com.gardatix.phoenix.customdeviceslib.usecase

/**
 * Every field and button query for an alert uses this scope id.
 */
internal const val EMPTY_SCOPE_ID = 0

// Matches keys starting with '{' or with a single '$'
internal val PROPERTY_REGEX = "^(\\{|\\$)[^$].*".toRegex()
