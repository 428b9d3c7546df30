/*
 * The about page: app name and version, the feature list and the company.
 */
package com.ixlalio.travelaid.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.config.AppConfig
import com.ixlalio.travelaid.ui.widget.addLine

/**
 * A static page that is filled once in onCreate and has no state of its own.
 */
class AboutActivity : AppCompatActivity() {

    companion object {
        /**
         * Any Context can open the page through this helper.
         */
        fun start(context: Context) = context.startActivity(Intent(context, AboutActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_about_version).text =
            getString(R.string.about_version_format, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        findViewById<TextView>(R.id.tv_company_name).text = AppConfig.COMPANY_NAME
        val features = findViewById<LinearLayout>(R.id.layout_about_features)
        // Each entry of the string array becomes one row with a "· " prefix, in array order.
        resources.getStringArray(R.array.about_features).forEach { features.addLine("· $it") }
    }
}
