/*
 * Scans the device's MediaStore images on a background coroutine, collecting them into a flat list
 * and into a map keyed by bucket name, then hands both to a callback on the main thread. loadData
 * checks the loading flag, so a call made while a scan is running returns at once. loadImages
 * fills the list and map that loadData creates, using getOrCreateFolder to add each item to its
 * bucket's list. Items with no bucket name go under DEFAULTFOLDER.
 */
package com.cs.kn.util

import android.content.ContentUris
import android.provider.MediaStore
import com.cs.core.base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r2.MediaItem

class MediaManager {

    /**
     * Set before the background scan starts and cleared after the callback returns.
     */
    var loading = false

    /**
     * Maps a null name to DEFAULTFOLDER and inserts an empty list for a new key, so callers can
     * add to the result directly.
     */
    fun getOrCreateFolder(folder: String?, folderMap: HashMap<String, ArrayList<MediaItem>>): ArrayList<MediaItem> {
        var folderName = folder
        if (folderName == null) {
            folderName = DEFAULTFOLDER
        }
        return folderMap.getOrPut(folderName) { ArrayList() }
    }

    fun loadData(callback: ((allFiles: ArrayList<MediaItem>, folderMap: HashMap<String, ArrayList<MediaItem>>) -> Unit)? = null) {
        // Ignore new requests while a scan is still running
        if (loading) {
            return
        }
        loading = true
        // Each run builds a fresh list and map, so results from separate scans never mix.
        GlobalScope.launch(Dispatchers.IO) {
            val folderMap = HashMap<String, ArrayList<MediaItem>>()
            val list = ArrayList<MediaItem>()
            // Errors are swallowed, so the callback still gets whatever was collected before the
            // failure, possibly nothing.
            try {
                loadImages(list, folderMap)
            } catch (t: Throwable) {
            }

            withContext(Dispatchers.Main) {
                callback?.invoke(list, folderMap)
            }
            // Cleared only after the main-thread callback finishes, so a loadData call made from
            // inside the callback is ignored.
            loading = false
        }
    }

    private fun loadImages(list: ArrayList<MediaItem>, folderMap: HashMap<String, ArrayList<MediaItem>>) {
        val columns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
        )
        val orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        // A null cursor ends the scan with nothing added.
        val cursor = BaseApp.getInstance().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy)
            ?: return
        // Column indices follow the columns array: 0 id, 2 path, 3 bucket name, 4 date added.
        while (cursor.moveToNext()) {
            val item = MediaItem()
            item.path = cursor.getString(2)
            if (item.path.isNullOrEmpty()) {
                continue
            }
            item.isVideo = false
            // If the id or URI cannot be read, the item is still kept.
            try {
                item.id = cursor.getLong(0)
                item.setUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.id))
            } catch (e: Throwable) {
            }

            var folderName = cursor.getString(3)
            if (folderName == null) {
                folderName = DEFAULTFOLDER
            }
            item.folderName = folderName
            // Stores DATE_ADDED, which dateComparator sorts on, although the query orders rows by
            // DATE_MODIFIED.
            item.date = cursor.getLong(4)
            getOrCreateFolder(folderName, folderMap).add(item)
            list.add(item)
        }
        cursor.close()
    }

    /**
     * Works like loadImages, but also skips rows whose size is zero or negative and marks each
     * kept item as a video.
     */
    private fun loadVideos(list: ArrayList<MediaItem>, folderMap: HashMap<String, ArrayList<MediaItem>>) {
        val columns = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
        )
        val orderBy = MediaStore.Video.Media.DATE_ADDED + " desc"
        val cursor = BaseApp.getInstance().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy)
            ?: return
        while (cursor.moveToNext()) {
            val item = MediaItem()
            item.path = cursor.getString(2)
            if (item.path.isNullOrEmpty()) {
                continue
            }
            // An unreadable size is treated as non-empty
            val fileSize = try {
                cursor.getLong(5)
            } catch (t: Throwable) {
                1L
            }
            if (fileSize <= 0) {
                continue
            }
            item.isVideo = true
            try {
                item.id = cursor.getLong(0)
                item.setUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id))
            } catch (e: Throwable) {
            }
            item.date = cursor.getLong(4)
            var folderName = cursor.getString(3)
            if (folderName == null) {
                folderName = DEFAULTFOLDER
            }
            getOrCreateFolder(folderName, folderMap).add(item)
            list.add(item)
        }
        cursor.close()
    }

    /**
     * Newest first: dates 200 and 100 give -1, so the item dated 200 comes first. A null item
     * counts as date 0.
     */
    val dateComparator: Comparator<MediaItem> = Comparator { a, b ->
        val aDate = a?.date ?: 0
        val bDate = b?.date ?: 0
        if (aDate > bDate) {
            -1
        } else if (aDate == bDate) {
            0
        } else {
            1
        }
    }

    val DEFAULTFOLDER = "Other"
}
