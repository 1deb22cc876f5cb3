// Stand-in for the device's media scanner (Robolectric's never calls back): indexes each file in the media
// store stand-in (MediaStoreProvider), its folder's name as the bucket and its modification time as the
// date taken, then calls the listener, as the device does.
package photo.engine.stubs;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            values.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
