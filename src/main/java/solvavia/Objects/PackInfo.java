/*
 * Read-only holder for one entry of the pack store's list. The constructor sets every stored
 * field, and the getters return them unchanged.
 */
package solvavia.Objects;

/**
 * One line of the pack store's list: what the store shows and what an install needs.
 */
public class PackInfo {

	private String name;
	private String type;
	private String language;
	private String description;
	private String url;
	private Integer archiveInfo;
	private String author;
	private Integer price;
	private int version;

	/**
	 * The entry count and the price arrive as ints and are boxed into Integer fields. That means
	 * getArchiveInfo and getPrice never return null for an instance built here.
	 */
	public PackInfo(String name, String type, String language, String description, String url, int archiveInfo, String author, int price, String size, int version) {
		this.name = name;
		this.type = type;
		this.language = language;
		this.description = description;
		this.url = url;
		this.archiveInfo = archiveInfo;
		this.author = author;
		this.price = price;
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

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public Integer getArchiveInfo() {
		return archiveInfo;
	}

	public String getAuthor() {
		return author;
	}

	public Integer getPrice() {
		return price;
	}

	public int getVersion() {
		return version;
	}
}
