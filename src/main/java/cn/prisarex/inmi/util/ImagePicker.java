package cn.prisarex.inmi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.common.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a square picture (an avatar) from the camera or the gallery and has it cropped. The results
 * come back to the activity's onActivityResult with REQUEST_CAMERA (100), REQUEST_GALLERY (101)
 * and REQUEST_CROP (102); the activity then calls startCrop with getCameraUri() or the picked Uri,
 * and reads the cropped picture from getCropUri().
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_CROP = 102;

    private static final int CROP_SIZE = 300;

    private final Activity activity;
    private final File cropFile;
    private Uri cameraUri;

    public ImagePicker(Activity activity) {
        this.activity = activity;
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        cropFile = new File(dir, "image_picker_crop.jpg");
        // A crop left from an earlier screen must not count as this screen's choice.
        cropFile.delete();
    }

    /** Takes a photo with the camera app; the picture is written to getCameraUri(). */
    public void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, REQUEST_CAMERA);
    }

    /** Picks a picture from the gallery; its Uri comes back as the result's data. */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_GALLERY);
    }

    /** Where the last openCamera() had the photo written. */
    public Uri getCameraUri() {
        return cameraUri;
    }

    /** Crops the picture to a square written to the crop file (see getCropUri). */
    public void startCrop(Uri source) {
        if (source == null) {
            return;
        }
        cropFile.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // No crop app: the picture is used as it is.
            copy(source, cropFile);
        }
    }

    /** The cropped picture (a file Uri), or null while there is none. */
    public Uri getCropUri() {
        return cropFile.exists() && cropFile.length() > 0 ? Uri.fromFile(cropFile) : null;
    }

    /** Same as openCamera. */
    public void takePhoto() {
        openCamera();
    }

    /** Same as openGallery. */
    public void choosePhoto() {
        openGallery();
    }

    /** Same as getCameraUri. */
    public Uri getCaptureUri() {
        return getCameraUri();
    }

    /** Same as getCropUri. */
    public Uri getCroppedUri() {
        return getCropUri();
    }

    /**
     * Like startCrop, but crops to the aspect aspectX:aspectY (e.g. 1.7 by 1 for a wide cover), the
     * shorter side CROP_SIZE pixels; the result comes back with REQUEST_CROP (see getCropUri).
     */
    public void crop(Uri source, float aspectX, float aspectY) {
        if (source == null || aspectX <= 0 || aspectY <= 0) {
            return;
        }
        cropFile.delete();
        float scale = CROP_SIZE / Math.min(aspectX, aspectY);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The crop app takes whole numbers: 1.7 by 1 becomes 17 by 10.
        intent.putExtra("aspectX", Math.round(aspectX * 10));
        intent.putExtra("aspectY", Math.round(aspectY * 10));
        intent.putExtra("outputX", Math.round(aspectX * scale));
        intent.putExtra("outputY", Math.round(aspectY * scale));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // No crop app: the picture is used as it is.
            copy(source, cropFile);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.show(activity, "没有可用的应用");
        }
    }

    private void copy(Uri source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            target.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Same as startCrop. */
    public void cropImage(Uri source) {
        startCrop(source);
    }
}
