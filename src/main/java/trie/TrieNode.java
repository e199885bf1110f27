package trie;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of the compiled keyword automaton: its transitions by character, the ids of the patterns
 * that end here, and for a wildcard position the state reached by skipping one character.
 */
public final class TrieNode {
    public boolean hasFallback;
    public TrieNode fallbackState;
    public final HashMap<Character, TrieNode> children = new HashMap<>();
    public ArrayList<Integer> outputs;

    public void addChild(char ch, TrieNode next) {
        children.put(ch, next);
    }

    public boolean hasChild(char ch) {
        return children.containsKey(ch);
    }

    /** Records that pattern id ends in this state (once). */
    public void addOutput(int id) {
        if (outputs == null) {
            outputs = new ArrayList<>();
        }
        if (!outputs.contains(id)) {
            outputs.add(id);
        }
    }
}
