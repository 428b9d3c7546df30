/*
 * Phone sign-in. Stand-in: the app's sign-in service is not part of this project, so "send code"
 * only checks the phone number, and login checks the phone, a 6-digit code and the agreement box,
 * then stores the session locally in UserSession with a locally made token.
 */
package com.ixlalio.travelaid.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixlalio.travelaid.R
import com.ixlalio.travelaid.ui.profile.UserSession
import java.util.UUID

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val phone = findViewById<EditText>(R.id.et_phone)
        val code = findViewById<EditText>(R.id.et_code)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_send_code).setOnClickListener {
            toast(if (validPhone(phone.text.toString())) R.string.login_code_sent else R.string.login_phone_hint)
        }
        findViewById<View>(R.id.btn_login).setOnClickListener {
            val p = phone.text.toString().trim()
            when {
                !validPhone(p) -> toast(R.string.login_phone_hint)
                !Regex("\\d{6}").matches(code.text.toString().trim()) -> toast(R.string.login_code_hint)
                !findViewById<CheckBox>(R.id.cb_privacy).isChecked -> toast(R.string.login_privacy_required)
                else -> {
                    UserSession.save(p, UUID.randomUUID().toString())
                    toast(R.string.login_success_toast)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun validPhone(p: String) = Regex("1\\d{10}").matches(p.trim())

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
}
