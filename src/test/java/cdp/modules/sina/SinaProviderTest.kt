/*
 * Drives the Weibo share provider with WeiboApp, whose static answer field decides how the next
 * share ends and whose lastShared records the content it received. The share helper sets that
 * answer, calls share, then runs the main looper. On each pass it feeds any result WeiboApp holds
 * back through handleActivityResult, as a host activity would, until the callback delivers a
 * ShareResult. The assertions expect code 0 for success, -2 for cancel and -3 for failure. Failure
 * covers a refused type, missing consent or a missing Weibo package.
 */
package cdp.modules.sina

import android.app.Activity
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.model.ShareData
import cdp.platform.core.socials.model.ShareResult
import com.cs.kn.Dart
import com.sina.weibo.sdk.openapi.WeiboApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SinaProviderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The activity is built lazily, once per test instance, the first time a share needs it.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun reset() {
        WeiboApp.answer = WeiboApp.SHARED
    }

    /** Shares; the Weibo app's answer is handed back to the provider as the host activity does. */
    private fun share(sina: SinaProvider, data: ShareData, answer: Int = WeiboApp.SHARED): ShareResult {
        WeiboApp.answer = answer
        var result: ShareResult? = null
        sina.share(activity, data, SocialsPlatform.Sina) { result = it }
        Dart.waitFor {
            // The result taken from WeiboApp is handed over as the data, with request code 0 and
            // RESULT_OK, whatever the answer was.
            WeiboApp.takeResult()?.let { sina.handleActivityResult(activity, 0, Activity.RESULT_OK, it) }
            result != null
        }
        // If no result came within waitFor's timeout, the !! throws and fails the test.
        return result!!
    }

    @Test
    fun sharesOfEachTypeAnswerSuccessCancelOrFailure() {
        // The package must be present for shares to succeed; the second test shows that removing
        // it gives -3.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = WeiboApp.PACKAGE })
        val sina = SinaProvider().apply { initialize(app, true) }
        val image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The first ShareData argument is the type: 0 text, 1 image, 2 web page, matching the
        // content checked on lastShared after each share.
        val page = ShareData(2, title = "Style", description = "New", url = "https://page.example/1")

        // The whole ShareResult is compared: success flag, code 0 and the success message.
        assertEquals(ShareResult(true, 0, "分享成功"), share(sina, ShareData(0, text = "hi")))
        assertEquals("hi", WeiboApp.lastShared.textObject.text)
        assertEquals(0, share(sina, ShareData(1, image = image)).code)
        assertNotNull(WeiboApp.lastShared.imageObject.imageData)
        assertEquals(0, share(sina, page).code)
        assertEquals("https://page.example/1", WeiboApp.lastShared.mediaObject.actionUrl)

        // A cancelled share gives a failure flag with code -2 and its own message.
        assertEquals(ShareResult(false, -2, "分享取消"), share(sina, page, WeiboApp.CANCELLED))
        assertEquals(-3, share(sina, ShareData(1, image = image), WeiboApp.FAILED).code)
        // An unknown type is refused.
        assertEquals(-3, share(sina, ShareData(7, text = "hi")).code)
    }

    @Test
    fun shareFailsWithoutConsentOrWeiboApp() {
        // Passing false as the second argument to initialize makes the share fail with -3 even
        // though the Weibo package is installed.
        val notAgreed = SinaProvider().apply { initialize(app, false) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = WeiboApp.PACKAGE })
        assertEquals(-3, share(notAgreed, ShareData(0, text = "hi")).code)

        // With the package removed, consent alone does not help: the result is -3.
        shadowOf(app.packageManager).removePackage(WeiboApp.PACKAGE)
        val noApp = SinaProvider().apply { initialize(app, true) }
        assertEquals(-3, share(noApp, ShareData(0, text = "hi")).code)
    }
}
