/*
 * Takes a picture from the gallery or the camera and lets the user crop it. onCreate builds a
 * CropView with the frame shape from the extras and launches the picker; onActivityResult decodes
 * the result into that view, and crop() cuts the frame out and writes it to the cache. cameraFile,
 * imageUri and the view's bitmap are the shared state: onSaveInstanceState stores them and
 * onCreate uses them to restore the picture without opening the picker again. Every failure path
 * ends in cancel(), so the caller always gets a result.
 */
package cn.com.selvilio.duwi_home.base.crop;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture and crops it. "ACTION" is "action_album" (the gallery) or "action_camera" (a new
 * photo); "ACTION_TYPE" is the frame: "action_rect" a 16:9 rectangle (house pictures), anything
 * else a square shown as a circle (avatars). The frame can be dragged over the picture; "done"
 * writes the part inside it as a JPEG and returns RESULT_OK with its path as "crop_image_path".
 * Cancelling the picker or this screen returns RESULT_CANCELED.
 */
public class ImageCropActivity extends BaseActivity {

    /**
     * Tells the two pickers apart in onActivityResult; any other request code is ignored there.
     */
    private static final int REQUEST_ALBUM = 0x10;
    private static final int REQUEST_CAMERA = 0x11;
    /**
     * Pictures are decoded no larger than this on their long side, and saved no wider than
     * OUT_MAX_SIZE.
     */
    private static final int DECODE_MAX_SIZE = 2048;
    private static final int OUT_MAX_SIZE = 1080;

    private CropView cropView;
    /**
     * True for the 16:9 rectangle, false for the square frame drawn as a circle.
     */
    private boolean rect;
    /**
     * Where the camera writes its photo, or null when it returns only a thumbnail.
     */
    private File cameraFile;
    /**
     * Where the shown picture was decoded from, or null when it is the camera's thumbnail.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        Bundle bundle = getIntent().getExtras();
        // With no extras both values are null, which gives the square frame and the gallery.
        String actionType = bundle != null ? bundle.getString("ACTION_TYPE") : null;
        String action = bundle != null ? bundle.getString("ACTION") : null;
        rect = "action_rect".equals(actionType);

        FrameLayout flCrop = findViewById(R.id.fl_crop);
        // The frame is round only when it is not the rectangle; 16f / 9f is about 1.78, width over
        // height.
        cropView = new CropView(this, rect ? 16f / 9f : 1f, !rect);
        flCrop.addView(cropView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> crop());

        // The picker is launched only on a fresh start. After recreation the picture is decoded
        // again from its uri, or taken from the saved thumbnail.
        if (savedInstanceState == null) {
            if ("action_camera".equals(action)) {
                openCamera();
            } else {
                openAlbum();
            }
        } else {
            String path = savedInstanceState.getString("camera_file");
            cameraFile = path != null ? new File(path) : null;
            imageUri = savedInstanceState.getParcelable("image_uri");
            Bitmap bitmap;
            if (imageUri != null) {
                bitmap = decode(imageUri);
            } else {
                bitmap = savedInstanceState.getParcelable("image_bitmap");
            }
            // If the picture cannot be restored the view stays empty: it ignores touches and
            // getCroppedBitmap returns null.
            if (bitmap != null) {
                cropView.setBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
        // The uri is saved instead of the bitmap because it can be decoded again. Only the camera
        // thumbnail has no uri, so it goes into the bundle as a bitmap.
        if (imageUri != null) {
            outState.putParcelable("image_uri", imageUri);
        } else if (cropView.bitmap != null) {
            outState.putParcelable("image_bitmap", cropView.bitmap);
        }
    }

    /**
     * Dragging the frame near the left edge must not close the screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the pick to images in the shared media store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startPicker(intent, REQUEST_ALBUM);
    }

    /**
     * The photo goes to a cache file shared through the app's FileProvider; without one the camera
     * returns only its thumbnail.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same cache folder also receives the cropped output.
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file. cameraFile is then cleared, so onActivityResult reads the thumbnail
            // from the result extras instead.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write the photo to the uri and read it back.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            cameraFile = null;
        }
        startPicker(intent, REQUEST_CAMERA);
    }

    private void startPicker(Intent intent, int requestCode) {
        try {
            // When no app can handle the intent, the user is told and the screen returns
            // RESULT_CANCELED.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.myToast(getString(R.string.sa_crop_no_picker));
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        // Backing out of the picker also closes this screen.
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_ALBUM) {
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
                bitmap = decode(imageUri);
            }
        } else if (cameraFile != null && cameraFile.length() > 0) {
            imageUri = Uri.fromFile(cameraFile);
            bitmap = decode(imageUri);
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // Covers a missing uri, an undecodable file and a camera that returned nothing.
        if (bitmap == null) {
            ToastUtils.myToast(getString(R.string.sa_crop_failed));
            cancel();
            return;
        }
        cropView.setBitmap(bitmap);
    }

    /**
     * Decodes a picture scaled down by a power of two to at most DECODE_MAX_SIZE, turned upright
     * as its EXIF orientation says.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions; no pixels are allocated.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Example: 4000x3000 needs sample 2 (2000x1500 fits within 2048). If the bounds could
            // not be read, outWidth and outHeight are negative, the loop never runs and sample
            // stays 1.
            int sample = 1;
            while (options.outWidth / sample > DECODE_MAX_SIZE || options.outHeight / sample > DECODE_MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // Each decode consumes its stream, so the uri is opened again.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = 0;
            // A third stream for the EXIF tags; if they cannot be read, the picture is kept as
            // decoded.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    degrees = new ExifInterface(in).getRotationDegrees();
                }
            } catch (IOException e) {
                degrees = 0;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Example: a 90 degree tag turns 2000x1500 into 1500x2000; filtering smooths the
                // result.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void crop() {
        // A quick repeated tap on "done" is ignored, so only one file is written.
        if (isFastClick()) {
            return;
        }
        Bitmap cropped = cropView.getCroppedBitmap();
        if (cropped == null) {
            return;
        }
        if (cropped.getWidth() > OUT_MAX_SIZE) {
            // Keeps the aspect: 1600x900 becomes 1080x608 (900 * 1080 / 1600 = 607.5, rounded up);
            // the height is at least 1.
            int height = Math.round(cropped.getHeight() * (OUT_MAX_SIZE / (float) cropped.getWidth()));
            cropped = Bitmap.createScaledBitmap(cropped, OUT_MAX_SIZE, Math.max(1, height), true);
        }
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        // A new file named by the current time, compressed as JPEG at quality 90.
        try (FileOutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.myToast(getString(R.string.sa_crop_failed));
            return;
        }
        // The caller reads the saved file's path from "crop_image_path".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("crop_image_path", out.getAbsolutePath());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back cancels instead of just finishing, so the caller gets RESULT_CANCELED.
        cancel();
    }

    /**
     * Shows the picture fitted into the view with the crop frame over it; the frame keeps its
     * aspect, is as large as the picture allows and can be dragged within the picture.
     */
    @SuppressLint("ViewConstructor")
    static class CropView extends View {
        /**
         * Frame width divided by frame height.
         */
        private final float aspect;
        /**
         * Only the drawing is round; getCroppedBitmap still cuts out the frame's bounding square.
         */
        private final boolean circle;
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF imageRect = new RectF();
        private final RectF frameRect = new RectF();
        private final Path maskPath = new Path();
        /**
         * Also read by the activity when it saves its state.
         */
        private Bitmap bitmap;
        private float lastX;
        private float lastY;

