// Stand-in for the host IDE's project entity, which cannot be had here.
package com.kms.katalon.entity.project;

import java.nio.file.Path;

public class ProjectEntity {

	private final Path folder;

	public ProjectEntity(Path folder) {
		this.folder = folder;
	}

	public Path getFolder() {
		return folder;
	}
}
