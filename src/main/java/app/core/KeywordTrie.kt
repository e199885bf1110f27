package app.core

import java.util.ArrayList
import java.util.Hashtable
import keyword.KeywordMatch
import trie.TrieBuildNode
import trie.TrieNode

/**
 * The forbidden-word filter of the AI-art prompts: an Aho-Corasick automaton over keywords that may
 * hold wildcards ('.' any character, '?' optional, backslash escape, [..] character sets, (..|..)
 * alternatives). Split out of the R8-merged app.core.ComponentHolder (its kind 17); the other
 * roles of that class are library internals.
 */
@Suppress("UNCHECKED_CAST")
class KeywordTrie {

    companion object {
        /** Joins every combination of the option lists, separated by '\u0001'. */
        @JvmStatic
        fun expandCombinations(
            map: Hashtable<Int, ArrayList<String>>,
            index: Int,
            maxIndex: Int,
            current: String,
            result: ArrayList<String>
        ) {
            // Builds depth first, one segment per option list from map[0] to map[maxIndex], so the
            // number of results is the product of the list sizes, and the keys must run from 0 to
            // maxIndex with no gaps. Writing '|' for the separator, map {0: ["", "b"], 1: ["",
            // "c"]} yields "|", "|c", "b|", "b|c" in that order.
            if (index == maxIndex) {
                for (v in map[index]!!) {
                    // Every path begins with one separator ahead of its first option, and
                    // substring(1) drops it. Splitting then gives exactly maxIndex + 1 pieces,
                    // empty options included.
                    result.add((current + '\u0001' + v).substring(1))
                }
            } else {
                for (v in map[index]!!) {
                    expandCombinations(map, index + 1, maxIndex, current + '\u0001' + v, result)
                }
            }
        }
    }

    /** Root transitions indexed by UTF-16 code unit. */
    var rootNodes: Array<TrieNode?> = arrayOfNulls(0)

    /** Length of each expanded pattern. */
    var keywordLengths: IntArray = IntArray(0)

    /** Index in keywords of the keyword each expanded pattern came from. */
    var keywordIndexes: IntArray = IntArray(0)

    /** The keywords in input order. */
    var keywords: Array<String> = arrayOf()

