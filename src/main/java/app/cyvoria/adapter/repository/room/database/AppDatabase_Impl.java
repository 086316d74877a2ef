package app.cyvoria.adapter.repository.room.database;

import app.cyvoria.adapter.repository.room.dao.CalculationGroupDao;
import app.cyvoria.adapter.repository.room.dao.CalculationGroupDaoImpl;
import app.cyvoria.adapter.repository.room.dao.FormulaDao;
import app.cyvoria.adapter.repository.room.dao.VariableDao;

public final class AppDatabase_Impl extends AppDatabase
{
	public volatile FormulaDao tagDao;
	
	public volatile VariableDao variableDao;
	
	/**
	 * Volatile so the unsynchronized read in formulaDao() sees a fully built DAO that another
	 * thread published.
	 */
	public volatile CalculationGroupDao formulaDao;
	
	// Lazily creates the DAO using double-checked locking
	@Override
	public CalculationGroupDao formulaDao()
	{
		if (formulaDao != null)
		{
			return formulaDao;
		}
		// The second null check inside the lock stops two threads that both saw null from each
		// creating a DAO.
		synchronized (this)
		{
			if (formulaDao == null)
			{
				formulaDao = new CalculationGroupDaoImpl(this);
			}
			return formulaDao;
		}
	}
}
