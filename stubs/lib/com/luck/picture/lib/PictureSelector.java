// Stand-in for PictureSelector (com.luck.picture.lib), written for this app from its callers: only
// the members this app calls. It is not the library itself: it opens the system image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for one image and turns its result into a LocalMedia with a file path.
 */
public final class PictureSelector {

    /** Application context remembered by create, used to copy content: pictures to the cache dir. */
    private static Context sAppContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        return new PictureSelector(activity);
    }

    /**
     * Starts Intent.ACTION_GET_CONTENT for "image/*"; the result comes back to the activity's
     * onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        // forResult sits on PictureSelector itself here, whereas the library puts it on the model
        // that openGallery returns.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No picker installed: nothing to pick from.
        }
    }

    /**
     * Reads the picker's result: the picture in data.getData() becomes one LocalMedia. A file: Uri
     * gives its path; a content: Uri is copied to a file in the cache dir. No data, no Uri or a
     * failed copy gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Only data.getData() is read, whereas the library reads the selection list that its own
        // picker puts in an extra.
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return result;
        }
        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            path = copyToCache(uri);
        }
        if (path != null) {
            result.add(new LocalMedia(path));
        }
        return result;
    }

    private static String copyToCache(Uri uri) {
        if (sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String extension = null;
        try {
            String type = resolver.getType(uri);
            if (type != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            }
        } catch (RuntimeException e) {
            // Provider cannot tell the type: fall back to jpg below.
        }
        if (extension == null) {
            extension = "jpg";
        }
        File target = new File(sAppContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }
}
