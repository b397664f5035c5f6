package com.cs.kn.photo

import ai.cs.weimeixj.R
import ai.cs.weimeixj.databinding.FaceCheckFailedDialogLayoutBinding
import android.content.Context
import b7.b
import com.cs.kn.util.ScopeCenterPop
import com.cs.kn.util.dp

class FaceCheckFailedDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    /**
     * Bound lazily, so popupImplView is read only on first use, not during construction.
     */
    val binding by lazy { FaceCheckFailedDialogLayoutBinding.bind(popupImplView) }

    override fun F() {
        super.F()
        // Tapping reset takes the same q() path as calling q() directly.
        binding.reset.setOnClickListener {
            q()
        }
    }

    fun show() {
        // The 320.dp value is converted by the dp extension before being passed.
        b.b(context).p0(320.dp)
            .L(false)
            .M(false)
            .R(true)
            .t(this)
            .M()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.face_check_failed_dialog_layout
    }

    override fun q() {
        super.q()
    }
}
