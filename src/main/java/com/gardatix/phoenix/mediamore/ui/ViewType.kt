/*
 * Names the three kinds of row a media-more list shows.
 */
package com.gardatix.phoenix.mediamore.ui

enum class ViewType {
    SECTION,
    ADVANCED,
    ADDITIONAL
}
