/*
 * Declares the texts the rename-group popup needs: its title, two button labels and three error
 * messages for a failed create.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.util

interface TvPresetsRenameGroupTranslations {
    fun renameGroupPopupTitle(): String
    fun renameGroupPopupCancel(): String
    fun renameGroupPopupCreate(): String

    fun renameGroupCreateDuplicateNameError(): String
    fun renameGroupCreateInvalidNameError(): String
    fun renameGroupCreateUnknownError(): String
}
