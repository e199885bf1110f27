package puzzle;

/**
 * Holds a count, a rank and a payload, all final and set once.
 */
public final class IndexedValue {
	public final int count;
	public final int rank;
	public final Object payload;

	public IndexedValue(int count, int rank, Object payload) {
		this.count = count;
		this.rank = rank;
		this.payload = payload;
	}

	// Bits 2 and 4 of mask replace rank and payload with their defaults.
	public IndexedValue(int count, int rank, Integer payload, int mask) {
		this(count, (mask & 2) != 0 ? 0 : rank, (mask & 4) != 0 ? null : payload);
	}
}
