package com.gardatix.phoenix.pool.ui

private const val EMPTY = ""
private const val MAX_STEPS_COUNT = 5
private const val MAX_VALUE = 3
private const val MIN_VALUE_LOW = 1
private const val MIN_VALUE_OFF = 0
private const val SET_SLIDER_VALUE_THROTTLE = 150L
private const val SINGLE_PROPERTY = 1
