/*
 * Pins small helpers: Md5Helper's lowercase hex digests and its results for empty and null input,
 * formatTimeAgo's buckets for a past timestamp string, the emoji and symbol filters and length
 * limit set by applyInputFilters, and dpToPx at hdpi density.
 */
package com.cs.kn.util

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {

    @Test
    fun md5IsLowerHexOfUtf8AndEmptyRules() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Helper.hashString("abc"))
        assertEquals(Md5Helper.hashBytes("中文".toByteArray(Charsets.UTF_8)), Md5Helper.hashString("中文"))
        // An empty string gives an empty result, while empty bytes give the real digest of no
        // input.
        assertEquals("", Md5Helper.hashString(""))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Helper.hashBytes(ByteArray(0)))
        assertEquals("", Md5Helper.hashBytes(null))
    }

    @Test
    fun formatTimeAgoBuckets() {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Formats a moment ms in the past with the pattern that formatTimeAgo is expected to
        // parse.
        fun ago(ms: Long) = formatTimeAgo(fmt.format(System.currentTimeMillis() - ms))
        val min = 60_000L
        assertEquals("刚刚", ago(2 * min))
        // Minutes are truncated, so 10 min 5 s reads as 10 minutes; the extra seconds keep elapsed
        // test time from crossing a boundary.
        assertEquals("10分钟前", ago(10 * min + 5000))
        // 90 minutes reads as 1 hour, so hours are truncated too.
        assertEquals("1小时前", ago(90 * min))
        assertEquals("3天前", ago(3 * 24 * 60 * min + 5000))
        // An unparsable string falls back to the "just now" text, and null gives an empty string.
        assertEquals("刚刚", formatTimeAgo("not a date"))
        assertEquals("", formatTimeAgo(null))
    }

    @Test
    fun inputFiltersRejectEmojiAndSymbolsKeepTextAndLimitLength() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.applyInputFilters(6)
        edit.setText("你好ab")
        edit.append("\uD83D\uDE00") // 😀, a surrogate pair
        edit.append("\u2600")        // ☀, in the BMP block
        edit.append("©")             // an "other symbol"
        // All three symbols are refused, the text is unchanged, and a toast says emoji are not
        // supported.
        assertEquals("你好ab", edit.text.toString())
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast())
        edit.append("cdef")
        // The limit of 6 leaves room for only "cd" after the four existing characters.
        assertEquals("你好abcd", edit.text.toString())
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun dpToPxTruncatesAtDensity() {
        // hdpi has density 1.5: 10 dp gives 15, and 1.5 dp gives 2.25, truncated to 2.
        assertEquals(15, dpToPx(10))
        assertEquals(2, dpToPx(1.5f))
    }
}
