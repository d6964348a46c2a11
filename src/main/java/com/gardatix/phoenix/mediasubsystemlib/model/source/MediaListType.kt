/*
 * The two list kinds, UNINITIALIZED and GENERIC, are the values MediaList.listType takes.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaListType {
    UNINITIALIZED,
    GENERIC;
}
