/*
 * Reads calculation groups from an XML document into a ParseResult. parse builds a DOM and hands
 * each calculation element to parseCalculationGroup, which URL-decodes the group name and notes,
 * reads the variables, collects result names, then builds one Formula per result whose text has
 * variable and result names rewritten by substituteVariables before the expression parser turns it
 * into an Expression. Failures are collected, not thrown: a group or formula that cannot be read
 * adds a message to the error list and is left out. parseAndNotify wraps a whole run and routes
 * the result or any exception to a callback.
 */
package app.calc.io;

import app.selnetra.CalculationGroup;
import app.selnetra.Formula;
import app.selnetra.VariableSetting;
import app.expr.Expression;
import app.expr.Identifier;

import data.calc.CalcResultSource;

import com.google.common.base.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlCalculationParser {

	public CalcResultSource expressionParser;

	public XmlCalculationParser(final CalcResultSource expressionParser) {
		this.expressionParser = expressionParser;
	}

	/**
	 * Runs on the caller's thread; a callback has fired by the time this returns.
	 */
	public void parseAsync(final InputStream inputStream, final ParseResultCallback onResult, final ParseErrorCallback onError) {
		parseAndNotify(inputStream, onResult, onError);
	}

	public final void parseAndNotify(final InputStream inputStream, final ParseResultCallback onResult, final ParseErrorCallback onError) {
		try {
			onResult.onResult(parse(inputStream));
		} catch (final Exception e) {
			onError.onError(e);
		}
	}

	public ParseResult parse(final InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		// keep external entities in the imported file from being resolved
		try {
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (final ParserConfigurationException e) {
			// the platform parser does not support these features
		}

		final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		final List<String> errors = new LinkedList<String>();
		final ParseResult result = new ParseResult();
		final Document document = documentBuilder.parse(inputStream);

		// normalize merges adjacent text nodes, so findElementText can take an element's first
		// child as its whole text.
		document.getDocumentElement().normalize();

		final NodeList calculationNodeList = document.getElementsByTagName("calculation");

		for (int i = 0; i < calculationNodeList.getLength(); i++) {
			// A group that fails comes back absent with its message already in errors; the loop
			// moves on to the next one.
			final Optional<CalculationGroup> parsedGroup = parseCalculationGroup(calculationNodeList.item(i), errors);

			if (parsedGroup.isPresent()) {
				final CalculationGroup calculationGroup = parsedGroup.get();

				result.calculationGroups.add(calculationGroup);
			}
		}

		result.errors.addAll(errors);

		return result;
	}

	public final Optional<CalculationGroup> parseCalculationGroup(final Node calculationElement, final List<String> errors) {
		String name = null;

		try {
			name = getElementText(calculationElement, "name");

			final String decodedName = urlDecode(name);
			final Optional<String> notes = findElementText(calculationElement, "notes");
			final Map<String, VariableSetting> variables = parseVariables(calculationElement);
			final List<VariableSetting> variableList = new ArrayList<VariableSetting>(variables.values());
			// Result names are gathered before any formula is built, so a formula can refer to any
			// result in the group, including later ones.
			final Map<String, String> variableNames = collectResultNames(calculationElement);
			final List<Formula> formulas = parseFormulas(calculationElement, variables, variableNames, errors);
			final Optional<String> notesUrlDecoded = notes.isPresent() ? Optional.fromNullable(urlDecode(notes.get())) : Optional.absent();
			// Two results with the same decoded name make toMap throw IllegalStateException, and
			// the whole group is reported as an error.
			final Map<String, Formula> map = formulas.stream().collect(Collectors.toMap(FormulaNameExtractor.INSTANCE, FormulaCaster.INSTANCE));
			final CalculationGroup calculationGroup = new CalculationGroup(decodedName, map, variableList, notesUrlDecoded.orNull());

			return Optional.of(calculationGroup);
		} catch (final Exception e) {
			// A null name means the name element was missing; otherwise the raw, still encoded
			// name is quoted in the message.
			errors.add(name == null ? "A calculation group is missing the 'name' node, cannot parse" : String.format("Error parsing calculation group '%s'", name));

			return Optional.absent();
		}
	}

	public final Map<String, VariableSetting> parseVariables(final Node calculationElement) {
		// A missing variables element makes getFirstChildElement throw, which fails the whole
		// group; a variable with no name or value does too.
		final List<Node> variableNodes = getChildElements(getFirstChildElement(calculationElement, "variables"), "variable");
		final Map<String, VariableSetting> variables = new HashMap<String, VariableSetting>();

		for (final Node variableNode : variableNodes) {
			final String rawName = getElementText(variableNode, "name");
			// Decoding comes first, then everything but letters, digits and underscore is
			// stripped, e.g. raw 'unit%20cost' decodes to 'unit cost' and becomes 'unitcost'.
			final String name = urlDecode(rawName).replaceAll("[^A-Za-z0-9_]", "");

			final String valueString = getElementText(variableNode, "value");
			final String suffix = urlDecode(findElementText(variableNode, "suffix").or(""));

			final VariableSetting variableSetting = new VariableSetting(new Identifier(name), Double.parseDouble(valueString), suffix);

			// Keyed by the raw name, the form substituteVariables searches for in formula text; a
			// repeated raw name keeps the last variable.
			variables.put(rawName, variableSetting);
		}
		return variables;
	}

	public final List<Formula> parseFormulas(final Node calculationElement, final Map<String, VariableSetting> variables, final Map<String, String> variableNames, final List<String> errors) {
		final List<Formula> formulas = new ArrayList<Formula>();
		final Node resultsElement = getFirstChildElement(calculationElement, "results");
		final List<Node> resultNodes = getChildElements(resultsElement, "result");
		final Map<String, String> variableInserts = new HashMap<String, String>();

		for (final Map.Entry<String, VariableSetting> entry : variables.entrySet()) {
			// A variable becomes $ plus its cleaned name, e.g. '$unitcost'.
			variableInserts.put(entry.getKey(), String.format("$%s", entry.getValue().variable.name));
		}

		final Map<String, String> variableNamesReplaced = new HashMap<String, String>();

		for (final Map.Entry<String, String> entry : variableNames.entrySet()) {
			// A result becomes its decoded name inside ${...}, e.g. raw 'Total%20Cost' gives
			// '${Total Cost}'.
			variableNamesReplaced.put(entry.getKey(), String.format("${%s}", entry.getValue()));
		}

		final Map<String, String> combinedReplacements = new HashMap<>(variableInserts);

		// A key that is both a variable and a result ends up with the result form, since it is put
		// last.
		combinedReplacements.putAll(variableNamesReplaced);

		for (final Node resultNode : resultNodes) {
			String name = null;

			try {
				name = getElementText(resultNode, "name");

				final String suffix = findElementText(resultNode, "suffix").or("");
				final String prefix = findElementText(resultNode, "prefix").or("");
				final String formulaString = getElementText(resultNode, "formula");
				final String dpString = findElementText(resultNode, "dp").or(Integer.toString(8));
				final String hiddenString = findElementText(resultNode, "hidden").or("off");
				final String formulaName = urlDecode(name);
				final String suffixName = urlDecode(suffix);
				final String prefixName = urlDecode(prefix);
				final Map<String, String> combinedReplacementsForThis = new HashMap<>(combinedReplacements);

				// A result's own raw name is removed, so its formula text is never rewritten into
				// a reference to itself.
				combinedReplacementsForThis.remove(name);

				String converted = substituteVariables(formulaString, combinedReplacementsForThis);

				converted = converted.replace("%20", " ");

				final int dp = Integer.parseInt(dpString);
				// Only 'on', ignoring case, hides the formula; the default 'off' shows it.
				final boolean hidden = hiddenString.equalsIgnoreCase("on");

				final Expression result = expressionParser.getResult(converted);
				final Formula formula = new Formula(formulaName, result, converted, prefixName, suffixName, dp, hidden);

				formulas.add(formula);
			} catch (final Exception e) {
				// A failed formula is dropped with a message while the rest of the group still
				// loads; any exception above ends up here, including a dp that is not an integer.
				errors.add(name != null ? String.format("Failed to parse formula '%s'", name) : "Failed to parse a formula - couldn't find 'name' element");
			}
		}

		return formulas;
	}

	/**
	 * Maps each result's raw name to its decoded name; a result without a name is skipped silently
	 * here, while parseFormulas reports it.
	 */
	public final Map<String, String> collectResultNames(final Node calculationElement) {
		final Map<String, String> results = new HashMap<String, String>();
		final Node resultsElement = getFirstChildElement(calculationElement, "results");
		final List<Node> resultNodes = getChildElements(resultsElement, "result");

		for (final Node resultNode : resultNodes) {
			try {
				final String name = getElementText(resultNode, "name");
				final String formulaName = urlDecode(name);

				results.put(name, formulaName);
			} catch (final Exception e) {
				// results that cannot be read are skipped
			}
		}

		return results;
	}

	/**
	 * Throws IndexOutOfBoundsException when no such child exists; that is how a missing variables
	 * or results element fails a group.
	 */
	public final Node getFirstChildElement(final Node node, final String name) {
		return getChildElements(node, name).get(0);
	}

	public final List<Node> getChildElements(final Node node, final String name) {
		final List<Node> result = new ArrayList<Node>();
		final NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			final Node candidate = nodeList.item(i);

			if (candidate.getNodeType() == Node.ELEMENT_NODE && candidate.getNodeName().equals(name)) {
				result.add(candidate);
			}
		}
		return result;
	}

	/**
	 * Looks only at direct children and stops at the first one with the name. The text is that
	 * element's first child node value, so an empty element gives absent, and a null node value
	 * makes Optional.of throw, which the catch turns into absent as well.
	 */
	public final Optional<String> findElementText(final Node node, final String name) {
		Optional<String> result = Optional.absent();

		try {
			final NodeList nodeList = node.getChildNodes();

			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node candidate = nodeList.item(i);

				if (candidate.getNodeType() == Node.ELEMENT_NODE && candidate.getNodeName().equals(name)) {
					if (candidate.getFirstChild() != null) {
						result = Optional.of(candidate.getFirstChild().getNodeValue());
					} else {
						result = Optional.absent();
					}
					break;
				}
			}
		} catch (final Exception err) {
			// Nothing needs to be done.
		}

		return result;
	}

	/**
	 * Absent text becomes a RuntimeException naming the element, caught by the group and formula
	 * parsers.
	 */
	public final String getElementText(final Node node, final String name) {
		final Optional<String> result = findElementText(node, name);

		if (result.isPresent()) {
			return result.get();
		} else {
			throw new RuntimeException(String.format("Unable to find element %s", name));
		}
	}

	/**
	 * Decodes %XX sequences as UTF-8 and turns '+' into a space; a malformed escape makes
	 * URLDecoder throw IllegalArgumentException.
	 */
	public final String urlDecode(final String value) {
		try {
			return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Scans left to right and at each position replaces the longest key that starts there. E.g.
	 * keys 'abc' and 'a' in 'abx': the match grows to 'ab' and then 'abx' while 'abc' is still
	 * possible, backs off to 'a', and the text becomes the value for 'a' followed by 'bx'.
	 */
	public final String substituteVariables(final String formulaString, final Map<String, String> variableNameReplacements) {
		String processedFormula = formulaString;
		int startPos = 0;

		while (startPos < processedFormula.length()) {
			int endPos = startPos + 1;
			String substring = processedFormula.substring(startPos, endPos);
			List<String> keysWithPrefix = findKeysWithPrefix(substring, variableNameReplacements.keySet());

			// grow the match while it is still the start of some key, up to the end of the text
			while (!(keysWithPrefix.size() < 1 || (endPos + 1) > processedFormula.length() || ((variableNameReplacements.containsKey(substring)) && findKeysWithPrefix(processedFormula.substring(startPos, endPos + 1), variableNameReplacements.keySet()).size() == 0))) {
				substring = processedFormula.substring(startPos, ++endPos);
				keysWithPrefix = findKeysWithPrefix(substring, variableNameReplacements.keySet());
			}
			// then fall back to the longest complete key within the scanned text
			while (endPos > startPos + 1 && !variableNameReplacements.containsKey(substring)) {
				substring = processedFormula.substring(startPos, --endPos);
			}

			// Only a complete key is replaced, so descriptor is never null here.
			if (variableNameReplacements.containsKey(substring)) {
				final String substituent = substring;
				final String descriptor = variableNameReplacements.get(substituent);
				final String lhs = processedFormula.substring(0, startPos);
				final String rhs = processedFormula.substring(endPos);

				processedFormula = lhs + descriptor + rhs;

				// Scanning resumes after the inserted text, so a value is never scanned again even
				// if it contains a key.
				startPos = lhs.length() + descriptor.length();
			} else {
				// No key starts here and endPos has backed off to startPos + 1, so the scan moves
				// on by one character.
				startPos = endPos;
			}
		}
		return processedFormula;
	}

	public static interface ParseResultCallback {

		public void onResult(final ParseResult parseResult);
	}

	public static interface ParseErrorCallback {

		public void onError(final Exception err);
	}

	/**
	 * Checks every key on each call; an empty prefix matches all keys.
	 */
	public final List<String> findKeysWithPrefix(final String prefix, final Set<String> keys) {
		return keys.stream().filter(key -> key.startsWith(prefix)).collect(Collectors.toList());
	}
}
