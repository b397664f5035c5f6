/*
 * Holds test helpers and rule tests for face handling. FakeMediaStore is a content provider
 * registered under the MediaStore authority that keeps inserted rows in memory. picture draws test
 * bitmaps, and detect runs suspend detection work off the main thread while the main looper is
 * pumped. FaceRulesTest checks face checking and crop sizes, how AliFaceHelper.FaceCallback picks
 * one face from detector results, and how MediaManager turns media rows into files and folders.
 */
package com.cs.kn.util

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import com.cs.kn.Dart
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import model.FaceCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The media store for tests: rows inserted through the ContentResolver, read back in that order. */
class FakeMediaStore : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()
    override fun onCreate() = true
    /**
     * Returns every row whatever the selection or sort order. _ID is the row's 1-based position
     * and the other columns come from its values, so the projection must not be null.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { rows.forEachIndexed { i, v -> addRow(p!!.map { if (it == Media._ID) i + 1L else v.get(it) }) } }
    /**
     * The returned id is the row's 1-based position, the same _ID that query reports.
     */
    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, (rows.size + 1).toLong()).also { rows += values!! }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Registers this provider under MediaStore.AUTHORITY, so resolver calls to that authority
         * reach it.
         */
        fun install() = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        fun add(path: String?, bucket: String?, date: Long) = RuntimeEnvironment.getApplication().contentResolver.insert(
            Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(Media.DATA, path); put(Media.BUCKET_DISPLAY_NAME, bucket); put(Media.DATE_ADDED, date) })
    }
}

/** A white picture with a skin-coloured blob (a "face") over [face], or none. */
fun picture(w: Int, h: Int, face: Rect? = null, oval: Boolean = false): Bitmap =
    Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // The blob's skin colour; everything outside the blob stays white.
        val paint = Paint().apply { color = Color.rgb(200, 140, 110) }
        if (face != null) Canvas(this).apply { if (oval) drawOval(RectF(face), paint) else drawRect(face, paint) }
    }

/** Runs [work] off the main thread while the main looper runs, where the detector's task reports. */
fun <T> detect(work: suspend () -> T): T {
    // Dispatchers.Default keeps the work off the main thread. The detector reports on the main
    // looper, which Dart.waitFor runs while it polls.
    val job = GlobalScope.async(Dispatchers.Default) { work() }
    Dart.waitFor { job.isCompleted }
    // The job is already complete, so runBlocking only unwraps its result or rethrows its failure.
    return runBlocking { job.await() }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceRulesTest {

    @Test
    fun faceImageUtilRules() {
        // A picture 199 px wide gives null even with a blob, and a picture with no blob also gives
        // null.
        assertNull(detect { FaceImageUtil.checkFaceBitmap(picture(199, 400, Rect(20, 20, 180, 380))) })
        assertNull(detect { FaceImageUtil.checkFaceBitmap(picture(400, 400)) })
        // Found on the 500x400 copy, mapped back (x2) and made square around the 500x600 face.
        val crop = detect { FaceImageUtil.checkFaceBitmap(picture(1000, 800, Rect(250, 150, 750, 750))) }!!
        assertEquals(Rect(200, 150, 800, 750), crop.rect)
        // Three faces wide, pulled in by the larger overflow, then capped at 500 or raised to 128.
        assertEquals(500, FaceImageUtil.cropFace(crop)!!.height)
        assertEquals(128, FaceImageUtil.cropFace(FaceCrop(picture(300, 300), Rect(130, 130, 150, 150)))!!.width)
        // An empty rect yields no crop.
        assertNull(FaceImageUtil.cropFace(FaceCrop(picture(300, 300), Rect(5, 5, 5, 5))))
        assertEquals(666, FaceImageUtil.scaleToMaxLength(picture(3000, 1000)).height)
    }

    @Test
    fun detectorCallbackPicksFace() {
        // AliFaceHelper finds no face on a blank picture.
        assertNull(detect { AliFaceHelper.checkFace(picture(400, 400)) })

        // Landmarks for these ten types, each placed at the origin; removing one makes a face
        // incomplete.
        val all = listOf(0, 1, 3, 4, 5, 6, 7, 9, 10, 11).associateWith { FaceLandmark(PointF()) }
        // Builds a w x w face with its left edge at l. x is the first angle argument and serves as
        // the tilt. Eye contours are added only when eyes is true.
        fun face(l: Int, w: Int, x: Float = 0f, marks: Map<Int, FaceLandmark> = all, eyes: Boolean = false) = Face(
            Rect(l, 0, l + w, w), x, 0f, 0f, marks,
            if (eyes) listOf(FaceContour.LEFT_EYE, FaceContour.RIGHT_EYE).associateWith { FaceContour(listOf(PointF())) } else mapOf())
        // Runs FaceCallback on a finished task, or on a failed one if work throws, and returns
        // what it resumes the continuation with. got starts as an empty non-null Rect so that a
        // null result can be seen.
        fun pick(work: () -> List<Face>): Rect? {
            var got: Rect? = Rect()
            val task = try { Tasks.forResult(work()) } catch (e: Exception) { Tasks.forException(e) }
            AliFaceHelper.FaceCallback(Continuation(EmptyCoroutineContext) { got = it.getOrNull() }, task).onComplete(task)
            // onComplete is called directly because the task is already complete.
            return got
        }
        val widest = face(0, 150)
        // Tilted, a missing landmark and a negative left are skipped; then the widest wins,
        // unless a later face has both eye contours.
        assertEquals(widest.boundingBox, pick { listOf(face(0, 300, x = 25f), face(0, 300, marks = all - FaceLandmark.LEFT_EYE), face(-1, 300), face(0, 100), widest) })
        // The face with both eye contours wins even though it is narrower than the earlier
        // 100-wide face and the later widest one.
        assertEquals(Rect(10, 0, 60, 50), pick { listOf(face(0, 100), face(10, 50, eyes = true), widest) })
        // Both an empty result and a failed task resume with null.
        assertNull(pick { emptyList() })
        assertNull(pick { throw IllegalStateException() })
    }

    @Test
    fun mediaManagerLoadsImages() {
        // The three rows have no path, no bucket, and both.
        FakeMediaStore.install()
        FakeMediaStore.add(null, "Camera", 1)
        FakeMediaStore.add("/p/a.png", null, 5)
        FakeMediaStore.add("/p/b.png", "Camera", 9)
        val manager = MediaManager()
        var calls = 0
        var files = ArrayList<r2.MediaItem>()
        var folders = HashMap<String, ArrayList<r2.MediaItem>>()
        manager.loadData { f, m -> calls++; files = f; folders = m }
        // A second loadData while the first scan is running is dropped, so its callback never
        // runs.
        manager.loadData { _, _ -> calls++ } // ignored while the first scan runs
        Dart.waitFor { calls > 0 }
        // Waits 200 ms for any late callback; the condition never holds.
        Dart.waitFor(200) { false }
        assertEquals(1, calls)
        // The row with no path is skipped, and the files keep insert order.
        assertEquals(listOf("/p/a.png", "/p/b.png"), files.map { it.path })
        // The URI is built from _ID 3, which the fake store gives the third row.
        assertEquals(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 3), files[1].uri)
        // A row with a null bucket goes into the folder "Other".
        assertEquals(mapOf("Other" to listOf(files[0]), "Camera" to listOf(files[1])), folders)
        // dateComparator puts the newest date first.
        assertEquals(listOf(9L, 5L), files.sortedWith(manager.dateComparator).map { it.date })
    }
}
