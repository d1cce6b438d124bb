package com.yandex.passport.internal.ui.challenge.changecurrent

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that makes an account the current one after its challenge. Written from what names
 * it: the manifest and the generated graph, which takes it only as the activity of its per-screen
 * component; no file says more of it.
 */
internal class SetActivity : AppCompatActivity()
