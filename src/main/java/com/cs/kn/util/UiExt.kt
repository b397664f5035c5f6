/*
 * Small Android UI helpers: converting dp to pixels, filtering emoji out of EditText input,
 * looking up system dimensions, checking and requesting camera or storage permissions, showing the
 * keyboard and formatting "time ago" text. The camera and storage requests show the App's
 * explanation dialog first, but only when the permission is missing and the receiver is a
 * LifecycleOwner. Otherwise they hand off straight to PermissionRequester. formatTimeAgo relies on
 * parseDateTime, which falls back to the current time when parsing fails.
 */
package com.cs.kn.util

import permission.PermissionHelper
import android.Manifest
import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cs.core.base.BaseApp
import com.cs.kn.App
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch

fun dpToPx(dp: Int): Int {
    return dpToPx(dp.toFloat())
}

/**
 * applyDimension scales by the display density and toInt truncates, so 10 dp at density 2.75 gives
 * 27.5, returned as 27.
 */
fun dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp,
        BaseApp.getInstance().resources.displayMetrics
    ).toInt()
}

/**
 * 给EditText设置输入过滤器，屏蔽表情和特殊符号。
 */
fun EditText.applyInputFilters(length: Int = 100000) {
    // Matches surrogate pairs whose high half is D83C or D83D, plus the single-char range 2600 to
    // 27FF.
    val emoji = Pattern.compile(
        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )
    // Filters run in array order. Returning "" drops the whole inserted chunk and null keeps it
    // unchanged. The LengthFilter runs last and caps the total text at length.
    filters = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == null || source.isEmpty()) return null
            val matcher = emoji.matcher(source)
            return if (matcher.find()) {
                Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show()
                ""
            } else null
        }
    }, object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == null || source.isEmpty()) return null
            // Checks each inserted char by type. Any surrogate half or OTHER_SYMBOL char rejects
            // the entire insert, which also catches emoji outside the regex ranges.
            for (i in start until end) {
                when (Character.getType(source[i])) {
                    Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt() -> {
                        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show()
                        return ""
                    }
                }
            }
            return null
        }
    }, InputFilter.LengthFilter(length)
    )
}

/**
 * 根据名称获取系统dimen资源的像素值
 */
fun Context.getDimensionPixelSizeByName(name: String): Int {
    // getIdentifier returns 0 when no system dimen has this name, and getDimensionPixelSize then
    // throws Resources.NotFoundException.
    val id = resources.getIdentifier(name, "dimen", "android")
    return resources.getDimensionPixelSize(id)
}

fun Context.hasStoragePermission(): Boolean = PermissionHelper
    .hasPermissions(
        this,
        arrayOf(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES))
    )

fun Context.hasCameraPermission(): Boolean = PermissionHelper.hasPermissions(this, arrayOf(arrayOf(Manifest.permission.CAMERA)))

fun Context.obtainPermissionsCamera(callback :((MutableList<String>?, MutableList<String>?, Boolean)->Unit)? = null){
    val permissions = arrayOf(Manifest.permission.CAMERA)
    val hasPermissions = PermissionHelper.hasPermissions(this, arrayOf(permissions))
    // The dialog needs lifecycleScope, so a Context that is not a LifecycleOwner skips the
    // explanation and requests directly.
    if (!hasPermissions && this is LifecycleOwner) {
        lifecycleScope.launch {
            // Suspends until the user answers the dialog. The cast requires the application
            // instance to be App.
            val isAgree = (BaseApp.getInstance() as App).showPermissionDialog(this@obtainPermissionsCamera, "示例应用需要使用相机权限用于拍摄人脸，请授权访问")
            if (!isAgree) {
                // A refusal reports every requested permission as denied, with a null granted list
                // and false, and never asks the system.
                callback?.invoke(null, permissions.toMutableList(), false)
                return@launch
            }
            PermissionRequester.requestPermissions(this@obtainPermissionsCamera, *permissions, callback = callback, clearResult = false)
        }
    } else {
        PermissionRequester.requestPermissions(this, *permissions, callback = callback, clearResult = false)
    }
}

fun Context.obtainPermissionsStorage(callback :((MutableList<String>?, MutableList<String>?, Boolean)->Unit)? = null){
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
    val hasPermissions = PermissionHelper.hasPermissions(this, arrayOf(permissions))
    if (!hasPermissions && this is LifecycleOwner) {
        lifecycleScope.launch {
            val isAgree = (BaseApp.getInstance() as App).showPermissionDialog(this@obtainPermissionsStorage, "示例应用需要使用存储权限，用于读取或存储图片，请授权访问")
            if (!isAgree) {
                callback?.invoke(null, permissions.toMutableList(), false)
                return@launch
            }
            PermissionRequester.requestPermissions(this@obtainPermissionsStorage, *permissions, callback = callback, clearResult = false)
        }
    } else {
        PermissionRequester.requestPermissions(this, *permissions, callback = callback, clearResult = false)
    }
}

/**
 * 请求权限
 */
fun Context.obtainPermission(permission: String, callback: ((Boolean, Boolean) -> Unit)? = null) {
    // Collapses the three-value result into two values: the first is true when the denied list is
    // null or empty, and the second passes hasNever through.
    PermissionRequester.requestPermissions(this, permission, callback = { granteds, denieds, hasNever->
        val deniedCount = if (denieds != null) denieds.size else 0
        callback?.invoke(deniedCount <= 0, hasNever)
    }, clearResult = false)
}

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

/**
 * 格式化时间为"xxxx前"的形式
 */
fun formatTimeAgo(dateTime: String?): String {
    // The thresholds are 5 minutes, 1 hour and 1 day, and integer division floors the result, so
    // 90 minutes gives 1小时前. A future time makes diff negative, and an unparseable one makes it
    // about 0, so both give 刚刚.
    if (dateTime.isNullOrEmpty()) return ""
    val date = parseDateTime(dateTime)
    val now = System.currentTimeMillis()
    val diff = now - date
    return when {
        diff < 5 * 60 * 1000 -> "刚刚"
        diff < 60 * 60 * 1000 -> "${diff / (60 * 1000)}分钟前"
        diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)}小时前"
        else -> "${diff / (24 * 60 * 60 * 1000)}天前"
    }
}

fun parseDateTime(dateTime: String): Long {
    return try {
        // Parses in the default time zone. A null result or any exception returns the current time
        // instead.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = format.parse(dateTime)
        date?.time ?: System.currentTimeMillis()
    } catch (e: Throwable) {
        System.currentTimeMillis()
    }
}

/**
 * Pixels for this many dp, as dpToPx gives them.
 */
val Int.dp: Int
    get() = dpToPx(this)
