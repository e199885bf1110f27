package keyword

/** One filter word found in a text: the matched substring. */
class KeywordMatch(val keyword: String)
