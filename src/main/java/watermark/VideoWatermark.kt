package watermark

import android.graphics.BitmapFactory
import java.io.File
import kotlin.math.roundToInt
import org.jcodec.api.FrameGrab
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rational
import org.jcodec.scale.ColorUtil

object VideoWatermark {

    /** Gap between the tag and the frame's right and bottom edges, as for images. */
    private const val MARGIN = 20

    /**
     * Re-encodes the video track of [source] (MP4) into [output] (MP4, H.264) with the [watermark]
     * image drawn at its own size at the bottom right of every frame. Blocks until [output] is
     * written. The audio track is not carried over.
     */
    fun addWatermark(source: File, output: File, watermark: File) {
        val tag = BitmapFactory.decodeFile(watermark.absolutePath)
        val tagPixels = IntArray(tag.width * tag.height)
        tag.getPixels(tagPixels, 0, tag.width, 0, 0, tag.width, tag.height)

        NIOUtils.readableChannel(source).use { input ->
            val grab = FrameGrab.createFrameGrab(input)
            val meta = grab.videoTrack.meta
            val fps = if (meta.totalDuration > 0 && meta.totalFrames > 0) {
                (meta.totalFrames / meta.totalDuration).roundToInt().coerceAtLeast(1)
            } else {
                25
            }
            NIOUtils.writableChannel(output).use { out ->
                val encoder = SequenceEncoder.createWithFps(out, Rational.R(fps, 1))
                while (true) {
                    val frame = grab.nativeFrame?.cropped() ?: break
                    val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
                    ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
                    drawTag(rgb, tagPixels, tag.width, tag.height)
                    encoder.encodeNativeFrame(rgb)
                }
                encoder.finish()
            }
        }
    }

    /** Blends the ARGB tag into an RGB picture (jcodec keeps samples as value - 128). */
    private fun drawTag(picture: Picture, tag: IntArray, tagWidth: Int, tagHeight: Int) {
        val data = picture.getPlaneData(0)
        val left = picture.width - tagWidth - MARGIN
        val top = picture.height - tagHeight - MARGIN
        for (y in 0 until tagHeight) {
            val py = top + y
            if (py < 0 || py >= picture.height) continue
            for (x in 0 until tagWidth) {
                val px = left + x
                if (px < 0 || px >= picture.width) continue
                val color = tag[y * tagWidth + x]
                val alpha = color ushr 24
                val i = (py * picture.width + px) * 3
                for (c in 0..2) {
                    val src = color shr (16 - 8 * c) and 0xFF
                    val dst = data[i + c] + 128
                    data[i + c] = ((src * alpha + dst * (255 - alpha)) / 255 - 128).toByte()
                }
            }
        }
    }
}
