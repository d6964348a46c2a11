/*
 * Supplies the user-facing strings for the home management screens; deleteHome takes the home's
 * name so the warning can include it.
 */
package com.gardatix.phoenix.homelibskeleton.translations

interface HomeTranslations {
    fun addNewHome(): String
    fun discoverHome(): String
    fun addManually(): String
    fun edit(): String
    fun delete(): String
    fun deleteHome(homeName: String): String
    fun deleteHomeSubtitle(): String
    fun cancel(): String
    fun ok(): String
}
