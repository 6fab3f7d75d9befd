/*
 * Performs a dictionary lookup asynchronously and hands the parsed result to the owning Context,
 * which must implement DictionaryResults. getDictionaryResults builds a call from ApiClient's
 * dictionary Retrofit instance and enqueues it. On a successful response the callback is notified
 * first, and then SharedPreferences flags decide whether a rate-us dialog appears. Unsuccessful
 * responses and transport failures both show the same short toast.
 */
package com.garmedor.camera.voice.translate.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.listener.DictionaryResults;
import com.garmedor.camera.voice.translate.model.DictionaryModel;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictionaryNetwork {

    private static final String TAG = DictionaryNetwork.class.getSimpleName();
    private Context mContext;
    private DictionaryResults dictionaryResultsIF;

    private static final String DICTKEY = "YOUR_DICTIONARY_API_KEY";

    public DictionaryNetwork(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException right here, at construction, if the context does not
        // implement DictionaryResults.
        dictionaryResultsIF=(DictionaryResults)context;
    }

    public void getDictionaryResults(String textToTranslate, String languageCode) {
        ApiInterface apiInterface = ApiClient.getDictRetrofit().create(ApiInterface.class);
        Call<DictionaryModel> call = apiInterface.getDictionary(DICTKEY, languageCode, textToTranslate);
        // enqueue returns immediately, and Retrofit on Android delivers these callbacks on the
        // main thread, where the toasts and dialog are shown.
        call.enqueue(new Callback<DictionaryModel>() {
            @Override
            public void onResponse(Call<DictionaryModel> call, Response<DictionaryModel> response) {
                // isSuccessful is true only for HTTP status codes from 200 to 299; any other
                // status goes to the else branch with the toast.
                if (response.isSuccessful()) {
                    Log.i(TAG, "here is:" + response.body().getDefinationModelList().size());
                    dictionaryResultsIF.dictionaryResults(response.body());
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
                    // The dialog is considered only when this flag is false (default false) and
                    // the click flag below is true (default true). On a fresh install with neither
                    // key stored, this means every successful lookup shows the dialog.
                    boolean flag_rate = sharedPreferences.getBoolean(SharedPref.getRateCboxKey(), false);
                    if (!flag_rate) {
                        boolean flag_button_rating = sharedPreferences.getBoolean(SharedPref.getRateUsClickKey(), true);
                        if (flag_button_rating) {
                            Helper.showRateUsDialog(mContext);
                        }
                    }
                } else {
                    Log.i(TAG, response.message());
                    Toast.makeText(mContext, R.string.check_internet, Toast.LENGTH_SHORT).show();
                }

            }

            // Called for transport-level errors such as no connection, rather than for HTTP error
            // statuses.
            @Override
            public void onFailure(Call<DictionaryModel> call, Throwable t) {
                Log.i(TAG, "Error-->" + t.getMessage());
                Toast.makeText(mContext, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
