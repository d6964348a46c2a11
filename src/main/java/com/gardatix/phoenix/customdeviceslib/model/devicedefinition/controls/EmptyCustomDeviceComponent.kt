/*
 * Single shared component instance that carries no data.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls

object EmptyCustomDeviceComponent : CustomDeviceComponent
