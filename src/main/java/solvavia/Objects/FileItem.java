/*
 * Immutable row data for the file chooser. The constructor fixes all five strings, and they are
 * only read back through getters.
 */
package solvavia.Objects;

/**
 * One row of the file chooser; rows sort by name.
 */
public class FileItem implements Comparable<FileItem> {

	private String name;
	private String details;
	private String date;
	private String path;
	private String iconName;

	public FileItem(String name, String details, String date, String path, String iconName) {
		this.name = name;
		this.details = details;
		this.date = date;
		this.path = path;
		this.iconName = iconName;
	}

	public String getName() {
		return name;
	}

	public String getDetails() {
		return details;
	}

	public String getDate() {
		return date;
	}

	public String getPath() {
		return path;
	}

	public String getIconName() {
		return iconName;
	}

	@Override
	public int compareTo(FileItem other) {
		// Case is ignored, so "b.mp3" sorts after "A.wav". A null name on either side throws
		// NullPointerException.
		return name.compareToIgnoreCase(other.name);
	}
}
