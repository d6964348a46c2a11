package com.gardatix.phoenix.pool.ui

/**
 * The row kinds of the pool list (PoolAdapter's view types, by ordinal).
 */
internal enum class ViewType { HEADER, SIMPLE_TEXT, TOGGLE, SET_POINT, SEGMENTED }
