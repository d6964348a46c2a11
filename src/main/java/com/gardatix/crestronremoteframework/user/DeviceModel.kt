package com.gardatix.crestronremoteframework.user

/**
 * One home (device) of the member-info reply. Every field may be missing; remoteId has the form
 * "<remoteId>:<port>".
 */
class DeviceModel {
	var deviceId: String? = null
	var deviceName: String? = null
	var serialNumber: String? = null
	var macAddress: String? = null
	var role: String? = null
	var status: Boolean? = null
	var remoteId: String? = null
	var memberList: List<MemberModel>? = null

	override fun toString(): String =
		"DeviceModel(deviceId=$deviceId, deviceName=$deviceName, serialNumber=$serialNumber, " +
				"macAddress=$macAddress, role=$role, status=$status, remoteId=$remoteId, memberList=$memberList)"
}
