package com.brasazo.lovestargram;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The camera app and the gallery: they answer DialogPhoto's two choices with a photo. */
public final class Photos {

    /** The media store's part: a content URI whose DATA column names a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set before the pick result is delivered; every query answers with this one row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores uri, projection and selection: any query yields a single DATA row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writeJpeg(OutputStream out, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, width, height);
        ImageIO.write(image, "jpg", out);
        // Closes out itself, so callers pass a fresh stream.
        out.close();
    }

    /** A photo file of this size, as a gallery would hold it. */
    public static File photo(int width, int height) throws Exception {
        File photo = File.createTempFile("album", ".jpg");
        writeJpeg(new FileOutputStream(photo), width, height);
        return photo;
    }

    private static Intent choose(Activity activity, View tap, int choice) {
        tap.performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Runs the posted work so the chosen screen's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the camera or the gallery takes the request, so it is off the list of started screens
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps view and picks the camera; the capture request (2222), its output not yet written. */
    private static Intent camera(Activity activity, View tap) {
        Intent capture = choose(activity, tap, com.brasazo.lovestargram.R.id.txt_photo_1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Registers a FileProvider under this authority so shoot can open the EXTRA_OUTPUT uri
        // through the content resolver.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.brasazo.lovestargram.provider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        // The same start, read from the for-result queue to check its request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2222, request.requestCode);
        return capture;
    }

    /** The camera writes a 2000x1500 photo where the capture request asked. */
    private static void shoot(Intent capture) throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output), 2000, 1500);
    }

    /** Taps view, picks the camera, and the camera writes a 2000x1500 photo where the app asked. */
    public static void fromCamera(Activity activity, View tap) throws Exception {
        Intent capture = camera(activity, tap);
        shoot(capture);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** As fromCamera, but the system recreates the screen while the camera is in front; the new screen. */
    public static <T extends Activity> T fromCameraAcrossRecreation(ActivityController<T> screen, int tap) throws Exception {
        Intent capture = camera(screen.get(), screen.get().findViewById(tap));
        // Recreated before the photo is written, so the result must reach the new instance.
        screen.recreate();
        shoot(capture);
        // callOnActivityResult, since the new screen's shadow holds no record of the old request
        // to match receiveResult against.
        shadowOf(screen.get()).callOnActivityResult(2222, Activity.RESULT_OK, null);
        return screen.get();
    }

    /** Taps view, picks the album, and the gallery hands back a photo of its own. */
    public static File fromAlbum(Activity activity, View tap) throws Exception {
        Intent pick = choose(activity, tap, com.brasazo.lovestargram.R.id.txt_photo_2);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(800, 600);
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        return photo;
    }
}
