package com.gardatix.phoenix.crestronwrapper.usecase

import java.util.regex.Pattern

internal const val HOST_GROUP_INDEX = 1
internal const val PORT_GROUP_INDEX = 2
internal const val MEDIA_PLAYER_INSTANCE_NAME_GROUP_INDEX = 3
internal val addressPattern: Pattern = Pattern.compile("^\\w+://(.+):(\\d+)/(.+)$")
