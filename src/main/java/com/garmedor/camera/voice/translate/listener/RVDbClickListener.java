/*
 * Click callbacks for History rows: a tap passes the entity, an action string and a position,
 * while a long press passes only the id and position.
 */
package com.garmedor.camera.voice.translate.listener;

import com.garmedor.camera.voice.translate.db.entities.History;

public interface RVDbClickListener {
    void onItemClick(History history, String action, int position);

    void onLongItemClick(int historyId, int position);
}
