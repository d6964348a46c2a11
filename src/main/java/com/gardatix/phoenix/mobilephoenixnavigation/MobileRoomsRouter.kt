/*
 * Gives the shared rooms router a phone-specific type and adds no members of its own.
 */
package com.gardatix.phoenix.mobilephoenixnavigation

import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter

interface MobileRoomsRouter : RoomsRouter
