/*
 * Holds the shared preferences file name, the access-token key derived from it, and the API base
 * URL.
 */
package com.gardatix.crestronremoteframework.api

interface GardatixConstants {
    companion object {
        const val SHARED_PREFERENCES_NAME = "PhoenixSystemPreferences"
        const val ACCESS_TOKEN_KEY = SHARED_PREFERENCES_NAME + "_AccessToken"
        const val BASE_URL = "https://remote-api.example/api/v1/"
    }
}
