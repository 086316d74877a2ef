/*
 * Adapts an IfLessThanExpression to the formula tree: getOperands yields its two compared values
 * and both branch values as children, getKind reports IF_LESS_THAN, and the remaining behaviour is
 * delegated to NodeDefaults with this operator passed along.
 */
package app.calc.formula.operators;

import app.expr.Expression;
import d.a.c.b.comparison.ComparisonExpression;
import d.a.c.b.comparison.IfLessThanExpression;
import app.formula.tree.ExpressionNode;
import app.formula.tree.Operator;

import c.u.x;

import java.util.List;

/**
 * Tree operator for IfLessThanExpression. matches and the cast in getOperands name the same type
 * and must change together.
 */
public class LessThanOperator implements NodeOperator {

	@Override
	public List getOperands(final Expression expression) {
		final ComparisonExpression lessThanExpression = (IfLessThanExpression) expression;

		// Four children in the order left, right, ifTrue, ifFalse, the same order the other
		// comparison operators here use.
		return x.a(new ExpressionNode[]{new ExpressionNode(lessThanExpression.left), new ExpressionNode(lessThanExpression.right), new ExpressionNode(lessThanExpression.ifTrue), new ExpressionNode(lessThanExpression.ifFalse)});
	}

	@Override
	public Operator getKind() {
		return Operator.IF_LESS_THAN;
	}

	@Override
	public String toText(final Expression expression) {
		return NodeDefaults.defaultToText(this, expression);
	}
	
	@Override
	public boolean matches(final Expression expression) {
		return expression instanceof IfLessThanExpression;
	}

	@Override
	public String toLabel(final Expression expression) {
		return NodeDefaults.defaultLabel(this, expression);
	}

	@Override
	public boolean isTerminal() {
		// Inner node: it always has the four children built in getOperands.
		return false;
	}

	@Override
	public Double evaluate(final Expression expression) {
		return NodeDefaults.defaultEvaluate(this, expression);
	}
}
