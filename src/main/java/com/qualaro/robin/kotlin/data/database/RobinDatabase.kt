/*
 * Keeps one process-wide Room database in robin.db, which holds widget timers and stored clients.
 * getDatabase builds it lazily from the application context.
 */
package com.qualaro.robin.kotlin.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.WidgetTimerDao
import app.entity.WidgetTimer
import com.qualaro.robin.kotlin.data.model.response.Client

/** The app's Room database: scheduled widgets' timers and the stores opened in preview mode. */
@Database(entities = [WidgetTimer::class, Client::class], version = 1, exportSchema = false)
abstract class RobinDatabase : RoomDatabase() {
    abstract fun widgetTimerDao(): WidgetTimerDao
    abstract fun clientDao(): Client.Dao

    companion object {
        @Volatile
        private var instance: RobinDatabase? = null

        fun getDatabase(context: Context): RobinDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, RobinDatabase::class.java, "robin.db").build()
                .also { instance = it }
        }
    }
}
