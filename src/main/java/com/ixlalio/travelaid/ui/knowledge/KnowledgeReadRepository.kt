/*
 * Stores which articles are read as one sorted, comma-joined string of IDs under a single MMKV
 * key. Every write reads the whole set, edits it and writes the string back. Counts and
 * percentages are derived from that set against the current article list.
 */
package com.ixlalio.travelaid.ui.knowledge

import com.ixlalio.travelaid.util.MMKVStore

/**
 * 科普「已读」进度仓储（MMKV）。
 * Key: knowledge_read_article_ids  Value: 逗号分隔的文章 ID 列表
 */
object KnowledgeReadRepository {

    private const val KEY_READ_IDS = "knowledge_read_article_ids"

    fun readIds(): Set<String> {
        val raw = MMKVStore.getString(KEY_READ_IDS, "")
        if (raw.isEmpty()) return emptySet()
        // Pieces are trimmed and blanks dropped, so "a, ,b" gives {a, b}.
        return raw.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    fun isRead(articleId: String): Boolean = readIds().contains(articleId)

    fun markRead(articleId: String) {
        if (articleId.isBlank()) return
        val ids = readIds().toMutableSet()
        // add returns false for an ID already present, so nothing is rewritten in that case.
        if (!ids.add(articleId)) return
        // Sorting keeps the stored string the same no matter what order IDs were added in.
        MMKVStore.putString(KEY_READ_IDS, ids.sorted().joinToString(","))
    }

    /** 切换已读状态，返回切换后是否为已读 */
    fun toggleRead(articleId: String): Boolean {
        val ids = readIds().toMutableSet()
        val nowRead = if (ids.contains(articleId)) {
            ids.remove(articleId)
            false
        } else {
            ids.add(articleId)
            true
        }
        MMKVStore.putString(KEY_READ_IDS, ids.sorted().joinToString(","))
        return nowRead
    }

    fun readCount(totalArticles: Int): Int {
        // Only IDs of articles that still exist are counted, so stored IDs of removed articles are
        // ignored.
        val allIds = KnowledgeRepository.allArticlesList().map { it.id }.toSet()
        return readIds().count { it in allIds }.coerceAtMost(totalArticles)
    }

    fun progressPercent(totalArticles: Int): Int {
        if (totalArticles <= 0) return 0
        // The percentage uses integer division, so it floors. For example, 3 read of 7 gives 300 /
        // 7 = 42.
        return (readCount(totalArticles) * 100 / totalArticles).coerceIn(0, 100)
    }

    fun clearAll() {
        MMKVStore.remove(KEY_READ_IDS)
    }
}
