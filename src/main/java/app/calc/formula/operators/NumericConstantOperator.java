/*
 * Makes a Constant a leaf of the formula tree: isTerminal reports true, evaluate reads the stored
 * value directly, and operands, text and label come from NodeDefaults.
 */
package app.calc.formula.operators;

import app.expr.Constant;
import app.expr.Expression;
import app.formula.tree.Operator;

import java.util.List;

public class NumericConstantOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		return NodeDefaults.defaultOperands(this, expression);
	}

	@Override
	public Operator getKind() {
		return Operator.NUMERIC_CONSTANT;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof Constant;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		return true;
	}

	@Override
	public Double evaluate(final Expression expression) {
		// Unchecked cast, so only expressions accepted by matches may be passed; any other type
		// throws ClassCastException.
		return ((Constant) expression).value;
	}
}
