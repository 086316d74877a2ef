/*
 * Declares looking up a single CalculationRow by exact name match.
 */
package app.cyvoria.adapter.repository.room.dao;

import app.cyvoria.model.CalculationRow;

/**
 * CalculationGroupDaoImpl implements it.
 */
public interface CalculationGroupDao {
	CalculationRow findByName(String name);
}
