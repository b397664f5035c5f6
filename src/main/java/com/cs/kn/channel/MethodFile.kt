/*
 * Adds a watermark to an image or video and then saves it to the gallery or shares it, on request
 * from the Flutter side. handleMethod checks the call arguments and the file, asks for storage
 * permission, then runs addWaterToCache on the IO dispatcher. Watermarked copies are written under
 * filesDir/download_result with a "water-" prefix, and an existing copy is reused. Each outcome is
 * sent back through onResult as a JSON string whose "code" is FLUTTER_SUCCESS or FLUTTER_ERR.
 */
package com.cs.kn.channel

import ai.cs.weimeixj.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cs.core.base.BaseApp
import com.cs.kn.util.KvStorage
import com.cs.kn.util.ShareUtil
import com.cs.kn.util.ToastUtil
import com.cs.kn.util.obtainPermissionsStorage
import gallery.saveToGallery
import io.flutter.plugin.common.MethodCall
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import watermark.VideoWatermark

class MethodFile : BaseMethod() {

    /**
     * 获取图片/视频储存路径
     */
    private fun getFileDir(isVideo: Boolean = false) = if (isVideo) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    } else {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    }

    /**
     * Only builds the path inside the public Movies or Pictures directory; nothing is created on
     * disk.
     */
    fun getPhotoUrlByName(name: String, video: Boolean = false) =
        getFileDir(video)?.let {
            File(it, name)
        }

    /**
     * Files here sit directly in filesDir, outside download_result, so clearCache does not remove
     * them.
     */
    fun getFileForCache(name: String): File {
        return File(BaseApp.getInstance().filesDir, name)
    }

    /**
     * Creates the download_result directory if needed, so callers can write to the returned file
     * at once.
     */
    private fun getCacheFile(fileName: String): File {
        val file = File(BaseApp.getInstance().filesDir, "download_result/$fileName")
        val parent = file.parentFile
        if (parent == null || !parent.exists()) {
            parent?.mkdirs()
        }
        return file
    }

    /**
     * Blocking: the Glide get() call and the video encoding must run off the main thread. The
     * output name comes only from the source file's name, so two sources with the same name share
     * one cached result. Returns cacheFile unchanged when watermarking is off or no output was
     * produced.
     */
    fun addWaterToCache(cacheFile: File, video: Boolean): File {
        if (!KvStorage.isWatermarkEnabled()) {
            return cacheFile
        }

        val outFile = getCacheFile("water-" + cacheFile.name)
        if (outFile.exists()) {
            return outFile
        }

        if (video) {
            // The scaled tag PNG is made once and reused by later video calls. Its sides are a
            // third of the resource's sides, so a 300x120 resource gives a 100x40 tag.
            val waterFile = getFileForCache("water_tag.png")
            if (!waterFile.exists()) {
                val bitmap = BitmapFactory.decodeResource(
                    BaseApp.getInstance().resources,
                    R.mipmap.ic_water_tag
                )
                val newBitmap =
                    Bitmap.createBitmap(bitmap.width / 3, bitmap.height / 3, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    Rect(0, 0, newBitmap.width, newBitmap.height),
                    null
                )
                FileOutputStream(waterFile).use { out ->
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }

            if (!outFile.exists()) {
                val parent = outFile.parentFile
                if (parent == null || !parent.exists()) {
                    parent?.mkdirs()
                }
                outFile.createNewFile()
            }
            VideoWatermark.addWatermark(cacheFile, outFile, waterFile)
        } else {
            // A null bitmap returns the original file with no watermark.
            val bitmap = Glide.with(BaseApp.getInstance())
                .asBitmap()
                .load(cacheFile)
                .submit()
                .get() ?: return cacheFile
            val waterBitmap =
                BitmapFactory.decodeResource(BaseApp.getInstance().resources, R.mipmap.ic_water_tag)

            val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(newBitmap)
            // Copies the source pixels one to one, because newBitmap has the same size as bitmap.
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, newBitmap.width, newBitmap.height),
                Rect(0, 0, newBitmap.width, newBitmap.height),
                null
            )

            // The tag is a third of the image width, and its height keeps the tag's aspect ratio.
            // Example: a 1080x1920 image with a 300x120 tag gives 360 wide and 360*120/300 = 144
            // high.
            val waterWidth = newBitmap.width / 3
            val waterHeight = waterWidth * waterBitmap.height / waterBitmap.width

            // Places the tag 20 px from the right and bottom edges. In the example: left =
            // 1080-360-20 = 700 and top = 1920-144-20 = 1756.
            val left = bitmap.width - waterWidth - 20
            val top = bitmap.height - waterHeight - 20
            canvas.drawBitmap(
                waterBitmap,
                Rect(0, 0, waterBitmap.width, waterBitmap.height),
                Rect(left, top, left + waterWidth, top + waterHeight),
                null
            )

            if (!outFile.exists()) {
                val parent = outFile.parentFile
                if (parent == null || !parent.exists()) {
                    parent?.mkdirs()
                }
                outFile.createNewFile()
            }

            FileOutputStream(outFile).use { out ->
                // 通过io流的方式来压缩保存图片
                //newBitmap可以是任意一张bitmap利用compress方法，将新的newBitmap对应的图片文件存储到指定文件夹中。
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }

        return if (outFile.exists()) {
            outFile
        } else {
            cacheFile
        }
    }

    /**
     * Expects the arguments "type" ("download" or "share"), "path" (an existing local file) and
     * "format" ("video", or anything else for an image).
     */
    override fun handleMethod(call: MethodCall) {
        val type = call.argument<String>("type")
        val path = call.argument<String>("path")
        val format = call.argument<String>("format")

        if (type.isNullOrEmpty() || path.isNullOrEmpty()) {
            onResult(JSONObject().apply {
                put("code", FlutterChannel.FLUTTER_ERR)
            }.toString())
            return
        }

        val file = File(path)
        if (!file.exists()) {
            onResult(JSONObject().apply {
                put("code", FlutterChannel.FLUTTER_ERR)
            }.toString())
            return
        }

        // The check ignores case, and a null format counts as an image.
        val isVideo = "video".equals(format, true)

        val activity = getActivity() ?: return

        // Work goes ahead only when no permission was denied. Any denial reports FLUTTER_ERR.
        activity.obtainPermissionsStorage { _, denied, _ ->
            if (denied.isNullOrEmpty()) {
                GlobalScope.launch {
                    val newFile = withContext(Dispatchers.IO) {
                        addWaterToCache(
                            cacheFile = file,
                            video = isVideo
                        )
                    }
                    // Checks the returned file because addWaterToCache may hand back the original
                    // path when no watermark was written.
                    if (newFile.exists().not()) {
                        onResult(JSONObject().apply {
                            put("code", FlutterChannel.FLUTTER_ERR)
                        }.toString())
                        return@launch
                    }
                    if (type == "download") {
                        newFile.saveToGallery()
                        onResult(JSONObject().apply {
                            put("code", FlutterChannel.FLUTTER_SUCCESS)
                        }.toString())
                    } else if (type == "share") {
                        // The activity is looked up again after the coroutine work. A share
                        // exception only shows a toast, and the result sent afterwards is
                        // FLUTTER_SUCCESS either way.
                        runCatching {
                            getActivity()?.let {
                                if (isVideo) {
                                    ShareUtil.shareVideo(it, newFile.absolutePath)
                                } else {
                                    ShareUtil.shareImage(it, newFile.absolutePath)
                                }
                            }
                        }.onFailure {
                            ToastUtil.show("分享失败")
                        }
                        onResult(JSONObject().apply {
                            put("code", FlutterChannel.FLUTTER_SUCCESS)
                        }.toString())
                    }
                }
            } else {
                onResult(JSONObject().apply {
                    put("code", FlutterChannel.FLUTTER_ERR)
                }.toString())
            }
        }
    }
}
