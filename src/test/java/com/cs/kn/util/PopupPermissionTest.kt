/*
 * Checks the coroutine popups and the permission requests on a launched MainActivity. Each pop is
 * launched as a coroutine whose showResult suspends until setResult is called, or gives null when
 * the dialog is closed. The permission helpers may show an explanation AlertDialog, then ask the
 * system and report through a callback. Robolectric does not answer permission requests, so the
 * test passes the answer to onRequestPermissionsResult itself.
 */
package com.cs.kn.util

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.cs.kn.Dart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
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
        val bottom = ScopeBottomPop<String>(act)
        // Each pop is its own coroutine scope. results grows in the order the pops answer, and the
        // center pop is answered first.
        center.launch { results += center.showResult() }
        bottom.launch { results += bottom.showResult() }
        assertTrue(Dart.waitFor { listOf(center, bottom).all { it.dialog?.isShowing == true } })

        center.setResult("picked")
        // Cancelling the dialog ends showResult with null.
        bottom.dialog!!.cancel() // closed without a result
        assertTrue(Dart.waitFor { results.size == 2 })
        assertEquals(listOf("picked", null), results)
    }

    @Test
    fun storagePermissionAskedAfterTheDialog() {
        val act = Dart.launch().get()
        var answer: Triple<List<String>?, List<String>?, Boolean>? = null
        act.obtainPermissionsStorage { g, d, never -> answer = Triple(g, d, never) }

        // Agreed: the system is asked for what applies on this Android version; the user refuses.
        assertTrue(Dart.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // Agreeing to the explanation dialog leads to the system request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Dart.waitFor { shadowOf(act).lastRequestedPermission != null })
        val request = shadowOf(act).lastRequestedPermission
        // On the Android version under test, storage access means only READ_MEDIA_IMAGES.
        assertEquals(listOf(READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // The request code must be the one from the recorded request so that the helper matches
        // the answer.
        act.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertTrue(Dart.waitFor { answer != null })
        assertEquals(Triple(emptyList<String>(), listOf(READ_MEDIA_IMAGES), true), answer)
    }

    @Test
    fun aNamedPermissionIsAskedForItself() {
        val act = Dart.launch().get()
        var answer: Pair<Boolean, Boolean>? = null
        // No explanation dialog appears here; the system request is made right away.
        act.obtainPermission(CAMERA) { granted, never -> answer = granted to never }
        assertTrue(Dart.waitFor { shadowOf(act).lastRequestedPermission != null })
        val request = shadowOf(act).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Dart.waitFor { answer != null })
        // The permission is granted, and "never ask again" is false.
        assertEquals(true to false, answer)
    }
}
