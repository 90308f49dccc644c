/*
 * Turns a bitmap into a PNG file in one of two places. saveImage writes to the shared pictures
 * folder and toasts the path. shareImage writes a fixed cache file and hands a content URI for it
 * to a share chooser. Both go through write, which creates the folder first and returns false
 * instead of throwing on an I/O error, so neither caller acts on a failed write.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an image to the pictures folder, or to the cache for sharing through the FileProvider.
 */
public class FileUtils {

    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public void saveImage(Bitmap bitmap, String name) {
        // The file name is the given name plus .png, so saving the same name again overwrites the
        // earlier file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".png");
        if (write(bitmap, file)) {
            Toast.makeText(context, context.getString(R.string.image_saved, file.getPath()), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImage(Bitmap bitmap) {
        // The folder is the one res/xml/file_paths.xml names.
        File file = new File(new File(context.getCacheDir(), "images"), "share.png");
        if (!write(bitmap, file)) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI without any storage permission
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    private boolean write(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
