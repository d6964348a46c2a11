package com.gardatix.phoenix.mediaplayerbrowse.ui
