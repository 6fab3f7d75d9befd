/*
 * Declares the History queries: three filtered lists returned newest first (descending id), a
 * batch insert, deletes by id, and deletes of every row with a given fav value. Boolean parameters
 * are compared with the 0/1 INTEGER columns. itemHistoryDelete, itemFavDelete and itemFavDicDelete
 * run the same SQL, as do historyAllDelete and favAllDelete.
 */
package com.garmedor.camera.voice.translate.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.garmedor.camera.voice.translate.db.entities.History;

import java.util.List;

@Dao
public interface  HistoryDao {

    @Query("SELECT * From History Where fav=:favEnable ORDER BY id DESC")
    List<History> getAllFavHistory(boolean favEnable);

    @Query("SELECT * From History  Where dic=:fav ORDER BY id DESC")
    List<History> getAllFavDic(boolean fav);

    @Query("SELECT * From History Where fav=:favEnable AND dic=:fav  ORDER BY id DESC")
    List<History> getAllHistory(boolean favEnable,boolean fav);


    @Insert
    void insertAll(History... histories);

    @Query("DELETE From History Where Id=:id")
    void itemHistoryDelete(int id);

    @Query("DELETE From History Where Id=:id")
    void itemFavDelete(int id);

    @Query("DELETE From History Where Id=:id")
    void itemFavDicDelete(int id);

    @Query("DELETE From History Where fav=:historyAllDelete")
    void historyAllDelete(boolean historyAllDelete);

    @Query("DELETE From History Where fav=:favAllDelete")
    void favAllDelete(boolean favAllDelete);

}
