package com.dorvivex.darkside.cookies.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {

    @JvmStatic
    fun show(context: Context, @StringRes textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }
}
