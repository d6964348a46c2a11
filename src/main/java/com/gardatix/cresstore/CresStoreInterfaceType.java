package com.gardatix.cresstore;

/**
 * How a signal reaches CresStore: set as is, as a DeviceInterface SetPartial request, or nested
 * under "Pending" for the CPH.
 */
public enum CresStoreInterfaceType {
    Direct,
    DeviceInterface,
    CPH
}
