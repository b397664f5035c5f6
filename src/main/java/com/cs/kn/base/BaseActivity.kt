/*
 * Base Activity that handles view-binding setup and an edge-to-edge window for subclasses.
 * onCreate applies the window flags before super.onCreate, gets the binding from the subclass's
 * inflateBinding, sets its root as the content view, then calls the initViews and initData hooks
 * in that order.
 */
package com.cs.kn.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 抽取公共 Activity 代码
 */

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Accessing it before onCreate has called inflateBinding throws.
     */
    lateinit var binding: VB

    val context: Context by lazy { this }

    /**
     * Posts run on the main thread.
     */
    protected val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun isImmersive(): Boolean = true

    protected abstract fun inflateBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are applied before super.onCreate and before the content view is set.
        applyFullScreen()
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        initViews()
        initData()
    }

    open fun applyFullScreen() {
        val decorView = window.decorView
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // Content lays out under the status bar, and the status bar icons are drawn dark.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#000001")
    }

    /**
     * Runs after setContentView, so binding is ready here.
     */
    protected open fun initViews() {
        // 子类可重写或留空
    }

    protected open fun initData() {
        // 子类可重写或留空
    }
}
