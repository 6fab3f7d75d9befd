/*
 * Gets source text from an image instead of from speech. A dialog offers the gallery or the
 * camera, and the chosen image comes back through onActivityResult. uploadImage then scales the
 * image, encodes it as JPEG and then Base64, and sends it in a Cloud Vision text detection
 * request. The first detected text goes to the inherited translate, so showing, translating and
 * saving follow the parent's path. The camera path needs getCameraUri to return the same file Uri
 * when the capture starts and when its result is read.
 */
package com.garmedor.camera.voice.translate.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.get.ResponseImage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.get.Responses;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.Fetures;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.RequestImage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.Requests;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.SendImageModel;
import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.network.ApiInterface;
import com.garmedor.camera.voice.translate.utility.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Image translation: text detected by Cloud Vision in a gallery or camera image is translated to
 * the destination language and saved to history, as on the speech to text screen.
 */
public class ImageTranslationActivity extends SpeechToTextActivity {

    private static final String TAG = "ImageTranslation";
    /**
     * Permission and picker request codes; they differ from the parent's 100, 111 and 112, so the
     * parent's onActivityResult switch ignores them.
     */
    private static final int GALLERY_PERMISSIONS_REQUEST = 0;
    private static final int CAMERA_PERMISSIONS_REQUEST = 2;
    private static final int GALLERY_IMAGE_REQUEST = 113;
    private static final int CAMERA_IMAGE_REQUEST = 114;
    /**
     * Longest side, in pixels, of the image sent for text detection.
     */
    private static final int MAX_DIMENSION = 1200;
    private static final String FILE_NAME = "temp.jpg";
    private static final String CLOUD_VISION_API_KEY = "YOUR_CLOUD_VISION_API_KEY";

    public ImageTranslationActivity() {
        // The "it" prefix makes the language pickers receive it_source and it_destination as their
        // type.
        super(R.layout.activity_image_translation, "it");
    }

    /**
     * Lets the user pick the image from the gallery or take it with the camera.
     */
    @Override
    protected void getSourceText() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_select_prompt)
                .setPositiveButton(R.string.dialog_select_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When requestPermission returns false, this tap starts no chooser.
                        if (PermissionUtils.requestPermission(ImageTranslationActivity.this, GALLERY_PERMISSIONS_REQUEST,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select a photo"), GALLERY_IMAGE_REQUEST);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_select_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PermissionUtils.requestPermission(ImageTranslationActivity.this, CAMERA_PERMISSIONS_REQUEST,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the photo into the provider file
                            // instead of returning it, which is why the result handler reads
                            // getCameraUri again.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri());
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
                        }
                    }
                })
                .show();
    }

    /**
     * The camera writes into this file, and the result handler reads it back.
     */
    private Uri getCameraUri() {
        // The file has the fixed name temp.jpg in the app's own Pictures directory, so each
        // capture overwrites the previous one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), FILE_NAME);
        // The authority is the package name plus ".provider"; it must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The parent runs first and handles only its own request codes, none of which match the
        // two below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GALLERY_IMAGE_REQUEST) {
            // A gallery result carries the picked content Uri in its data.
            uploadImage(data.getData());
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_IMAGE_REQUEST) {
            // A camera result is read back from the file that was passed as EXTRA_OUTPUT.
            uploadImage(getCameraUri());
        }
    }

    private void uploadImage(Uri uri) {
        Bitmap bitmap;
        try {
            // An IOException from openInputStream shows an error toast and returns before any
            // network call; otherwise the decoded bitmap goes through
            // DictionaryActivity.scaleBitmapDown with MAX_DIMENSION as the limit.
            bitmap = DictionaryActivity.scaleBitmapDown(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)), MAX_DIMENSION);
        } catch (IOException e) {
            Log.d(TAG, "Image picking failed because " + e.getMessage());
            Toast.makeText(this, R.string.image_picker_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The bar stays visible until one of the callbacks below hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 90 JPEG keeps the payload small before Base64 makes it about a third larger.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        String base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        // A single request holds the image and a TEXT_DETECTION feature, which is why the response
        // is read at index 0.
        Requests[] requests = {new Requests(new RequestImage(base64Image), new Fetures("TEXT_DETECTION", 1))};
        ApiInterface apiInterface = ApiClient.getsImageRetrofit().create(ApiInterface.class);
        apiInterface.sendToPost(CLOUD_VISION_API_KEY, new SendImageModel(requests)).enqueue(new Callback<ResponseImage>() {
            @Override
            public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Responses[] responses = response.body().getResponses();
                    // A null annotation array means no text was found; otherwise the first
                    // annotation's description becomes the source text.
                    if (responses[0].getTextAnnotationResponse() != null) {
                        translate(responses[0].getTextAnnotationResponse()[0].getDescription());
                    } else {
                        Toast.makeText(ImageTranslationActivity.this, R.string.no_text_detected, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-success HTTP code is logged with the request URL and shown to the user
                    // as a connectivity problem.
                    Log.i(TAG, response.code() + " : " + call.request().url().toString());
                    Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseImage> call, Throwable t) {
                // A transport failure hides the bar and shows the same connectivity message.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
