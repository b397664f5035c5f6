package com.cs.kn.util

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class ScopeBottomPop<D>(context: Context) : BottomPopupView(context), CoroutineScope by MainScope() {

    /**
     * Resumed at most once and then cleared, because resuming a continuation twice throws
     * IllegalStateException.
     */
    private var resultWaiter: Continuation<D?>? = null

    override fun beforeShow() {
        super.beforeShow()
        // 2.消息弹窗 2.2 监听“关闭”
        super.dialog?.setOnDismissListener {
            // Whichever of these listeners or onDismiss() runs first clears the field, so the others do
            // nothing.
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
        // 2.消息弹窗 2.1 监听“取消”
        super.dialog?.setOnCancelListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    // 2.消息弹窗：3 给获取结果处发送结果
    fun setResult(data: D?) {
        // The field is cleared before dismiss(), so later handlers find null and cannot override this
        // result.
        resultWaiter?.resumeWith(Result.success(data))
        resultWaiter = null
        dismiss()
    }

    // 1.显示弹窗 并读取结果消息。
    suspend fun showResult(): D? {
        // A NoResult failure becomes null here, the same as setResult(null).
        return runCatching {
            suspendCoroutine { cont ->
                // 给消息弹窗 数据实例的 结果协程变量赋值后，显示弹窗。
                this.resultWaiter = cont
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
            }
        }.getOrNull()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Fail a pending result when the popup is closed without one.
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }

}
