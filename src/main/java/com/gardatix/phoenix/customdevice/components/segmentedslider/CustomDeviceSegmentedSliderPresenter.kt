package com.gardatix.phoenix.customdevice.components.segmentedslider

private const val CUSTOM_DEVICE_SLIDER_INTERACTION_ID = 1

private const val MIN_INDICATORS_COUNT = 1
private const val MAX_INDICATORS_COUNT = 5
