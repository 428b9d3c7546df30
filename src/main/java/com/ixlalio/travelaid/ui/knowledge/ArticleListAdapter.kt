/*
 * Rows of the knowledge list (item_article_list_item): cover, title, summary, meta line and a read
 * badge. A row tap opens the article; a badge tap toggles its read state.
 */
package com.ixlalio.travelaid.ui.knowledge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlalio.travelaid.R

/**
 * The adapter never changes read state itself. It only reports taps through the two callbacks, and
 * the caller must call submit again for the badge to change.
 */
class ArticleListAdapter(
    private val onClick: (Article) -> Unit,
    private val onToggleRead: (Article) -> Unit
) : RecyclerView.Adapter<ArticleListAdapter.Holder>() {

    private var items: List<Article> = emptyList()
    private var readIds: Set<String> = emptySet()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces both the list and the read ids, and redraws every row, since no per-item change is
     * computed.
     */
    fun submit(items: List<Article>, readIds: Set<String>) {
        this.items = items
        this.readIds = readIds
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_article_list_item, parent, false))

    /**
     * Listeners are set again on every bind because holders are reused for other articles. Each
     * lambda captures the article at this position.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val article = items[position]
        val v = holder.itemView
        // Read state comes only from readIds, matched by article id.
        val read = article.id in readIds
        v.findViewById<ImageView>(R.id.iv_article_thumb).setImageResource(article.coverRes)
        v.findViewById<TextView>(R.id.tv_article_title).text = article.title
        v.findViewById<TextView>(R.id.tv_article_summary).text = article.summary
        v.findViewById<TextView>(R.id.tv_article_meta).text =
            v.context.getString(R.string.knowledge_article_meta_format, article.readTime, article.sections.size)
        v.findViewById<TextView>(R.id.tv_read_badge).apply {
            setText(if (read) R.string.knowledge_badge_read else R.string.knowledge_badge_unread)
            // A read badge gets the orange chip; an unread one gets the default chip.
            setBackgroundResource(if (read) R.drawable.bg_chip_orange else R.drawable.bg_chip_default)
            setOnClickListener { onToggleRead(article) }
        }
        v.setOnClickListener { onClick(article) }
    }
}
