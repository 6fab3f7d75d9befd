/*
 * Runs a dictionary lookup screen for one language pair chosen before the screen opens. The
 * intent's "langName" and "position" extras set the source and destination labels, and those
 * labels drive the rest: the speech-recognition language, whether the pair is offered, and the
 * pair code sent through DictionaryNetwork, which reports back to dictionaryResults because the
 * activity passes itself in as the DictionaryResults listener. Source text can be typed, dictated
 * through the system recognizer, or read from a gallery or camera image by a Cloud Vision
 * text-detection call, and every change to the field passes through the TextWatcher methods, which
 * may re-detect the source language. Results are rendered as HTML, favourites are written through
 * InsertDB, and ad views load unless the stored remove-ads flag is set.
 */
package com.garmedor.camera.voice.translate.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.db_background_worker.InsertDB;
import com.garmedor.camera.voice.translate.listener.DictionaryResults;
import com.garmedor.camera.voice.translate.model.DefinationModel;
import com.garmedor.camera.voice.translate.model.DictionaryModel;
import com.garmedor.camera.voice.translate.model.TranslatedLanguage;
import com.garmedor.camera.voice.translate.model.TranslationExample;
import com.garmedor.camera.voice.translate.model.TranslationMeaning;
import com.garmedor.camera.voice.translate.model.TranslationResults;
import com.garmedor.camera.voice.translate.model.TranslationResultsExample;
import com.garmedor.camera.voice.translate.model.TranslationSynonyms;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.get.ResponseImage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.get.Responses;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.Fetures;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.RequestImage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.Requests;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.SendImageModel;
import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.network.ApiInterface;
import com.garmedor.camera.voice.translate.network.DictionaryNetwork;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.DetectLangPurchase;
import com.garmedor.camera.voice.translate.utility.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the action buttons, its own TextWatcher for the source field
 * and the DictionaryResults receiver for lookups, so all three flows share the label views and
 * fields below.
 */
public class DictionaryActivity extends AppCompatActivity implements View.OnClickListener, DictionaryResults, TextWatcher {

    private static final String TAG = DictionaryActivity.class.getSimpleName();
    /**
     * Permission request codes passed to PermissionUtils when asking for storage or camera access
     * before picking an image.
     */
    private static final int GALLERY_PERMISSIONS_REQUEST = 0;
    /**
     * Activity-result request codes; onActivityResult dispatches on these values, so each must
     * stay distinct from the others.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    /**
     * Upper bound in pixels for the longer side of an image before it is encoded and uploaded;
     * scaleBitmapDown applies it.
     */
    private static final int MAX_DIMENSION=1200;
    private static final int GALLERY_IMAGE_REQUEST = 113;
    public static final int CAMERA_IMAGE_REQUEST = 114;
    private static final int REQ_CODE_IMAGE_RECOGNIZED =115 ;
    /**
     * Fixed name of the camera output file, so each capture overwrites the previous one in the
     * same directory.
     */
    public static final String FILE_NAME = "temp.jpg";

    private ProgressBar mProgressbar;
    private TextView mDestinationLangTv, mSourceLangTv, mDestinationTv;
    private Button mTranslateBtn;
    private EditText mSourceEt;
    private CardView mCardView;
    private DictionaryNetwork dictionaryNetwork;
    private ImageButton mVoiceInputSrcIb, mVoiceOutputDesIb, mImageSrcIb, mShareSrcIb, mShareDesIb, mFavSrcIb, mFavDesIb;
    private AdView mAdView;
    private com.facebook.ads.AdView mFbMediumAd;
    private LinearLayout mMediumFbContainer;
    /**
     * mSourceLangCode is set only by language auto-detection; speechLanguageCode holds the
     * recognizer language last found for the source label and is not cleared when a later label
     * has none.
     */
    private String mSourceLangCode, mDestinationLangCode, speechLanguageCode;
    /**
     * Holds the remove-ads, detect-language and purchase flags plus the free auto-detect counter,
     * all read through keys supplied by SharedPref.
     */
    private SharedPreferences mSharedPreference;
    private Switch mAutoDetectSwitch;
    /**
     * Mirrors whether auto-detection should run. onTextChanged reads it on every edit, and the
     * switch listener can force it to false even while the user is turning the switch on.
     */
    private boolean mIsAutoDetectSwitch;

    /**
     * Sent as the key argument of every text-detection request that callCloudVision makes.
     */
    private static final String CLOUD_VISION_API_KEY="YOUR_CLOUD_VISION_API_KEY";


