/*
 * Supplies RoomsTranslations from Android string resources. Each method looks up one fixed
 * resource id through the given Resources and returns the result with no caching. The text
 * therefore follows whatever configuration and locale that Resources has at the moment of the
 * call.
 */
package com.gardatix.phoenix.roomlib.translations

import android.content.res.Resources
import com.gardatix.phoenix.roomlib.R

/**
 * Resources is a public property held for the object's whole life; if a resource id is absent,
 * getString throws Resources.NotFoundException instead of returning an empty string.
 */
class RoomsTranslationsImpl(val resources: Resources): RoomsTranslations {
	override fun renameRoom(): String {
		return resources.getString(R.string.renameRoom)
	}

	override fun renameRoomReadOnlyError(): String {
		return resources.getString(R.string.read_only)
	}

	override fun renameRoomCreateDuplicateNameError(): String {
		return resources.getString(R.string.duplicate_name)
	}

	override fun renameRoomCreateInvalidNameError(): String {
		return resources.getString(R.string.invalid_name)
	}

	override fun renameRoomCreateUnknownError(): String {
		return resources.getString(R.string.unknown_error)
	}

	override fun ok(): String {
		return resources.getString(R.string.ok_text)
	}

	override fun voiceAssistant(): String {
		return resources.getString(R.string.renameroom_voice)
	}

	override fun allRooms(): String {
		return resources.getString(R.string.roomslib_all_rooms)
	}

	override fun favoriteRooms(): String {
		return resources.getString(R.string.roomslib_favorite_rooms)
	}

	override fun otherRooms(): String {
		return resources.getString(R.string.roomslib_other_rooms)
	}

	/**
	 * The on and off toast texts come from two separate resources, so each must exist for its
	 * method to succeed.
	 */
	override fun doNotDistrubOn(): String {
		return resources.getString(R.string.roomslib_do_not_disturb_toast_on)
	}

	override fun doNotDisturbOff(): String {
		return resources.getString(R.string.roomslib_do_not_disturb_toast_off)
	}

	override fun thisRoom(): String {
		return resources.getString(R.string.roomslib_this_room)
	}

}
