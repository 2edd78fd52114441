/*
 * Hands out content URIs for image files kept in the shared Pictures directory. New files get
 * unique names from a "GD_" prefix plus a timestamp. Existing files are moved in by rename. Files
 * are found again through the last segment of their URI.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends android.support.v4.content.FileProvider {

    /**
     * Creates a new empty ".jpg" file in Pictures and returns its content URI. The file exists on
     * disk before the URI is returned.
     */
    public static Uri getUriForImageFile(Context context) throws IOException {
        return FileProvider.getUriForFile(context, getTempFileForImage());
    }

    /**
     * Expects a URI whose path is a local file path. A missing source gives FileNotFoundException.
     * If renameTo returns false, for example when the source lies on another filesystem, an
     * IOException is thrown.
     */
    public static Uri moveFileToPictures(Context context, Uri fileUri) throws IOException {
        String filePath = fileUri.getPath();
        File inputFile = new File(filePath);
        if (!inputFile.exists())
            throw new FileNotFoundException(filePath);

        // The suffix from the last dot of the file's name is kept as the new file's extension,
        // e.g. ".png" for "/x/a.png"; a name without a dot gets none.
        String fileName = inputFile.getName();
        int extensionIndex = fileName.lastIndexOf('.');
        File outputFile = createPicturesTempFile(
                extensionIndex < 0 ? "" : fileName.substring(extensionIndex)
        );
        Uri outputUri = FileProvider.getUriForFile(context, outputFile);

        if (!inputFile.renameTo(outputFile))
            throw new IOException("Could not move file into provider: " + filePath);

        return outputUri;
    }
    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    /**
     * Wraps the superclass's three-argument static method with this app's fixed authority.
     */
    private static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.iapdipra.gd.newheights.fileprovider", file);
    }

    /**
     * Resolves only inside Pictures: a URI ending in "/GD_x_1.jpg" maps to Pictures/GD_x_1.jpg.
     * The file must already exist, or FileNotFoundException is thrown.
     */
    public static File getImageFileForUri(Uri uri) throws FileNotFoundException{
        File pictures = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(pictures, uri.getLastPathSegment());
        if (file.exists())
            return file;

        throw new FileNotFoundException(file.getAbsolutePath());
    }

    private static File createPicturesTempFile(String extension) throws IOException {
        // The second-level timestamp alone can repeat. Uniqueness comes from File.createTempFile,
        // which inserts generated characters between prefix and suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return createPicturesTempFile("GD_" + timeStamp + "_", extension);
    }

    private static File createPicturesTempFile(String prefix, String extension) throws IOException {
        File pictures = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An empty extension gives a name with no suffix. The prefix always meets createTempFile's
        // three-character minimum because it starts with "GD_".
        return File.createTempFile(prefix, extension, pictures);
    }

}
