/*
 * Names a nullable mutable map of rooms keyed by string.
 */
package com.gardatix.phoenix.mediaroomlib.model

typealias Rooms = MutableMap<String, MediaRoom>?
