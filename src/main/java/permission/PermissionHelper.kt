package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * Each inner array is a group of alternatives: true when every group has at least one granted
     * permission, e.g. storage is held through either WRITE_EXTERNAL_STORAGE or READ_MEDIA_IMAGES.
     */
    fun hasPermissions(context: Context, groups: Array<Array<String>>): Boolean =
        groups.all { group ->
            group.any {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
}
