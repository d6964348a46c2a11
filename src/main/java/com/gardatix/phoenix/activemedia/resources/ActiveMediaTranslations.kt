/*
 * Declares user-facing active media text: a turn-off-all confirmation and a count label.
 */
package com.gardatix.phoenix.activemedia.resources

interface ActiveMediaTranslations {

    fun turnOffAllMediaConfirmationMessage(): String
    fun activeMedia(count: Int): String

}
