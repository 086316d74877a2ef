/*
 * Identity function on Formula, shared as one instance; the parser uses it to keep each formula as
 * its own map value.
 */
package app.calc.io;

import app.selnetra.Formula;

import java.util.function.Function;

public final class FormulaCaster implements Function<Formula, Formula> {

	public static final FormulaCaster INSTANCE = new FormulaCaster();

	private FormulaCaster() {}

	@Override
	public final Formula apply(final Formula t) {
		return t;
	}
}
