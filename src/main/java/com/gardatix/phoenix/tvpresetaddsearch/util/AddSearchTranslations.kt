/*
 * Declares a source of the add-channels label text, which depends on how many items are selected.
 */
package com.gardatix.phoenix.tvpresetaddsearch.util

internal interface AddSearchTranslations {
    fun addChannels(selectedCount: Int): String
}
