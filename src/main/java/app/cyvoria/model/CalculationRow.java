/*
 * Plain mutable holder of one row's id, name and note.
 */
package app.cyvoria.model;

public class CalculationRow {
    public int id;
    public String name;
    public String note;
}
