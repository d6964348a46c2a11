/*
 * Declares a CustomDevicesSource variant that adds no members of its own.
 */
package com.gardatix.phoenix.customdeviceslib.source

interface OptimisticCustomDevicesSource : CustomDevicesSource
