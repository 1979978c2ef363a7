/*
 * Room queries and changes rows of widget_timer, which are matched by widgetId together with
 * categoryId. getAll returns LiveData that Room refreshes whenever the table changes. The other
 * methods block the calling thread, and inserts use Room's default conflict strategy, which aborts
 * on a duplicate key.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.entity.WidgetTimer

@Dao
interface WidgetTimerDao {
    @Query("SELECT * FROM widget_timer")
    fun getAll(): LiveData<List<WidgetTimer>>

    @Query("SELECT * FROM widget_timer WHERE widgetId = :widgetId AND categoryId = :categoryId")
    fun getTimers(widgetId: String, categoryId: String): List<WidgetTimer>

    /**
     * If no row matches, the update changes nothing and inserts nothing.
     */
    @Query("UPDATE widget_timer SET startTime = :startTime, endTime = :endTime, timerValue = :timerValue WHERE widgetId = :widgetId AND categoryId = :categoryId")
    fun updateTimer(startTime: String, endTime: String, timerValue: Long, widgetId: String, categoryId: String)

    @Insert
    fun insert(widgetTimer: WidgetTimer)

    @Insert
    fun insertAll(widgetTimers: List<WidgetTimer>)

    @Query("DELETE FROM widget_timer")
    fun deleteAll()
}
