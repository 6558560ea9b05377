/*
 * A byte cache for one SQLite table, built with database version 5. Every data operation and
 * lifecycle callback delegates straight to SqliteCacheBase. The final overrides keep subclasses
 * from changing load, save, saveAll or delete.
 */
package com.lorlaria.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class SqliteCache extends SqliteCacheBase {

   public SqliteCache(Context ctx, String tableName) {
      super(ctx, tableName, 5);
   }

   @Override
   public final byte[] load(String key) {
      return super.load(key);
   }

   @Override
   public final boolean save(String key, byte[] value, long expiry) {
      return super.save(key, value, expiry);
   }

   @Override
   public final boolean saveAll(List bytesList) {
      return super.saveAll(bytesList);
   }

   @Override
   public final boolean delete(String key) {
      return super.delete(key);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      super.onCreate(db);
   }

   /**
    * onCreate and onUpgrade stay overridable, unlike the data methods.
    */
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      super.onUpgrade(db, oldVersion, newVersion);
   }
}
