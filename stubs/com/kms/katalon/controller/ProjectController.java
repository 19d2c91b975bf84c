// Stand-in for the host IDE's project controller, which cannot be had here.
package com.kms.katalon.controller;

import com.kms.katalon.entity.project.ProjectEntity;

import java.nio.file.Path;

public class ProjectController {

	private static final ProjectController INSTANCE = new ProjectController();

	private ProjectEntity currentProject;

	public static ProjectController getInstance() {
		return INSTANCE;
	}

	public ProjectEntity getCurrentProject() {
		return currentProject;
	}

	/**
	 * What the host does when a project folder is opened.
	 */
	public ProjectEntity openProject(Path folder) {
		currentProject = new ProjectEntity(folder);
		return currentProject;
	}
}
