/*
 * Holds the media-more view models a screen renders, as a list that can be replaced.
 */
package com.gardatix.phoenix.mediamore.ui

class MediaMoreViewState(var mediaMoreViewModels: List<MediaMoreViewModel>)
