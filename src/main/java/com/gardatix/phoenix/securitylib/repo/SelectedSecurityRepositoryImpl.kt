package com.gardatix.phoenix.securitylib.repo

private const val KEY_SECURITY_SYSTEM_ID = "keySecuritySystemId"

/**
 * Name of the private preferences file holding the selected security system ID.
 */
private const val SHARED_PREFS_FILE_NAME = "PhoenixSecuritySystemPreferences"
