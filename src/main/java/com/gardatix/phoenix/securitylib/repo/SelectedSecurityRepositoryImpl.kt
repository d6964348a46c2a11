/*
 * Names the private preference file and the key that store the selected security system ID.
 */
package com.gardatix.phoenix.securitylib.repo

internal const val KEY_SECURITY_SYSTEM_ID = "keySecuritySystemId"

internal const val SHARED_PREFS_FILE_NAME = "PhoenixSecuritySystemPreferences"
