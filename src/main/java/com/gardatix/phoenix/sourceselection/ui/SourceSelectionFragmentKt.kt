package com.gardatix.phoenix.sourceselection.ui