    /**
     * Expands the wildcard syntax of the keywords ('.', '?', '\\', [..], (..|..)) and builds the
     * matching automaton used by [collectFallback].
     */
    fun compileKeywords(keywordList: List<String>) {
        // keywords keeps the keywords in input order; keywordIndexes maps each pattern back to an
        // index here.
        keywords = keywordList.toTypedArray()

        // These three lists run parallel, one entry per expanded pattern. idx counts keywords
        // rather than patterns, so every pattern from one keyword shares its idx.
        val lenList = ArrayList<Int>()
        val idList = ArrayList<Int>()
        val patterns = ArrayList<String>()
        var idx = 0
        for (ktmp1 in keywordList) {
            var isSpecial = false

            var ktmp1Idx = 0
            // A keyword free of '.', '?', '\\', '[' and '(' is taken as it stands and never goes
            // through String.format, so a '%' in it needs no escaping.
            while (ktmp1Idx < ktmp1.length) {
                val ktmp1Chr = ktmp1[ktmp1Idx]
                if (ktmp1Chr == '.' || ktmp1Chr == '?' || ktmp1Chr == '\\' || ktmp1Chr == '[' || ktmp1Chr == '(') {
                    isSpecial = true
                    break
                }

                ktmp1Idx++
            }

            if (!isSpecial) {
                patterns.add(ktmp1)
                lenList.add(ktmp1.length)
                idList.add(idx)
                idx++
                continue
            }

            // A special keyword becomes a String.format template in sbtmp1. Fixed characters are
            // written out, and each optional or choice spot becomes a numbered placeholder whose
            // options go into map under idx0.
            var idx0 = 0
            val sbtmp1 = StringBuilder()
            val map = Hashtable<Int, ArrayList<String>>()
            run {
                var index = 0
                while (index < ktmp1.length) {
                    val chr = ktmp1[index]
                    if (chr == '.') {
                        if (index + 1 < ktmp1.length && ktmp1[index + 1] == '?') {
                            val values = ArrayList<String>()
                            values.add("")
                            values.add('\u0000'.toString())
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index++
                        } else {
                            sbtmp1.append('\u0000')
                        }
                    } else if (chr == '\\') {
                        // A backslash, a character and then '?' make that character optional.
                        // index += 2 plus the step at the end of the loop skips all three.
                        if (index + 2 < ktmp1.length && ktmp1[index + 2] == '?') {
                            val values = ArrayList<String>()
                            values.add("")
                            values.add(ktmp1[index + 1].toString())
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index += 2
                        } else {
                            // Otherwise the next character is taken literally, with '%' doubled so
                            // that String.format prints it. A backslash at the very end throws.
                            index++
                            if (index < ktmp1.length) {
                                sbtmp1.append(if (ktmp1[index] == '%') "%%" else ktmp1[index].toString())
                            } else {
                                throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e3a\\")
                            }
                        }
                    } else if (chr == '[') {
                        // A set collects one option per character up to ']', and a backslash takes
                        // the next character literally. ch starts as '[', so a '[' at the end of
                        // the keyword also fails the ']' check below.
                        var indexTmp1 = index + 1
                        var ch = chr
                        val values = ArrayList<String>()
                        while (indexTmp1 < ktmp1.length) {
                            ch = ktmp1[indexTmp1]
                            if (ch == ']') {
                                break
                            } else if (ch == '\\') {
                                if (indexTmp1 + 1 < ktmp1.length) {
                                    values.add(ktmp1[indexTmp1 + 1].toString())
                                    indexTmp1 += 2
                                } else {
                                    indexTmp1++
                                }
                            } else {
                                values.add(ch.toString())
                                indexTmp1++
                            }
                        }

                        if (ch != ']') {
                            throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e0d\u4e3a]")
                        } else if (indexTmp1 + 1 < ktmp1.length && ktmp1[indexTmp1 + 1] == '?') {
                            values.add("")
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1 + 1
                        } else {
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1
                        }
                    } else if (chr == '(') {
                        // Alternatives split on '|'. The text after the last '|' is added once the
                        // loop ends, so "(a|b|)" gives "a", "b" and an empty option.
                        var indexTmp1 = index + 1
                        var ch = chr
                        var valueTmp1 = ""
                        val values = ArrayList<String>()
                        while (indexTmp1 < ktmp1.length) {
                            ch = ktmp1[indexTmp1]
                            if (ch == ')') {
                                break
                            } else if (ch == '|') {
                                values.add(valueTmp1)
                                valueTmp1 = ""
                                indexTmp1++
                            } else if (ch == '\\') {
                                if (indexTmp1 + 1 < ktmp1.length) {
                                    valueTmp1 = StringBuilder(valueTmp1).append(ktmp1[indexTmp1 + 1])
                                        .toString()
                                    indexTmp1 += 2
                                } else {
                                    indexTmp1++
                                }
                            } else {
                                valueTmp1 += ch
                                indexTmp1++
                            }
                        }

                        values.add(valueTmp1)
                        if (ch != ')') {
                            throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e0d\u4e3a)")
                        } else if (indexTmp1 + 1 < ktmp1.length && ktmp1[indexTmp1 + 1] == '?') {
                            values.add("")
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1 + 1
                        } else {
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1
                        }
                    } else if (index + 1 < ktmp1.length && ktmp1[index + 1] == '?') {
                        val values = ArrayList<String>()
                        values.add("")
                        values.add(ktmp1[index].toString())
                        map[idx0] = values
                        idx0++
                        sbtmp1.append("%$idx0\$s")
                        index++
                    } else if (chr == '{') {
                        sbtmp1.append('{')
                    } else if (chr == '}') {
                        sbtmp1.append('}')
                    } else {
                        sbtmp1.append(if (chr == '%') "%%" else chr.toString())
                    }

                    index++
                }
            }

            val ktmp2List: ArrayList<String> = ArrayList()

