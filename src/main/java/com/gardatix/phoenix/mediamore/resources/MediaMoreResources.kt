/*
 * Exposes two display labels as plain strings, independent of Android resources.
 */
package com.gardatix.phoenix.mediamore.resources

interface MediaMoreResources {

    fun speakerSettings(): String

    fun additionalFunctions(): String
}
