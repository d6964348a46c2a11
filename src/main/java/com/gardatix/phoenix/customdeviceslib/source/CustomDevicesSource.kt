/*
 * Declares the source of custom device data. The device list, device states and device definitions
 * each come as an RxJava Flowable. Sending a command, with or without a trigger type, or setting a
 * property value returns a Completable that completes or errors when the call ends.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.model.DeviceList
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import io.reactivex.Completable
import io.reactivex.Flowable

interface CustomDevicesSource {

    fun devices(): Flowable<DeviceList>

    fun deviceStates(): Flowable<DeviceStateList>

    fun deviceDefinitions(): Flowable<DeviceDefinitionList>

    fun doCommand(deviceId: Int, command: String, properties: List<String>): Completable

    /**
     * Like doCommand, but it also passes the trigger type for the command.
     */
    fun doCommandWithPressRelease(
        deviceId: Int,
        command: String,
        parameters: List<String>,
        triggerType: CustomDeviceCommandTriggerType
    ): Completable

    fun setValue(deviceId: Int, propertyId: String, value: String): Completable
}
