/*
 * Marker type with no members, implemented by raw control groups and subheaders so both can be
 * handled as components.
 */
package com.gardatix.phoenix.customdeviceslib.model.devicedefinition.raw.controls

interface RawCustomDeviceComponent
