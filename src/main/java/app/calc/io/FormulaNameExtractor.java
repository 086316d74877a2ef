/*
 * Maps a Formula to its name field, as one shared instance; the parser uses it as the key mapper,
 * so formula names become map keys.
 */
package app.calc.io;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaNameExtractor implements Function<Formula, String> {

	public static final FormulaNameExtractor INSTANCE = new FormulaNameExtractor();

	private FormulaNameExtractor() {}

	@Override
	public final String apply(final Formula t) {
		return t.name;
	}
}