        CropView(Context context, float aspect, boolean circle) {
            super(context);
            this.aspect = aspect;
            this.circle = circle;
            maskPaint.setColor(Color.parseColor("#99000000"));
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        /**
         * May be called before the view has a size; layoutFrame then waits for onSizeChanged.
         */
        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            layoutFrame();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutFrame();
        }

        /**
         * Places the picture and recentres the frame, so every new picture or size change undoes
         * any drag.
         */
        private void layoutFrame() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fit-centre. Example: a 1080x1500 view and a 2000x1500 picture give scale min(0.54,
            // 1.0) = 0.54, so the picture is 1080x810 with its top at 345. A 16:9 frame is
            // 1080x607.5; a square frame would be 1080 tall, more than 810, so it shrinks to
            // 810x810.
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float frameW = w;
            float frameH = frameW / aspect;
            if (frameH > h) {
                frameH = h;
                frameW = frameH * aspect;
            }
            frameRect.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                    imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            maskPath.reset();
            // With even-odd filling, the area inside both shapes is left out, which cuts a clear
            // hole over the frame.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) {
                maskPath.addOval(frameRect, Path.Direction.CW);
            } else {
                maskPath.addRect(frameRect, Path.Direction.CW);
            }
            canvas.drawPath(maskPath, maskPaint);
            if (circle) {
                canvas.drawOval(frameRect, framePaint);
            } else {
                canvas.drawRect(frameRect, framePaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without a picture, touches are not consumed and pass to views below.
            if (bitmap == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Consuming the down event is what makes the following move events arrive
                    // here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    // The frame stays inside the picture.
                    dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
                    dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
                    frameRect.offset(dx, dy);
                    invalidate();
                    return true;
                default:
                    // Other actions are consumed too, so the gesture stays with this view.
                    return true;
            }
        }

        /**
         * The part of the picture under the frame, in the picture's own pixels.
         */
        Bitmap getCroppedBitmap() {
            if (bitmap == null || imageRect.width() <= 0) {
                return null;
            }
            // Converts view pixels to picture pixels. In the example above 2000 / 1080 is about
            // 1.85, so a frame 135 px from the picture's left starts at pixel 250 and is 1500 px
            // wide.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.max(0, Math.round((frameRect.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((frameRect.top - imageRect.top) * scale));
            // The min keeps rounding from reaching past the picture's right or bottom edge.
            int width = Math.min(bitmap.getWidth() - left, Math.round(frameRect.width() * scale));
            int height = Math.min(bitmap.getHeight() - top, Math.round(frameRect.height() * scale));
            if (width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
