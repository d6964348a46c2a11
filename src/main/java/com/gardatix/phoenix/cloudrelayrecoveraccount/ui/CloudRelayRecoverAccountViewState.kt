/*
 * Empty state class: the screen carries no data to render.
 */
package com.gardatix.phoenix.cloudrelayrecoveraccount.ui

class CloudRelayRecoverAccountViewState
