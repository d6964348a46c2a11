/*
 * Holds the preference file name and key for the saved group id.
 */
package com.gardatix.phoenix.tvguidelib.source

private const val SHARED_PREFERENCES_NAME = "PhoenixSystemPreferences"
private const val CURRENT_GROUP_ID = "currentGroupId"
