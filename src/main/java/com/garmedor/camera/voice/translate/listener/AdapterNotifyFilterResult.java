/*
 * Single-method callback asking the implementer to refresh its adapter, with no arguments passed.
 */
package com.garmedor.camera.voice.translate.listener;

public interface AdapterNotifyFilterResult {
    void refreshAdapter();
}
