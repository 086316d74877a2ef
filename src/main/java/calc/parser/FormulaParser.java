/*
 * Turns a formula string into an Expression tree in three passes. It first scans the text into
 * Terms, using the shared Tokenizer's operator list, character sets and afterOperand flag to tell
 * operands, signs and operations apart. Next, a shunting-yard pass reorders the infix terms into
 * postfix. Last, the postfix terms are folded over a stack in which each operation builds its node
 * from the expressions already pushed. The afterOperand flag is reset at the start of each call,
 * but it lives on the Tokenizer, so every parse shares that one flag.
 */
package calc.parser;

import app.expr.CellRef;
import app.expr.Constant;
import app.expr.Expression;
import app.expr.Identifier;
import app.expr.Variable;
import data.calc.CalcResultSource;
import parser.operation.StackOperation;
import app.expression.terms.CloseParen;
import app.expression.terms.ConstantTerm;
import app.expression.terms.EmptyTerm;
import app.expression.terms.FormulaTerm;
import app.expression.terms.NumberTerm;
import app.expression.terms.OpenParen;
import app.expression.terms.NestedTerm;
import app.expression.terms.Term;
import app.expression.terms.VariableTerm;

import java.util.LinkedList;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Stack;

public class FormulaParser implements CalcResultSource {

    public Tokenizer tokenizer;
    public ParserContext context;
    public ConstantTable constantTable;

    public FormulaParser(Tokenizer tokenizer, ParserContext context, ConstantTable constantTable) {
        this.tokenizer = tokenizer;
        this.context = context;
        this.constantTable = constantTable;
    }


    /**
     * Returns the constant table's own map rather than a copy, so a caller's changes to it affect
     * later "$$" lookups.
     */
    @Override
    public Map<String, Double> getValues() {
        return constantTable.constants;
    }

