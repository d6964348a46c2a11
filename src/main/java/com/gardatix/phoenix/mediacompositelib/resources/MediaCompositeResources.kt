/*
 * Defines the texts, some formatted with a source name or speed, and the drawable resource ids
 * that the media composite views use for source labels, status, titles and icons.
 */
package com.gardatix.phoenix.mediacompositelib.resources

interface MediaCompositeResources {
  fun sourceOnText(sourceName: String): String
  fun sourceOffText(): String
  fun sourceProblematic(): String
  fun sourceOffline(): String
  fun audioTitleText(): String
  fun videoTitleText(): String
  fun audioOnIcon(): Int
  fun audioOffIcon(): Int
  fun videoOnIcon(): Int
  fun videoOffIcon(): Int
  fun rewindingIcon(): Int
  fun forwardingIcon(): Int
  fun noNowPlayingInfo(): String
  fun videoSourcesNotAllowed(): String
  fun sourceStatus(sourceName: String): String
  fun seekingSpeed(speed: Int): String
}
