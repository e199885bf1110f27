package trie;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Node of the keyword trie while KeywordTrie.compileKeywords builds it: w children by character,
 * x failure link, y parent, i its character ('\u0000' is the one-character wildcard), e depth
 * (0 until placed), d breadth-first index, v ids of the patterns ending here, Z a wildcard
 * follows, X past a wildcard, Y characters since that wildcard.
 */
public final class TrieBuildNode {
    public HashMap<Character, TrieBuildNode> w = new HashMap<>();
    public TrieBuildNode x;
    public TrieBuildNode y;
    public char i;
    public int e;
    public int d;
    public ArrayList<Integer> v;
    public boolean Z;
    public boolean X;
    public int Y;

    /** The child on ch, created (with this node as parent) on first use. */
    public TrieBuildNode a(char ch) {
        TrieBuildNode child = w.get(ch);
        if (child == null) {
            child = new TrieBuildNode();
            child.y = this;
            child.i = ch;
            w.put(ch, child);
        }
        return child;
    }

    /** Records that pattern id ends here (once). */
    public void b(int id) {
        if (v == null) {
            v = new ArrayList<>();
        }
        if (!v.contains(id)) {
            v.add(id);
        }
    }
}
