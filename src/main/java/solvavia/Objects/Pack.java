/*
 * Mutable holder for one sound pack. Name, type and language are fixed by the constructor, while
 * url, entry count, installed value and version can be changed later through setters. The
 * description is not a constructor argument and can only be set afterwards.
 */
package solvavia.Objects;

/**
 * A sound pack as stored in the Pack table. The url and the archive's entry count come from the
 * server's pack list and are not stored.
 */
public class Pack {

	private int id;
	private String name;
	private String type;
	private String language;
	private String url;
	/**
	 * The entry count and the version are boxed Integers, so the constructor and the setters
	 * accept null for them.
	 */
	private Integer archiveInfo;
	/**
	 * The installed status is kept as a string rather than a boolean, so callers compare its text.
	 */
	private String installed;
	private Integer version;
	private String description;

	public Pack(int id, String name, String type, String language, String url, Integer archiveInfo, String installed, Integer version) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.language = language;
		this.url = url;
		this.archiveInfo = archiveInfo;
		this.installed = installed;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getLanguage() {
		return language;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getArchiveInfo() {
		return archiveInfo;
	}

	public void setArchiveInfo(Integer archiveInfo) {
		this.archiveInfo = archiveInfo;
	}

	public String getInstalled() {
		return installed;
	}

	public void setInstalled(String installed) {
		this.installed = installed;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
