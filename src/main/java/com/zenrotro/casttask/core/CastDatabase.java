/*
 * Stores cast targets as id and name rows in one SQLite table, "devices", keyed by id. Callers
 * open a handle with getReadableDatabase() or getWritableDatabase(), which take dbLock. They pass
 * that handle to insertTarget, deleteTargets or getAllTargets, then call close(), which releases
 * the lock, so only one thread works through this helper at a time. Inserts and deletes notify the
 * registered ChangeListeners while holding the object's monitor, and adding or removing a listener
 * takes that same monitor.
 */
package com.zenrotro.casttask.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class CastDatabase extends SQLiteOpenHelper {

    public interface ChangeListener{
        public void onChanged();
    }

    public enum InsertResult {
        SUCCESS,
        DUPLICATED_NAME,
        GENERIC_ERROR
    }

    /**
     * The lock is held from a getReadableDatabase() or getWritableDatabase() call until close().
     * Being reentrant, it gains one hold for each get made on the same thread, and each close()
     * releases one.
     */
    private final ReentrantLock dbLock = new ReentrantLock();
    /**
     * Being a HashSet, it keeps one entry for a listener added twice, and it calls listeners in no
     * fixed order.
     */
    private Set<ChangeListener> listeners = new HashSet<>();

    CastDatabase(Context context) {
        // The database file is "castdb" at schema version 1. Raising the version runs onUpgrade,
        // which discards all stored rows.
        super(context, "castdb", null, 1);
    }

    /**
     * The lookup compares the id ignoring ASCII letter case, so ids differing only in that case
     * count as duplicates. That match is reported as DUPLICATED_NAME even though it compares ids.
     * Listeners are told only after a successful insert.
     */
    public InsertResult insertTarget(SQLiteDatabase db, CastTarget target) {
        ContentValues values = new ContentValues();
        Cursor rows;

        rows = db.rawQuery("SELECT name FROM devices WHERE id = ? COLLATE NOCASE", new String[]{target.getId()});

        if( rows.getCount() != 0 ) {
            rows.close();
            return InsertResult.DUPLICATED_NAME;
        }

        rows.close();

        // Only the name is trimmed and the id is stored as given, so deleteTargets, which matches
        // ids exactly and without NOCASE, must receive the same id string.
        values.put("name", target.getName().trim());
        values.put("id", target.getId());

        // SQLiteDatabase.insert returns -1 on an error such as a primary-key conflict, and
        // listeners are then not told.
        if( db.insert("devices", null, values) == -1 )
            return InsertResult.GENERIC_ERROR;

        // Listeners are called under the same monitor that addListener and removeListener take, so
        // another thread cannot change the set during this loop.
        synchronized(this) {
            for (ChangeListener listener : this.listeners)
                listener.onChanged();
        }

        return InsertResult.SUCCESS;
    }

    /**
     * A null list returns without notifying anyone. An empty list, or ids that match no row, still
     * notify every listener once.
     */
    public void deleteTargets(SQLiteDatabase db, List<CastTarget> targets) {
        if( targets == null )
            return;

        for(CastTarget t : targets)
            db.delete("devices", " id = ?", new String[]{t.getId()});

        synchronized(this) {
            for (ChangeListener listener : this.listeners)
                listener.onChanged();
        }
    }

    /**
     * The unlock runs in finally so the lock is released even if closing throws.
     * ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread holds no
     * hold, and that is ignored here, so close() without a prior get only closes.
     */
    @Override
    public void close() {
        try {
            super.close();
        }
        finally {
            try {
                this.dbLock.unlock();
            } catch ( Exception e ) {}
        }
    }

    /**
     * With no ORDER BY, the list follows whatever order SQLite returns, and an empty table gives
     * an empty list. A NULL name reads back as null, which setName ignores, so that target keeps
     * the name "".
     */
    public List<CastTarget> getAllTargets(SQLiteDatabase db) {
        List<CastTarget> ret = new ArrayList<>();
        CastTarget t;
        Cursor rows;

        rows = db.rawQuery("SELECT * FROM devices", new String[]{});

        while( rows.moveToNext() ) {
            t = new CastTarget();
            t.setName(rows.getString(rows.getColumnIndex("name")));
            t.setId(rows.getString(rows.getColumnIndex("id")));
            ret.add(t);
        }

        rows.close();

        return ret;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The lock is taken before the open so that a failed open can release it and rethrow. On
        // success the caller holds the lock until it calls close().
        this.dbLock.lock();
        try {
            return super.getReadableDatabase();
        } catch ( Exception e ) {
            this.dbLock.unlock();
            throw e;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // This uses the same locking as getReadableDatabase().
        this.dbLock.lock();
        try {
            return super.getWritableDatabase();
        } catch ( Exception e ) {
            this.dbLock.unlock();
            throw e;
        }
    }

    public void addListener(final ChangeListener listener) {
        synchronized(this){
            if(listener != null)
                this.listeners.add(listener);
        }
    }

    public void removeListener(final ChangeListener listener) {
        synchronized (this){
            if(listener != null)
                this.listeners.remove(listener);
        }
    }

    // SQLiteOpenHelper callback
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is PRIMARY KEY NOT NULL, while name may be NULL, which getAllTargets turns into
        // "".
        db.execSQL("CREATE TABLE devices ( id TEXT PRIMARY KEY NOT NULL, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and recreated, so every stored target is lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS devices");
        onCreate(db);
    }
}
