/*
 * Declares the title and subtitle texts for found and not-found discovery results.
 */
package com.gardatix.phoenix.discoverhomeskeleton.translations

interface DiscoverHomeTranslations {
    fun titleFound(): String
    fun titleNotFound(): String
    fun subtitleFound(): String
    fun subtitleNotFound(): String
}
