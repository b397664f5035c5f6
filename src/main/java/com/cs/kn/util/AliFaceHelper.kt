package com.cs.kn.util

import android.graphics.Bitmap
import android.graphics.Rect
import f4.e
import f4.k_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import o5.a_2
import q5.c_2
import q5.d_2

object AliFaceHelper {
    /**
     * Every path resumes the continuation, with null unless a qualifying face's c() rectangle is
     * found.
     */
    class FaceCallback(
        private val continuation: Continuation<Rect?>,
        private val task: k_2<List<q5.a_2>>
    ) : e<List<q5.a_2>> {
        override fun a(it: k_2<List<q5.a_2>>) {
            if (it.v()) {
                runCatching {
                    val list = task.r()
                    if (list.isNullOrEmpty()) {
                        continuation.resume(null)
                        return
                    } else {
                        var correctFace: q5.a_2? = null
                        for (face in list) {
                            if (isFaceUpright(face)) {
                                // A face is skipped if any of these ten h() lookups returns null.
                                if (face.h(5) == null
                                    || face.h(11) == null
                                    || face.h(0) == null
                                    || face.h(4) == null
                                    || face.h(10) == null
                                    || face.h(3) == null
                                    || face.h(9) == null
                                    || face.h(1) == null
                                    || face.h(7) == null
                                    || face.h(6) == null
                                ) {
                                    continue
                                }

                                // Faces whose c() rectangle starts at a negative left or top are
                                // skipped.
                                if (face.c().left < 0 || face.c().top < 0) {
                                    continue
                                }
                                if (correctFace == null) {
                                    correctFace = face
                                } else {
                                    // A face with points on both contours 6 and 7 wins at once; otherwise keep the widest
                                    if ((face.d(6)?.b()?.size ?: 0) > 0 && (face.d(7)?.b()?.size ?: 0) > 0) {
                                        correctFace = face
                                        break
                                    } else if ((correctFace.c()?.width() ?: 0) < (face.c()?.width() ?: 0)) {
                                        correctFace = face
                                    }
                                }
                            }
                        }

                        val faceRect = correctFace?.c()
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
            continuation.resume(null)
        }
    }

    suspend fun checkFace(bitmap: Bitmap): Rect? {
        // Float division, so width 1000 gives 0.2, and a zero width gives Infinity rather than
        // throwing.
        val optionsBuilder = d_2.a_2().g(200f / bitmap.width).h(2).f(2)
        val options = optionsBuilder.a()
        val detector = c_2.b(options)
        val image = a_2.a(bitmap, 0)
        val task = detector.k0(image)
        // Suspends until FaceCallback resumes, so checkFace returns only after the task completes.
        val faceRect = suspendCoroutine { continuation ->
            task.e(FaceCallback(continuation, task))
        }
        return faceRect
    }

    /**
     * f() and e() must lie within -20..20 and g() within -40..40, with the bounds included.
     */
    fun isFaceUpright(face: q5.a_2): Boolean {
        if (face.f() < -20f || face.f() > 20f) {
            return false
        }
        if (face.e() < -20f || face.e() > 20f) {
            return false
        }
        if (face.g() < -40f || face.g() > 40f) {
            return false
        }
        return true
    }

    /**
     * Uses the same bounds as isFaceUpright, written as Int literals.
     */
    fun isFaceAligned(face: q5.a_2): Boolean {
        if (face.f() < -20 || face.f() > 20) {
            return false
        }
        if (face.e() < -20 || face.e() > 20) {
            return false
        }
        if (face.g() < -40 || face.g() > 40) {
            return false
        }
        return true
    }
}
