/*
 * Parses an XML export with three calculation groups through an XmlCalculationParser built on the
 * Dagger component's expression parser. It checks how variable and result names in formula text
 * become $name and ${name} references, and which fault drops a group.
 */
package app.calc.io;

import static org.junit.Assert.assertEquals;

import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.android.di.DaggerAppComponent;
import app.selnetra.CalculationGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** How the other calculator's formula text is rewritten, and which faults drop a group. */
@RunWith(RobolectricTestRunner.class)
public class XmlCalculationParserTest {

    @Test
    public void namesAreRewrittenLongestFirstAResultBeatsAVariableAndDuplicatesDropTheGroup() throws Exception {
        CyvoRiaApplication app = (CyvoRiaApplication) RuntimeEnvironment.getApplication();
        XmlCalculationParser parser = new XmlCalculationParser(((DaggerAppComponent) app.component).expressionParser.get());
        // Rules has a variable and a result both called Total; Twins has two results named X; Pay
        // has net+pay+tax, a longer variable name that starts where net+pay starts in its formula.
        ParseResult result = parser.parse(new ByteArrayInputStream(("<calculations>"
                + "<calculation><name>Rules</name><variables>"
                + "<variable><name>a</name><value>1</value></variable>"
                + "<variable><name>ab</name><value>2</value></variable>"
                + "<variable><name>net+pay</name><value>3</value></variable>"
                + "<variable><name>Total</name><value>4</value></variable></variables>"
                + "<results><result><name>Sum</name><formula>ab+a*net+pay</formula></result>"
                + "<result><name>Total</name><formula>Sum*2</formula></result>"
                + "<result><name>Twice</name><formula>Total*2</formula></result></results></calculation>"
                + "<calculation><name>Twins</name><variables/><results>"
                + "<result><name>X</name><formula>1</formula></result><result><name>X</name><formula>2</formula></result></results></calculation>"
                + "<calculation><name>Pay</name><variables><variable><name>net</name><value>1</value></variable>"
                + "<variable><name>pay</name><value>2</value></variable><variable><name>net+pay+tax</name><value>3</value></variable></variables>"
                + "<results><result><name>Gross</name><formula>net+pay*2+net+pay</formula></result></results></calculation>"
                + "</calculations>").getBytes(StandardCharsets.UTF_8)));

        // Only Twins fails, through its duplicate result name, and it is left out, so two groups
        // remain: Rules at index 0 and Pay at index 1.
        assertEquals(Arrays.asList("Error parsing calculation group 'Twins'"), result.getErrors());
        assertEquals(2, result.getCalculationGroups().size());
        CalculationGroup group = result.getCalculationGroups().get(0);
        // Longest name first: ab is matched before a, and net+pay becomes $netpay, so the plus
        // inside the name is dropped from the reference.
        assertEquals("$ab+$a*$netpay", group.getFormula("Sum").formulaText);
        // Result names take the braced ${} form.
        assertEquals("${Sum}*2", group.getFormula("Total").formulaText);
        // Total names both a variable and a result; the result wins, so Twice refers to ${Total},
        // not $Total.
        assertEquals("${Total}*2", group.getFormula("Twice").formulaText);
        // A longer name that only begins here, even at the end of the text, leaves the shorter names to match.
        assertEquals("$net+$pay*2+$net+$pay", result.getCalculationGroups().get(1).getFormula("Gross").formulaText);
    }
}
