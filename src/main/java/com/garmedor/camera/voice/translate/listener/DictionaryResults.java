/*
 * Receives the parsed DictionaryModel, and DictionaryNetwork requires its Context to implement
 * this type.
 */
package com.garmedor.camera.voice.translate.listener;

import com.garmedor.camera.voice.translate.model.DictionaryModel;

public interface DictionaryResults {
    public void dictionaryResults(DictionaryModel dictionaryModel);
}