    @Override
    public Expression getResult(String formula) {
        Tokenizer tokenizer = this.tokenizer;
        // Starts each formula as if nothing came before, so a leading "-" is read as the sign of a
        // number.
        tokenizer.afterOperand = false;
        formula = formula.trim();

        LinkedList<Term> tokens = new LinkedList<>();

        while (!formula.isEmpty()) {
            Tokenizer.TokenMatch matchedToken;
            // A comma becomes an argument separator and resets afterOperand, so in "f(1, -2)" the
            // "-2" is read as a negative number.
            if (formula.startsWith(",")) {
                tokenizer.afterOperand = false;
                matchedToken = new Tokenizer.TokenMatch(new EmptyTerm(), 1);
            } else if (formula.startsWith("(")) {
                matchedToken = new Tokenizer.TokenMatch(new OpenParen(), 1);
            } else if (formula.startsWith(")")) {
                matchedToken = new Tokenizer.TokenMatch(new CloseParen(), 1);
            } else {
                Optional<Tokenizer.TokenMatch> match = Optional.empty();

                int closingIndex;
                // Takes the text up to the first "}" anywhere in the remainder as the name: "${a
                // b}+1" gives the name "a b" and consumes 6 characters. If there is no "}", the
                // later branches are tried.
                if (formula.startsWith("${") && (closingIndex = formula.indexOf("}")) != -1) {
                    String name = formula.substring(2, closingIndex);
                    match = Optional.of(new Tokenizer.TokenMatch(new FormulaTerm(name), closingIndex + 1));
                }

                // Takes only letters after "$$", so "$$PI*2" gives the name "PI" with length 4;
                // digits or an underscore end the name.
                if (!match.isPresent() && formula.startsWith("$$")) {
                    StringBuilder builder = new StringBuilder();
                    int length = 2;
                    for (int i = 2; i < formula.length(); i++) {
                        char c = formula.charAt(i);
                        if (!tokenizer.identifierStartChars.contains(c)) {
                            break;
                        }
                        builder.append(c);
                        length++;
                    }
                    String name = builder.toString();
                    if (!name.isEmpty()) {
                        match = Optional.of(new Tokenizer.TokenMatch(new ConstantTerm(name), length));
                    }
                }

                // Accepts letters, digits and underscores after a single "$", so "$a1_b+2" gives
                // the name "a1_b" with length 5. A bare "$" makes no match.
                if (!match.isPresent() && formula.startsWith("$")) {
                    StringBuilder builder = new StringBuilder();
                    int length = 1;
                    for (int i = 1; i < formula.length(); i++) {
                        char c = formula.charAt(i);
                        if (!tokenizer.identifierChars.contains(c)) {
                            break;
                        }
                        builder.append(c);
                        length++;
                    }
                    String name = builder.toString();
                    if (!name.isEmpty()) {
                        match = Optional.of(new Tokenizer.TokenMatch(new VariableTerm(name), length));
                    }
                }

                boolean negative = formula.startsWith("-");
                // A leading minus is only read as a sign when no operand comes right before it
                if (!match.isPresent() && !(negative && tokenizer.afterOperand)) {
                    // Scans an optional leading "-", then digits with at most one dot: "3.5.2"
                    // stops at the second dot with end 3. A lone "-" or "." fails parseDouble and
                    // falls through to the operations.
                    int end = negative ? 1 : 0;
                    boolean seenDot = false;
                    while (end < formula.length()) {
                        char c = formula.charAt(end);
                        if (!seenDot && c == '.') {
                            seenDot = true;
                        } else if (c < '0' || c > '9') {
                            break;
                        }
                        end++;
                    }
                    if (end != 0) {
                        try {
                            double value = Double.parseDouble(formula.substring(0, end));
                            match = Optional.of(new Tokenizer.TokenMatch(new NumberTerm(value), end));
                        } catch (NumberFormatException e) {
                            // not a number, the operations are tried next
                        }
                    }
                }

                // Any operand sets afterOperand and any operation clears it, so in "2*-3" the "-"
                // is read as part of the number -3, while in "2-3" it goes to the operation list.
                if (match.isPresent()) {
                    tokenizer.afterOperand = true;
                } else {
                    // Operations are sorted longest symbol first, so the first prefix that matches
                    // is the longest one and a longer symbol is never cut short by a shorter one
                    // that shares its start.
                    for (StackOperation operation : tokenizer.operators) {
                        String symbol = operation.getSymbol();
                        if (formula.startsWith(symbol)) {
                            match = Optional.of(new Tokenizer.TokenMatch(new NestedTerm(operation), symbol.length()));
                            break;
                        }
                    }
                    if (!match.isPresent()) {
                        throw new ParseException("Failed to parse '" + formula + "'");
                    }
                    tokenizer.afterOperand = false;
                }

                matchedToken = match.get();
            }
            tokens.add(matchedToken.token);
            // Trimming after each token means whitespace between tokens is ignored; whitespace
            // inside a number or name still ends that token.
            formula = formula.substring(matchedToken.length).trim();
        }

        // Shunting-yard: reorder the infix tokens into postfix order
        LinkedList<Term> output = new LinkedList<>();
        // Holds operation terms and opening brackets that are waiting for their operands or their
        // matching ")".
        Stack<Term> operatorStack = new Stack<>();

        tokenLoop:
        for (Term token : tokens) {
            // Operands keep their input order, so they go straight to the output.
            if (token instanceof ConstantTerm || token instanceof NumberTerm || token instanceof VariableTerm
                    || token instanceof FormulaTerm) {
                output.add(token);
                continue;
            }

            boolean isOperation = token instanceof NestedTerm;
            if (isOperation || token instanceof OpenParen || token instanceof CloseParen) {
                // Moves operations to the output until the nearest "(", which is dropped. If the
                // stack empties first, the ")" has no partner.
                if (token instanceof CloseParen) {
                    while (!operatorStack.isEmpty()) {
                        Term top = operatorStack.pop();
                        if (top instanceof OpenParen) {
                            continue tokenLoop;
                        }
                        output.add(top);
                    }
                    throw new ParseException("Bracket mis-match detected");
                }
                if (isOperation) {
                    int precedence = ((NestedTerm) token).inner.getPriority();
                    // Pops operations whose priority is at least the new one's, so equal
                    // priorities run left to right: "2-3-4" becomes 2 3 - 4 -. An opening bracket
                    // on top stops the popping.
                    while (!operatorStack.isEmpty()) {
                        Term top = operatorStack.peek();
                        if (!(top instanceof NestedTerm)
                                || ((NestedTerm) top).inner.getPriority() < precedence) {
                            break;
                        }
                        operatorStack.pop();
                        output.add(top);
                    }
                }
                operatorStack.add(token);
                continue;
            }

            // By this point only the comma separator is left, as an EmptyTerm. It never reaches
            // the output.
            if (!(token instanceof EmptyTerm)) {
                throw new ParseException("Unprocessed token type: " + token.getClass().getSimpleName());
            }
            // An argument separator flushes operators back to the enclosing bracket
            while (!operatorStack.isEmpty()) {
                // The "(" is only peeked, not popped, so it stays on the stack for its closing
                // ")". A comma outside every bracket raises a mismatch.
                if (operatorStack.peek() instanceof OpenParen) {
                    continue tokenLoop;
                }
                output.add(operatorStack.pop());
            }
            throw new ParseException("Bracket mis-match detected");
        }

        // An unclosed "(" left on the stack also ends up in the output here, where checkBrackets
        // catches it.
        while (!operatorStack.isEmpty()) {
            output.add(operatorStack.pop());
        }

        checkBrackets(output);

        // Folds the postfix queue: operands push leaf expressions, and each operation's apply
        // receives the stack of expressions built so far, and its result is pushed back.
        Stack<Expression> expressions = new Stack<>();
        while (!output.isEmpty()) {
            Term token = output.remove();
            Expression expression;
            if (token instanceof ConstantTerm) {
                ConstantTerm constantTerm = (ConstantTerm) token;
                // Constants are resolved now and stored as plain values, so later changes to the
                // table do not affect this expression. An unknown name raises
                // IllegalArgumentException, not ParseException.
                Double value = constantTable.constants.get(constantTerm.value);
                if (value == null) {
                    throw new IllegalArgumentException(
                            String.format("Could not find constant called '%s'", constantTerm.value));
                }
                expression = new Constant(value);
            } else if (token instanceof FormulaTerm) {
                // "${name}" becomes a Variable, while a "$name" reference becomes a CellRef.
                expression = new Variable(new Identifier(((FormulaTerm) token).text));
            } else if (token instanceof NumberTerm) {
                expression = new Constant(((NumberTerm) token).value);
            } else if (token instanceof NestedTerm) {
                expression = ((NestedTerm) token).inner.apply(expressions);
            } else if (token instanceof VariableTerm) {
                expression = new CellRef(new Identifier(((VariableTerm) token).name));
            } else {
                continue;
            }
            expressions.add(expression);
        }

        Expression expression;
        // Exactly one expression must remain. An empty formula yields the constant 0.0, and
        // leftover operands such as "1 2" raise an error.
        if (expressions.size() == 1) {
            expression = expressions.pop();
        } else {
            if (!expressions.isEmpty()) {
                throw new ParseException("Failed to parse formula");
            }
            expression = new Constant(0.0);
        }
        return expression;
    }

    /**
     * After the shunting-yard pass, any bracket still left in the postfix queue is one that never
     * found a partner.
     */
    public final void checkBrackets(Queue<Term> queue) {
        if (queue.stream().anyMatch(token -> token instanceof OpenParen || token instanceof CloseParen)) {
            throw new ParseException("Bracket mis-match detected");
        }
    }
}