    /**
     * Routes each returned activity by its request code. Results that set the source field fire
     * onTextChanged like typed input, so they also enable the translate button and may start
     * auto-detection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK) {

                    // Only the first entry of the recognizer's result list is used, and
                    // setSelection moves the cursor to the end of the inserted text.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mSourceEt.setText(result.get(0));
                    mSourceEt.setSelection(result.get(0).length());
                } else if (resultCode== RESULT_CANCELED){
                    Log.i(TAG, "Result is cancel");
                    Toast.makeText(this, "Didn't Catch!", Toast.LENGTH_SHORT).show();
                }
                break;

            }
            case GALLERY_IMAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // A gallery pick returns the chosen image's content Uri in the result intent.
                    Uri uri = data.getData();
                    uploadImage(uri);
                }
                break;
            case CAMERA_IMAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The camera wrote its photo to the Uri passed as EXTRA_OUTPUT in
                    // startCameraChooser, so the image is read back from that same file, through
                    // the same provider authority, rather than from the result intent.
                    Uri uri= FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".provider",getCameraFile());
                    uploadImage(uri);
                }
                break;
            case REQ_CODE_IMAGE_RECOGNIZED:
                if (resultCode==RESULT_OK){
                    // Text recognized elsewhere arrives in the "image_recognized_text" extra and
                    // replaces the source field, with the cursor placed at its end.
                    mSourceEt.setText(data.getStringExtra("image_recognized_text"));
                    mSourceEt.setSelection(data.getStringExtra("image_recognized_text").length());
                }else if (resultCode==RESULT_CANCELED){
                    Log.i(TAG, "Result is cancel");
                    Toast.makeText(this, "text is null!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Decodes the full bitmap for the Uri, shrinks it so its longer side is MAX_DIMENSION, and
     * hands it to callCloudVision. A null Uri or an IOException while decoding shows only the
     * image-picker error toast, and nothing is uploaded.
     */
    public void uploadImage(Uri uri) {
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);
                bitmap = scaleBitmapDown(
                        bitmap,
                        MAX_DIMENSION);

