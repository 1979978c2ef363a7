/*
 * Gives the UI access to stored widget timers. On creation it gets the timer DAO from the app
 * database, wraps it in a repository and exposes that repository's list as LiveData. Each write
 * runs on the IO dispatcher inside viewModelScope and returns the launched Job.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.entity.WidgetTimer
import app.repository.WidgetTimerRepository
import com.qualaro.robin.kotlin.data.database.RobinDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetTimerViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: WidgetTimerRepository
    val widgetTimers: LiveData<List<WidgetTimer>>

    init {
        val databaseWidgetTimer = RobinDatabase.getDatabase(application).widgetTimerDao()
        repository = WidgetTimerRepository(databaseWidgetTimer)
        widgetTimers = repository.widgetTimers
    }

    fun insert(widgetTimer: WidgetTimer) = viewModelScope.launch(Dispatchers.IO) {
        repository.save(widgetTimer)
    }

    fun insertAll(widgetTimer: List<WidgetTimer>) = viewModelScope.launch(Dispatchers.IO) {
        repository.insertAll(widgetTimer)
    }

    /**
     * Clears every stored timer, and observers of widgetTimers see the change through the
     * repository's LiveData.
     */
    fun deleteAll() = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }
}
