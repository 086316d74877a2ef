/*
 * Adapts a greater-than-or-equal comparison expression to the formula tree; its four
 * sub-expressions become child nodes, the kind is IF_GREATER_THAN_OR_EQUAL, and text, label and
 * evaluation go to NodeDefaults, which receives this operator as well as the expression.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import d.a.c.b.comparison.ComparisonExpression;
import d.a.c.b.comparison.GreaterThanOrEqualExpression;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for GreaterThanOrEqualExpression. Keep the type tested in matches and the type
 * cast in getOperands the same, or accepted expressions will fail in getOperands.
 */
public class GreaterThanOrEqualOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		// After the cast only the fields reachable through ComparisonExpression are read: left,
		// right, ifTrue and ifFalse.
		final ComparisonExpression greaterThanOrEqualExpression = (GreaterThanOrEqualExpression) expression;

		// The order left, right, ifTrue, ifFalse sets the order of the four child nodes.
		return x.a(new ExpressionNode[]{new ExpressionNode(greaterThanOrEqualExpression.left), new ExpressionNode(greaterThanOrEqualExpression.right), new ExpressionNode(greaterThanOrEqualExpression.ifTrue), new ExpressionNode(greaterThanOrEqualExpression.ifFalse)});
	}

	@Override
	public Operator getKind() {
		return Operator.IF_GREATER_THAN_OR_EQUAL;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof GreaterThanOrEqualExpression;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Returns false because the node always has the four children above.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
