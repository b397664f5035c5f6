/*
 * Walks the two face picking flows that method_face opens on flutter_to_platform_channel, picking
 * from the gallery and taking with the camera, by clicking views on the topmost showing dialog.
 * Test pictures come from picture(): a blank one, which face checking rejects with
 * FaceCheckFailedDialog, and one with an oval blob over 80..320 x 60..400, which is accepted. Each
 * flow ends in a reply whose JSON code and path are read back; on success the saved picture is
 * decoded for its size. Native graphics mode is used so that the drawn pixels reach detection and
 * the PNG files.
 */
package com.cs.kn.photo

import ai.cs.weimeixj.R
import android.Manifest
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.cs.kn.Dart
import com.cs.kn.MainActivity
import com.cs.kn.util.FakeMediaStore
import com.cs.kn.util.picture
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FacePagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The accepted picture: a 240 x 340 oval on a 400 x 480 white background.
     */
    private val face = picture(400, 480, Rect(80, 60, 320, 400), oval = true)

    /**
     * The reply comes only when the page closes, so it returns at once with timeoutMs = 0.
     */
    private fun faceCall(activity: MainActivity, type: String) =
        Dart.call(activity, "flutter_to_platform_channel", "method_face", mapOf("type" to type), timeoutMs = 0)

    /** The view with this id on the topmost popup, once shown. */
    private fun <T : View> top(id: Int): T {
        var view: T? = null
        // Polls the last showing dialog for the view, because pages open as dialogs after a delay.
        // isShown also requires every parent to be visible.
        assertTrue(Dart.waitFor { view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById(id); view?.isShown == true })
        return view!!
    }

    private fun closeFailedDialog() {
        // Recognises the failure popup by the type of its content root, then closes it with its
        // reset button so the flow can go on.
        assertTrue(Dart.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is FaceCheckFailedDialog } })
        top<View>(R.id.reset).performClick()
    }

    /** The answer's code, and the size of the picture at its path. */
    private fun answer(reply: Dart.Reply): Pair<Int, Pair<Int, Int>?> {
        assertTrue(Dart.waitFor { reply.done })
        val json = JSON.parseObject(reply.value as String)
        // The path is absent on failure, which gives a null size. On success, decodeFile reads the
        // saved picture for its width and height.
        return json.getIntValue("code") to json.getString("path")?.let { BitmapFactory.decodeFile(it).run { width to height } }
    }

    /**
     * iv_back leaves the page without a picture; callers expect code -1 from it.
     */
    private fun back(reply: Dart.Reply) = top<View>(R.id.iv_back).performClick().let { answer(reply) }

    /** Declines the permission explanation. */
    private fun decline(reply: Dart.Reply): Pair<Int, Pair<Int, Int>?> {
        // A denied permission shows an AlertDialog that explains it. Its negative button ends the
        // call.
        assertTrue(Dart.waitFor { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        return answer(reply)
    }

    @Test
    fun selectPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        FakeMediaStore.install()
        for ((name, bitmap) in listOf("blank" to picture(400, 480), "face" to face)) {
            // Each picture is written as a PNG to the cache directory and registered in the fake
            // media store under the bucket Camera.
            val file = File(app.cacheDir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            FakeMediaStore.add(file.path, "Camera", 1)
        }
        val activity = Dart.launch().get()
        val reply = faceCall(activity, "select")
        val grid = top<RecyclerView>(R.id.photo_recycler_view)
        fun pick(i: Int, id: Int = R.id.item_image) {
            // Waits until position 2 is bound, so the camera cell and both pictures are in the
            // grid.
            assertTrue(Dart.waitFor { grid.findViewHolderForAdapterPosition(2) != null })
            grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id).performClick()
        }
        // Position 0 holds the camera entry. The outcomes below show that 1 is the blank picture
        // and 2 is the face.
        pick(0, R.id.add_camera)
        // Waiting for the take button only proves that the camera page opened.
        top<View>(R.id.take)
        top<View>(R.id.iv_back).performClick() // leaving the camera page comes back to the grid
        pick(1)
        closeFailedDialog()
        pick(2)
        val rect = top<View>(R.id.face_rect)
        assertTrue(Dart.waitFor { rect.width == 272 && rect.height == 272 }) // the 340 px square, shown at 0.8
        // 24 matches a left edge of 30 px at the 0.8 scale: a 340 px square centred on the blob's
        // middle, x = 200.
        assertEquals(24f, rect.translationX)
        top<View>(R.id.reset).performClick() // back to the grid, then pick it again
        pick(2)
        top<View>(R.id.face_image)
        top<View>(R.id.okay).performClick()
        // The saved picture is 400 x 400, not the 400 x 480 source, so only a square crop is kept.
        assertEquals(0 to (400 to 400), answer(reply))
        // Backing out of a fresh select page answers -1 with no path.
        assertEquals(-1 to null, back(faceCall(activity, "select")))
        // With media access denied, the explanation dialog appears instead of the grid.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals(-1 to null, decline(faceCall(activity, "select")))
    }

    @Test
    fun takePhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The front lens yields a blank frame, so the first take fails.
        LifecycleCameraController.setFrame(CameraSelector.LENS_FACING_FRONT, picture(400, 480))
        // Sideways, as the sensor holds it: turning it 90° clockwise gives the upright face.
        val sideways = Bitmap.createBitmap(face, 0, 0, face.width, face.height, Matrix().apply { postRotate(-90f) }, true)
        // 90 is passed as the frame's rotation. The rect check below shows that it is applied
        // before the face is searched for.
        LifecycleCameraController.setFrame(CameraSelector.LENS_FACING_BACK, sideways, 90)
        val activity = Dart.launch().get()
        val reply = faceCall(activity, "camera")
        top<View>(R.id.take).performClick()
        closeFailedDialog()
        // Switches to the back lens, which yields the face frame.
        top<View>(R.id.switch_camera).performClick()
        top<View>(R.id.take).performClick()
        val rect = top<View>(R.id.face_rect)
        assertTrue(Dart.waitFor { rect.width == 272 && rect.height == 272 }) // as on the select page: found upright
        top<View>(R.id.reset).performClick() // retake
        top<View>(R.id.take).performClick()
        top<View>(R.id.okay).performClick()
        assertEquals(0 to (400 to 400), answer(reply))
        assertEquals(-1 to null, back(faceCall(activity, "camera")))

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // With the camera denied, declining the explanation answers -1 without opening the camera.
        assertEquals(-1 to null, decline(faceCall(activity, "camera")))
    }
}
