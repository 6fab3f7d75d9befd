/*
 * Click callback reporting a string value together with the item's position.
 */
package com.garmedor.camera.voice.translate.listener;

public interface onItemClickListener {
    void onItemClicked(String string, int position);
}
