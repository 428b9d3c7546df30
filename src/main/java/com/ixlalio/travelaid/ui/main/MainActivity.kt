/*
 * The launcher screen: a bottom navigation with the shade-bench, toolbox and archive tabs, each
 * swapped into fragment_container. On first start the privacy guide asks for consent (declining
 * closes the app), and then the new-user guide is shown once.
 */
package com.ixlalio.travelaid.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.config.AppConfig
import com.ixlalio.travelaid.databinding.DialogPrivacyGuideBinding
import com.ixlalio.travelaid.ui.guide.NewUserGuideDialog
import com.ixlalio.travelaid.ui.webview.WebViewActivity
import com.ixlalio.travelaid.util.MMKVStore
import com.ixlalio.travelaid.util.OnboardingPrefs

/**
 * Hosts the three tabs and runs the first-start consent steps. Each tab selection swaps in a newly
 * built fragment, so no tab keeps its own state between switches.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Saved as true only when the agree button is tapped. While it reads as false, every
         * onCreate shows the privacy dialog again.
         */
        const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }

    private lateinit var bottomNav: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNav = findViewById(R.id.bottom_nav)
        // Any item id other than the toolbox or archive tab falls back to the shade-bench
        // fragment.
        bottomNav.setOnItemSelectedListener { item ->
            val fragment: Fragment = when (item.itemId) {
                R.id.tab_toolbox -> ToolboxFragment()
                R.id.tab_archive -> ArchiveFragment()
                else -> ShadeBenchFragment()
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
            // Returning true tells the bar to show the tapped item as selected. False would leave
            // the highlight where it was.
            true
        }
        // This runs only on a fresh start. After recreation, the fragment manager restores the
        // container's fragment and this call is skipped, so the restored one is not replaced.
        // Setting the selection goes through the listener above, which commits the transaction.
        if (savedInstanceState == null) selectTab(R.id.tab_shade_bench)

        // This check also runs after recreation. A dialog that was open would therefore be shown
        // again until the user agrees.
        if (!MMKVStore.getBoolean(KEY_PRIVACY_AGREED, false)) showPrivacyGuide() else showGuideOnce()
    }

    /**
     * Setting selectedItemId fires the selection listener, so a call from code switches the
     * fragment exactly as a tap does.
     */
    fun selectTab(itemId: Int) {
        bottomNav.selectedItemId = itemId
    }

    private fun showGuideOnce() {
        if (!OnboardingPrefs.isGuideShown()) NewUserGuideDialog.show(this, true)
    }

    /**
     * The dialog cannot be cancelled, so only the agree or disagree button closes it.
     */
    private fun showPrivacyGuide() {
        val binding = DialogPrivacyGuideBinding.inflate(LayoutInflater.from(this))
        val dialog = AlertDialog.Builder(this).setView(binding.root).setCancelable(false).create()
        binding.tvPrivacyPolicy.setOnClickListener {
            WebViewActivity.start(this, AppConfig.PRIVACY_POLICY_URL, getString(R.string.privacy_policy_title))
        }
        binding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(this, AppConfig.USER_AGREEMENT_URL, getString(R.string.user_agreement_title))
        }
        // Agree starts disabled. The checkbox listener below keeps its enabled state and its
        // background in step with the tick.
        binding.btnAgree.isEnabled = false
        binding.cbAgree.setOnCheckedChangeListener { _, checked ->
            binding.btnAgree.isEnabled = checked
            binding.btnAgree.setBackgroundResource(if (checked) R.drawable.bg_dialog_btn_agree else R.drawable.bg_dialog_btn_agree_disabled)
        }
        binding.btnAgree.setOnClickListener {
            // The flag is saved before the dialog closes, so the next launch goes straight to
            // showGuideOnce.
            MMKVStore.putBoolean(KEY_PRIVACY_AGREED, true)
            dialog.dismiss()
            showGuideOnce()
        }
        binding.btnDisagree.setOnClickListener {
            dialog.dismiss()
            // The flag stays unset when the user declines, so the next start asks again.
            finish()
        }
        dialog.show()
    }
}