            // With no placeholders the template is never formatted, so the '%%' escapes are undone
            // by hand.
            if (map.size == 0) {
                ktmp2List.add(sbtmp1.toString().replace("%%", "%"))
            } else {
                val combinations = ArrayList<String>()
                expandCombinations(
                    map,
                    0,
                    map.keys.size - 1,
                    "",
                    combinations
                )
                val format = sbtmp1.toString()
                // Each combination fills the placeholders in order. Combinations that give the
                // same text are kept once per keyword; "(a|)?", for example, yields the empty
                // string twice.
                for (combination in combinations) {
                    // Same separator as expandCombinations uses.
                    val j = String.format(
                        format,
                        *combination.split('\u0001'.toString())
                            .toTypedArray<Any?>()
                    )
                    if (!ktmp2List.contains(j)) {
                        ktmp2List.add(j)
                    }
                }
            }

            // Every expansion of one keyword gets that keyword's idx, so any pattern index leads
            // back to an entry of keywords.
            for (ktmp2 in ktmp2List) {
                patterns.add(ktmp2)
                lenList.add(ktmp2.length)
                idList.add(idx)
            }

            idx++
        }

        // keywordLengths and keywordIndexes run parallel to patterns: the length of each expanded pattern, and
        // the index in keywords of the keyword it came from. E.g. keyword 0 "ab?c?" yields "a",
        // "ab", "ac", "abc", with lengths 1, 2, 2, 3, all with id 0.
        keywordLengths = IntArray(lenList.size)
        for (i in 0 until keywordLengths.size) {
            keywordLengths[i] = lenList[i]
        }
        keywordIndexes = IntArray(idList.size)
        for (num in 0 until keywordIndexes.size) {
            keywordIndexes[num] = idList[num]
        }

        // xTable groups build nodes by the e value each one first receives, for the ordering
        // below.
        val root = TrieBuildNode()
        val xTable = Hashtable<Int, MutableList<TrieBuildNode>>()

        for (ELi2 in patterns.indices) {
            val ELs2 = patterns[ELi2]

            var ELi3 = 0
            while (ELi3 < ELs2.length && ELs2[ELi3] == '\u0000') {
                ELi3++
            }

            var ELo5 = root

            var ELi4 = ELi3
            while (ELi4 < ELs2.length) {
                ELo5 = ELo5.a(ELs2[ELi4])
                // e is set only once, by the first pattern that reaches the node, and the node is
                // then filed in xTable under that value.
                if (ELo5.e == 0) {
                    ELo5.e = ELi4 + 1 - ELi3

                    if (!xTable.containsKey(ELo5.e)) {
                        val xm2List = ArrayList<TrieBuildNode>()

                        xm2List.add(ELo5)
                        xTable[ELo5.e] = xm2List
                    } else {
                        xTable[ELo5.e]!!.add(ELo5)
                    }
                }
                ELi4++
            }

            ELo5.b(ELi2)
        }
        for (i1 in patterns.indices) {
            val ELs2: String = patterns[i1]

            // Pass two attaches each pattern with an inner wildcard to the nodes of other patterns
            // it also matches. It runs after pass one, so every branch it expands into already
            // exists.
            if (ELs2.contains('\u0000'.toString())) {
                var ELi3 = 0
                while (ELi3 < ELs2.length && ELs2[ELi3] == '\u0000') {
                    ELi3++
                }
                var ELl6 = ArrayList<TrieBuildNode>()

                ELl6.add(root)

                var ELi4 = ELi3
                while (ELi4 < ELs2.length) {
                    val ELl7: ArrayList<TrieBuildNode> = ArrayList<TrieBuildNode>()
                    val Els8 = ELs2[ELi4]
                    var ELm9: TrieBuildNode
                    if (Els8 == '\u0000') {
                        for (ELm8 in ELl6) {
                            for (ELi9 in ELm8.w.keys) {
                                ELl7.add(ELm8.w[ELi9] as TrieBuildNode)
                            }
                        }
                        ELl6 = ELl7
                    } else {
                        // A fixed character steps each frontier node through a(Els8), and any node
                        // whose e is still zero is numbered and filed just as in pass one.
                        for (ELm8 in ELl6) {
                            ELm9 = ELm8.a(Els8)
                            if (ELm9.e == 0) {
                                ELm9.e = ELi4 + 1 - ELi3

                                if (!xTable.containsKey(ELm9.e)) {
                                    val xm2List = ArrayList<TrieBuildNode>()
                                    xm2List.add(ELm9)
                                    xTable[ELm9.e] = xm2List
                                } else {
                                    xTable[ELm9.e]?.add(ELm9)
                                }
                            }
                            ELl7.add(ELm9)
                        }
                        ELl6 = ELl7
                    }
                    ELi4++
                }
                for (ELm8 in ELl6) {
                    ELm8.b(i1)
                }
            }
        }

        val ELl6 = ArrayList<TrieBuildNode>()

        ELl6.add(root)

        // Root comes first, then the nodes in order of e from 1 upward. Pass one inserts every
        // prefix of every pattern, so each length up to the longest pattern has nodes and
        // xTable[ELi2] is present.
        for (ELi2 in 1..xTable.size) {
            val xm1List = xTable[ELi2]!!

            for (ELi3 in xm1List.indices) {
                ELl6.add(xm1List[ELi3])
            }
        }

        xTable.clear()

        // In that order each node gets d, its place in ELl6. x comes from following x links from
        // ELo3.y.x until a node whose w holds ELo3's character i, as with Aho-Corasick failure
        // links. When the walk finds no such node or starts at null, x is root; otherwise the node
        // also inherits every index in v of its new x.
        for (ELi2 in 1 until ELl6.size) {
            val ELo3 = ELl6[ELi2]

            ELo3.d = ELi2

            var ELo4: TrieBuildNode? = ELo3.y.x
            val ELs5: Char = ELo3.i

            while (ELo4 != null) {
                if (ELo4.w != null) {
                    if (ELo4.w.containsKey(ELs5)) {
                        break
                    }
                }
                ELo4 = ELo4.x
            }

            if (ELo4 == null) {
                ELo3.x = root
            } else {
                ELo3.x = ELo4.w[ELs5] as TrieBuildNode

                val inherited = ELo3.x.v
                if (inherited != null) {
                    for (ELi3 in inherited) {
                        ELo3.b(ELi3 as Int)
                    }
                }
            }
        }

        for (i in 1 until ELl6.size) {
            val ELo3 = ELl6[i]

            if (ELo3.e == 1) {
                continue
            }

            if (ELo3.w != null) {
                if (ELo3.w.containsKey('\u0000')) {
                    ELo3.Z = true
                }
            }

            if (ELo3.x.Z) {
                ELo3.Z = true
            }

            if (ELo3.i == '\u0000') {
                ELo3.X = true
            } else if (ELo3.y.X) {
                ELo3.X = true
                ELo3.Y = ELo3.y.Y + 1
                if (ELo3.x !== root) {
                    if (ELo3.x.e <= ELo3.Y) {
                        ELo3.x = root
                    }
                }
            }
        }

        // root.x is set only after the linking loop, whose walk ends when x is null. If root
        // pointed at itself there, the walk would never end whenever root has no child for the
        // character.
        root.x = root

        val ELt0: TrieBuildNode = ELl6[0]
        val ELm0: ArrayList<TrieNode> = ArrayList()
        // One TrieNode is made per build node at the same index, so the d of each w target indexes
        // ELm0 directly.
        for (ELi2 in ELl6.indices) {
            ELm0.add(TrieNode())
        }

        // Runs from the last node back to root. Root, where the chain walks below stop, is
        // converted and cleared last, after every other node has read it.
        var ELi2 = ELm0.size - 1
        while (ELi2 >= 0) {
            val ELo3 = ELl6[ELi2]
            val ELamA: TrieNode = ELm0[ELi2]

            if (ELo3.w != null) {
                for (ELc4 in ELo3.w.keys) {
                    val id: Int = (ELo3.w[ELc4] as TrieBuildNode).d
                    if (ELc4 == '\u0000') {
                        ELamA.hasFallback = true
                        ELamA.fallbackState = ELm0[id]
                    } else {
                        ELamA.addChild(ELc4 as Char, ELm0[id])
                    }
                }
            }

            // An X node outputs only patterns longer than its Y; with Y 2, a pattern of length 2
            // is dropped.
            if (ELo3.v != null) {
                for (ELi5 in ELo3.v) {
                    if (ELo3.X) {
                        if (patterns[ELi5 as Int].length > ELo3.Y) {
                            ELamA.addOutput(ELi5)
                        }
                    } else {
                        ELamA.addOutput(ELi5 as Int)
                    }
                }
            }
            // Copies in what the x chain adds: children and outputs not already present, and the
            // first fallback found if the node has none, so matching never follows links. For an X
            // node the walk stops at the first chain node whose e is no more than Y.
            var ELo4 = ELo3.x

            while (ELo4 !== ELt0) {
                if (ELo3.X) {
                    if (ELo4.e <= ELo3.Y) {
                        break
                    }
                }

                if (ELo4.w != null) {
                    for (ELc6 in ELo4.w.keys) {
                        val id: Int = (ELo4.w[ELc6] as TrieBuildNode).d

                        if (ELc6 == '\u0000') {
                            ELamA.hasFallback = true

                            if (ELamA.fallbackState == null) {
                                ELamA.fallbackState = ELm0[id]
                            }

                            continue
                        }

                        if (!ELamA.hasChild(ELc6 as Char)) {
                            ELamA.addChild(ELc6, ELm0[id])
                        }
                    }
                }

                if (ELo4.v != null) {
                    for (ELi7 in ELo4.v) {
                        if (ELo3.X) {
                            if (patterns[ELi7 as Int].length > ELo3.Y) {
                                ELamA.addOutput(ELi7)
                            }
                        } else {
                            ELamA.addOutput(ELi7 as Int)
                        }
                    }
                }

                ELo4 = ELo4.x
            }

            // Once converted, the build node's maps and links are dropped, and only the TrieNode
            // objects stay in use.
            val ELo5: TrieBuildNode = ELl6[ELi2]

            if (ELo5.v != null) {
                ELo5.v.clear()
                ELo5.v = null
            }

            if (ELo5.w != null) {
                ELo5.w.clear()
                ELo5.w = null
            }

            ELo5.x = null
            ELo5.y = null

            ELi2--
        }
        ELl6.clear()

        val di4Arr = arrayOfNulls<TrieNode>(65536)
        for (ELc0 in ELm0[0].children.keys) {
            di4Arr[(ELc0 as Char).code] = ELm0[0].children[ELc0] as TrieNode
        }
        rootNodes = di4Arr
    }

    /** Walks [ktmp1] from [index0] through the automaton and collects every matched substring. */
    fun collectFallback(
        ktmp1: String,
        index0: Int,
        stmp1: TrieNode,
        result: ArrayList<KeywordMatch>
    ) {
        // The first character read, ktmp1[index0], is looked up among the children of stmp1. The
        // walk ends at the first character with no child: with a fallback it goes on by recursion
        // one position later, otherwise it returns, so matches starting elsewhere need further
        // calls.
        var index1 = index0
        var stmp1Tmp = stmp1

        while (index1 < ktmp1.length) {
            val ch = ktmp1[index1]

            if (!stmp1Tmp.hasChild(ch)) {
                // With a wildcard fallback, fallbackState consumes the unmatched character and matching
                // continues at the next position.
                if (stmp1Tmp.hasFallback) {
                    collectFallback(ktmp1, index1 + 1, stmp1Tmp.fallbackState!!, result)
                }
                return
            }

            stmp1Tmp = stmp1Tmp.children[ch] as TrieNode

            val hits = stmp1Tmp.outputs

            if (hits != null) {
                for (hit in hits) {
                    val patternIndex = hit as Int
                    // s is where the match began. A pattern of length 3 hit at index1 5 gives s 3
                    // and matched = ktmp1.substring(3, 6), while a start before the string, s < 0,
                    // is skipped.
                    val s = index1 - keywordLengths[patternIndex] + 1
                    if (s < 0) continue
                    val kr = keywordIndexes[patternIndex]
                    val kw = keywords[kr]
                    val matched: String = ktmp1.substring(s, index1 + 1)
                    result.add(KeywordMatch(matched))
                }
            }

            index1++
        }
    }
}
