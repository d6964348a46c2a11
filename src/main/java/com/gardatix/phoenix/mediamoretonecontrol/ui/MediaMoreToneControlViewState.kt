/*
 * Empty view state for tone control, with no fields to render.
 */
package com.gardatix.phoenix.mediamoretonecontrol.ui

class MediaMoreToneControlViewState {
}
