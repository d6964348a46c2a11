package com.gardatix.phoenix.securityv2.ui
