/*
 * Wraps CustomDevicesSourceImpl.toDeviceDefinitionList as both a Kotlin function reference of
 * arity 1 and an Rx Function. It can therefore be passed to map while keeping the method's name
 * and JVM signature. The receiver is bound at construction.
 */
package com.gardatix.phoenix.customdeviceslib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceDefinitionList
import com.gardatix.phoenix.customdeviceslib.model.DeviceDefinitionList
import io.reactivex.functions.Function
import kotlin.jvm.internal.FunctionReference

/**
 * Function reference to [CustomDevicesSourceImpl.toDeviceDefinitionList] bound to the given receiver.
 */
internal class ToDeviceDefinitionListReference(
    receiver: CustomDevicesSourceImpl,
) :
    FunctionReference(
        1,
        receiver,
        CustomDevicesSourceImpl::class.java,
        "toDeviceDefinitionList",
        "toDeviceDefinitionList(Lcom/gardatix/phoenix/crestronwrapper/rpcbjects/customdevices/model/RpcDeviceDefinitionList;)Lcom/gardatix/phoenix/customdeviceslib/model/DeviceDefinitionList;",
        0
    ), Function<RpcDeviceDefinitionList, DeviceDefinitionList> {
    /**
     * Here receiver is the instance bound in the constructor, cast back to
     * CustomDevicesSourceImpl. Each apply call delegates the list conversion to it.
     */
    override fun apply(rpcDeviceDefinitionList: RpcDeviceDefinitionList): DeviceDefinitionList = (receiver as CustomDevicesSourceImpl).toDeviceDefinitionList(rpcDeviceDefinitionList)
}
