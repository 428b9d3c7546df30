/*
 * Hosts one of three tool screens in a single activity. start() puts a tool key in the intent, and
 * onCreate reads it to pick both the title string and the fragment; a missing or unknown key falls
 * back to the zone tool. Before that, attachBaseContext rebuilds the context with the user's
 * stored font scale, so the layout is inflated at that size.
 */
package com.ixlalio.travelaid.ui.tools

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.main.DoseFragment
import com.ixlalio.travelaid.ui.main.HealFragment
import com.ixlalio.travelaid.ui.main.ZoneFragment
import com.ixlalio.travelaid.ui.profile.UserPrefs

class ToolHostActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TOOL_TYPE = "extra_tool_type"
        const val TOOL_ZONE = "zone"
        const val TOOL_DOSE = "dose"
        const val TOOL_HEAL = "heal"

        fun start(context: Context, toolType: String) {
            context.startActivity(
                Intent(context, ToolHostActivity::class.java)
                    .putExtra(EXTRA_TOOL_TYPE, toolType)
            )
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // 字体缩放：按用户设置覆盖 fontScale 后再 createConfigurationContext。
        val scale = UserPrefs.fontScaleValue(UserPrefs.getFontScaleKey())
        // The configuration is copied from the base context so every other setting is kept and
        // only fontScale is overridden.
        val config = Configuration(newBase.resources.configuration)
        config.fontScale = scale
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_host)

        // A missing extra gets the zone key, which matches the else branches of both when blocks
        // below.
        val toolType = intent.getStringExtra(EXTRA_TOOL_TYPE) ?: TOOL_ZONE

        val titleRes = when (toolType) {
            TOOL_DOSE -> R.string.toolbox_dose_title
            TOOL_HEAL -> R.string.toolbox_heal_title
            else -> R.string.toolbox_zone_title
        }
        findViewById<TextView>(R.id.tv_tool_title).setText(titleRes)

        findViewById<TextView>(R.id.btn_back).setOnClickListener { finish() }

        // A fragment is added only on a fresh start, because after recreation the fragment manager
        // restores the existing one and a replace would put a new instance over it.
        if (savedInstanceState == null) {
            val fragment: Fragment = when (toolType) {
                TOOL_DOSE -> DoseFragment()
                TOOL_HEAL -> HealFragment()
                else -> ZoneFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.tool_fragment_container, fragment)
                .commit()
        }
    }
}
