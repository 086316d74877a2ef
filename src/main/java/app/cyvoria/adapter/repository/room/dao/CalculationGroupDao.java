package app.cyvoria.adapter.repository.room.dao;

/**
 * Declares no methods. CalculationGroupDaoImpl implements it.
 */
public interface CalculationGroupDao {
}
