/*
 * Burns a watermark picture into an MP4 video with JCodec. Each decoded frame is turned into RGB,
 * gets the tag blended at its bottom right, goes back to the encoder's color space and is
 * H.264-encoded into a new MP4. The video track is created from the first frame's size. The audio
 * tracks are then read again from the same input channel and copied into that muxer before it is
 * finished.
 */
package watermark

import android.graphics.BitmapFactory
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import org.jcodec.api.FrameGrab
import org.jcodec.codecs.h264.H264Encoder
import org.jcodec.common.Codec
import org.jcodec.common.MuxerTrack
import org.jcodec.common.VideoCodecMeta
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Size
import org.jcodec.containers.mp4.MP4TrackType
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.containers.mp4.demuxer.PCMMP4DemuxerTrack
import org.jcodec.containers.mp4.muxer.MP4Muxer
import org.jcodec.containers.mp4.muxer.MP4MuxerTrack
import org.jcodec.scale.ColorUtil

object VideoWatermark {

    /** Gap between the tag and the frame's right and bottom edges, as for images. */
    private const val MARGIN = 20

    /**
     * Re-encodes the video track of [source] (MP4) into [output] (MP4, H.264) with the [watermark]
     * image drawn at its own size at the bottom right of every frame. Blocks until [output] is
     * written. The audio tracks are copied as they are, packet by packet, beside the new video.
     */
    fun addWatermark(source: File, output: File, watermark: File) {
        val tag = BitmapFactory.decodeFile(watermark.absolutePath)
        // The tag is read once as packed ARGB ints, row by row, and reused for every frame.
        val tagPixels = IntArray(tag.width * tag.height)
        tag.getPixels(tagPixels, 0, tag.width, 0, 0, tag.width, tag.height)

        NIOUtils.readableChannel(source).use { input ->
            val grab = FrameGrab.createFrameGrab(input)
            val meta = grab.videoTrack.meta
            // The frame rate is frames over duration, rounded and at least 1: 300 frames over 12.0
            // give 25. Without a duration or a frame count, 25 is used.
            val fps = if (meta.totalDuration > 0 && meta.totalFrames > 0) {
                (meta.totalFrames / meta.totalDuration).roundToInt().coerceAtLeast(1)
            } else {
                25
            }
            NIOUtils.writableChannel(output).use { out ->
                val muxer = MP4Muxer.createMP4MuxerToChannel(out)
                val encoder = H264Encoder.createH264Encoder()
                // Every frame is converted to this first color space the encoder takes, and the
                // track is declared with it.
                val color = encoder.supportedColorSpaces[0]
                var video: MuxerTrack? = null
                var frameNo = 0L
                while (true) {
                    // nativeFrame is null after the last frame, which ends the loop; cropped()
                    // trims the picture to its crop area.
                    val frame = grab.nativeFrame?.cropped() ?: break
                    val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
                    ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
                    drawTag(rgb, tagPixels, tag.width, tag.height)
                    val yuv = Picture.create(rgb.width, rgb.height, color)
                    ColorUtil.getTransform(ColorSpace.RGB, color).transform(rgb, yuv)
                    val encoded = encoder.encodeFrame(yuv, ByteBuffer.allocate(encoder.estimateBufferSize(yuv)))
                    // The track is added on the first frame, once the encoded size is known, so an
                    // input with no frames gives no video track.
                    val track = video ?: muxer.addVideoTrack(
                        Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(Size(yuv.width, yuv.height), color),
                    ).also { video = it }
                    val type = if (encoded.isKeyFrame) Packet.FrameType.KEY else Packet.FrameType.INTER
                    // The pts is the frame number on a timescale of fps with a duration of 1, so
                    // frame 50 at 25 fps sits at 2 s.
                    track.addFrame(Packet.createPacket(encoded.data, frameNo, fps, 1, frameNo, type, null))
                    frameNo++
                }
                // The sound as it is: PCM through JCodec's PCM track, any other codec with its own sample entry.
                for (audio in MP4Demuxer.createRawMP4Demuxer(input).audioTracks) {
                    val copy = if (audio is PCMMP4DemuxerTrack) {
                        muxer.addPCMAudioTrack(audio.meta.audioCodecMeta.format)
                    } else {
                        muxer.addTrack(MP4MuxerTrack(muxer.nextTrackId, MP4TrackType.SOUND)).apply {
                            (audio as AbstractMP4DemuxerTrack).sampleEntries.forEach { addSampleEntry(it) }
                        }
                    }
                    // Packets are copied in demux order until nextFrame returns null.
                    while (true) copy.addFrame(audio.nextFrame() ?: break)
                }
                // finish writes the movie header with every track's index, so it follows all
                // packets and comes before the channel closes.
                muxer.finish()
            }
        }
    }

    /** Blends the ARGB tag into an RGB picture (jcodec keeps samples as value - 128). */
    private fun drawTag(picture: Picture, tag: IntArray, tagWidth: Int, tagHeight: Int) {
        val data = picture.getPlaneData(0)
        // A 1280x720 frame and a 200x50 tag give left 1060 and top 650. A tag larger than the
        // frame gets negative corners, and the checks below skip the pixels that fall outside.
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
                // The RGB plane holds three interleaved bytes per pixel.
                val i = (py * picture.width + px) * 3
                for (c in 0..2) {
                    // c = 0, 1, 2 takes red, green and blue from the ARGB int (shifts 16, 8 and
                    // 0).
                    val src = color shr (16 - 8 * c) and 0xFF
                    val dst = data[i + c] + 128
                    // An alpha of 0 keeps the frame, 255 replaces it. With src 255, dst 0 and
                    // alpha 128: 32640 / 255 = 128, which is stored as 0.
                    data[i + c] = ((src * alpha + dst * (255 - alpha)) / 255 - 128).toByte()
                }
            }
        }
    }
}
