/*
 * Declares the texts the new-group popup needs: its title, both button labels and three creation
 * error messages.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.util

interface TvPresetsNewGroupTranslations {

	fun newGroupPopupTitle(): String

	fun newGroupPopupCancel(): String

	fun newGroupPopupCreate(): String

	fun newGroupCreateDuplicateNameError(): String

	fun newGroupCreateInvalidNameError(): String

	fun newGroupCreateUnknownError(): String
}
