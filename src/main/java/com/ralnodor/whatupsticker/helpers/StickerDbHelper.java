package com.ralnodor.whatupsticker.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import common.StickerItem;
import common.StickerPack;

/**
 * The sticker packs and their stickers. Pack ids are never reused, because WhatsApp knows a pack
 * by its id. A sticker's status is 1 when saved and 2 while it waits for the pack editor's Save.
 */
public class StickerDbHelper extends SQLiteOpenHelper {
    // The application context of the last helper created, for StickerPacks, which gets none.
    public static Context appContext;

    public StickerDbHelper(Context context) {
        super(context, "stickers.db", null, 1);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE packs (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE stickers (id INTEGER PRIMARY KEY AUTOINCREMENT, pack_id INTEGER,"
                + " file_name TEXT, name TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean stickerPackExists(int id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "packs", "id = ?", new String[]{"" + id}) > 0;
    }

    public int countStickerPacks() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "packs");
    }

    // Keeps the pack's own id (the legacy index).
    public void insertStickerPackWithId(StickerPack pack) {
        ContentValues values = new ContentValues();
        values.put("id", pack.getId());
        values.put("name", pack.getName());
        getWritableDatabase().insert("packs", null, values);
    }

    // Returns the new pack's id.
    public long insertStickerPack(StickerPack pack) {
        ContentValues values = new ContentValues();
        values.put("name", pack.getName());
        return getWritableDatabase().insert("packs", null, values);
    }

    public void updateStickerPack(StickerPack pack) {
        ContentValues values = new ContentValues();
        values.put("name", pack.getName());
        getWritableDatabase().update("packs", values, "id = ?", new String[]{"" + pack.getId()});
    }

    // Drops the pack and its sticker rows; the id is not given out again.
    public void deleteStickerPack(int id) {
        getWritableDatabase().delete("stickers", "pack_id = ?", new String[]{"" + id});
        getWritableDatabase().delete("packs", "id = ?", new String[]{"" + id});
    }

    public ArrayList<StickerPack> getAllStickerPacks() {
        return readPacks(getReadableDatabase().rawQuery("SELECT id, name FROM packs ORDER BY id", null));
    }

    // Never null: an unknown id gives a pack with that id and an empty name.
    public StickerPack getStickerPack(int id) {
        ArrayList<StickerPack> packs = readPacks(getReadableDatabase().rawQuery(
                "SELECT id, name FROM packs WHERE id = ?", new String[]{"" + id}));
        if (!packs.isEmpty()) {
            return packs.get(0);
        }
        StickerPack pack = new StickerPack();
        pack.setIdentifier(id);
        pack.setName("");
        return pack;
    }

    private ArrayList<StickerPack> readPacks(Cursor cursor) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        while (cursor.moveToNext()) {
            StickerPack pack = new StickerPack();
            pack.setIdentifier(cursor.getInt(0));
            pack.setName(cursor.getString(1));
            packs.add(pack);
        }
        cursor.close();
        return packs;
    }

    public long insertSticker(int packId, StickerItem sticker) {
        ContentValues values = new ContentValues();
        values.put("pack_id", packId);
        values.put("file_name", sticker.getFileName());
        values.put("name", sticker.getName());
        values.put("status", sticker.getStatus());
        return getWritableDatabase().insert("stickers", null, values);
    }

    // Saved stickers of a pack.
    public ArrayList<StickerItem> getStickersInPack(int packId) {
        return readStickers("pack_id = ? AND status = 1", new String[]{"" + packId});
    }

    // Saved and pending stickers of a pack, as the pack editor shows them.
    public ArrayList<StickerItem> getActiveStickersInPack(int packId) {
        return readStickers("pack_id = ? AND status IN (1, 2)", new String[]{"" + packId});
    }

    // Saved stickers of every pack.
    public ArrayList<StickerItem> getAllEnabledStickers() {
        return readStickers("status = 1", null);
    }

    public int countStickersInPack(int packId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "stickers",
                "pack_id = ? AND status IN (1, 2)", new String[]{"" + packId});
    }

    // Drops the stickers an abandoned edit left pending, before a new edit starts.
    public void deletePendingStickers() {
        getWritableDatabase().delete("stickers", "status = ?", new String[]{"2"});
    }

    // The pack editor's Save: pending stickers become saved ones.
    public void finalizePendingStickers() {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        getWritableDatabase().update("stickers", values, "status = ?", new String[]{"2"});
    }

    // Drops the rows of a sticker file that was deleted.
    public void deleteSticker(String fileName) {
        getWritableDatabase().delete("stickers", "file_name = ?", new String[]{fileName});
    }

    private ArrayList<StickerItem> readStickers(String where, String[] args) {
        Cursor cursor = getReadableDatabase().query("stickers", new String[]{"pack_id", "file_name", "name", "status"},
                where, args, null, null, "id");
        ArrayList<StickerItem> stickers = new ArrayList<>();
        while (cursor.moveToNext()) {
            StickerItem sticker = new StickerItem();
            sticker.setPackId(cursor.getInt(0));
            sticker.setFileName(cursor.getString(1));
            sticker.setName(cursor.getString(2));
            sticker.setStatus(cursor.getInt(3));
            stickers.add(sticker);
        }
        cursor.close();
        return stickers;
    }
}
