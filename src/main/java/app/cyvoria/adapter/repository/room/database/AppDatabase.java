/*
 * Room database base class whose only member supplies the data-access object for calculation
 * groups.
 */
package app.cyvoria.adapter.repository.room.database;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;

import androidx.room.RoomDatabase;

/**
 * Defines database storage for CyvoRia
 */
public abstract class AppDatabase extends RoomDatabase
{
	public abstract CalculationGroupDao calculationGroupDao();
}
