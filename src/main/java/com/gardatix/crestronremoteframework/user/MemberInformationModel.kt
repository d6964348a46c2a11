/*
 * Mutable holder for a user name and a DeviceModel list; both start as null.
 */
package com.gardatix.crestronremoteframework.user

class MemberInformationModel {
	var userName: String? = null
	var info: List<DeviceModel>? = null
}
