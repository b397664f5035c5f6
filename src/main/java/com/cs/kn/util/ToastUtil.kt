package com.cs.kn.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.cs.core.base.BaseApp

object ToastUtil {

    /** Shows a short toast; safe from any thread, it is posted to the main thread. */
    fun show(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
