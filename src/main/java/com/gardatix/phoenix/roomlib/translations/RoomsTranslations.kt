/*
 * Lists the user-facing strings the rooms library needs: rename titles and error messages, an ok
 * label, a voice assistant label, room list section headings and do-not-disturb messages.
 */
package com.gardatix.phoenix.roomlib.translations

interface RoomsTranslations {
	fun renameRoom(): String
	fun renameRoomReadOnlyError(): String
	fun renameRoomCreateDuplicateNameError(): String
	fun renameRoomCreateInvalidNameError(): String
	fun renameRoomCreateUnknownError(): String
	fun ok(): String
	fun voiceAssistant(): String

	fun allRooms(): String
	fun favoriteRooms(): String
	fun otherRooms(): String
	fun doNotDistrubOn(): String
	fun doNotDisturbOff(): String
	fun thisRoom(): String
}
