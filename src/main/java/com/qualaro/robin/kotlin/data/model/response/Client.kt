package com.qualaro.robin.kotlin.data.model.response

import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** A store the app can open (preview mode lists them); the stores opened are kept on the device. */
@Entity(tableName = "client")
data class Client(@PrimaryKey val appid: String = "", val name: String = "") {
    @androidx.room.Dao
    interface Dao {
        /** The stores opened, the latest first. */
        @Query("SELECT * FROM client ORDER BY rowid DESC")
        fun getAllClientHistory(): List<Client>

        /**
         * REPLACE on an existing appid deletes and reinserts the row. That gives it a new rowid,
         * so a store opened again moves to the top of the history.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(client: Client)
    }
}

/** Stores found by a search. */
data class ClientListResponse(val apps: List<Client> = emptyList())

/** How many devices a push notification was sent to. */
data class PushNotificationResponse(val status: String? = null, val message: String? = null, val sent: Int = 0)
