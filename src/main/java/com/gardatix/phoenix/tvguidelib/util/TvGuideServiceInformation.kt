/*
 * Supplies the TV guide service's base URL and subscription key.
 */
package com.gardatix.phoenix.tvguidelib.util

interface TvGuideServiceInformation {
    fun baseUrl(): String
    fun subscriptionKey(): String
}
