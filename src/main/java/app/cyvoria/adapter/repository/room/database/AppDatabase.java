package app.cyvoria.adapter.repository.room.database;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;

import c.r.g_2;

/**
 * Defines database storage for CyvoRia
 */
public abstract class AppDatabase extends g_2
{
	/**
	 * AppDatabase_Impl builds this once and returns the same instance on later calls.
	 */
	public abstract CalculationGroupDao formulaDao();
}
