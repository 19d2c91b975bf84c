// Stand-in for the host IDE's project file entity, which cannot be had here.
package com.kms.katalon.entity.file;

public class FileEntity {
}
