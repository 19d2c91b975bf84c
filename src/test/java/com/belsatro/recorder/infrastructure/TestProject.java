/*
 * Test helper that writes a project folder to disk from alternating relative paths and file texts,
 * then opens that folder through the host's project controller so the code under test sees it as
 * the current project.
 */
package com.belsatro.recorder.infrastructure;

import com.kms.katalon.controller.ProjectController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes project files, given as path and content pairs, and opens the folder as the host would.
 */
final class TestProject {

	static void open(Path folder, String... pathsAndContents) throws IOException {
		// The arguments alternate between a relative path and that file's text, so the loop steps
		// by two; an odd count fails when it reads the text that is missing.
		for (int i = 0; i < pathsAndContents.length; i += 2) {
			Path file = folder.resolve(pathsAndContents[i]);
			// Parent folders are made first because Files.writeString does not create them; an
			// existing file is overwritten.
			Files.createDirectories(file.getParent());
			Files.writeString(file, pathsAndContents[i + 1]);
		}
		ProjectController.getInstance().openProject(folder);
	}
}