                callCloudVision(bitmap,uri);

            } catch (IOException e) {
                Log.d(TAG, "Image picking failed because " + e.getMessage());
                Toast.makeText(this, R.string.image_picker_error, Toast.LENGTH_LONG).show();
            }
        } else {
            Log.d(TAG, "Image picker gave us a null image.");
            Toast.makeText(this, R.string.image_picker_error, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Returns the stored remove-ads flag; when the key has never been written it reads false, so
     * ads are shown by default.
     */
    private boolean getRemoveAdsStatus() {
        return mSharedPreference.getBoolean(SharedPref.getRemoveAddsKey(), false);
    }


    /**
     * Shows a dialog, with a banner ad unless ads are removed, and then sends the bitmap as one
     * TEXT_DETECTION request, filling the source field with the detected text. The call is
     * asynchronous: the dialog is shown before the request is queued, the method returns at once,
     * and the dialog is dismissed on every outcome, whether success, HTTP error or network
     * failure.
     */
    private void callCloudVision(final Bitmap bitmap, Uri uri) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.image_upload_dialog);
        final AdView view=(AdView)dialog.findViewById(R.id.adView);
        final ProgressBar mPb=(ProgressBar)dialog.findViewById(R.id.pb_ad_view);
        // The ad's progress bar stays visible until the banner loads, and it remains visible if
        // loading fails.
        if (!getRemoveAdsStatus()) {
            view.setVisibility(View.VISIBLE);
            mPb.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id))
                    .build();
            view.loadAd(adRequest);
            view.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mPb.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mPb.setVisibility(View.VISIBLE);
                }
            });
        }else {
            view.setVisibility(View.GONE);
            mPb.setVisibility(View.GONE);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside closes the dialog without cancelling the request; the callbacks still
        // run and dismiss it again.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        // Encodes as JPEG at quality 90, then as Base64 with DEFAULT flags, which wrap the output
        // into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG,90,byteArrayOutputStream);
        String base64Image= Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        RequestImage requestImage=new RequestImage(base64Image);
        Fetures fetures=new Fetures("TEXT_DETECTION",1);
        // Exactly one request carrying one feature is built, so the reply is read from
        // responses[0].
        Requests[] requests={new Requests(requestImage,fetures)};
        SendImageModel sendImageModel=new SendImageModel(requests);

        ApiInterface apiInterface=ApiClient.getsImageRetrofit().create(ApiInterface.class);
        Call<ResponseImage> responseImageCall= apiInterface.sendToPost(CLOUD_VISION_API_KEY, sendImageModel);
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // the dialog and the source field directly.
        responseImageCall.enqueue(new Callback<ResponseImage>() {
            @Override
            public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                if (response.isSuccessful()){
                    dialog.dismiss();
                    ResponseImage responseImage=response.body();
                    Responses[] responses=responseImage.getResponses();
                    Log.i(TAG,"response is success:"+response.code()+":"+response.message());
                    // Only the first text annotation is used; its description becomes the new
                    // source text, and its locale is only logged. When no annotations come back, a
                    // toast reports that no text was found.
                    if (responses[0].getTextAnnotationResponse() != null) {
                        String msg = "Language code:" + responses[0].getTextAnnotationResponse()[0].getLocale() + "\n" + responses[0] .getTextAnnotationResponse()[0].getDescription();
                        mSourceEt.setText( responses[0].getTextAnnotationResponse()[0].getDescription());

                        Log.i(TAG, "msg:" + msg);
                    }else {
                        Toast.makeText(DictionaryActivity.this, "Can't detect any text!", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    dialog.dismiss();
                    try {
                        // For a non-successful reply, the error body is parsed as JSON and its
                        // "message" field is shown. Any exception while reading or parsing the
                        // body shows that exception's message instead.
                        JSONObject jsonObject=new JSONObject(response.errorBody().string());
                        Log.i(TAG,"json err:"+jsonObject.getString("message"));
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseImage> call, Throwable t) {
                // Network failures dismiss the dialog and show a generic error toast, leaving the
                // source field unchanged.
                dialog.dismiss();
                Toast.makeText(DictionaryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Scales so that the longer side equals maxDimension while keeping the aspect ratio. For
     * example, 4000 x 3000 with 1200 gives width 1200 and height (int)(1200 * 3000 / 4000) = 900.
     * A square image takes neither branch and becomes maxDimension on both sides. Images smaller
     * than maxDimension are scaled up in the same way.
     */
    static Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension){
        int originalWidth=bitmap.getWidth();
        int originalHeight=bitmap.getHeight();
        int resizedWidth=maxDimension;
        int resizedHeight=maxDimension;
        if (originalHeight>originalWidth){
            resizedHeight=maxDimension;
            // The float casts keep the ratio fractional, and the int cast truncates, so a portrait
            // 3000 x 4000 gives a width of 900.
            resizedWidth=(int)(resizedHeight*(float)originalWidth/(float)originalHeight);
        }else if (originalWidth>originalHeight){
            resizedWidth=maxDimension;
            resizedHeight=(int)(resizedWidth*(float)originalHeight/(float)originalWidth);
        }
        // The filter flag is false, so scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap,resizedWidth,resizedHeight,false);
    }

    /**
     * Asks the user where the image comes from: the positive button opens the gallery and the
     * negative button opens the camera.
     */
    private void imageToTextRecognition() {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_select_prompt)
                .setPositiveButton(R.string.dialog_select_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startGalleryChooser();
                    }
                })
                .setNegativeButton(R.string.dialog_select_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCameraChooser();
                    }
                });
        builder.create().show();
    }

    /**
     * Launches the camera only when PermissionUtils.requestPermission returns true for both
     * storage read and camera access.
     */
    private void startCameraChooser(){
        if (PermissionUtils.requestPermission(this,CAMERA_PERMISSIONS_REQUEST,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)){
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output Uri comes from FileProvider with the "<package>.provider" authority,
            // which must match the authority used when the result is read in onActivityResult. The
            // intent also carries the read grant flag for that Uri.
            Uri uri=FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".provider",getCameraFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent,CAMERA_IMAGE_REQUEST);
        }
    }

    private void startGalleryChooser(){

        // Opens a GET_CONTENT chooser limited to image types, and only when requestPermission
        // returns true for storage read.
        if(PermissionUtils.requestPermission(this,GALLERY_PERMISSIONS_REQUEST,Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            Intent intent=new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select a photo"),GALLERY_IMAGE_REQUEST);
        }
    }

    /**
     * Both launching the camera and reading its result resolve to this one path: the app-specific
     * external Pictures directory plus FILE_NAME.
     */
    public File getCameraFile(){
        File dir=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir,FILE_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null || mFbMediumAd != null) {
            mAdView.destroy();
            mFbMediumAd.destroy();
        }
    }

    /**
     * Binds views, wires listeners and ads, and then sets the language labels from the launching
     * intent, which should carry "langName" and "position"; a missing position reads as 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        // Preferences are loaded first because the switch listener, the ad branch and
        // getRemoveAdsStatus all read them.
        mSharedPreference = getSharedPreferences(SharedPref.getMyPreference(), MODE_PRIVATE);
        Log.i(TAG, getIntent().getStringExtra("langName"));
        Log.i(TAG, getIntent().getIntExtra("position", 0) + "");
        dictionaryNetwork = new DictionaryNetwork(this);
        mSourceEt = (EditText) findViewById(R.id.source_language_et);
        mSourceLangTv = (TextView) findViewById(R.id.source_tv);
        mDestinationTv = (TextView) findViewById(R.id.destination_language_tv);
        mTranslateBtn = (Button) findViewById(R.id.translate_btn);
        mDestinationLangTv = (TextView) findViewById(R.id.destination_tv);
        mProgressbar = (ProgressBar) findViewById(R.id.progress_bar);
        mCardView = (CardView) findViewById(R.id.adview_card_item);
        mMediumFbContainer = (LinearLayout) findViewById(R.id.medium_fb_ad);

        // The Facebook rectangle is created and attached up front but is loaded only if the Google
        // banner fails.
        mFbMediumAd = new com.facebook.ads.AdView(this, getString(R.string.fb_medium_id), AdSize.RECTANGLE_HEIGHT_250);
        mMediumFbContainer.addView(mFbMediumAd);
        mAdView = (AdView) findViewById(R.id.adView);
        mShareSrcIb = (ImageButton) findViewById(R.id.share_fab);
        mShareDesIb = (ImageButton) findViewById(R.id.share_des_fab);
        mFavSrcIb = (ImageButton) findViewById(R.id.fav_fab);
        mFavDesIb = (ImageButton) findViewById(R.id.fav_des_fab);
        mVoiceInputSrcIb = (ImageButton) findViewById(R.id.voice_fab);
        mVoiceInputSrcIb.setOnClickListener(this);
        mImageSrcIb = (ImageButton) findViewById(R.id.image_fab);
        mVoiceOutputDesIb = (ImageButton) findViewById(R.id.speech_des_fab);
        mAutoDetectSwitch = (Switch) findViewById(R.id.auto_detect_switch);
        // The disabled variants of the voice and image buttons are always hidden on this screen.
        findViewById(R.id.voice_disable_fab).setVisibility(View.GONE);
        findViewById(R.id.image_disable_fab).setVisibility(View.GONE);
        // Starts from the layout's checked state, so auto-detection matches the switch before any
        // toggle.
        mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();

        //click listener
        mShareSrcIb.setOnClickListener(this);
        mShareDesIb.setOnClickListener(this);
        mImageSrcIb.setOnClickListener(this);
        mFavSrcIb.setOnClickListener(this);
        mFavDesIb.setOnClickListener(this);

        // Gates auto-detection behind a purchase. With the purchase flag set, turning the switch
        // on simply enables detection. Otherwise the remaining-detect key counts free uses and
        // reads 1 when unset: the first and second turn-ons store 2 and 3, the third sees 3 and
        // sets the used-up flag, and from the fourth on the switch is forced off and the purchase
        // flow starts. Each setChecked call here re-enters this listener with the new state.
        mAutoDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!mSharedPreference.getBoolean(SharedPref.getPurchaseDetectLangKey(), false)) {
                        if (!mSharedPreference.getBoolean(SharedPref.getDetectLangKey(), false)) {
                            mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
                            if (mSharedPreference.getInt(SharedPref.getRemainingDetectLangKey(), 1) == 3) {
                                mSharedPreference.edit().putBoolean(SharedPref.getDetectLangKey(), true).apply();

                            } else {
                                mSharedPreference.edit().putInt(SharedPref.getRemainingDetectLangKey(),
                                        mSharedPreference.getInt(SharedPref.getRemainingDetectLangKey(), 1) + 1).apply();
                            }
                        } else {

                            // setChecked(false) runs this listener again with isChecked false,
                            // which also clears mIsAutoDetectSwitch.
                            Toast.makeText(DictionaryActivity.this, R.string.already_used, Toast.LENGTH_SHORT).show();
                            mIsAutoDetectSwitch = false;
                            mAutoDetectSwitch.setChecked(false);
                            DetectLangPurchase.DetectLangPurchaseCallback callback = new DetectLangPurchase.DetectLangPurchaseCallback() {
                                @Override
                                public void isPurchasedSuccessfully(boolean isPurchaseHappened) {
                                    Log.i(TAG, "output is :" + isPurchaseHappened);
                                    // Only a completed purchase turns detection back on, and the
                                    // setChecked(true) call runs this listener again with the
                                    // switch on.
                                    if (isPurchaseHappened) {
                                        mIsAutoDetectSwitch = true;
                                        mAutoDetectSwitch.setChecked(true);
                                    }
                                }
                            };
                            DetectLangPurchase detectLangPurchase = new DetectLangPurchase(DictionaryActivity.this, callback);
                            detectLangPurchase.detectLangPurchase();
                        }
                    } else {

                        mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();

                    }
                } else {

                    // Turning the switch off always stops detection, whatever the purchase state.
                    mIsAutoDetectSwitch = false;
                }
            }
        });


        // Runs while the source label still holds the layout's initial text;
        // setSourceAndDestinationLang runs it again once the real labels are set.
        speechLanguageRecognition();

        // When ads are allowed, the Google banner is requested first. A failed load hides it and
        // loads the Facebook rectangle in its place, and a later successful load hides the
        // Facebook container again.
        if (!mSharedPreference.getBoolean(SharedPref.getRemoveAddsKey(), false)) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_device_id))
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mAdView.setVisibility(View.INVISIBLE);
                    mFbMediumAd.loadAd();
                    mMediumFbContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                    mMediumFbContainer.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // Remove-ads hides the banner, its card and the Facebook container entirely.
            mAdView.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mMediumFbContainer.setVisibility(View.GONE);
        }
        // From here on, every change to the source field, including text set by speech or image
        // results, goes through onTextChanged.
        mSourceEt.addTextChangedListener(this);
        mSourceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Clicking the field asks for the soft keyboard with SHOW_IMPLICIT.
                imm.showSoftInput(mSourceEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The labels come from the pair name and list position passed by the caller, and the
        // speech check is repeated inside this call.
        setSourceAndDestinationLang(getIntent().getStringExtra("langName"), getIntent().getIntExtra("position", 0));


        mTranslateBtn.setOnClickListener(this);


    }

    private void speechLanguageRecognition() {
        // The returned code is stored in speechLanguageCode. promptSpeechInput later passes it as
        // the recognizer's language.
        if (getSpeechRecognitionLanguage() != null) {
            // A matching language shows the voice button. The lookup runs twice, once for the null
            // check and once for the value.
            mVoiceInputSrcIb.setVisibility(View.VISIBLE);
            speechLanguageCode = getSpeechRecognitionLanguage();
        } else {
            // An unsupported label hides the voice button but leaves speechLanguageCode holding
            // its previous value.
            mVoiceInputSrcIb.setVisibility(View.INVISIBLE);
            Toast.makeText(this, mSourceLangTv.getText().toString() + " does not support speech functionality.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the source label in two parallel arrays of names and recognizer codes and returns
     * the code at the first matching index, or null when none match.
     */
    public String getSpeechRecognitionLanguage() {

        String sourceLangName = mSourceLangTv.getText().toString();
        String[] titles = getResources().getStringArray(R.array.languages_name_for_speech_recognition);
        String[] languges_code = getResources().getStringArray(R.array.languges_code_for_speech_recognition);
        for (int i = 0; i < titles.length; i++) {
            // String.matches treats each name as a regular expression matched against the whole
            // label, so a plain name matches only an identical label.
            if (sourceLangName.matches(titles[i])) {
                Log.i(TAG, "speechLang code:" + languges_code[i]);
                return languges_code[i];
            }
        }
        return null;
    }

    /**
     * Picks the source language from the list position and strips the
     * source-language prefix from the pair name to get the destination language.
     */
    private void setSourceAndDestinationLang(String langPair, int position) {
        // Positions map to source languages: 0–6 English, 7–15 Russian, 16 Polish, 17 Ukrainian,
        // 18–19 German, 20–21 French, 22–23 Spanish, 24–25 Italian, 26–27 Turkish. A negative
        // position counts as English, and one above 27 leaves both labels unchanged. Each offset
        // is the source name's length plus " to ", so "German to English" at position 18 uses 6 +
        // 4 = 10 and yields "English".
        if (position < 7) {
            mSourceLangTv.setText("English");
            mDestinationLangTv.setText(getFormatString(11, langPair));

        } else if (position > 6 && position <= 15) {
            mSourceLangTv.setText("Russian");
            mDestinationLangTv.setText(getFormatString(11, langPair));

        } else if (position > 15 && position <= 16) {
            mSourceLangTv.setText("Polish");
            mDestinationLangTv.setText(getFormatString(10, langPair));

        } else if (position > 16 && position <= 17) {
            mSourceLangTv.setText("Ukrainian");
            mDestinationLangTv.setText(getFormatString(13, langPair));

        } else if (position > 17 && position <= 19) {
            mSourceLangTv.setText("German");
            mDestinationLangTv.setText(getFormatString(10, langPair));

        } else if (position > 19 && position <= 21) {
            mSourceLangTv.setText("French");
            mDestinationLangTv.setText(getFormatString(10, langPair));

        } else if (position > 21 && position <= 23) {
            mSourceLangTv.setText("Spanish");
            mDestinationLangTv.setText(getFormatString(11, langPair));

        } else if (position > 23 && position <= 25) {
            mSourceLangTv.setText("Italian");
            mDestinationLangTv.setText(getFormatString(11, langPair));

        } else if (position > 25 && position <= 27) {
            mSourceLangTv.setText("Turkish");
            mDestinationLangTv.setText(getFormatString(11, langPair));
        }
        // Speech support depends on the new source label, so it is re-checked after every label
        // change.
        speechLanguageRecognition();
    }

    /**
     * Returns str from startIndex to its end; an index past the string's length throws
     * StringIndexOutOfBoundsException.
     */
    private String getFormatString(int startIndex, String str) {
        return str.substring(startIndex);
    }

    @Override
    public void onClick(View v) {


        // Dispatches by view id. Both favourite buttons save the same row, and the two share
        // buttons differ only in the code passed to shareText.
        switch (v.getId()) {
            case R.id.fav_fab:
                addToFavTranslation();
                break;
            case R.id.fav_des_fab:
                //save it into db
                addToFavTranslation();
                break;
            case R.id.voice_fab:
                promptSpeechInput();
                break;
            case R.id.image_fab:
                imageToTextRecognition();
                break;
            case R.id.share_fab:
                shareText(111);
                break;
            case R.id.share_des_fab:
                shareText(112);
                break;
            case R.id.translate_btn:
                // Whitespace-only input counts as empty and shows a prompt instead of starting a
                // lookup.
                if (!mSourceEt.getText().toString().trim().isEmpty()) {
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSourceEt.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The availability check must run first, because getPairLang indexes the code
                    // array with the label's position in the list, which is -1 for a pair that is
                    // not listed.
                    if (isAvailabelLanguge()) {
                        // The progress bar shown here is hidden again in dictionaryResults once
                        // the lookup reports back.
                        mProgressbar.setVisibility(View.VISIBLE);
                        dictionaryNetwork.getDictionaryResults(mSourceEt.getText().toString(), getPairLang(getIntent().getIntExtra("position", 0)));
                    } else {
                        Toast.makeText(this, "This Language " + mSourceLangTv.getText().toString() + " to " + mDestinationLangTv.getText().toString() + " pair is not available for Dictionary", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(v.getContext(), getString(R.string.write_some_text), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * Always stores the row with the favourite flag set, and confirms with a toast right after
     * starting InsertDB.
     */
    private void addToFavTranslation() {
        insertDataIntoDB(true);
        Toast.makeText(this, "Added!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current source text, the displayed result text, both labels and a timestamp
     * formatted as dd/MM/yyyy HH:mm:ss. The result text comes from the TextView, so it is the
     * rendered text without the HTML tags. The voice button's current visibility is passed as one
     * of the flags.
     */
    private void insertDataIntoDB(boolean fav) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        InsertDB insertDB=new InsertDB(mSourceEt.getText().toString(), mDestinationTv.getText().toString(),
                mSourceLangTv.getText().toString(), mDestinationLangTv.getText().toString(),
                simpleDateFormat.format(date), false, false, mVoiceInputSrcIb.getVisibility() == View.VISIBLE, false,
                null, null,fav);
        insertDB.execute();
    }

    /**
     * @param viewId
     * 111 for share source text
     * 112 for share destination text
     */
    private void shareText(int viewId) {
        Intent sendIntent = new Intent();
        // Any code other than 111 shares the destination text.
        String shareText=viewId==111?mSourceEt.getText().toString():mDestinationTv.getText().toString();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Uses the free-form language model with speechLanguageCode as the recognizer language. If
        // no activity handles the recognizer intent, the ActivityNotFoundException is caught and a
        // toast reports that speech is not supported.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguageCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds "<source> to <destination>" from the current labels and returns the dictionary code
     * at the same index in the parallel code array; for example, English and French give the key
     * "English to French". The result follows the labels, so an auto-detected source changes the
     * pair that is sent. Callers must first confirm the pair exists with isAvailabelLanguge.
     */
    private String getPairLang(int position) {
        String[] textLangPair = getResources().getStringArray(R.array.languages_name_for_dictionary);
        String[] textLangPairCode = getResources().getStringArray(R.array.language_code_for_dictionary);
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(textLangPair));
        int index = list.indexOf(mSourceLangTv.getText().toString() +
                " to " + mDestinationLangTv.getText().toString());
        return textLangPairCode[index];
    }

    /**
     * Called by DictionaryNetwork with a finished lookup. Re-enables the favourite and share
     * buttons, hides the progress bar, and renders only the first definition with its first
     * translation as coloured HTML: headword with optional transcription and part of speech, then
     * the translation, then synonyms, meanings and examples where present. That translation list
     * must hold at least one entry, since it is read with get(0).
     */
    @Override
    public void dictionaryResults(DictionaryModel dictionaryModel) {
        mFavSrcIb.setEnabled(true);
        mFavSrcIb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favourite));
        mFavDesIb.setEnabled(true);
        mFavDesIb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.favourite));
        mShareSrcIb.setEnabled(true);
        mShareSrcIb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share));
        mShareDesIb.setEnabled(true);
        mShareDesIb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share));
        mProgressbar.setVisibility(View.GONE);
        StringBuilder results = new StringBuilder();

        List<DefinationModel> definationModelList = dictionaryModel.getDefinationModelList();
        if (definationModelList.size() > 0) {
            Log.i(TAG, "text:" + definationModelList.get(0).getText());
            Log.i(TAG, "pos:" + definationModelList.get(0).getPartOfSpeech());
            Log.i(TAG, "ts:" + definationModelList.get(0).getTranslatedSpeech());
            // The transcription ("ts") is shown in brackets only when the entry has one.
            String ts = definationModelList.get(0).getTranslatedSpeech() == null ? " "
                    : " [" + definationModelList.get(0).getTranslatedSpeech() + "] ";
            // Font tags and <br /> breaks are what Html.fromHtml later turns into coloured,
            // multi-line text.
            results.append("<font color=\"#ff0000\">");
            results.append(definationModelList.get(0).getText() + ts +
                    definationModelList.get(0).getPartOfSpeech());
            results.append("</font>");
            results.append("<br />");
            results.append("<br />");
            String textForDb=
                    "<font color=\"#E72A02\">" + definationModelList.get(0).getText() + ts +
                             definationModelList.get(0).getPartOfSpeech()+
                            "</font>\n";

            List<TranslationResults> translationResultsList = definationModelList.get(0).getTranslationResultsList();
            Log.i(TAG, "translation Results Size:" + definationModelList.get(0).getTranslationResultsList().size());
            Log.i(TAG, "translated results text:" + translationResultsList.get(0).getTranslationText());
            Log.i(TAG, "translated results pos:" + translationResultsList.get(0).getPartOfSpeech());
            Log.i(TAG, "translated results gen:" + translationResultsList.get(0).getGeneral());


            // The translation line follows the headword after two breaks, with its own part of
            // speech appended.
            results.append("<font color=\"#0a639d\">");
            results.append(translationResultsList.get(0).getTranslationText() + " " +
                    translationResultsList.get(0).getPartOfSpeech());
            results.append("</font>");

            textForDb+="<font color=\"#E72Bc2\">"+
                    translationResultsList.get(0).getTranslationText() + " " +
                    translationResultsList.get(0).getPartOfSpeech()+
                    "</font>";

            List<TranslationSynonyms> translationSynonymsList = translationResultsList.get(0).getTranslationSynonymsList();

            //for synoyms
            if (translationSynonymsList!=null) {
                results.append("<br />");
                results.append("<font color=\"#000000\">");
                results.append("Synoynms");
                results.append("</font>");
                results.append("<br />");

                textForDb+="\n<font color =\"#000000\">Synonyms</font>";

                // Each synonym is rendered on its own line in the order returned.
                for (int j = 0; j < translationSynonymsList.size(); j++) {
                    Log.i(TAG, "synonum text:" + translationSynonymsList.get(j).getSynonymsText());
                    Log.i(TAG, "synonum pos:" + translationSynonymsList.get(j).getPartOfSpeech());
                    Log.i(TAG, "synonum gen:" + translationSynonymsList.get(j).getGeneralText());
                    results.append("<font color=\"#2dc937\">");
                    results.append(translationSynonymsList.get(j).getSynonymsText());
                    results.append("</font>");
                    results.append("<br />");

                    textForDb+="<font color=\"#ff0000\">"+
                            translationSynonymsList.get(j).getSynonymsText()+
                    "</font>\n";

                }
            }else {
                results.append("<br />");
            }

            //for meaning
            List<TranslationMeaning> translationMeaningList = translationResultsList.get(0).getTranslationMeaningList();
            // Meanings and examples are rendered only when their lists are non-null; an empty list
            // prints just the heading.
            if (translationMeaningList!=null) {
                results.append("<font color=\"#000000\">");
                results.append("Meaning:");
                results.append("</font>");
                results.append("<br />");

                textForDb+="\n<font color =\"#000000\">Meaning:</font>\n";

                for (int j = 0; j < translationMeaningList.size(); j++) {

                    Log.i(TAG, "meaning text :" + translationMeaningList.get(j).getText());

                    results.append("<font color=\"#5B70F1\">");
                    results.append(translationMeaningList.get(j).getText());
                    results.append("</font>");
                    results.append("<br />");

                    textForDb+="<font color=\"#ff0000\">"+
                            translationMeaningList.get(j).getText()+
                            "</font>\n";
                }
            }

            //for example
            List<TranslationExample> translationExampleList = translationResultsList.get(0).getTranslationExampleList();
            if (translationExampleList!=null) {
                results.append("<font color=\"#000000\">");
                results.append("Example:");
                results.append("</font>");
                results.append("<br />");

                textForDb+="\n<font color =\"#000000\">Example:</font>\n";
                // Each example is followed by a line break and a dash, then by any translations of
                // that example, each on its own line.
                for (int j = 0; j < translationExampleList.size(); j++) {
                    Log.i(TAG, "Example Text:" + translationExampleList.get(j).getText());
                    results.append("<font color=\"#80bbdefb\">");
                    results.append(" " + translationExampleList.get(j).getText());
                    results.append("</font>");

                    textForDb+="\n <font color =\"#80bbdefb\">"+
                            translationExampleList.get(j).getText()+
                            "</font>\n";
                    results.append("<br />");
                    results.append("-");

                    List<TranslationResultsExample> translationResultsExampleList = translationExampleList.get(j).getTranslationResultsExampleList();
                   if (translationResultsExampleList!=null) {
                       for (int k = 0; k < translationResultsExampleList.size(); k++) {
                           Log.i(TAG, "Example Translated Result Text:" + translationResultsExampleList.get(k).getTranslationExampleText());
                           results.append("<font color=\"#4D000080\">");
                           results.append(translationResultsExampleList.get(k).getTranslationExampleText());
                           results.append("</font>");
                           results.append("<br />");

                           textForDb+="\n <font color =\"#80bbdefb\">"+
                                   translationResultsExampleList.get(k).getTranslationExampleText()+
                                   "</font>\n";
                       }
                   }
                }
            }

            Log.i(TAG, "results is :" + results);
            // The whole entry is set in one call, replacing any earlier result in the destination
            // view.
            mDestinationTv.setText(Html.fromHtml(results.toString()));

        } else {
            // No definitions means the text was not a single word entry, so the user is pointed to
            // the phrase features instead.
            showPharseDialog();
        }
    }

    /**
     * Explains that the dictionary handles single words and suggests other features for phrases;
     * OK only dismisses the dialog.
     */
    private void showPharseDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.attention);
        alertDialogBuilder.setMessage("Please use Words e.g City,Home etc for phrase used Other Features like Text to Text,Text to Speech etc");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Maps a code to its display name by index across two parallel arrays. An unknown code gives
     * index -1 and throws, so callers check membership first, as detectLangViaNetwork does.
     */
    private String getLanguageName(String langCode) {
        String[] langCodes = getResources().getStringArray(R.array.lang_code);
        String[] arrayLanguges = getResources().getStringArray(R.array.languages);
        int index = Arrays.asList(langCodes).indexOf(langCode);
        return arrayLanguges[index];
    }


    /**
     * Asks the detection service for the language code of the full current text, passing the
     * api_key string resource. HTTP errors are only logged, while a network failure also shows a
     * toast asking the user to check the connection.
     */
    private void detectLangViaNetwork(CharSequence charSequence) {
        ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<TranslatedLanguage> call = apiService.detectLangCode(getString(R.string.api_key), charSequence.toString());
        call.enqueue(new Callback<TranslatedLanguage>() {
            @Override
            public void onResponse(Call<TranslatedLanguage> call, Response<TranslatedLanguage> response) {
                if (response.isSuccessful()) {
                    TranslatedLanguage translatedLanguage = response.body();
                    // An empty code, or one not in lang_code, leaves the source label and
                    // mSourceLangCode unchanged. Speech support is still re-checked on any
                    // successful response.
                    if (Arrays.asList(getResources().getStringArray(R.array.lang_code)).contains(translatedLanguage.getLang())) {
                        String languageName = getLanguageName(translatedLanguage.getLang());

                        // Changing the label also changes what getPairLang and isAvailabelLanguge
                        // see on the next translate tap.
                        mSourceLangTv.setText(languageName);
                        mSourceLangCode = translatedLanguage.getLang();
                    }
                    speechLanguageRecognition();
                } else {
                    Log.i(TAG, response.code() + "");
                    Log.i(TAG, response.message());
                    Log.i(TAG, "link:" + call.request().url());
                }
            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, "Error-->" + t.getMessage());
                Log.i(TAG, "error link:" + call.request().url());
                Toast.makeText(DictionaryActivity.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Required by TextWatcher; nothing needs to happen before or after a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While auto-detect is on, every edit, including text set by speech or image results,
        // sends one detection request with the whole text.
        if (mIsAutoDetectSwitch) {
            detectLangViaNetwork(s);
        }

        // The translate button is disabled when the field is left empty, as when all the text is
        // cleared. Any other edit enables it.
        if (s.length() == 0) {
            mTranslateBtn.setEnabled(false);
        } else {
            mTranslateBtn.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Available languages names Pairs
     */
    public boolean isAvailabelLanguge() {

        // Exact, case-sensitive match of "<source> to <destination>" against the dictionary pair
        // names; for example, "Russian to English" passes only if that exact string is listed.
        String[] textLangPair = getResources().getStringArray(R.array.languages_name_for_dictionary);

        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(textLangPair));
        return list.contains(mSourceLangTv.getText().toString() +
                " to " + mDestinationLangTv.getText().toString());
    }
}
