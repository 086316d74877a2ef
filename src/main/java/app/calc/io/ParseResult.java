/*
 * Carries the groups an XML import parsed plus one message per failed group or formula; both lists
 * start empty.
 */
package app.calc.io;

import app.selnetra.CalculationGroup;

import java.util.LinkedList;
import java.util.List;

public class ParseResult {

	public List<CalculationGroup> calculationGroups = new LinkedList<>();
	public List<String> errors = new LinkedList<>();

	public List<String> getErrors() {
		return errors;
	}

	public List<CalculationGroup> getCalculationGroups() {
		return calculationGroups;
	}
}
