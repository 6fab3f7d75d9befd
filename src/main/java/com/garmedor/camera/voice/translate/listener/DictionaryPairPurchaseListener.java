/*
 * Callback pair: one purchase takes a code string and tap index, the other unlocks everything with
 * no arguments.
 */
package com.garmedor.camera.voice.translate.listener;

public interface DictionaryPairPurchaseListener {
    void purchaseDicPair(String mLangForCode,int tapIndex);

    void unlockAllDicPair();
}
