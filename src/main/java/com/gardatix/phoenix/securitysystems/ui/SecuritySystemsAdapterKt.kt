package com.gardatix.phoenix.securitysystems.ui
