/*
 * Finds one usable face in a bitmap with ML Kit face detection and returns its bounding box, or
 * null. checkFace builds an accurate detector with all landmarks, starts processing, and suspends
 * until FaceCallback resumes it with the result. The callback keeps only faces that pass
 * isFaceUpright, carry all ten landmarks and have a non-negative box origin, then picks one among
 * them. isFaceAligned repeats the same angle test.
 */
package com.cs.kn.util

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AliFaceHelper {
    /**
     * Every path resumes the continuation, with null unless a qualifying face's bounding box is
     * found.
     */
    class FaceCallback(
        private val continuation: Continuation<Rect?>,
        private val task: Task<List<Face>>
    ) : OnCompleteListener<List<Face>> {
        /**
         * The faces are read from the stored task, which checkFace supplies as the same task this
         * listener is attached to.
         */
        override fun onComplete(it: Task<List<Face>>) {
            if (it.isSuccessful) {
                // runCatching is inline, so the returns inside it leave onComplete directly and
                // skip the outer return; an exception while reading or filtering faces instead
                // reaches getOrElse and resumes with null.
                runCatching {
                    val list = task.result
                    if (list.isNullOrEmpty()) {
                        continuation.resume(null)
                        return
                    } else {
                        var correctFace: Face? = null
                        for (face in list) {
                            if (isFaceUpright(face)) {
                                // A face is skipped if any of these ten landmarks is missing.
                                if (face.getLandmark(FaceLandmark.MOUTH_LEFT) == null
                                    || face.getLandmark(FaceLandmark.MOUTH_RIGHT) == null
                                    || face.getLandmark(FaceLandmark.MOUTH_BOTTOM) == null
                                    || face.getLandmark(FaceLandmark.LEFT_EYE) == null
                                    || face.getLandmark(FaceLandmark.RIGHT_EYE) == null
                                    || face.getLandmark(FaceLandmark.LEFT_EAR) == null
                                    || face.getLandmark(FaceLandmark.RIGHT_EAR) == null
                                    || face.getLandmark(FaceLandmark.LEFT_CHEEK) == null
                                    || face.getLandmark(FaceLandmark.RIGHT_CHEEK) == null
                                    || face.getLandmark(FaceLandmark.NOSE_BASE) == null
                                ) {
                                    continue
                                }

                                // Faces whose bounding box starts at a negative left or top are
                                // skipped.
                                if (face.boundingBox.left < 0 || face.boundingBox.top < 0) {
                                    continue
                                }
                                // The first face passing every filter becomes the candidate, so a
                                // lone qualifying face is returned.
                                if (correctFace == null) {
                                    correctFace = face
                                } else {
                                    // A face with points on both eye contours wins at once; otherwise keep the widest
                                    if ((face.getContour(FaceContour.LEFT_EYE)?.points?.size ?: 0) > 0 && (face.getContour(FaceContour.RIGHT_EYE)?.points?.size ?: 0) > 0) {
                                        correctFace = face
                                        break
                                    } else if ((correctFace.boundingBox?.width() ?: 0) < (face.boundingBox?.width() ?: 0)) {
                                        correctFace = face
                                    }
                                }
                            }
                        }

                        // correctFace stays null when no face passed the filters, which resumes
                        // with null.
                        val faceRect = correctFace?.boundingBox
                        if (faceRect != null) {
                            continuation.resume(faceRect)
                        } else {
                            continuation.resume(null)
                        }
                        return
                    }
                }.getOrElse {
                    continuation.resume(null)
                }
                return
            }
            // A failed or cancelled detection task also yields null rather than an exception.
            continuation.resume(null)
        }
    }

    /**
     * Builds a new detector on every call. The minimum face size is a fraction of the image width:
     * a 1000 px wide bitmap gives 200/1000 = 0.2, so faces narrower than about 200 px are not
     * reported.
     */
    suspend fun checkFace(bitmap: Bitmap): Rect? {
        val optionsBuilder = FaceDetectorOptions.Builder()
            .setMinFaceSize(200f / bitmap.width)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        val options = optionsBuilder.build()
        val detector = FaceDetection.getClient(options)
        // Rotation 0 means the bitmap is analysed as it is, so it must already be upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        val task = detector.process(image)
        // Suspends until FaceCallback resumes with a bounding box or null.
        return suspendCoroutine { continuation ->
            task.addOnCompleteListener(FaceCallback(continuation, task))
        }
    }

    /**
     * The head's Y and X angles must lie within -20..20 and its Z angle within -40..40, with the
     * bounds included.
     */
    fun isFaceUpright(face: Face): Boolean {
        if (face.headEulerAngleY < -20f || face.headEulerAngleY > 20f) {
            return false
        }
        if (face.headEulerAngleX < -20f || face.headEulerAngleX > 20f) {
            return false
        }
        if (face.headEulerAngleZ < -40f || face.headEulerAngleZ > 40f) {
            return false
        }
        return true
    }

    /**
     * Same bounds as isFaceUpright; the integer literals are widened to Float, so both functions
     * give the same answer for any face.
     */
    fun isFaceAligned(face: Face): Boolean {
        if (face.headEulerAngleY < -20 || face.headEulerAngleY > 20) {
            return false
        }
        if (face.headEulerAngleX < -20 || face.headEulerAngleX > 20) {
            return false
        }
        if (face.headEulerAngleZ < -40 || face.headEulerAngleZ > 40) {
            return false
        }
        return true
    }
}
