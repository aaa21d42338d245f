package solvavia.Objects;

/**
 * A board category as stored in the Categoria table; the default name is the name it was
 * created with.
 */
public class Category {

	private long id;
	private String name;
	private String defaultName;
	private int position;

	public Category(long id, String name, String defaultName, int position) {
		this.id = id;
		this.name = name;
		this.defaultName = defaultName;
		this.position = position;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
