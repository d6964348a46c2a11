package com.gardatix.phoenix.roomscompositelib.usecase

private const val SEPARATOR = " "
