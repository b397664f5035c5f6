/*
 * Shows a centred popup for a failed face check. open() turns off back-press and outside-tap
 * dismissal, so the reset button is the only built-in way to close it, and it asks XPopup to
 * destroy the popup on dismiss.
 */
package com.cs.kn.photo

import ai.cs.weimeixj.R
import ai.cs.weimeixj.databinding.FaceCheckFailedDialogLayoutBinding
import android.content.Context
import com.cs.kn.util.ScopeCenterPop
import com.cs.kn.util.dp
import com.lxj.xpopup.XPopup

class FaceCheckFailedDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    /**
     * Binds to popupImplView on first use, so it must not be read before the layout is inflated,
     * as in onCreate.
     */
    val binding by lazy { FaceCheckFailedDialogLayoutBinding.bind(popupImplView) }

    override fun onCreate() {
        super.onCreate()
        // Tapping reset takes the same dismiss() path as calling dismiss() directly.
        binding.reset.setOnClickListener {
            dismiss()
        }
    }

    fun open() {
        // Width is capped at 320 dp, converted to pixels by the dp extension.
        XPopup.Builder(context).maxWidth(320.dp)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.face_check_failed_dialog_layout
    }

    override fun dismiss() {
        super.dismiss()
    }
}
