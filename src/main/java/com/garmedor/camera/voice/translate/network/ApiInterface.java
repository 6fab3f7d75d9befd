/*
 * Retrofit declarations for five HTTP calls: translation, language detection, dictionary lookup,
 * dictionary language list and image annotation. Every call sends its key as a "key" query
 * parameter, and the host comes from whichever Retrofit instance creates the proxy.
 */
package com.garmedor.camera.voice.translate.network;

import com.garmedor.camera.voice.translate.model.DictionaryModel;
import com.garmedor.camera.voice.translate.model.TranslatedLanguage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.get.ResponseImage;
import com.garmedor.camera.voice.translate.model.image_recognition_cloud.post.SendImageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("/api/v1.5/tr.json/translate")
    Call<TranslatedLanguage> getTranslatedText(
            @Query("key") String key, @Query("text") String text, @Query("lang") String lang,
            @Query("format") String format);

    @GET("/api/v1.5/tr.json/detect")
    Call<TranslatedLanguage> detectLangCode(
            @Query("key") String key, @Query("text") String text);

    /**
     * Parameters bind by their annotations, so the query string is built from names; callers must
     * still pass lang before text in this signature.
     */
    @GET("/api/v1/dicservice.json/lookup")
    Call<DictionaryModel> getDictionary(
            @Query("key") String key, @Query("lang") String lang, @Query("text") String text);

    @GET("/api/v1/dicservice.json/getLangs")
    Call<List<String>> getDictLangList(
            @Query("key") String key);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * unlike the absolute GET paths above.
     */
    @POST("v1/images:annotate")
    Call<ResponseImage> sendToPost(
            @Query("key") String key,
            @Body SendImageModel requestsImages);

}
