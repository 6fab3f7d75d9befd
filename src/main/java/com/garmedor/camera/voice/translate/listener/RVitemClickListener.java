/*
 * Click callback reporting only the position of the tapped item.
 */
package com.garmedor.camera.voice.translate.listener;

public interface RVitemClickListener {
    void onItemClick(int position);
}
