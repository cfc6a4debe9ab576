/*
 * Builds one Room database and hands each of its DAOs to Dagger as a singleton. Every DAO provider
 * takes the AppRoomDataBase as a parameter, so Dagger creates the database through provideDb first
 * and reuses it for all DAOs. Upgrading from schema 10011 to 10012 runs the column migration
 * below. Any other version change with no matching migration recreates the tables and drops stored
 * data.
 */
package com.caltanix.caltanix.db

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.dao.DBBookDao
import com.caltanix.caltanix.db.dao.DBBookSpeedDao
import com.caltanix.caltanix.db.dao.DBListenHistoryDao
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DBModule {
    @Provides
    @Singleton
    fun provideDb(app: Application): AppRoomDataBase {
        // Room uses a registered migration whenever one covers the upgrade path. The destructive
        // fallback only applies to paths with no migration, such as going from 10010 to 10012.
        return Room.databaseBuilder(app, AppRoomDataBase::class.java, "yueliang-db")
            .addMigrations(MIGRATION_10011_10012)
            .fallbackToDestructiveMigration()
            .build()
    }

    // Adds the chapter_url_r2 column to the chapter table.
    private val MIGRATION_10011_10012: Migration = object : Migration(10011, 10012) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The column is nullable and has no default, so rows that already exist get NULL in
            // chapter_url_r2.
            db.execSQL("ALTER TABLE `listen_book_chapter` ADD COLUMN `chapter_url_r2` TEXT")
        }
    }

    @Provides
    @Singleton
    fun provideDBBookDao(db: AppRoomDataBase): DBBookDao {
        return db.dbBookDao()
    }

    @Provides
    @Singleton
    fun provideDBListenHistoryDao(db: AppRoomDataBase): DBListenHistoryDao {
        return db.dbListenHistoryDao()
    }

    @Provides
    @Singleton
    fun provideDBBookSpeedDao(db: AppRoomDataBase): DBBookSpeedDao {
        return db.dbBookSpeedDao()
    }

    @Provides
    @Singleton
    fun provideDBSkipHeaderFooterDao(db: AppRoomDataBase): DBSkipHeaderFooterDao {
        return db.dbSkipHeaderFooterDao()
    }

    @Provides
    @Singleton
    fun provideDBBookChapterDao(db: AppRoomDataBase): DBBookChapterDao {
        return db.dbBookChapterDao()
    }

    @Provides
    @Singleton
    fun provideDBSearchHistoryDao(db: AppRoomDataBase): DBSearchHistoryDao {
        return db.dbSearchHistoryDao()
    }
}
