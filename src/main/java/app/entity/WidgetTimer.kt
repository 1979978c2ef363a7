package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A scheduled home widget's window on a page, and the countdown computed for it. */
@Entity(tableName = "widget_timer")
data class WidgetTimer(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val widgetId: String,
    val categoryId: String,
    val startTime: String,
    val endTime: String,
    val timerValue: Long
)
