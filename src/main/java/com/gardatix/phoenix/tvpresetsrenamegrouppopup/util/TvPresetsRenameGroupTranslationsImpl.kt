/*
 * Resolves each text of the rename-group popup by reading its matching string resource from the
 * supplied Resources. Nothing is cached, so every call does a fresh lookup.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.util

import android.content.res.Resources

import com.gardatix.phoenix.tvpresetsrenamegrouppopup.R

class TvPresetsRenameGroupTranslationsImpl(
    private val resources: Resources
) : TvPresetsRenameGroupTranslations {

    override fun renameGroupPopupTitle(): String
            = resources.getString(R.string.tvpresetsrenamegroup_popupTitle)

    override fun renameGroupPopupCancel(): String
            = resources.getString(R.string.tvpresetsrenamegroup_popupCancelButton)

    override fun renameGroupPopupCreate(): String
            = resources.getString(R.string.tvpresetsrenamegroup_popupCreateButton)

    /**
     * The three error getters map one-to-one to the duplicate, invalid and unknown failure cases
     * the interface declares.
     */
    override fun renameGroupCreateDuplicateNameError(): String
            = resources.getString(R.string.tvpresetsrenamegroup_duplicateNameError)

    override fun renameGroupCreateInvalidNameError(): String
            = resources.getString(R.string.tvpresetsrenamegroup_invalidNameError)

    override fun renameGroupCreateUnknownError(): String
            = resources.getString(R.string.tvpresetsrenamegroup_unknownError)
}
