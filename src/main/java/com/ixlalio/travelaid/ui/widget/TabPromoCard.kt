/*
 * Fills the promo card at the top of a tab (layout view_tab_promo_card) with its image, title and
 * subtitle.
 */
package com.ixlalio.travelaid.ui.widget

import android.view.View
import com.ixlalio.travelaid.databinding.ViewTabPromoCardBinding

object TabPromoCard {
    fun bind(card: View, image: Int, title: Int, subtitle: Int) {
        val binding = ViewTabPromoCardBinding.bind(card)
        binding.ivPromoImage.setImageResource(image)
        binding.tvPromoTitle.setText(title)
        binding.tvPromoSubtitle.setText(subtitle)
    }
}
