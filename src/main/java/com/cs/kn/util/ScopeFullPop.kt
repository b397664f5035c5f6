package com.cs.kn.util

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class ScopeFullPop<D>(context: Context):
    FullScreenPopupView(context), CoroutineScope by MainScope() {

    /**
     * Only 2 passes true to both dismissOnBackPressed and dismissOnTouchOutside.
     */
    var closeMode: Int = 2
    private var resultWaiter: Continuation<D?>? = null


    override fun beforeShow() {
        super.beforeShow()
        this.dialog?.setOnDismissListener {
            // A continuation may be resumed only once, so the waiter is dropped right after use.
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
        this.dialog?.setOnCancelListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    fun finishWithResult(data: D?) {
        resultWaiter?.resume(data)
        // Cleared before dismiss() so a dismiss, cancel or onDismiss() callback that fires afterwards finds no
        // waiter and does not resume the continuation a second time.
        resultWaiter = null
        dismiss()
    }

    // Shows the popup and suspends until a result is delivered; returns null if it is closed without one.
    suspend fun showResult(
        popAnimation: PopupAnimation = PopupAnimation.NoAnimation,
        closeMode: Int = 2
    ): D? {
        this.closeMode = closeMode
        try {
            return suspendCoroutine<D?> { coroutine ->
                this.resultWaiter = coroutine
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(closeMode == 2)
                    .dismissOnTouchOutside(closeMode == 2)
                    .popupAnimation(popAnimation)
                    .asCustom(this@ScopeFullPop)
                    .show()
            }
        } catch (th: Throwable) {
            // Every close without a result resumes with a NoResult exception, which lands here as
            // null; any other failure also returns null.
            return null
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        this.resultWaiter = null
    }
}
