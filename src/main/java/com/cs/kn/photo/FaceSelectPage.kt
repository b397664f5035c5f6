package com.cs.kn.photo

import ai.cs.weimeixj.R
import ai.cs.weimeixj.databinding.ActivityFaceCommitPhotoMainSelectBinding
import ai.cs.weimeixj.databinding.ActivityFacePhotoMainSelectBinding
import ai.cs.weimeixj.databinding.ActivityFacePhotoSelectMainSelectItemBinding
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cs.kn.util.FaceImageUtil
import com.cs.kn.util.MediaManager
import com.cs.kn.util.ScopeFullPop
import com.cs.kn.util.hasStoragePermission
import com.cs.kn.util.obtainPermissionsStorage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FaceCrop
import r2.MediaItem

/**
 * Full-screen page to pick a photo with a face: a grid of the media store's pictures (the first
 * cell opens the camera page), a face check on the picked one, then the confirm page. The callback
 * gets the saved face crop, or null when the page is left without one.
 */
class FaceSelectPage(val activity: Activity) : ScopeFullPop<File>(activity) {

    private var resultCallback: ((File?) -> Unit)? = null
    private val binding by lazy { ActivityFacePhotoMainSelectBinding.bind(popupImplView) }

    fun setResultCallback(callback: (File?) -> Unit) {
        resultCallback = callback
    }

    fun open() {
        activity.obtainPermissionsStorage { _, _, _ ->
            if (!activity.hasStoragePermission()) {
                resultCallback?.invoke(null)
                return@obtainPermissionsStorage
            }
            launch { resultCallback?.invoke(showResult()) }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.activity_face_photo_main_select

    override fun onCreate() {
        super.onCreate()
        binding.ivBack.setOnClickListener { finishWithResult(null) }
        binding.photoRecyclerView.layoutManager = GridLayoutManager(context, 3)
        MediaManager().loadData { files, _ -> binding.photoRecyclerView.adapter = PhotoAdapter(files) }
    }

    private fun openCamera() {
        FaceCameraPage(activity).apply {
            // A face taken on the camera page ends this page too; leaving it comes back to the grid.
            setResultCallback { file -> if (file != null) this@FaceSelectPage.finishWithResult(file) }
            open()
        }
    }

    private fun pick(item: MediaItem) = launch {
        val crop = withContext(Dispatchers.Default) {
            // Glide applies the photo's EXIF orientation; get() blocks, hence off the main thread.
            runCatching { Glide.with(context).asBitmap().load(item.path).submit().get() }.getOrNull()
                ?.let { FaceImageUtil.checkFaceBitmap(it) }
        }
        if (crop == null) {
            FaceCheckFailedDialog(context).open()
            return@launch
        }
        if (FaceCommitPage(context, crop).showResult() != true) return@launch
        val file = withContext(Dispatchers.IO) {
            FaceImageUtil.cropFace(crop)?.let { FaceImageUtil.saveToCache(it) }
        }
        if (file != null) finishWithResult(file)
    }

    private inner class PhotoAdapter(val items: List<MediaItem>) : RecyclerView.Adapter<PhotoHolder>() {
        override fun getItemCount() = items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoHolder(
            ActivityFacePhotoSelectMainSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val cell = holder.binding
            cell.addCamera.visibility = if (position == 0) View.VISIBLE else View.GONE
            cell.itemImage.visibility = if (position == 0) View.GONE else View.VISIBLE
            if (position == 0) {
                cell.addCamera.setOnClickListener { openCamera() }
                return
            }
            val item = items[position - 1]
            Glide.with(cell.itemImage).load(item.path).into(cell.itemImage)
            cell.itemImage.setOnClickListener { pick(item) }
        }
    }

    private class PhotoHolder(val binding: ActivityFacePhotoSelectMainSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}

/**
 * Confirm page: the picked photo with the face marked. Answers true for okay; back or reset
 * answer nothing (back to the grid).
 */
private class FaceCommitPage(context: Context, val crop: FaceCrop) : ScopeFullPop<Boolean>(context) {
    private val binding by lazy { ActivityFaceCommitPhotoMainSelectBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.activity_face_commit_photo_main_select

    override fun onCreate() {
        super.onCreate()
        binding.faceImage.showFace(crop.bitmap, crop.rect, binding.faceRect)
        binding.okay.setOnClickListener { finishWithResult(true) }
        binding.reset.setOnClickListener { dismiss() }
        binding.ivBack.setOnClickListener { dismiss() }
    }
}
