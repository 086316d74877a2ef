/*
 * Declares no methods; VariableDaoImpl's public fields carry the variable SQL.
 */
package app.cyvoria.adapter.repository.room.dao;

public interface VariableDao {
}
