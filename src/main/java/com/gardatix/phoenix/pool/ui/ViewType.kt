package com.gardatix.phoenix.pool.ui

/**
 * Private top-level enum, so only this file can reference it.
 */
private enum class ViewType { HEADER, SIMPLE_TEXT, TOGGLE, SET_POINT, SEGMENTED }
