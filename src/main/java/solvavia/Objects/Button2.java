/*
 * Mutable record of one sound button. The constructor sets every field, and setters can change
 * every field except the id and the original name.
 */
package solvavia.Objects;

/**
 * A sound button as stored in the Boton table. State 1 is active, 0 hidden.
 */
public class Button2 {

	private long id;
	private String name;
	private String mediaPath;
	private long categoryId;
	private String originalName;
	/**
	 * This slot orders the button among its category's buttons. HideButtonListener calls
	 * decrementButtonPositions from this position plus one when the button is removed, so hiding
	 * the button at 3 passes 4.
	 */
	private int position;
	private int state;

	public Button2(long id, String name, String mediaPath, long categoryId, String originalName, int position, int state) {
		this.id = id;
		this.name = name;
		this.mediaPath = mediaPath;
		this.categoryId = categoryId;
		this.originalName = originalName;
		this.position = position;
		this.state = state;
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

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getOriginalName() {
		return originalName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
