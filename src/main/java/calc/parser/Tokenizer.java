/*
 * Holds the lexical configuration that FormulaParser reads while scanning. It keeps the operations
 * ordered longest symbol first, the characters allowed in identifiers, and a mutable afterOperand
 * flag. FormulaParser resets and updates that flag during a scan. TokenMatch pairs a scanned Term
 * with the number of characters it consumed.
 */
package calc.parser;

import parser.operation.StackOperation;
import app.expression.terms.Term;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Tokenizer {

    public final List<StackOperation> operators;
    public final Set<Character> identifierChars;
    /**
     * Letters only; this set limits "$$" constant names, so they contain no digits or underscores.
     */
    public final Set<Character> identifierStartChars;

    /**
     * True right after an operand, which tells the scanner that a following "-" is not a sign;
     * FormulaParser sets and clears it.
     */
    public boolean afterOperand;

    public Tokenizer(List<StackOperation> operators) {

        // Sorts a copy, longest symbol first, so prefix matching prefers longer symbols. The sort
        // is stable, so symbols of equal length keep the caller's order.
        this.operators = operators
                .stream()
                .sorted((a, b) ->
                        Integer.compare(
                                b.getSymbol().length(),
                                a.getSymbol().length()))
                .collect(Collectors.toList());

        this.identifierChars = new HashSet<>();
        this.identifierStartChars = new HashSet<>();

        String identifierChars = "abcdefghijklmnopqrstuvwxyz" +
                "abcdefghijklmnopqrstuvwxyz".toUpperCase() +
                "0123456789" +
                "_";

        for (char c : identifierChars.toCharArray()) {
            this.identifierChars.add(c);
        }

        String identifierStartChars = "abcdefghijklmnopqrstuvwxyz" +
                "abcdefghijklmnopqrstuvwxyz".toUpperCase();

        for (char c : identifierStartChars.toCharArray()) {
            this.identifierStartChars.add(c);
        }

        this.afterOperand = false;
    }

    public static class TokenMatch {

        public final Term token;
        public final int length;

        public TokenMatch(Term token, int length) {
            this.token = token;
            this.length = length;
        }
    }
}
