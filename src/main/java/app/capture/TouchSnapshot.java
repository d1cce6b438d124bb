/*
 * Holds a touch position, time and target buffer. Equality and hashing use only the target, so two
 * snapshots of the same target are equal whatever their coordinates or times.
 */
package app.capture;

public class TouchSnapshot {

	private long timestamp;
	private BitmapBuffer target;
	private int[] coordinates;
	
	public TouchSnapshot() {
	}
	
	/**
	 * Keeps the given coordinate array itself rather than a copy.
	 */
	public TouchSnapshot(int[] coordinates, long timestamp, BitmapBuffer target) {
		this.coordinates = coordinates;
		this.timestamp = timestamp;
		this.target = target;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public BitmapBuffer getTarget() {
		return target;
	}

	public int[] getCoordinates() {
		return coordinates;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		
		TouchSnapshot other = (TouchSnapshot) obj;
		return target != null ? target.equals(other.target) : other.target == null;
	}

	@Override
	public int hashCode() {
		return target != null ? target.hashCode() : 0;
	}

}
