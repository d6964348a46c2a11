package com.gardatix.phoenix.securityareas.ui
