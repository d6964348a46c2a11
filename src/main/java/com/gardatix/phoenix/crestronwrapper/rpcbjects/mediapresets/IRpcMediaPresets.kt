/*
 * Declares the client-side media preset RPC calls as RxJava types. Creating, renaming, reassigning
 * and deleting a group each yield a Maybe of an operation result, reads yield a Single list, and
 * the remaining commands only signal completion through Completable. The companion object holds
 * the instance name, the event channel name, three change-event names and the server method names.
 * Most calls that take arguments mirror one of the Params classes in this package field by field,
 * such as getPresets and GetPresetsParams.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeaderList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderList

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Suppress("unused")
interface IRpcMediaPresets {

	//region Server methods
	fun createPresetsGroup(userId: Int, name: String): Maybe<RpcMediaPresetGroupOperationResult>

	/**
	 * Revstamps default to 0 here. Kotlin forbids overrides from redeclaring default values, so
	 * every implementation inherits this value when a caller omits the argument.
	 */
	fun getPresetGroupHeadersForUsers(users: List<Int>, headersRevstamp: Long = 0): Single<RpcMediaPresetGroupHeaderList>

	fun getPresetGroupHeaders(headersRevstamp: Long = 0): Single<RpcMediaPresetGroupHeaderList>

	fun getPresets(presetGroupId: Int, setOfProviderIds: List<String>, presetListRevstamp: Long = 0): Single<RpcMediaPresetList>

	fun getProviders(): Single<RpcMediaPresetProviderList>

	fun addOrUpdatePresets(newOrModifiedPresets: List<RpcMediaPreset>): Completable

	fun deletePresets(presetIds: List<Int>): Completable

	fun setPresetGroupName(presetGroupId: Int, name: String): Maybe<RpcMediaPresetGroupOperationResult>

	fun setPresetGroupUser(presetGroupId: Int, userId: Int): Maybe<RpcMediaPresetGroupOperationResult>

	fun deletePresetGroup(presetGroupId: Int): Maybe<RpcMediaPresetGroupOperationResult>

	fun recallPreset(sourceId: Int, presetId: Int): Completable

	fun setPresetIndex(presetId: Int, setOfProviderIds: List<String>, moveToIndex: Int): Completable

	fun requestPresetsChangedEvents(presetGroupIds: List<Int>): Completable

	fun requestAllPresetsChangedEvents(): Completable

	fun stopAllPresetChangedEvents(): Completable

	//endregion
	companion object {
		const val INSTANCE_NAME = "IRpcMediaPresets"
		const val EVENT = "IRpcMediaPresets.Event"
		/**
		 * The method values are the exact strings, and the constant names differ from them in
		 * places. For example, GET_PRESET_GROUP_HEADERS_FOR_USERS_METHOD holds
		 * GetPresetGroupHeadersForUser, which matches the GetPresetGroupHeadersForUserParams class
		 * name.
		 */
		const val CREATE_PRESET_GROUP_METHOD = "CreatePresetGroup"
		/**
		 * This constant and the next two name events, not methods.
		 */
		const val PRESET_GROUP_HEADERS_CHANGED = "PresetGroupHeadersChanged"
		const val PRESET_PROVIDERS_CHANGED = "PresetProvidersChanged"
		const val PRESETS_CHANGED = "PresetsChanged"
		const val GET_PRESET_GROUP_HEADERS_FOR_USERS_METHOD = "GetPresetGroupHeadersForUser"
		const val GET_PRESET_GROUP_HEADERS_METHOD = "GetPresetGroupHeaders"
		const val GET_PRESETS_METHOD = "GetPresets"
		const val GET_PROVIDERS_METHOD = "GetProviders"
		const val ADD_OR_UPDATE_PRESETS_METHOD = "AddOrUpdatePresets"
		const val DELETE_PRESETS_METHOD = "DeletePresets"
		const val SET_PRESET_GROUP_NAME_METHOD = "SetPresetGroupName"
		const val SET_PRESET_GROUP_USER_METHOD = "SetPresetGroupUser"
		const val DELETE_PRESET_GROUP_METHOD = "DeletePresetGroup"
		const val RECALL_PRESET_METHOD = "RecallPreset"
		const val SET_PRESET_INDEX_METHOD = "SetPresetIndex"
		const val REQUEST_PRESETS_CHANGED_EVENTS_METHOD = "RequestPresetsChangedEvents"
		const val REQUEST_ALL_PRESETS_CHANGED_EVENTS_METHOD = "RequestAllPresetsChangedEvents"
		const val STOP_ALL_PRESETS_CHANGED_EVENTS_METHOD = "StopAllPresetsChangedEvents"
	}
}
