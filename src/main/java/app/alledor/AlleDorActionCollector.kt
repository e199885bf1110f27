/*
 * Checks the bean's text against each emitted word list before passing the translation on. The
 * list is compiled into a fresh KeywordTrie, and the text is walked character by character,
 * recording every keyword that ends at each position. Any match sends a tracking event with the
 * comma-joined words and emits an error built from the action. No match emits a TranslateState in
 * a SuccessResult.
 */
package app.alledor

import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.shared.data.bean.TranslateBean
import app.core.KeywordTrie
import report.ReferrerLog
import keyword.KeywordMatch
import kotlinx.coroutines.flow.FlowCollector
import result.SuccessResult
import trie.TrieNode
import app.util2.trackEvent

class AlleDorActionCollector(
    val `$bean`: TranslateBean,
    val `$action`: AlleDorAction,
    val `$adSourceListener`: FlowCollector<Any?>,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        val trie = KeywordTrie()
        trie.compileKeywords(value.toMutableList())
        val data = `$bean`.data

        // Walk the text through the keyword trie and collect every filter word found
        val matches = ArrayList<KeywordMatch>()
        var node: TrieNode? = null
        for (index in data.indices) {
            val ch = data[index]
            // A null node starts from the root entry for this character. A missing child also
            // restarts there, after passing any fallback state to the trie.
            node = if (node == null) {
                trie.rootNodes[ch.code]
            } else if (!node.hasChild(ch)) {
                if (node.hasFallback) {
                    trie.collectFallback(data, index + 1, node.fallbackState, matches)
                }
                trie.rootNodes[ch.code]
            } else {
                node.children[ch]
            }
            if (node != null) {
                val outputs = node.outputs
                if (outputs != null) {
                    for (keywordId in outputs) {
                        // A 3-character keyword ending at index 5 gives start 3, so the match is
                        // data[3..5]. A negative start is skipped.
                        val start = index - trie.keywordLengths[keywordId] + 1
                        if (start >= 0) {
                            val keyword = trie.keywords[trie.keywordIndexes[keywordId]]
                            matches.add(KeywordMatch(data.substring(start, index + 1)))
                        }
                    }
                }
            }
        }

        if (matches.isNotEmpty()) {
            val filterWords = matches.joinToString(",") { it.keyword }
            trackEvent("f000_ai_fail") { setValue(filterWords) }
            val errType = ReferrerLog.createError(
                `$action`,
                "!!! contains filter word content", "0x404"
            )
            `$adSourceListener`.emit(errType)
        } else {
            val action = TranslateState(translateString = `$bean`.data, action = `$action`)

            `$adSourceListener`.emit(SuccessResult(action))
        }
    }


}
