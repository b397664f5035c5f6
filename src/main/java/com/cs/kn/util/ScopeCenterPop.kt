package com.cs.kn.util

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class ScopeCenterPop<D>(context: Context) : CenterPopupView(context), CoroutineScope by MainScope() {

    /**
     * Every path resumes this continuation once and then clears it, since a second resume throws
     * IllegalStateException.
     */
    private var resultWaiter: Continuation<D?>? = null

    // 监听弹窗结果
    override fun J() {
        super.J()
        // 关闭显示
        super.n?.setOnDismissListener {
            // The null check makes whichever closing path runs later do nothing.
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
        // 取消显示
        super.n?.setOnCancelListener {
            resultWaiter?.resumeWithException(RuntimeException("NoResult"))
            resultWaiter = null
        }
    }

    // 3 给获取结果处发送结果
    fun setResult(data: D?) {
        // The result is delivered before q(), so closing paths reached afterwards see null.
        resultWaiter?.resumeWith(Result.success(data))
        resultWaiter = null
        q()
    }

    // 显示弹窗；并读取结果消息。
    suspend fun showResult(): D? {
        // runCatching maps NoResult to null, so a closed popup looks like setResult(null).
        return runCatching {
            suspendCoroutine { cont ->
                // 给消息弹窗 数据实例的 结果协程变量赋值后，显示弹窗。
                this.resultWaiter = cont
                b7.b.b(context)
                    .R(true)
                    .t(this)
                    .M()
            }
        }.getOrNull()
    }

    override fun k() {
        super.k()
        // Fail a pending result when the popup is closed without one.
        resultWaiter?.resumeWithException(RuntimeException("NoResult"))
        resultWaiter = null
    }

}
