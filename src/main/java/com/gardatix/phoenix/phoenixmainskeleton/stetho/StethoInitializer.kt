/*
 * Gives a companion-object hook that takes the Application, callable without an instance.
 */
package com.gardatix.phoenix.phoenixmainskeleton.stetho

import android.app.Application

class StethoInitializer {
  companion object {
    fun initStetho(application: Application) {
    }
  }
}
