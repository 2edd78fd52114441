/*
 * Checks FileProvider's image files through one test method. Public storage is pointed at the
 * external storage root, and Pictures is created there first. A new image URI must be a content
 * URI of the file provider's authority, mapping back to an empty .jpg in Pictures named GD_ then
 * an 8-digit and a 6-digit group. Moving a cache file must keep its extension and remove the
 * source, and a file with no extension must get none even when its folder name has a dot. Moving a
 * file that no longer exists, or resolving an unknown URI, must throw FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    // One method: FileProvider keeps its parsed roots across tests while each test gets new folders.
    @Test
    public void picturesGetContentUrisAndMapBackToTheirFiles() throws IOException {
        // Without this, the shadow gives no Pictures folder to create.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Context context = RuntimeEnvironment.getApplication();

        Uri image = FileProvider.getUriForImageFile(context);
        assertEquals("content", image.getScheme());
        assertEquals("com.iapdipra.gd.newheights.fileprovider", image.getAuthority());
        File imageFile = FileProvider.getImageFileForUri(image);
        assertEquals(pictures, imageFile.getParentFile());
        assertTrue(imageFile.getName(), imageFile.getName().matches("GD_\\d{8}_\\d{6}_.*\\.jpg"));
        // Length 0: the file exists but is still empty.
        assertEquals(0, imageFile.length());

        File shot = new File(context.getCacheDir(), "shot.png");
        assertTrue(shot.createNewFile());
        File moved = FileProvider.getImageFileForUri(FileProvider.moveFileToPictures(context, Uri.fromFile(shot)));
        assertEquals(pictures, moved.getParentFile());
        assertTrue(moved.getName().endsWith(".png"));
        // The source is gone, so the file was moved and not copied.
        assertFalse(shot.exists());

        File dotted = new File(context.getCacheDir(), "v1.2");
        assertTrue(dotted.mkdir());
        File plain = new File(dotted, "shot");
        assertTrue(plain.createNewFile());
        moved = FileProvider.getImageFileForUri(FileProvider.moveFileToPictures(context, Uri.fromFile(plain)));
        assertEquals(pictures, moved.getParentFile());
        // The folder "v1.2" has a dot, but the file "shot" has none, so the new name must not take
        // ".2" as an extension.
        assertFalse(moved.getName().contains("."));

        // shot was already moved above, so moving it again must fail.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(shot)));
        // Appending "x" gives a URI that no file was handed out for.
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(Uri.parse(image + "x")));
    }
}
