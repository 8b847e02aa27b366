// Replacement for cm.lib's UtilsMediaStore (outside library, not served by any registry).
package cm.lib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class UtilsMediaStore {
    /** Asks the media scanner to add the file to the media store. */
    public static void scan(Context context, String path) {
        if (context == null || path == null) return;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
