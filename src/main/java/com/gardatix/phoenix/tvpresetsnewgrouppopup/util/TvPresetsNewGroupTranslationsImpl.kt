/*
 * Supplies the new-group popup texts by looking each one up in the Android string resources, so
 * the wording follows the configuration of the given Resources object.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.util

import android.content.res.Resources
import com.gardatix.phoenix.tvpresetsnewgrouppopup.R

/**
 * Nothing is cached: every call reads the string again, so a Resources object whose configuration
 * has changed returns the updated text on the next call.
 */
class TvPresetsNewGroupTranslationsImpl(private val resources: Resources) : TvPresetsNewGroupTranslations {

	override fun newGroupPopupTitle(): String = resources.getString(R.string.tvpresetsnewgroup_popupTitle)

	override fun newGroupPopupCancel(): String = resources.getString(R.string.tvpresetsnewgroup_popupCancelButton)

	override fun newGroupPopupCreate(): String = resources.getString(R.string.tvpresetsnewgroup_popupCreateButton)

	override fun newGroupCreateDuplicateNameError(): String = resources.getString(R.string.tvpresetsnewgroup_duplicateNameError)

	override fun newGroupCreateInvalidNameError(): String = resources.getString(R.string.tvpresetsnewgroup_invalidNameError)

	override fun newGroupCreateUnknownError(): String = resources.getString(R.string.tvpresetsnewgroup_unknownError)
}
