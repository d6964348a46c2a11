/*
 * Holds the zone id constant -1 in JVM class QueryInterruptableZonesKt.
 */
@file:JvmName("QueryInterruptableZonesKt")

package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

const val THIS_DEVICE_ZONE_ID = -1
