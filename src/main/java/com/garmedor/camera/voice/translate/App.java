/*
 * Keeps a static reference to the running Application and one Room database named translator_db,
 * both set in onCreate, so other code reaches the database through getINSTANCE().getAppDatabase().
 */
package com.garmedor.camera.voice.translate;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.garmedor.camera.voice.translate.db.AppDatabase;

/**
 * Application class; keeps the single instance and the Room database built once in onCreate.
 */
public class App extends Application {

    private static final String DATABASE_NAME = "translator_db";
    private static App INSTANCE;
    private AppDatabase mAppDatabase;

    /**
     * Returns null until onCreate has run.
     */
    public static App getINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        mAppDatabase = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME).build();
    }

    public AppDatabase getAppDatabase() {
        return mAppDatabase;
    }
}
