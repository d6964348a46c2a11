/*
 * Action tied to a field entry: either just a name, or a name with a command id.
 */
package com.gardatix.phoenix.customdeviceslib.model

sealed class CustomDeviceAction(open val actionName: String) {

    data class None(override val actionName: String) : CustomDeviceAction(actionName)
    data class Command(override val actionName: String, val commandId: String) : CustomDeviceAction(actionName)
}
