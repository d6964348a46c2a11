/*
 * Memberless marker type shared by control groups, subheaders and the empty component.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls

interface CustomDeviceComponent
