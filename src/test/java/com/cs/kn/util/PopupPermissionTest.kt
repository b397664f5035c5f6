package com.cs.kn.util

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.cs.kn.Dart
import com.cs.kn.photo.FaceCheckFailedDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PopupPermissionTest {

    @Test
    fun scopePopsAnswerTheirResultOrNullWhenClosed() {
        val act = Dart.launch().get()
        val results = mutableListOf<Any?>()

        val center = ScopeCenterPop<String>(act)
        val full = ScopeFullPop<Int>(act)
        val bottom = ScopeBottomPop<String>(act)
        center.launch { results += center.showResult() }
        full.launch { results += full.showResult() }
        bottom.launch { results += bottom.showResult() }
        assertTrue(Dart.waitFor { listOf(center, full, bottom).all { it.n?.isShowing == true } })

        center.setResult("picked")
        full.finishWithResult(7)
        bottom.n!!.cancel() // closed without a result
        assertTrue(Dart.waitFor { results.size == 3 })
        assertEquals(listOf("picked", 7, null), results)

        val failed = FaceCheckFailedDialog(act)
        failed.show()
        assertTrue(Dart.waitFor { failed.n?.isShowing == true })
        assertEquals(320.dp, failed.popupImplView.layoutParams.width)
        failed.binding.reset.performClick()
        assertTrue(Dart.waitFor { failed.n?.isShowing != true })
    }

    @Test
    fun storagePermissionAskedAfterTheDialog() {
        val act = Dart.launch().get()
        var answer: Triple<List<String>?, List<String>?, Boolean>? = null
        fun ask() {
            answer = null
            act.obtainPermissionsStorage { g, d, never -> answer = Triple(g, d, never) }
        }
        fun clickDialog(button: Int) {
            assertTrue(Dart.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        }

        // The explanation dialog declined: everything denied, the system is not asked.
        ask()
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(Dart.waitFor { answer != null })
        assertEquals(Triple(null, listOf(WRITE_EXTERNAL_STORAGE, READ_MEDIA_IMAGES), false), answer)
        assertNull(shadowOf(act).lastRequestedPermission)

        // Agreed: the system is asked for what applies on this Android version; the user refuses.
        ask()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(Dart.waitFor { shadowOf(act).lastRequestedPermission != null })
        val request = shadowOf(act).lastRequestedPermission
        assertEquals(listOf(READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        act.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertTrue(Dart.waitFor { answer != null })
        assertEquals(Triple(emptyList<String>(), listOf(READ_MEDIA_IMAGES), true), answer)

        // Already granted: no dialog, answered at once.
        shadowOf(act.application).grantPermissions(READ_MEDIA_IMAGES)
        ask()
        assertTrue(Dart.waitFor { answer != null })
        assertEquals(Triple(listOf(READ_MEDIA_IMAGES), emptyList<String>(), false), answer)
    }
}
