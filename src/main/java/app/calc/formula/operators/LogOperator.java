/*
 * Adapts a Log10 expression to the formula tree as a node with a single child, reporting the LOG
 * kind and leaving text, label and evaluation to NodeDefaults.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import app.expr.Log10;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for Log10 with a single child, the operand. matches and the cast in getOperands
 * must name the same type.
 */
public class LogOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		final Log10 log10Expression = (Log10) expression;

		// Exactly one child, wrapping the operand field.
		return x.a(new ExpressionNode[]{new ExpressionNode(log10Expression.operand)});
	}

	@Override
	public Operator getKind() {
		return Operator.LOG;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof Log10;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Not a leaf: its single child is the operand.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
