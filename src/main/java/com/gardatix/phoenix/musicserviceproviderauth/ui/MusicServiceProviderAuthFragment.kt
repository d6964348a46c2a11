package com.gardatix.phoenix.musicserviceproviderauth.ui

import com.gardatix.phoenix.mobilemusicserviceproviderauth.ui.MobileMusicServiceProviderAuthFragment

/**
 * The provider's device-code sign-in screen that the phone router opens
 * (`MobileRouterImpl.showMusicServiceProviderAuth`); on the phone it is the mobile screen.
 */
typealias MusicServiceProviderAuthFragment = MobileMusicServiceProviderAuthFragment
