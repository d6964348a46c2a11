/*
 * Pairs a group id with a list of provider strings.
 */
package com.gardatix.phoenix.tvguidelib.usecase

data class QueryPresetsParams(val groupId: Int, val providers: List<String>)
