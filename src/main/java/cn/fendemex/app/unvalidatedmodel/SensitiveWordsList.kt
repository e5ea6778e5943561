/*
 * Keeps one shared SensitiveWords snapshot, replaced by updateWords and dropped by clear; each
 * query rebuilds a trimmed, non-blank word list and matches it by plain substring.
 */
package cn.fendemex.app.unvalidatedmodel

/** 敏感词库 - 持有 SensitiveWords 数据并提供查询方法 */
object SensitiveWordsList {
  /**
   * Null before updateWords or after clear; queries then see no words.
   */
  private var sensitiveWords: SensitiveWords? = null

  /** 更新敏感词库数据 */
  fun updateWords(data: SensitiveWords) {
    sensitiveWords = data
  }

  /** 获取所有敏感词列表（去掉空白词，并 trim 每个词） */
  fun getWords(): List<String> {
    val raw = sensitiveWords?.keywords?.defaultWords ?: return emptyList()
    // Blank entries are dropped before trimming, so " ab " becomes "ab".
    val nonBlank = raw.filter { it.isNotBlank() }
    val allVariants = mutableListOf<String>()
    for (word in nonBlank) {
      allVariants.add(word.trim())
    }
    return allVariants
  }

  /** 检查文本是否包含敏感词，返回第一个匹配的词；无替换，直接检测 */
  fun containsSensitiveWord(text: String): String? {
    if (text.isBlank()) return null
    val words = getWords()
    for (word in words) {
      // Case-sensitive and in list order: the earliest listed word found wins.
      if (text.contains(word)) return word
    }
    return null
  }

  /** 查找文本中所有包含的敏感词 */
  fun findSensitiveWords(text: String): List<String> {
    if (text.isEmpty() || !isLoaded()) return emptyList()
    val words = getWords()
    val hits = mutableListOf<String>()
    for (word in words) {
      if (text.contains(word)) hits.add(word)
    }
    return hits
  }

  /** 库是否已加载 */
  fun isLoaded(): Boolean = sensitiveWords != null && getWords().isNotEmpty()

  /** 清空词库 */
  fun clear() {
    sensitiveWords = null
  }
}
