/*
 * Keeps widget timers in WidgetTimerDao and exposes all of them as LiveData. save() looks up
 * timers by widget and category id and inserts when none exist. Otherwise it rewrites only the
 * entries whose start, end or timer value differ. The write methods are marked @WorkerThread and
 * call the DAO synchronously.
 */
package app.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import app.dao.WidgetTimerDao
import app.entity.WidgetTimer

class WidgetTimerRepository(private val widgetTimerDao: WidgetTimerDao) {

    val widgetTimers: LiveData<List<WidgetTimer>> = widgetTimerDao.getAll()

    @WorkerThread
    fun save(widgetTimer: WidgetTimer) {
        // Example: a stored entry (start 10, end 20, value 5) with a new (10, 20, 5) writes
        // nothing, while a new (10, 30, 5) calls updateTimer once for that entry.
        val list = widgetTimerDao.getTimers(widgetTimer.widgetId, widgetTimer.categoryId)
        // A null result is treated like an empty one and leads to insert.
        if (!list.isNullOrEmpty()) {
            list.forEach { time -> // update the stored entry unless its timer values are unchanged
                (time.startTime == widgetTimer.startTime
                        && time.endTime == widgetTimer.endTime
                        && time.timerValue == widgetTimer.timerValue)
                        .let {
                            if (!it) {
                                widgetTimerDao.updateTimer(
                                    widgetTimer.startTime,
                                    widgetTimer.endTime,
                                    widgetTimer.timerValue,
                                    widgetTimer.widgetId,
                                    widgetTimer.categoryId
                                )
                            }
                        }
            }
        } else {
            widgetTimerDao.insert(widgetTimer)
        }

    }
    @WorkerThread
    fun deleteAll(){
        // Deletes in place, on the caller's worker thread, so a caller that joins it knows the
        // delete is done.
        widgetTimerDao.deleteAll()
    }
    @WorkerThread
    fun insertAll(widgetTimerList: List<WidgetTimer>) {
        widgetTimerDao.insertAll(widgetTimerList)
    }
}
