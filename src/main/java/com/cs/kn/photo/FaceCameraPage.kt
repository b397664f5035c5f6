/*
 * open asks for the camera permission. When it is granted, open runs showResult in the page's
 * scope and hands the outcome to the callback; without it, the callback gets null at once. The
 * controller is bound to the activity's lifecycle in onCreate and unbound on dismiss. A capture
 * becomes a bitmap, is rotated upright off the main thread and is checked for a face. A found face
 * is kept in crop until okay crops and saves it on the IO dispatcher, while reset clears it and
 * restores the preview state.
 */
package com.cs.kn.photo

import ai.cs.weimeixj.R
import ai.cs.weimeixj.databinding.ActivityFacePhotoMainCameraBinding
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.cs.kn.util.FaceImageUtil
import com.cs.kn.util.ScopeFullPop
import com.cs.kn.util.hasCameraPermission
import com.cs.kn.util.obtainPermissionsCamera
import com.cs.kn.widget.markFace
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FaceCrop

/**
 * Full-screen camera page: the preview of the front camera (switch_camera flips the lens), take
 * captures a picture and checks it for a face; with one the picture is shown with the face marked
 * and okay saves the face crop, reset goes back to the preview. The callback gets the saved crop,
 * or null when the page is left without one.
 */
class FaceCameraPage(val activity: Activity) : ScopeFullPop<File>(activity) {

    /**
     * Set this before open; if none is set, the outcome is dropped.
     */
    private var resultCallback: ((File?) -> Unit)? = null
    private val binding by lazy { ActivityFacePhotoMainCameraBinding.bind(popupImplView) }
    private val camera = LifecycleCameraController(activity)
    /**
     * The face found in the last checked shot; it is null while the live preview is showing.
     */
    private var crop: FaceCrop? = null

    fun setResultCallback(callback: (File?) -> Unit) {
        resultCallback = callback
    }

    fun open() {
        activity.obtainPermissionsCamera { _, _, _ ->
            if (!activity.hasCameraPermission()) {
                resultCallback?.invoke(null)
                return@obtainPermissionsCamera
            }
            launch { resultCallback?.invoke(showResult()) }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.activity_face_photo_main_camera

    override fun onCreate() {
        super.onCreate()
        camera.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        // The activity must be a LifecycleOwner, or this cast throws.
        camera.bindToLifecycle(activity as LifecycleOwner)
        binding.previewView.controller = camera
        binding.ivBack.setOnClickListener { finishWithResult(null) }
        binding.switchCamera.setOnClickListener {
            // Toggles between the two default lenses; any selector other than the front one
            // becomes front.
            camera.cameraSelector = if (camera.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
        }
        binding.take.setOnClickListener {
            camera.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The bitmap is taken and the rotation read before close, because close
                    // releases the ImageProxy's buffers.
                    val shot = image.toBitmap()
                    val rotation = image.imageInfo.rotationDegrees
                    image.close()
                    check(shot, rotation)
                }
            })
        }
        binding.reset.setOnClickListener { showCamera() }
        binding.okay.setOnClickListener {
            // okay does nothing until a face has been found.
            val face = crop ?: return@setOnClickListener
            launch {
                val file = withContext(Dispatchers.IO) {
                    FaceImageUtil.cropFace(face)?.let { FaceImageUtil.saveToCache(it) }
                }
                // If cropping or saving yields no file, the page stays open.
                if (file != null) finishWithResult(file)
            }
        }
        showCamera()
    }

    /** The shot keeps the sensor's orientation; the face check wants it upright, turned by [rotation]. */
    private fun check(shot: Bitmap, rotation: Int) = launch {
        val face = withContext(Dispatchers.Default) {
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            // For example, a 640x480 shot with rotation 90 becomes 480x640 before the check.
            FaceImageUtil.checkFaceBitmap(Bitmap.createBitmap(shot, 0, 0, shot.width, shot.height, matrix, true))
        }
        if (face == null) {
            // With no face, a dialog says so and the page stays on the live preview.
            FaceCheckFailedDialog(context).open()
            return@launch
        }
        crop = face
        binding.preview.setImageBitmap(face.bitmap)
        binding.preview.visibility = View.VISIBLE
        binding.preview.markFace(face.rect, binding.faceRect)
        binding.bottomGroup.visibility = View.GONE
        binding.okayPage.visibility = View.VISIBLE
    }

    private fun showCamera() {
        // Clearing crop keeps okay from saving a face that is no longer shown.
        crop = null
        binding.preview.setImageDrawable(null)
        binding.preview.visibility = View.GONE
        binding.faceRect.visibility = View.GONE
        binding.faceImage.visibility = View.GONE
        binding.okayPage.visibility = View.GONE
        binding.bottomGroup.visibility = View.VISIBLE
    }

    override fun onDismiss() {
        super.onDismiss()
        // Releases the camera that the controller bound in onCreate.
        camera.unbind()
    }
}
