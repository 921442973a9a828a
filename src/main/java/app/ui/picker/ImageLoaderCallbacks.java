/*
 * Loads images from the media store and fills the picker. Loader 0 asks for all non-empty JPEG and
 * PNG images, and loader 1 for images whose path contains a given folder path; both sort newest
 * first. onLoadFinished keeps rows whose file exists and has a positive size, hands them to the
 * grid adapter and re-marks earlier picks. Only before folders are generated does it also group
 * the images into folders by parent directory for the folder adapter.
 */
package app.ui.picker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import app.ui.picker.model.ImageFolder;
import app.ui.picker.model.ImageItem;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final ImageSelectorFragment fragment;
    public final String[] projection;

    public ImageLoaderCallbacks(ImageSelectorFragment fragment) {
        super();
        this.fragment = fragment;
        // Column order matters because the loaders and onLoadFinished refer to columns by index: 0
        // path, 1 name, 2 date added, 3 MIME type, 4 size.
        projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};
    }

    /**
     * A null or empty path counts as missing without touching the file system.
     */
    private boolean isExistingFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // 0: all images, 1: images of one folder
        if (id == 0) {
            // Builds the selection _size>0 AND (mime_type=? OR mime_type=?), with the two MIME
            // types bound to the placeholders.
            CursorLoader cursorLoader = new CursorLoader(
                    fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"},
                    projection[2] + " DESC");
            return cursorLoader;
        } else if (id == 1) {
            // args must carry a path string; wrapping it in % makes a path such as /a/b match any
            // data path that contains it, including subfolders.
            CursorLoader cursorLoader = new CursorLoader(
                    fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[4] + ">0 AND " + projection[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    projection[2] + " DESC");
            return cursorLoader;
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves both adapters unchanged, so the grid keeps what it showed
        // before.
        if (data != null && data.getCount() > 0) {
            List<ImageItem> images = new ArrayList<>();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                ImageItem image = null;
                // Rows whose file is gone or whose size check gives zero or less are skipped and
                // also left out of the folders.
                if (isExistingFile(path) && MediaUtils.getFileSize(path, 1) > 0) {
                    image = new ImageItem(path, name, dateTime);
                    images.add(image);
                }
                // Folders are built only until folderGenerated is set, so later loads, such as
                // loader 1 runs, only refresh the grid.
                if (image != null && !ImageSelectorFragment.isFolderGenerated(fragment)) {
                    File imageFile = new File(path);
                    File folderFile = imageFile.getParentFile();
                    if (folderFile != null && folderFile.exists()) {
                        String fp = folderFile.getAbsolutePath();
                        // A folder that already exists for this parent path gets the image
                        // appended; otherwise a new folder starts with the image as its cover,
                        // which under the descending date order is its newest image.
                        ImageFolder f = ImageSelectorFragment.getFolderByPath(fragment, fp);
                        if (f == null) {
                            ImageFolder folder = new ImageFolder();
                            folder.name = folderFile.getName();
                            folder.path = fp;
                            folder.cover = image;
                            List<ImageItem> imageList = new ArrayList<>();
                            imageList.add(image);
                            folder.images = imageList;
                            ImageSelectorFragment.getFolderList(fragment).add(folder);
                        } else {
                            f.images.add(image);
                        }
                    }
                }
            } while (data.moveToNext());
            ImageSelectorFragment.getImageAdapter(fragment).setData(images);
            if (ImageSelectorFragment.getResultList(fragment)!=null &&
                        ImageSelectorFragment.getResultList(fragment).size()>0) {
                ImageSelectorFragment.getImageAdapter(fragment).setDefaultSelected(ImageSelectorFragment.getResultList(fragment));
            }
            // The folder list is published and the flag set only after the loop, so the folder
            // adapter receives complete folders.
            if (!ImageSelectorFragment.isFolderGenerated(fragment)) {
                ImageSelectorFragment.getFolderAdapter(fragment).setData(ImageSelectorFragment.getFolderList(fragment));
                ImageSelectorFragment.setFolderGenerated(fragment, true);
            }
        }
    }

    /**
     * No cursor reference is kept, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
