/*
 * Declares no methods; FormulaDaoImpl's public fields carry the formula SQL.
 */
package app.cyvoria.adapter.repository.room.dao;

public interface FormulaDao {
}
