/*
 * Turns a centered popup into a suspend call: showResult() stores the waiting continuation and
 * shows the popup, and setResult() resumes it with a value. Cancel, the dialog's dismiss listener
 * and onDismiss() resume it with an exception instead, and showResult() turns that exception into
 * null.
 */
package com.cs.kn.util

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class ScopeCenterPop<D>(context: Context) : CenterPopupView(context), CoroutineScope by MainScope() {

    /**
     * Holds the suspended caller of showResult() between show and result, and is null once any
     * path has resumed it.
     */
    private var resultWaiter: Continuation<D?>? = null

    // 监听弹窗结果
    override fun beforeShow() {
        super.beforeShow()
        // 关闭显示
        super.dialog?.setOnDismissListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
        // 取消显示
        super.dialog?.setOnCancelListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    // 3 给获取结果处发送结果
    fun setResult(data: D?) {
        // The result is delivered before dismiss(), so closing paths reached afterwards see null.
        resultWaiter?.resumeWith(Result.success(data))
        resultWaiter = null
        dismiss()
    }

    // 显示弹窗；并读取结果消息。
    suspend fun showResult(): D? {
        // Because runCatching turns the failure into null, a caller cannot tell a closed popup
        // from setResult(null).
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
