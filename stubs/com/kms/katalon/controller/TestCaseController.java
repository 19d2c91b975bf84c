// Stand-in for the host IDE's test case controller, which cannot be had here.
package com.kms.katalon.controller;

import com.kms.katalon.entity.testcase.TestCaseEntity;
import com.kms.katalon.entity.variable.VariableEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TestCaseController {

	private static final TestCaseController INSTANCE = new TestCaseController();

	public static TestCaseController getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads "Test Cases/<path>" from the open project: the variables from "Test Cases/<path>.tc",
	 * the script from the .groovy file in "Scripts/<path>/". Null when there is no .tc file.
	 */
	public TestCaseEntity getTestCase(String testCaseId) throws IOException {
		Path projectFolder = ProjectController.getInstance().getCurrentProject().getFolder();
		Path metadataFile = projectFolder.resolve(testCaseId + ".tc");
		if (!Files.isRegularFile(metadataFile)) {
			return null;
		}
		TestCaseEntity testCase = new TestCaseEntity();
		testCase.setVariables(readVariables(metadataFile));

		Path scriptFolder = projectFolder.resolve("Scripts").resolve(testCaseId.substring(testCaseId.indexOf('/') + 1));
		testCase.setScriptContents(new byte[0]);
		if (Files.isDirectory(scriptFolder)) {
			try (Stream<Path> files = Files.list(scriptFolder)) {
				Optional<Path> script = files.filter(file -> file.toString().endsWith(".groovy")).sorted().findFirst();
				if (script.isPresent()) {
					testCase.setScriptContents(Files.readAllBytes(script.get()));
				}
			}
		}
		return testCase;
	}

	private List<VariableEntity> readVariables(Path metadataFile) throws IOException {
		NodeList nodes;
		try {
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(metadataFile.toFile())
					.getElementsByTagName("variable");
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read " + metadataFile, e);
		}
		List<VariableEntity> variables = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			VariableEntity variable = new VariableEntity();
			variable.setId(childText(element, "id"));
			variable.setName(childText(element, "name"));
			variable.setDefaultValue(childText(element, "defaultValue"));
			variable.setMasked(Boolean.parseBoolean(childText(element, "masked")));
			variable.setDescription(childText(element, "description"));
			variables.add(variable);
		}
		return variables;
	}

	private static String childText(Element element, String tagName) {
		NodeList children = element.getElementsByTagName(tagName);
		return children.getLength() == 0 ? null : children.item(0).getTextContent();
	}
}
