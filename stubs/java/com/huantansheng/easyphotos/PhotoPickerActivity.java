/* Stand-in for the unserved library com.huantansheng.easyphotos: a window-less trampoline that opens the system image picker (or camera app), turns what comes back into Photos with readable file paths, and returns them under EasyPhotos.RESULT_PHOTOS. */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    static final String EXTRA_MODE = "easyphotos.mode";
    static final String EXTRA_COUNT = "easyphotos.count";
    static final String EXTRA_AUTHORITY = "easyphotos.authority";
    static final String MODE_ALBUM = "album";
    static final String MODE_CAMERA = "camera";

    private static final String TAG = "EasyPhotos";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private static final int REQ_ALBUM = 1;
    private static final int REQ_CAMERA = 2;

    private String mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker was open: its result still comes here.
            mCameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            return;
        }
        if (MODE_CAMERA.equals(getIntent().getStringExtra(EXTRA_MODE))) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_FILE, mCameraFile);
    }

    private void openAlbum() {
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker is told only whether more than one picture may be chosen and sets no
        // limit of its own, unlike the library's album screen, which stops the user at count;
        // albumResult drops the surplus instead.
        if (count > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQ_ALBUM);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_ALBUM);
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "no image picker on this device");
                finishWith(null);
            }
        }
    }

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        if (authority != null) {
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            // Whichever of these folders the app's FileProvider shares is used.
            File[] dirs = {getExternalFilesDir(Environment.DIRECTORY_PICTURES), getExternalCacheDir(),
                    getExternalFilesDir(null), getFilesDir(), getCacheDir()};
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                File file = new File(dir, name);
                try {
                    Uri uri = FileProvider.getUriForFile(this, authority, file);
                    dir.mkdirs();
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mCameraFile = file.getAbsolutePath();
                    break;
                } catch (RuntimeException notShared) {
                    // Not a folder the provider shares (or no such provider): try the next one.
                }
            }
        }
        try {
            startActivityForResult(capture, REQ_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app on this device");
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finishWith(null);
            return;
        }
        final boolean camera = requestCode == REQ_CAMERA;
        // Copying picked files may take a moment: off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> photos = camera ? cameraResult(data) : albumResult(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(photos);
                    }
                });
            }
        }, "EasyPhotos").start();
    }

    private void finishWith(ArrayList<Photo> photos) {
        if (photos == null || photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @SuppressWarnings("deprecation")
    private ArrayList<Photo> cameraResult(Intent data) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        File file = mCameraFile == null ? null : new File(mCameraFile);
        if (file == null || file.length() == 0) {
            // The camera app wrote no file: it may have returned a thumbnail instead.
            Object thumb = data == null ? null : data.getExtras() == null ? null : data.getExtras().get("data");
            if (!(thumb instanceof Bitmap)) {
                return photos;
            }
            file = new File(pickDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                Log.w(TAG, "cannot save the camera picture", e);
                return photos;
            } finally {
                closeQuietly(out);
            }
        }
        photos.add(fromFile(file, "image/jpeg", Uri.fromFile(file)));
        return photos;
    }

    private ArrayList<Photo> albumResult(Intent data) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        if (data == null) {
            return photos;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        for (int i = 0; i < uris.size() && photos.size() < count; i++) {
            Photo photo = fromUri(uris.get(i));
            if (photo != null) {
                photos.add(photo);
            }
        }
        return photos;
    }

    /** A Photo whose path is a readable file: the media file itself if readable, else a cache copy. */
    private Photo fromUri(Uri uri) {
        ContentResolver resolver = getContentResolver();
        if ("file".equals(uri.getScheme())) {
            return fromFile(new File(uri.getPath()), resolver.getType(uri), uri);
        }
        String name = null;
        String dataPath = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameCol = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameCol >= 0) {
                    name = cursor.getString(nameCol);
                }
                int dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataCol >= 0) {
                    dataPath = cursor.getString(dataCol);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot query " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        String type = resolver.getType(uri);
        if (dataPath != null && new File(dataPath).canRead()) {
            return fromFile(new File(dataPath), type, uri);
        }
        File copy = new File(pickDir(), System.currentTimeMillis() + "_" + name.replace('/', '_'));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return fromFile(copy, type, uri);
    }

    private Photo fromFile(File file, String type, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        return new Photo(file.getName(), uri, file.getAbsolutePath(), file.lastModified(),
                bounds.outWidth, bounds.outHeight, file.length(), type == null ? "image/jpeg" : type);
    }

    private File pickDir() {
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        return dir;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
