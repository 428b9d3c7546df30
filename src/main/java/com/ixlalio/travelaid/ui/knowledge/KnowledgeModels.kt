/*
 * Data classes of the knowledge library and the quiz, as KnowledgeRepository and QuizRepository
 * build them.
 */
package com.ixlalio.travelaid.ui.knowledge

data class KnowledgeCategory(val id: String, val name: String, val desc: String)

data class Article(
    val id: String,
    val categoryId: String,
    val title: String,
    val summary: String,
    val essence: String,
    val readTime: Int,
    val coverRes: Int,
    val sections: List<ArticleSection>
)

data class ArticleSection(
    val heading: String?,
    val paragraphs: List<String>,
    val bullets: List<String> = emptyList(),
    val image: Int? = null,
    val caption: String? = null
)

data class QuizQuestion(
    val id: Int,
    val prompt: String,
    val options: List<String>,
    val answerIndex: Int,
    val explanation: String
)
