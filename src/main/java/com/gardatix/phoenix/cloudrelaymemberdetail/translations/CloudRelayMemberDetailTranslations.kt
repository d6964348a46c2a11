/*
 * Text source for the member detail screen's removal popup and role labels.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.translations

interface CloudRelayMemberDetailTranslations {
    fun removeWarning(): String

    fun removeYes(): String

    fun removeCancel(): String

    fun admin(): String

    fun user(): String
}
