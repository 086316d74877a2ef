/*
 * Adapts an IfNotEqualExpression to the formula tree: its two compared values and two branch
 * values become child nodes, getKind reports IF_NOT_EQUAL, and text, label and evaluation are
 * delegated to NodeDefaults with this operator passed in.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import d.a.c.b.comparison.ComparisonExpression;
import d.a.c.b.comparison.IfNotEqualExpression;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for IfNotEqualExpression. The type checked in matches and the type cast in
 * getOperands must change together.
 */
public class NotEqualOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// ComparisonExpression supplies the four fields read below; the cast itself throws
		// ClassCastException for any other expression type.
		final ComparisonExpression notEqualExpression = (IfNotEqualExpression) expression;

		// Child order is left, right, ifTrue, ifFalse, matching the other comparison operators.
		return x.a(new ExpressionNode[]{new ExpressionNode(notEqualExpression.left), new ExpressionNode(notEqualExpression.right), new ExpressionNode(notEqualExpression.ifTrue), new ExpressionNode(notEqualExpression.ifFalse)});
	}

	@Override
	public Operator getKind() {
		return Operator.IF_NOT_EQUAL;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof IfNotEqualExpression;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Inner node: always carries the four children above.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
