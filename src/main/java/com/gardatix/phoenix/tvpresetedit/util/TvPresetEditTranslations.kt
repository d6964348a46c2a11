/*
 * Lists the user-facing strings for the preset group menu, the delete confirmation popup and the
 * delete error popups.
 */
package com.gardatix.phoenix.tvpresetedit.util

interface TvPresetEditTranslations {
    fun favoritesCategoryHeader(): String
    fun renameGroupActionButton(): String
    fun deleteGroupActionButton(): String
    fun confirmDeletePopupMessage(): String
    fun confirmDeleteCancelButton(): String
    fun confirmDeleteContinueButton(): String
    fun lastGroupErrorMessage(): String
    fun deleteFailedErrorMessage(): String
    fun dismissMessageButton(): String
    /**
     * Takes the group name so it can be inserted into the title text.
     */
    fun favoritesGroupTitleMessage(groupName: String): String
}
