/*
 * Shows one article (extra "article_id"): title, essence and each section as heading, paragraph,
 * bullet and image rows, and marks the article read.
 */
package com.ixlalio.travelaid.ui.knowledge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlalio.travelaid.R

/**
 * The body is built as plain rows appended to one LinearLayout, not as a recycled list.
 */
class ArticleDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        // A missing extra becomes "" for the lookup. When nothing matches, the activity finishes,
        // and the return stops the rest from running on a null article.
        val article = KnowledgeRepository.findById(intent.getStringExtra("article_id") ?: "")
        if (article == null) { finish(); return }
        // The article is marked read as soon as it is opened, before any content is built.
        KnowledgeReadRepository.markRead(article.id)

        findViewById<TextView>(R.id.tv_detail_title).text = article.title
        val list = findViewById<LinearLayout>(R.id.rv_detail)
        // Inflates with list as parent so the row gets its layout params, attaches it explicitly,
        // and returns the row so image rows can also set their picture.
        fun row(layout: Int, textId: Int, text: String) =
            layoutInflater.inflate(layout, list, false).also {
                it.findViewById<TextView>(textId).text = text
                list.addView(it)
            }
        row(R.layout.item_article_detail_subtitle, R.id.tv_detail_subtitle, article.essence)
        article.sections.forEach { s ->
            s.heading?.let { row(R.layout.item_article_detail_heading, R.id.tv_detail_heading, it) }
            s.paragraphs.forEach { row(R.layout.item_article_detail_paragraph, R.id.tv_detail_paragraph, it) }
            // Bullet rows reuse the paragraph text id inside their own layout; the format string
            // wraps each bullet's text.
            s.bullets.forEach { row(R.layout.item_article_detail_bullet, R.id.tv_detail_paragraph, getString(R.string.article_detail_bullet_format, it)) }
            s.image?.let { img ->
                row(R.layout.item_article_detail_image, R.id.tv_detail_image_caption, s.caption ?: "")
                    .findViewById<ImageView>(R.id.iv_detail_image).setImageResource(img)
            }
        }
    }
}
