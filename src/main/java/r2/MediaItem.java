/*
 * Holds one media-store entry as a mutable bean with a getter and setter per field: its file path,
 * whether it is a video, its id and content Uri, its folder name and a date.
 */
package r2;

import android.net.Uri;

/**
 * One picture or video found in the media store.
 */
public class MediaItem {
    /**
     * Every field keeps its Java default (null, false or 0) until its setter is called.
     */
    private String path;
    private boolean isVideo;
    private long id;
    private Uri uri;
    private String folderName;
    private long date;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
