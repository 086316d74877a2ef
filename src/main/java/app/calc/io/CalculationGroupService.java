/*
 * Imports and exports calculation groups as JSON. An import runs on a new thread, reads the whole
 * stream, refuses a group name already in the repository, turns the JSON into a SheetModel renamed
 * to the requested group, converts it with the expression parser, records its formula and variable
 * orderings, and saves it. An export builds a SheetModel from the stored group and both ordering
 * registries and writes it as JSON. Both report through callbacks: any exception goes to the error
 * callback instead of being thrown, and the completion callback runs only after the work
 * succeeded.
 */
package app.calc.io;

import app.selnetra.CalculationGroup;
import app.sheet.model.SheetModel;

import data.calc.SelneTraNameProvider;
import data.calc.SelneTraRepository;
import data.calc.CalcResultSource;
import data.calc.VariableNameProvider;

import com.google.common.io.CharStreams;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class CalculationGroupService {

	/**
	 * Gson instances are thread-safe, so the background import thread can share this one.
	 */
	public static final Gson serializer = new Gson();
	public final CalcResultSource expressionParser;
	public final SelneTraRepository groupRepository;
	public final SelneTraNameProvider formulaOrderRegistry;
	public VariableNameProvider variableOrderRegistry;

	public CalculationGroupService(final CalcResultSource expressionParser, final SelneTraRepository groupRepository, final SelneTraNameProvider formulaOrderRegistry, final VariableNameProvider variableOrderRegistry) {
		this.expressionParser = expressionParser;
		this.groupRepository = groupRepository;
		this.formulaOrderRegistry = formulaOrderRegistry;
		this.variableOrderRegistry = variableOrderRegistry;
	}

	public void importGroup(final InputStream inputStream, final String groupName, final CompletionCallback onComplete, final ErrorCallback onError) {
		// Returns at once; the callbacks are invoked on the new thread, not on the caller's.
		new Thread(() -> performImport(inputStream, groupName, onComplete, onError)).start();
	}

	public final void performImport(final InputStream inputStream, final String groupName, final CompletionCallback onComplete, final ErrorCallback onError) {
		// The stream is closed however the import ends.
		try (inputStream) {
			// Checked before any reading, so a duplicate name fails without consuming the stream,
			// though the stream is still closed on the way out.
			if (groupRepository.groupStore.find(groupName).isPresent()) {
				throw new IllegalArgumentException(String.format("A calculation group called '%s' already exists", groupName));
			}

			// read the content
			final String content = CharStreams.toString(new InputStreamReader(inputStream));

			inputStream.close();

			final SheetModel sheetModel = serializer.fromJson(content, SheetModel.class);

			// The name stored in the file is replaced, so the group is saved under groupName.
			sheetModel.name = groupName;

			final CalculationGroup model = sheetModel.toSheetData(expressionParser);

			// store the formula and variable orderings for the group
			formulaOrderRegistry.groupStore.setGroup(groupName, sheetModel.formulaOrdering);
			variableOrderRegistry.itemStore.store(groupName, sheetModel.variableOrdering);

			groupRepository.saveGroup(model);

			onComplete.onComplete();

		} catch (final Exception e) {
			onError.onError(e);
		}
	}

	public void exportGroupTo(final String groupName, final OutputStream out, final CompletionCallback onComplete, final ErrorCallback onError) {
		// Runs on the caller's thread, unlike importGroup.
		exportGroup(groupName, out, onComplete, onError);
	}

	public final void exportGroup(final String groupName, final OutputStream out, final CompletionCallback onComplete, final ErrorCallback onError) {
		// The stream is closed however the export ends.
		try (out) {
			final CalculationGroup group = groupRepository.getGroup(groupName);
			final SheetModel sm = new SheetModel(formulaOrderRegistry, variableOrderRegistry, group);
			final String groupText = serializer.toJson(sm);

			out.write(groupText.getBytes());
			out.flush();
			// The stream is closed here, so callers must not write to it afterwards.
			out.close();
			onComplete.onComplete();
		} catch (final Exception e) {
			onError.onError(e);
		}
	}

	public interface CompletionCallback {

		void onComplete();
	}

	public interface ErrorCallback {

		void onError(final Exception err);
	}
}
