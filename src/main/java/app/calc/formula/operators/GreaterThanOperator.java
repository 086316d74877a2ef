/*
 * Adapts a greater-than comparison expression to the formula tree: matches recognises it by type,
 * getOperands exposes its four sub-expressions as child nodes, getKind reports IF_GREATER_THAN,
 * and text, label and evaluation are handed to NodeDefaults together with this operator.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import d.a.c.b.comparison.ComparisonExpression;
import d.a.c.b.comparison.GreaterThanExpression;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for GreaterThanExpression. The type tested in matches and the type cast in
 * getOperands must stay the same, or accepted expressions will fail in getOperands.
 */
public class GreaterThanOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		final ComparisonExpression greaterThanExpression = (GreaterThanExpression) expression;

		// Children keep a fixed order: the two compared values left and right first, then ifTrue
		// and ifFalse, each wrapped in its own ExpressionNode.
		return x.a(new ExpressionNode[]{new ExpressionNode(greaterThanExpression.left), new ExpressionNode(greaterThanExpression.right), new ExpressionNode(greaterThanExpression.ifTrue), new ExpressionNode(greaterThanExpression.ifFalse)});
	}

	@Override
	public Operator getKind() {
		return Operator.IF_GREATER_THAN;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof GreaterThanExpression;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Not a leaf, since the node always carries the four children built in getOperands.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
