/*
 * Declares the Room database, which holds one History table at schema version 4, and historyDao()
 * as its only DAO accessor.
 */
package com.garmedor.camera.voice.translate.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.garmedor.camera.voice.translate.db.dao.HistoryDao;
import com.garmedor.camera.voice.translate.db.entities.History;

@Database(entities = {History.class}, version = 4,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
