/*
 * Tests the method_file call on flutter_to_platform_channel: downloading images and videos into
 * the gallery with or without a watermark tag, sharing through a chooser, and the error answers.
 * Native graphics mode gives real Bitmap pixels that can be decoded and compared. Gallery output
 * is captured by registering a stream on the shadow content resolver at the URI the next insert
 * will get. The captured bytes are then decoded and probed at chosen pixels. The MMKV entry
 * watermark_enabled, written with Dart.putKv before each call, decides whether the tag is drawn.
 */
package com.cs.kn.channel

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.cs.kn.Dart
import com.cs.kn.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import org.jcodec.api.FrameGrab
import org.jcodec.codecs.h264.H264Encoder
import org.jcodec.common.AudioFormat
import org.jcodec.common.Codec
import org.jcodec.common.VideoCodecMeta
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.containers.mp4.muxer.MP4Muxer
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MethodFileTest {
    /**
     * method_file answers with JSON strings, so replies are compared as text.
     */
    private val ok = """{"code":0}"""
    private val err = """{"code":-1}"""

    /**
     * The default wait is 20 s, twice Dart.call's default, and the permission test shortens it.
     */
    private fun fileCall(act: MainActivity, type: String, path: String, format: String, timeoutMs: Long = 20_000) =
        Dart.call(act, "flutter_to_platform_channel", "method_file", mapOf("type" to type, "path" to path, "format" to format), timeoutMs)

    /**
     * A plain white 300x300 PNG, so any non-white pixel near the bottom-right corner can only come
     * from the tag.
     */
    private fun image(act: MainActivity, name: String) = File(act.cacheDir, name).apply {
        val bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Collects what the next gallery insert into [collection] writes. */
    private fun galleryBytes(act: MainActivity, collection: Uri) = ByteArrayOutputStream().also {
        val resolver = shadowOf(act.application.contentResolver)
        // The next insert's URI is the collection plus the insert count plus one; after two
        // inserts it is collection/3. This must be registered before the download so that the
        // shadow resolver routes that insert's writes into the returned stream.
        resolver.registerOutputStream(Uri.parse("$collection/${resolver.insertStatements.size + 1}"), it)
    }

    /**
     * Content values of the newest insert, from which the display name and MIME type are read.
     */
    private fun lastSaved(act: MainActivity) = shadowOf(act.application.contentResolver).insertStatements.last().contentValues

    @Test
    fun downloadImageWithTheTagAtTheBottomRightAndWithout() {
        val act = Dart.launch().get()
        shadowOf(act.application).grantPermissions(READ_MEDIA_IMAGES)
        // The reference colour is taken at (150, 50) of the tag resource itself and compared with
        // the output pixel below.
        val tagColor = BitmapFactory.decodeResource(act.resources, ai.cs.weimeixj.R.mipmap.ic_water_tag).getPixel(150, 50)

        Dart.putKv("watermark_enabled", true)
        val saved = galleryBytes(act, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        assertEquals(ok, fileCall(act, "download", image(act, "a.png").path, "image").value)
        // The tagged copy gets a "water-" prefix on its display name.
        assertEquals("water-a.png", lastSaved(act).getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val out = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // Tag 300/3 = 100 wide, 100 * 100 / 300 = 33 high, 20 px from the right and bottom: x 180..279, y 247..279.
        assertEquals(tagColor, out.getPixel(181, 278))
        // Each point lies just outside one edge of the tag rectangle x 180..279, y 247..279: left
        // at x 179, above at y 246, right at x 285, below at y 285.
        for ((x, y) in listOf(179 to 260, 230 to 246, 285 to 260, 230 to 285)) assertEquals(Color.WHITE, out.getPixel(x, y))

        Dart.putKv("watermark_enabled", false) // the file as it is
        assertEquals(ok, fileCall(act, "download", image(act, "b.png").path, "image").value)
        // Without the tag, the original file name is kept.
        assertEquals("b.png", lastSaved(act).getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun downloadVideoWithTheTag() {
        val act = Dart.launch().get()
        shadowOf(act.application).grantPermissions(READ_MEDIA_IMAGES)
        // Three grey frames at 10 fps and a quarter second of 8 kHz PCM sound.
        val clip = File(act.cacheDir, "clip.mp4")
        // 4000 bytes is 8000 Hz × 0.25 s × 2 bytes for mono 16-bit. The varying pattern lets the
        // copy be compared byte for byte.
        val sound = ByteArray(4000) { (it * 7).toByte() }
        NIOUtils.writableChannel(clip).use { ch ->
            val muxer = MP4Muxer.createMP4MuxerToChannel(ch)
            val grey = Picture.create(160, 120, ColorSpace.YUV420J).apply { fill(0) }
            val video = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(grey.size, grey.color))
            val encoder = H264Encoder.createH264Encoder()
            for (i in 0L..2L) {
                val data = encoder.encodeFrame(grey, ByteBuffer.allocate(encoder.estimateBufferSize(grey))).data
                // Frame i gets pts i with timescale 10 and duration 1, so the frames sit at 0, 0.1
                // and 0.2 s.
                video.addFrame(Packet.createPacket(data, i, 10, 1, i, Packet.FrameType.UNKNOWN, null))
            }
            val audio = muxer.addPCMAudioTrack(AudioFormat.MONO_S16_LE(8000))
            // Four 1000-byte packets, each 500 samples long at timescale 8000, which is 0.0625 s
            // each and 0.25 s in all, matching the duration asserted below.
            for (i in 0..3) audio.addFrame(Packet.createPacket(ByteBuffer.wrap(sound, i * 1000, 1000), 0, 8000, 500, 0, null, null))
            muxer.finish()
        }

        Dart.putKv("watermark_enabled", true)
        val saved = galleryBytes(act, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        assertEquals(ok, fileCall(act, "download", clip.path, "video").value)
        assertEquals("video/mp4", lastSaved(act).getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val copy = File(act.cacheDir, "saved.mp4").apply { writeBytes(saved.toByteArray()) }
        NIOUtils.readableChannel(copy).use { ch ->
            val audio = MP4Demuxer.createMP4Demuxer(ch).audioTracks.single()
            // The saved clip must keep exactly this duration and these bytes, so the sound passes
            // through the tagging unchanged.
            assertEquals(0.25, audio.meta.totalDuration, 1e-9)
            assertArrayEquals(sound, generateSequence { audio.nextFrame() }.flatMap { NIOUtils.toArray(it.data).asSequence() }.toList().toByteArray())
        }
        // The tag (100x33) sits 20 px from the right and bottom: x 40..139, y 67..99; the rest stays grey.
        val frame = FrameGrab.getFrameFromFile(copy, 2).cropped()
        val rgb = Picture.create(160, 120, ColorSpace.RGB)
        ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
        // Plane 0 of the RGB picture holds 3 interleaved bytes per pixel in rows 160 wide; adding
        // 128 shifts jcodec's signed samples into 0..255.
        fun px(x: Int, y: Int) = (0..2).map { rgb.getPlaneData(0)[(y * 160 + x) * 3 + it] + 128 }
        val (r, _, b) = px(90, 83)
        // Inside the tag the pixel is strongly blue and weak in red, unlike the grey around it.
        assertTrue(b > 180 && r < 100)
        // A point far from the tag keeps all three channels in the grey range 110..145.
        assertTrue(px(20, 20).all { it in 110..145 })
    }

    @Test
    fun shareImageAndErrorAnswers() {
        val act = Dart.launch().get()
        val img = image(act, "s.png")

        // No storage permission and the explanation dialog declined.
        val reply = fileCall(act, "download", img.path, "image", timeoutMs = 300)
        assertTrue(Dart.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // Declining the dialog makes the pending download answer with code -1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(Dart.waitFor { reply.done })
        assertEquals(err, reply.value)

        shadowOf(act.application).grantPermissions(READ_MEDIA_IMAGES)
        // Even with the permission granted, an empty path fails, and so does sharing a file that
        // does not exist.
        assertEquals(err, fileCall(act, "download", "", "image").value)
        assertEquals(err, fileCall(act, "share", File(act.cacheDir, "gone.png").path, "image").value)

        Dart.putKv("watermark_enabled", false)
        // With the watermark off, the file is shared as it is.
        assertEquals(ok, fileCall(act, "share", img.path, "image").value)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        // The shared stream URI uses the app's FileProvider authority rather than a raw file path.
        assertEquals("ai.cs.weimeixj.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }
}
