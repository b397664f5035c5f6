package com.cs.kn.util

import android.content.Context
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
     * Only 2 passes true to both L and M.
     */
    var closeMode: Int = 2
    private var resultWaiter: Continuation<D?>? = null


    override fun J() {
        super.J()
        this.n?.setOnDismissListener {
            // A continuation may be resumed only once, so the waiter is dropped right after use.
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
        this.n?.setOnCancelListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    fun finishWithResult(data: D?) {
        resultWaiter?.resume(data)
        // Cleared before q() so a dismiss, cancel or k() callback that fires afterwards finds no
        // waiter and does not resume the continuation a second time.
        resultWaiter = null
        q()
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
                b7.b.b(context)
                    .R(true)
                    .L(closeMode == 2)
                    .M(closeMode == 2)
                    .l0(popAnimation)
                    .t(this@ScopeFullPop)
                    .M()
            }
        } catch (th: Throwable) {
            // Every close without a result resumes with a NoResult exception, which lands here as
            // null; any other failure also returns null.
            return null
        }
    }

    override fun k() {
        super.k()
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        this.resultWaiter = null
    }
}
