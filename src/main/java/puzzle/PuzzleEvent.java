package puzzle;

/**
 * Holds a count, a rank and a payload, all final and set once.
 */
public final class PuzzleEvent {
	public final int count;
	public final int rank;
	public final Object payload;

	public PuzzleEvent(int count, int rank, Object payload) {
		this.count = count;
		this.rank = rank;
		this.payload = payload;
	}

	public PuzzleEvent(int count, int rank) {
		this(count, rank, null);
	}

	// Bits 2 and 4 of mask replace rank and payload with their defaults.
	public PuzzleEvent(int count, int rank, Integer payload, int mask) {
		this(count, (mask & 2) != 0 ? 0 : rank, (mask & 4) != 0 ? null : payload);
	}
}
