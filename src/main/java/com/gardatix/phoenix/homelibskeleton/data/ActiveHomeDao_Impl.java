/*
 * Writes the active-home record through one reusable INSERT OR REPLACE adapter bound to the shared
 * RoomDatabase. save wraps that insert in a transaction that commits only when
 * setTransactionSuccessful is reached.
 */
package com.gardatix.phoenix.homelibskeleton.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardatix.phoenix.homelibskeleton.model.ActiveHomeEntity;

/**
 *
 * <p>Data access object when retrieving information about the currently active home</p>
 *
 */
public final class ActiveHomeDao_Impl implements ActiveHomeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfActiveHomeEntity;

    public ActiveHomeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActiveHomeEntity = new EntityInsertionAdapter<ActiveHomeEntity>(__db) {
            @Override
            public String createQuery() {
                // id is the primary key, so saving an entity whose id already exists overwrites
                // that row instead of adding one. homeId must match an existing HomeEntity id
                // while foreign keys are enforced.
                return "INSERT OR REPLACE INTO `ActiveHomeEntity`(`id`,`homeId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActiveHomeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getHomeId());
            }
        };
    }

    @Override
    public void save(ActiveHomeEntity home) {
        this.__db.beginTransaction();

        try {
            // If insert throws, for example on a homeId with no matching home,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            this.__insertionAdapterOfActiveHomeEntity.insert(home);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
