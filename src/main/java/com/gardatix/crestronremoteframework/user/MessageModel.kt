package com.gardatix.crestronremoteframework.user

/**
 * Body of the user-management replies that carry no data of their own, only a message.
 */
class MessageModel {
	var message: String? = null

	override fun toString(): String = "MessageModel(message=$message)"
}
